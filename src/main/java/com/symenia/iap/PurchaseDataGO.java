/*
 * Holds one purchase from the store's JSON. purchaseToken names it when consuming, and
 * purchaseState decides whether it counts as paid.
 */
package com.symenia.iap;

/**
 * A purchase as the store reports it (the store's purchase JSON, same field names).
 */
public class PurchaseDataGO {

    public String productId;
    public String purchaseToken;
    /** 0 purchased, 1 cancelled, 2 refunded. */
    public int purchaseState;

    public PurchaseDataGO() {
    }
}
