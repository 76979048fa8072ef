// Stand-in for the store's side of Google Play in-app billing (the service that the action
// "com.android.vending.billing.InAppBillingService.BIND" reaches on a phone): a store that lists
// its products but takes no payment. Billing is supported, a product query answers with the asked
// products that PRODUCTS lists (the store's product JSON), purchases answer "item unavailable",
// and nothing is owned. The one way a product becomes paid is a test's own call to
// markPaid (nothing in the app calls it); the store then reports it owned (getPurchases, and "item
// already owned" on a purchase) until it is consumed.
//
// Nothing registers the store by itself: a run or test that wants the device to have it registers
// an instance with Robolectric before the activity starts, for the intent AndroidPurchaseHandler
// binds:
//   Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
//       new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
//       new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
// Without it the binding yields no store, and AndroidPurchaseHandler reports setup failed.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService extends IInAppBillingService.Stub {

    /** The products on sale, relative to the project's root (the working directory of runs and tests). */
    public static final String PRODUCTS = "stubs/billing/products.json";

    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    static final int RESULT_DEVELOPER_ERROR = 5;
    static final int RESULT_ITEM_ALREADY_OWNED = 7;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Paid, not yet consumed purchases: product id to purchase token. */
    private final Map<String, String> owned = new LinkedHashMap<>();
    private final Map<String, Long> purchaseTimes = new LinkedHashMap<>();

    /** For tests only: records that the user has paid for productId. */
    public synchronized void markPaid(String productId) {
        if (!owned.containsKey(productId)) {
            owned.put(productId, UUID.randomUUID().toString());
            purchaseTimes.put(productId, System.currentTimeMillis());
        }
    }

    /**
     * Only the "inapp" type is supported here; the real service also answers "subs" with success
     * where subscriptions are available.
     */
    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        if (skusBundle == null || !skusBundle.containsKey("ITEM_ID_LIST")) {
            result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return result;
        }
        ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<>();
        try {
            JSONArray products = new JSONArray(new String(Files.readAllBytes(Paths.get(PRODUCTS)), StandardCharsets.UTF_8));
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (asked.contains(product.getString("productId"))) details.add(product.toString());
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    /**
     * No BUY_INTENT is ever put in the bundle, whereas the real service returns one for an unowned
     * product on sale to start the purchase flow.
     */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", owned.containsKey(sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_ITEM_UNAVAILABLE);
        return result;
    }

    /**
     * The continuation token is ignored and none is ever returned, so every owned product comes in
     * one answer, unlike the real service, which can page its answer.
     */
    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (Map.Entry<String, String> entry : owned.entrySet()) {
                items.add(entry.getKey());
                data.add(purchaseJson(packageName, entry.getKey(), entry.getValue()));
                // Each signature is an empty string here; the real service signs each purchase's
                // data.
                signatures.add("");
            }
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String> entry : owned.entrySet()) {
            if (entry.getValue().equals(purchaseToken)) {
                purchaseTimes.remove(entry.getKey());
                owned.remove(entry.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private String purchaseJson(String packageName, String productId, String token) {
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "local." + token);
            purchase.put("packageName", packageName);
            purchase.put("productId", productId);
            purchase.put("purchaseTime", purchaseTimes.get(productId));
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", token);
            return purchase.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
