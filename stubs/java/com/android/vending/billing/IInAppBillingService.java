// Stand-in for Google Play's in-app billing service interface, version 3
// (com.android.vending.billing.IInAppBillingService, the AIDL interface an app reaches by binding
// the action "com.android.vending.billing.InAppBillingService.BIND" in package
// "com.android.vending"): the calls AndroidPurchaseHandler makes. Results are Bundles keyed as the
// billing API documents (RESPONSE_CODE, DETAILS_LIST, INAPP_PURCHASE_DATA_LIST, ...).
// Stub.asInterface gives the service object when the binder lives in this process, as a generated
// stub does; there is no cross-process proxy here, so any other binder gives null (no store).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** The service side: a binder that carries the interface. */
    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * There is no onTransact here, so calls sent to this binder as transactions reach none of
         * the methods, unlike a generated AIDL stub, whose onTransact unpacks each call.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
