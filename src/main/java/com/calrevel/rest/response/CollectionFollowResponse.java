/*
 * Empty class, so deserializing a reply into it reads no fields.
 */
package com.calrevel.rest.response;

public class CollectionFollowResponse {

}
