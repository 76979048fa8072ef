package com.symenia.iap;

/**
 * The platform's store, as the launcher hands it to PuzzleGame. It is the IAPManager that
 * PurchaseManager works with.
 */
public interface PurchaseHandler extends IAPManager {
}
