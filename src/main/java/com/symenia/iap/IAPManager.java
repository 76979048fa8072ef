/*
 * Declares the store operations in the order a caller uses them: setup before anything else, then
 * product and purchase requests answered through listeners. getPurchases and consumePurchase
 * return directly, so items still owned can be found and consumed.
 */
package com.symenia.iap;

import com.badlogic.gdx.utils.Array;

/**
 * The store as PurchaseManager uses it. Listener callbacks arrive on the render thread.
 */
public interface IAPManager {

    void setup(SetupListener listener);

    void requestProducts(Array<String> productIds, ProductsListener listener);

    /**
     * The purchases the store reports as paid and not yet consumed, or null when the store cannot
     * be asked.
     */
    Array<PurchaseDataGO> getPurchases();

    /**
     * Consumes a paid purchase. True only when the store confirms it, so the item may be granted.
     */
    boolean consumePurchase(PurchaseDataGO purchase);

    /**
     * onSuccess comes only for a purchase the store reports paid, and after it is consumed.
     */
    void purchase(String productId, PurchaseListener listener);
}
