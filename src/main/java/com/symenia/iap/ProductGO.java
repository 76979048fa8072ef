/*
 * Holds one product's details, filled from the store's JSON. Fields the JSON lacks stay null or 0.
 * For example, price_amount_micros 990000 is 0.99 of the currency.
 */
package com.symenia.iap;

/**
 * A product as the store describes it (the store's product JSON, same field names).
 */
public class ProductGO {

    public String productId;
    /** The price formatted for display, with its currency. */
    public String price;
    public String description;
    /** The price in millionths of the currency unit. */
    public long price_amount_micros;

    public ProductGO() {
    }
}
