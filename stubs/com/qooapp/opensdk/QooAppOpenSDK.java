// Stand-in for the QooApp store SDK (sign-in, billing, licence), which no registry serves: only the
// members VendorSDK calls. It reaches no store and answers at once with JSON built from its inputs;
// every error carries an integer "code" and a "message". Purchases are unpaid unless a test's own
// call to setPurchaseOutcome says otherwise, and the licence is always refused.
package com.qooapp.opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class QooAppOpenSDK {
    private static final String TAG = "QooAppOpenSDK";
    public static final int ERROR_NOT_LOGGED_IN = 401;
    public static final int ERROR_UNPAID = 402;
    public static final int ERROR_LICENSE_REFUSED = 403;
    public static final int ERROR_NOT_FOUND = 404;
    /**
     * A fixed version code is returned without asking any store.
     */
    private static final int LATEST_VERSION_CODE = 302;
    /**
     * The product list is fixed in code, whereas the real SDK reaches a store.
     */
    private static final String[][] CATALOGUE = {
            {"gem_60", "60 Gems", "0.99"}, {"gem_330", "330 Gems", "4.99"}, {"gem_700", "700 Gems", "9.99"}};

    public enum PurchaseOutcome { UNPAID, COMPLETE, CANCEL }

    private static final QooAppOpenSDK INSTANCE = new QooAppOpenSDK();
    private static String sLocale = null;
    private static boolean sUpgradeVisible = true;
    private static PurchaseOutcome sPurchaseOutcome = PurchaseOutcome.UNPAID;

    private String mUserId = null;
    private final List<JSONObject> mUnconsumed = new ArrayList<>();

    public static QooAppOpenSDK getInstance() { return INSTANCE; }

    /** For tests only: how the next purchases end. */
    public static void setPurchaseOutcome(PurchaseOutcome outcome) { sPurchaseOutcome = outcome; }

    public static String getLocale() { return sLocale; }

    public static boolean isUpgradeVisible() { return sUpgradeVisible; }

    public static void initialize(QooAppCallback callback, Activity activity) {
        Log.d(TAG, "initialize for " + activity.getPackageName());
        callback.onSuccess(json("package", activity.getPackageName()));
    }

    public static void logout(QooAppCallback callback, Context context) {
        if (INSTANCE.mUserId == null) {
            callback.onError(error(ERROR_NOT_LOGGED_IN, "no user is bound"));
            return;
        }
        Log.d(TAG, "logout " + INSTANCE.mUserId);
        callback.onSuccess(json("user_id", INSTANCE.mUserId));
        INSTANCE.mUserId = null;
    }

    public static void setLocale(String language) {
        Log.d(TAG, "setLocale " + language);
        sLocale = language;
    }

    public static void setUpgradeVisible(boolean visible) {
        Log.d(TAG, "setUpgradeVisible " + visible);
        sUpgradeVisible = visible;
    }

    public void bindUserId(QooAppCallback callback, String userId) {
        Log.d(TAG, "bindUserId " + userId);
        mUserId = userId;
        callback.onSuccess(json("user_id", userId));
    }

    public void checkLicense(QooAppCallback callback) {
        // Always refuses, without any store check.
        callback.onError(error(ERROR_LICENSE_REFUSED, "licence refused"));
    }

    public void restorePurchases(QooAppCallback callback) {
        callback.onSuccess(json("purchases", new JSONArray(mUnconsumed)));
    }

    /**
     * The result comes at once from sPurchaseOutcome, with no store or payment step in between.
     */
    public void purchase(PaymentCallback callback, Activity activity, String productId, String cpOrderId,
                         String developerPayload) {
        Log.d(TAG, "purchase " + productId + " for order " + cpOrderId + ": " + sPurchaseOutcome);
        if (find(productId) == null) {
            callback.onError(error(ERROR_NOT_FOUND, "unknown product " + productId));
        } else if (sPurchaseOutcome == PurchaseOutcome.CANCEL) {
            callback.onCancel();
        } else if (sPurchaseOutcome == PurchaseOutcome.UNPAID) {
            callback.onError(error(ERROR_UNPAID, "not paid"));
        } else {
            JSONObject purchase = object("purchase_id", UUID.randomUUID().toString(),
                    "token", UUID.randomUUID().toString(), "product_id", productId,
                    "cp_order_id", cpOrderId, "developer_payload", developerPayload);
            mUnconsumed.add(purchase);
            callback.onComplete(purchase.toString());
        }
    }

    public void consume(QooAppCallback callback, String purchaseId, String token) {
        for (JSONObject purchase : mUnconsumed) {
            if (purchase.optString("purchase_id").equals(purchaseId) && purchase.optString("token").equals(token)) {
                mUnconsumed.remove(purchase);
                callback.onSuccess(json("purchase_id", purchaseId));
                return;
            }
        }
        callback.onError(error(ERROR_NOT_FOUND, "no unconsumed purchase " + purchaseId));
    }

    public void queryProducts(QooAppCallback callback) {
        // Asks for one page holding the whole catalogue.
        queryProducts(callback, 1, CATALOGUE.length);
    }

    /** page counts from 1. */
    public void queryProducts(QooAppCallback callback, int page, int pageSize) {
        // Both bounds are clamped to the catalogue, so a page past the end or a negative size
        // gives an empty list rather than an exception.
        int from = Math.min(CATALOGUE.length, Math.max(0, (page - 1) * pageSize));
        int to = Math.min(CATALOGUE.length, from + Math.max(0, pageSize));
        callback.onSuccess(products(Arrays.asList(CATALOGUE).subList(from, to)));
    }

    public void queryProductsInfo(QooAppCallback callback, String productIds) {
        List<String[]> found = new ArrayList<>();
        for (String id : productIds.split(",")) {
            String[] product = find(id.trim());
            if (product != null) {
                found.add(product);
            }
        }
        callback.onSuccess(products(found));
    }

    public void latestVersionCode(QooAppCallback callback) {
        callback.onSuccess(json("version_code", LATEST_VERSION_CODE));
    }

    public void openGameDetail(Activity activity) {
        Log.d(TAG, "openGameDetail " + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public void share(Activity activity, String text) {
        Log.d(TAG, "share " + text);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }

    private static String[] find(String productId) {
        for (String[] product : CATALOGUE) {
            if (product[0].equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private static String products(List<String[]> list) {
        JSONArray array = new JSONArray();
        for (String[] product : list) {
            array.put(object("product_id", product[0], "name", product[1], "price", product[2]));
        }
        return json("products", array);
    }

    private static String error(int code, String message) {
        return json("code", code, "message", message);
    }

    private static String json(Object... keysAndValues) {
        return object(keysAndValues).toString();
    }

    private static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
