/*
 * AndroidPurchaseHandler gives each purchase request at most one of these calls, posted to the
 * render thread.
 */
package com.symenia.iap;

/**
 * Result of one purchase: onSuccess with the product id once the store has been paid and the
 * purchase consumed, onFailure otherwise (cancelled, unavailable, no store).
 */
public interface PurchaseListener {

    void onSuccess(String productId);

    void onFailure();
}
