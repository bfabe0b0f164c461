/*
 * Plain data holder for an instrument's name, brand, image, description and purchase date.
 */
package com.calrevel.model;

import java.util.Date;

public class PhysicalInstrument {
    String resourceUri;
    String name;
    String brand;
    String imageUrl;
    String description;
    Date purchaseDate;
}
