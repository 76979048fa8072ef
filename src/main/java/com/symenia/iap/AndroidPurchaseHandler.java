/*
 * Talks to the store's billing service through a bound Android service and turns its Bundle
 * replies into ProductGO and PurchaseDataGO objects parsed by Gson. setup has to come first. Until
 * onServiceConnected accepts the service, and again after a disconnect, unsupported billing or
 * dispose, service is null and every other method fails or returns null. Queries and consumes are
 * blocking calls on the caller's thread, and listener results always go through post. A purchase
 * that opens the store's screen is finished in onActivityResult, which the activity must forward.
 */
package com.symenia.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The Google Play store through its in-app billing service (version 3). Results reach the
 * listeners on the render thread. A purchase is reported successful only when the store says it
 * is paid and has consumed it, so each payment grants once.
 */
public class AndroidPurchaseHandler implements PurchaseHandler {

    /**
     * Sent with every service call. TYPE limits queries and purchases to one-time in-app products.
     */
    private static final int API_VERSION = 3;
    private static final String TYPE = "inapp";
    /**
     * Request code given to startIntentSenderForResult; onActivityResult ignores results carrying
     * any other code.
     */
    private static final int REQUEST_PURCHASE = 1001;
    /**
     * The store's response codes: 0 is success, and 7 means the product is owned and not yet
     * consumed. Every other code is handled as failure. This RESULT_OK is not Activity.RESULT_OK.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final Activity activity;
    private final Gson gson = new Gson();
    /**
     * Written by the connection callbacks and dispose, read before every store call. null means
     * there is no usable billing service.
     */
    private IInAppBillingService service;
    /**
     * Kept so dispose can unbind. It is null when binding failed or after dispose, so dispose
     * never unbinds twice.
     */
    private ServiceConnection connection;
    /**
     * Set only while the store's purchase screen is open, and cleared when its result is handled.
     * One such purchase is tracked at a time: a second one launched first replaces both fields,
     * and the earlier listener then gets no answer.
     */
    private PurchaseListener pendingListener;
    private String pendingProductId;

