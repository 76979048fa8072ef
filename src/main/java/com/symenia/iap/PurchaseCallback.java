package com.symenia.iap;

/**
 * The name the screens use for a PurchaseListener.
 */
public interface PurchaseCallback extends PurchaseListener {
}
