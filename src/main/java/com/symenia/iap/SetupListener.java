/*
 * Tells whether setup reached a store whose in-app billing is supported.
 */
package com.symenia.iap;

public interface SetupListener {

    void onSetupFinished();

    void onSetupFailed();
}
