/*
 * Drives VendorSDK against the QooApp stub under Robolectric. The tests check that each async type
 * answers once with code 0 and a body, that store errors come back as their own code, and that
 * casts reach the store or the Activity. start builds a fresh adapter for each test, and its
 * delegate collects the results. call sends a request with a new cbID and reads back the single
 * result, and body also requires success. The stub answers synchronously, so a result is already
 * stored when jsonAsyncCall returns.
 */
package com.torbenix.unisdk.qooapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qooapp.opensdk.QooAppOpenSDK;
import com.qooapp.opensdk.QooAppOpenSDK.PurchaseOutcome;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VendorSDKTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private VendorSDK sdk;
    private boolean initialized = false;
    private int nextCbID = 1;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new VendorSDK();
        // The delegate checks each answer's cbID against nextCbID. That only holds because the
        // answer arrives during jsonAsyncCall, before any later call raises nextCbID again.
        sdk.init(activity, "{\"appId\":\"game\"}", () -> initialized = true, (sdkName, cbID, result, extraData) -> {
            assertEquals("QOOAPP", sdkName);
            assertEquals(nextCbID, cbID);
            results.add(result);
        });
    }

    @After
    public void unpaid() {
        // The purchase outcome is static state in the stub, so a test that changes it is reset
        // here to the default of UNPAID.
        QooAppOpenSDK.setPurchaseOutcome(PurchaseOutcome.UNPAID);
    }

    /** Sends an async call and gives back its result, or null when none came. */
    private JSONObject call(String type, String json) throws Exception {
        // The list is cleared per call, so results.get(0) is always this request's answer;
        // nextCbID starts at 1, so the first call uses cbID 2.
        results.clear();
        sdk.jsonAsyncCall(type, ++nextCbID, json, null);
        // More than one answer for a single request fails the test; no answer at all is allowed
        // and gives null.
        assertTrue(results.size() <= 1);
        return results.isEmpty() ? null : new JSONObject(results.get(0));
    }

    private JSONObject body(String type, String json) throws Exception {
        JSONObject result = call(type, json);
        // Success answers carry code 0, and the store's JSON is under "body"; a missing answer
        // makes result null and fails here.
        assertEquals(0, result.getInt("code"));
        return result.getJSONObject("body");
    }

    private List<String> productIds(JSONObject body) throws Exception {
        JSONArray products = body.getJSONArray("products");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            ids.add(products.getJSONObject(i).getString("product_id"));
        }
        return ids;
    }

    private JSONObject pay() throws Exception {
        return call("ASYNC_QOOAPP_PAY", "{\"productId\":\"gem_60\",\"cpOrderId\":\"o1\",\"developerPayload\":\"\"}");
    }

    @Test
    public void startsAndExits() {
        // The flag is already true right after init, so the init listener is called synchronously
        // during init.
        assertTrue(initialized);
        assertEquals("QOOAPP", sdk.getSDKName());
        assertEquals("3.0.2", sdk.getSDKVersionName());
        sdk.exit();
        // exit is checked through the adapter's own log under tag "QOOAPP", whose last message
        // must be "vendorExit called".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QOOAPP");
        assertEquals("vendorExit called", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void initializesTheSDK() throws Exception {
        // An empty params string is enough here; the stub echoes the Activity's package name.
        assertEquals(activity.getPackageName(), body("ASYNC_QOOAPP_INIT", "").getString("package"));
    }

    @Test
    public void logsIn() throws Exception {
        assertEquals("u1", body("ASYNC_QOOAPP_LOGIN", "{\"account_id\":\"u1\"}").getString("user_id"));
    }

    @Test
    public void logsOutOnceThenForwardsTheSDKError() throws Exception {
        // The stub clears its bound user after one successful logout. The second logout therefore
        // fails, and its error code comes through unchanged.
        body("ASYNC_QOOAPP_LOGIN", "{\"account_id\":\"u1\"}");
        assertEquals("u1", body("ASYNC_QOOAPP_LOGOUT", "").getString("user_id"));
        assertEquals(QooAppOpenSDK.ERROR_NOT_LOGGED_IN, call("ASYNC_QOOAPP_LOGOUT", "").getInt("code"));
    }

    @Test
    public void licenceIsRefused() throws Exception {
        assertEquals(QooAppOpenSDK.ERROR_LICENSE_REFUSED, call("ASYNC_QOOAPP_CHECK_LICENSE", "").getInt("code"));
    }

    @Test
    public void restoresUnconsumedPurchases() throws Exception {
        QooAppOpenSDK.setPurchaseOutcome(PurchaseOutcome.COMPLETE);
        String purchaseId = pay().getJSONObject("body").getString("purchase_id");
        // The stub keeps one shared instance, so purchases left unconsumed by other tests may also
        // be listed. Only the last entry is compared with this payment.
        JSONArray purchases = body("ASYNC_QOOAPP_RESTORE_PURCHASES", "").getJSONArray("purchases");
        assertEquals(purchaseId, purchases.getJSONObject(purchases.length() - 1).getString("purchase_id"));
    }

    @Test
    public void paysOnlyWhenTheStoreSaysSo() throws Exception {
        // With the default UNPAID outcome, the store's error code is forwarded. A cancel has no
        // store code and is answered with code 2.
        assertEquals(QooAppOpenSDK.ERROR_UNPAID, pay().getInt("code"));
        QooAppOpenSDK.setPurchaseOutcome(PurchaseOutcome.CANCEL);
        assertEquals(2, pay().getInt("code"));
        QooAppOpenSDK.setPurchaseOutcome(PurchaseOutcome.COMPLETE);
        JSONObject result = pay();
        assertEquals(0, result.getInt("code"));
        // The adapter sends cpOrderId as the store's cp_order_id, and the completed purchase
        // echoes it back in the body.
        assertEquals("o1", result.getJSONObject("body").getString("cp_order_id"));
    }

    @Test
    public void consumesACompletedPurchaseOnce() throws Exception {
        QooAppOpenSDK.setPurchaseOutcome(PurchaseOutcome.COMPLETE);
        JSONObject purchase = pay().getJSONObject("body");
        String consume = new JSONObject().put("purchase_id", purchase.getString("purchase_id"))
                .put("token", purchase.getString("token")).toString();
        // The consume body uses the purchase's own id and token. The stub removes the purchase on
        // that first consume, so the repeat finds nothing and gives ERROR_NOT_FOUND.
        body("ASYNC_QOOAPP_CONSUME", consume);
        assertEquals(QooAppOpenSDK.ERROR_NOT_FOUND, call("ASYNC_QOOAPP_CONSUME", consume).getInt("code"));
    }

    @Test
    public void listsAllProducts() throws Exception {
        // The order is the stub's catalogue order.
        assertEquals(List.of("gem_60", "gem_330", "gem_700"), productIds(body("ASYNC_QOOAPP_GET_ALL_PRODUCT_LIST", "")));
    }

    @Test
    public void listsProductsByIds() throws Exception {
        // The result keeps the order of the requested ids, not catalogue order, because the stub
        // walks the comma-separated list as given.
        assertEquals(List.of("gem_700", "gem_60"),
                productIds(body("ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_IDS", "{\"productIds\":\"gem_700,gem_60\"}")));
    }

    @Test
    public void listsProductsByPage() throws Exception {
        // Page 2 of size 2 gives from = min(3, (2-1)*2) = 2 and to = min(3, 2+2) = 3, so only the
        // third product, gem_700, is returned.
        assertEquals(List.of("gem_700"),
                productIds(body("ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_PAGE", "{\"pageIndex\":2,\"pageSize\":2}")));
    }

    @Test
    public void givesTheLatestVersionCode() throws Exception {
        assertTrue(body("ASYNC_QOOAPP_GET_LATEST_VERSION_CODE", "").getInt("version_code") > 0);
    }

    @Test
    public void opensTheGameDetailPage() {
        sdk.jsonCast("CAST_QOOAPP_OPEN_GAME_DETAIL", "", null);
        // The detail page opens as an ACTION_VIEW intent started from the test's Activity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void setsTheLanguage() {
        sdk.jsonCast("CAST_QOOAPP_SET_LOCALE_LANGUAGE", "{\"language\":\"ja\"}", null);
        assertEquals("ja", QooAppOpenSDK.getLocale());
    }

    @Test
    public void setsTheUpgradeAlert() {
        // The stub's default is visible, so false is set first; only then does setting true show a
        // real change.
        sdk.jsonCast("CAST_QOOAPP_SET_UPGRADE_ALERT_VISIBLE", "{\"needShowAlert\":false}", null);
        assertFalse(QooAppOpenSDK.isUpgradeVisible());
        sdk.jsonCast("CAST_QOOAPP_SET_UPGRADE_ALERT_VISIBLE", "{\"needShowAlert\":true}", null);
        assertTrue(QooAppOpenSDK.isUpgradeVisible());
    }

    @Test
    public void sharesTheText() {
        sdk.jsonCast("CAST_QOOAPP_SYSTEM_SHARE", "{\"shareInfo\":\"come play\"}", null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The text is not sent directly: a chooser wraps the ACTION_SEND intent, and the text sits
        // on that inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("come play", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void syncCallsGiveNull() {
        // Every sync type, known or not, gives null.
        assertNull(sdk.jsonSyncCall("ANY", "{}", null));
    }

    @Test
    public void missingRequiredFieldsAnswerTheNativeExceptionCode() throws Exception {
        // 7004030 is the adapter's code for a required field that is missing. For pay,
        // developerPayload counts as required even though pay() succeeds with it empty, and
        // consume needs the token too.
        assertEquals(7004030, call("ASYNC_QOOAPP_LOGIN", "{}").getInt("code"));
        assertEquals(7004030, call("ASYNC_QOOAPP_PAY", "{\"productId\":\"gem_60\",\"cpOrderId\":\"o1\"}").getInt("code"));
        assertEquals(7004030, call("ASYNC_QOOAPP_CONSUME", "{\"purchase_id\":\"p\"}").getInt("code"));
    }

    @Test
    public void missingProductListFieldsAndUnknownTypesAnswerNothing() throws Exception {
        // Unlike the required fields above, missing product-list fields (page index without page
        // size) and unknown types give no callback at all.
        assertNull(call("ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_IDS", "{}"));
        assertNull(call("ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_PAGE", "{\"pageIndex\":1}"));
        assertNull(call("ASYNC_QOOAPP_UNKNOWN", "{}"));
    }

    @Test
    public void emptyLanguageOrShareInfoReachesNothing() {
        sdk.jsonCast("CAST_QOOAPP_SET_LOCALE_LANGUAGE", "{\"language\":\"ko\"}", null);
        // An empty language never reaches the store, so the locale stays "ko" from the previous
        // cast.
        sdk.jsonCast("CAST_QOOAPP_SET_LOCALE_LANGUAGE", "{\"language\":\"\"}", null);
        assertEquals("ko", QooAppOpenSDK.getLocale());
        sdk.jsonCast("CAST_QOOAPP_SYSTEM_SHARE", "{\"shareInfo\":\"\"}", null);
        sdk.jsonCast("CAST_QOOAPP_UNKNOWN", "{}", null);
        // No started activity means the empty share text and the unknown cast type both stopped
        // before reaching the Activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