    public AndroidPurchaseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setup(final SetupListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                boolean supported = false;
                try {
                    // Billing counts as supported only when the service answers RESULT_OK for
                    // in-app items; an exception from the call leaves supported false.
                    supported = service != null && service.isBillingSupported(API_VERSION, activity.getPackageName(), TYPE) == RESULT_OK;
                } catch (Exception e) {
                }
                // An unsupported service is dropped, so the other methods see null and fail at
                // once instead of calling it.
                if (!supported) service = null;
                // supported is assigned twice, so it is not effectively final; the Runnable
                // captures this final copy instead.
                final boolean ready = supported;
                // onServiceConnected runs on the Android main thread; posting moves the listener
                // call to the render thread.
                post(new Runnable() {
                    public void run() {
                        if (ready) listener.onSetupFinished();
                        else listener.onSetupFailed();
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the reference is cleared; the binding stays. With BIND_AUTO_CREATE, Android
                // may reconnect later, and onServiceConnected then runs again and calls the setup
                // listener a second time.
                service = null;
            }
        };
        // bindService needs an explicit intent, and the package pins the binding to the Play Store
        // app's billing service.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // bindService returns false when no matching service can be bound, for example when the
        // store app is absent. connection is then cleared so dispose does not unbind it.
        if (!activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            post(new Runnable() {
                public void run() {
                    listener.onSetupFailed();
                }
            });
        }
    }

    @Override
    public void requestProducts(Array<String> productIds, final ProductsListener listener) {
        final Array<ProductGO> products = new Array<ProductGO>();
        boolean loaded = false;
        try {
            if (service != null) {
                ArrayList<String> ids = new ArrayList<String>();
                // The query Bundle takes a java.util.ArrayList, so the libGDX Array is copied into
                // one.
                for (int i = 0; i < productIds.size; i++) ids.add(productIds.get(i));
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", ids);
                Bundle details = service.getSkuDetails(API_VERSION, activity.getPackageName(), TYPE, query);
                ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
                // This needs both a success code and a present list. An empty list still counts as
                // loaded and reaches the listener as an empty Array.
                if (details.getInt("RESPONSE_CODE") == RESULT_OK && list != null) {
                    // Gson skips JSON fields ProductGO does not declare and leaves missing ones
                    // null or 0. A parse exception sends the whole request to onProductsFailed.
                    for (String json : list) products.add(gson.fromJson(json, ProductGO.class));
                    loaded = true;
                }
            }
        } catch (Exception e) {
        }
        final boolean ok = loaded;
        post(new Runnable() {
            public void run() {
                if (ok) listener.onProductsLoaded(products);
                else listener.onProductsFailed();
            }
        });
    }

    @Override
    public Array<PurchaseDataGO> getPurchases() {
        // null, unlike an empty Array, means the store could not be asked.
        if (service == null) return null;
        Array<PurchaseDataGO> purchases = new Array<PurchaseDataGO>();
        try {
            String continuation = null;
            // The store may answer in pages. The first request passes a null token, and each
            // reply's token asks for the next page.
            do {
                Bundle owned = service.getPurchases(API_VERSION, activity.getPackageName(), TYPE, continuation);
                // One failed page discards everything collected so far, so a caller never gets a
                // partial list.
                if (owned.getInt("RESPONSE_CODE") != RESULT_OK) return null;
                ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if (data != null) {
                    for (String json : data) {
                        PurchaseDataGO purchase = gson.fromJson(json, PurchaseDataGO.class);
                        // Only completed payments count; cancelled and refunded ones are left out.
                        if (purchase != null && purchase.purchaseState == 0) purchases.add(purchase);
                    }
                }
                // Bundle.getString gives null when the reply carries no token, which ends the loop
                // after the last page.
                continuation = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuation != null);
        } catch (Exception e) {
            return null;
        }
        return purchases;
    }

    @Override
    public boolean consumePurchase(PurchaseDataGO purchase) {
        // Without a token there is nothing to name to the store, so this fails before any call.
        if (service == null || purchase == null || purchase.purchaseToken == null) return false;
        try {
            // Once the store confirms, the item leaves getPurchases and can be bought again; any
            // other code leaves it owned.
            return service.consumePurchase(API_VERSION, activity.getPackageName(), purchase.purchaseToken) == RESULT_OK;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void purchase(String productId, PurchaseListener listener) {
        try {
            if (service != null) {
                // Asks for the store's buy screen; the empty string is passed as the developer
                // payload.
                Bundle buy = service.getBuyIntent(API_VERSION, activity.getPackageName(), productId, TYPE, "");
                int response = buy.getInt("RESPONSE_CODE");
                PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                if (response == RESULT_OK && buyIntent != null) {
                    // The store's own purchase screen; its answer comes to onActivityResult.
                    pendingListener = listener;
                    pendingProductId = productId;
                    // If launching throws, the catch clears pendingListener so a stray later
                    // result is ignored, and failure is reported.
                    activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0);
                    return;
                }
                // Example: a product paid for but never consumed, say because an earlier consume
                // failed, is refused here with 7. Its owned purchase is then looked up, and finish
                // consumes it and reports success.
                if (response == RESULT_ITEM_ALREADY_OWNED) {
                    // Paid before and not yet consumed: it is handed over now.
                    Array<PurchaseDataGO> owned = getPurchases();
                    if (owned != null) {
                        for (int i = 0; i < owned.size; i++) {
                            if (productId.equals(owned.get(i).productId)) {
                                finish(owned.get(i), listener);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // pendingProductId is left as it is; onActivityResult checks pendingListener first, so
            // the stale id is not read alone.
            pendingListener = null;
        }
        // Reached when there is no service, on any other response code, when the owned purchase
        // cannot be listed or found, or after an exception.
        finish(null, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity has to pass its results here. Results with another request code, or with no
        // purchase waiting, are ignored.
        if (requestCode != REQUEST_PURCHASE || pendingListener == null) return;
        PurchaseListener listener = pendingListener;
        // Cleared before finishing, so a repeated result for the same request cannot grant the
        // product twice.
        pendingListener = null;
        PurchaseDataGO purchase = null;
        // Activity.RESULT_OK is the activity's own result code, unlike the store's 0. A missing
        // RESPONSE_CODE extra is taken as success, but the purchase JSON must be present.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", RESULT_OK) == RESULT_OK
                && data.getStringExtra("INAPP_PURCHASE_DATA") != null) {
            try {
                // JSON that fails to parse leaves purchase null, which finish reports as failure.
                purchase = gson.fromJson(data.getStringExtra("INAPP_PURCHASE_DATA"), PurchaseDataGO.class);
            } catch (Exception e) {
            }
            // A purchase not in state 0, or one for another product than was requested, is
            // refused. pendingProductId was set together with pendingListener, so it is not null
            // here.
            if (purchase != null && (purchase.purchaseState != 0 || !pendingProductId.equals(purchase.productId))) purchase = null;
        }
        // finish runs on the thread that delivered the result, so the consume call happens there
        // before the listener is posted.
        finish(purchase, listener);
    }

    /**
     * Success only when the store consumes the purchase: a token it does not hold as paid is
     * refused there.
     */
    private void finish(final PurchaseDataGO purchase, final PurchaseListener listener) {
        // The consume is a blocking service call made before posting. If it fails, the product
        // stays owned, so the next purchase of it gets code 7 and goes through the owned path.
        final boolean paid = purchase != null && consumePurchase(purchase);
        post(new Runnable() {
            public void run() {
                if (paid) listener.onSuccess(purchase.productId);
                else listener.onFailure();
            }
        });
    }

    public void dispose() {
        // Unbinds only after a successful bind that has not been disposed yet. service is nulled
        // so later calls fail without touching the old binder.
        if (connection != null) {
            activity.unbindService(connection);
            connection = null;
        }
        service = null;
    }

    private void post(Runnable runnable) {
        // Every listener call in this class goes through here, so listeners run on the render
        // thread and never inside a store call.
        Gdx.app.postRunnable(runnable);
    }
}
