/*
 * Gson target for a response that carries only a meta block.
 */
package com.calrevel.rest.response;

public class GcmResponse {
	Meta meta;
}
