/*
 * Connects the QooApp open SDK to the SDKProxyBase plug-in interface by turning string-typed
 * requests into SDK calls. jsonAsyncCall matches the request type against the ASYNC_ constants and
 * reads any parameters from the JSON string. It then starts one QooApp operation, and that
 * operation's callback reports back to the host through onAsyncCallback, keyed by the caller's
 * cbID. jsonCast handles the CAST_ types as one-way commands that send nothing back, and
 * jsonSyncCall answers no type at all. Every async answer goes through the static delegate stored
 * by vendorInit, so vendorInit has to run before any async request can be answered.
 */
package com.torbenix.unisdk.qooapp;

import android.app.Activity;
import android.text.TextUtils;

import com.torbenix.ejoysdk.utils.JsonUtil;
import com.torbenix.ejoysdk.utils.LogUtil;
import com.torbenix.unisdk.InitListener;
import com.torbenix.unisdk.SDKDelegate;
import com.torbenix.unisdk.SDKProxyBase;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the static delegate. Nothing here serializes requests: each SDK callback
 * captures its own cbID, so each answer is routed by that captured value.
 */
public class VendorSDK extends SDKProxyBase {
    private static final String TAG = "QOOAPP";
    private static final String VENDOR_NAME = "QOOAPP";
    /**
     * Static, so it is shared by every instance. It is written in vendorInit and read in
     * onAsyncCallback. While it is still null, the call in onAsyncCallback throws inside its try
     * block, the catch prints the exception, and that request's answer is dropped.
     */
    private static SDKDelegate mSDKDelegate = null;

    //---------------------async call type---------------------
    private static final String ASYNC_QOOAPP_INIT = "ASYNC_QOOAPP_INIT";
    /**
     * Together with ASYNC_QOOAPP_INIT above, these are the type strings jsonAsyncCall switches on.
     * Each value equals its constant's name, so the host must send exactly these names.
     */
    private static final String ASYNC_QOOAPP_LOGIN = "ASYNC_QOOAPP_LOGIN";
    private static final String ASYNC_QOOAPP_LOGOUT = "ASYNC_QOOAPP_LOGOUT";
    private static final String ASYNC_QOOAPP_CHECK_LICENSE = "ASYNC_QOOAPP_CHECK_LICENSE";
    private static final String ASYNC_QOOAPP_RESTORE_PURCHASES = "ASYNC_QOOAPP_RESTORE_PURCHASES";
    private static final String ASYNC_QOOAPP_PAY = "ASYNC_QOOAPP_PAY";
    private static final String ASYNC_QOOAPP_CONSUME = "ASYNC_QOOAPP_CONSUME";
    private static final String ASYNC_QOOAPP_GET_ALL_PRODUCT_LIST = "ASYNC_QOOAPP_GET_ALL_PRODUCT_LIST";
    private static final String ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_IDS = "ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_IDS";
    private static final String ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_PAGE = "ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_PAGE";
    private static final String ASYNC_QOOAPP_GET_LATEST_VERSION_CODE = "ASYNC_QOOAPP_GET_LATEST_VERSION_CODE";

    //---------------------cast call type---------------------
    private static final String CAST_QOOAPP_OPEN_GAME_DETAIL = "CAST_QOOAPP_OPEN_GAME_DETAIL";
    /**
     * Together with CAST_QOOAPP_OPEN_GAME_DETAIL above, these are the type strings jsonCast
     * switches on. Each value equals its constant's name.
     */
    private static final String CAST_QOOAPP_SET_LOCALE_LANGUAGE = "CAST_QOOAPP_SET_LOCALE_LANGUAGE";
    private static final String CAST_QOOAPP_SET_UPGRADE_ALERT_VISIBLE = "CAST_QOOAPP_SET_UPGRADE_ALERT_VISIBLE";
    private static final String CAST_QOOAPP_SYSTEM_SHARE = "CAST_QOOAPP_SYSTEM_SHARE";


    //---------------------code type---------------------
    //native端捕获到异常
    private static final int CODE_PAY_QOOAPP_NATIVE_CATCH_EXCEPTION = 7004030;


    @Override
    public String getSDKName() { return VENDOR_NAME; }
    @Override
    public String getSDKVersionName() {
        return "3.0.2";
    }

    @Override
    protected void vendorInit(Activity act, JSONObject jobj, InitListener listener, SDKDelegate sDelegate) {
        LogUtil.d(TAG, "vendorInit begin");
        LogUtil.d(TAG, jobj.toString());
        // Stores the delegate and reports success at once. The QooApp SDK itself is only
        // initialized later by an ASYNC_QOOAPP_INIT request, so this success says nothing about
        // QooApp's state.
        mSDKDelegate = sDelegate;
        onVendorInitSuccess();
    }

    @Override
    protected void vendorExit(Activity act) {
        // Nothing is released here, and the stored delegate stays set.
        LogUtil.d(TAG, "vendorExit called");
    }


    /**
     * 前端回调，统一回调方法
     * @param cbID
     * @param result
     * @param data
     */
    private void onAsyncCallback(int cbID, boolean result, JSONObject data) {
        LogUtil.d(TAG, "onAsyncCallback, result:" + result + ", data:" + data);
        // Wraps every result as a code and body envelope. Success always uses code 0. Failure
        // copies the integer code out of the SDK data and keeps the whole data as body. For
        // example, the cancel payload {code:2, message:"pay cancel"} becomes {code:2,
        // body:{code:2, message:"pay cancel"}}.
        try {
            JSONObject msgbody = new JSONObject();
            if (result) {
                msgbody.put("code", 0);
                msgbody.put("body", data);
            } else {
                // Failure data must carry a code that getInt can read. If the key is missing or
                // data is null, this line throws, the catch below prints the exception, and the
                // host gets no answer for this cbID.
                msgbody.put("code", data.getInt("code"));
                msgbody.put("body", data);
            }
            LogUtil.d(TAG, "onAsyncCallback to lua, data = " + msgbody.toString());
            // The cbID lets the host match this answer to its request. The last argument is always
            // null here, so no extra bytes go back with any result.
            mSDKDelegate.onAsyncCallResult(getSDKName(), cbID, msgbody.toString(),null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------- async call begin--------------------------------------------------//
    //--------------------------通用sdk接口 begin--------------------------------
    //初始化QooAppSDK
    private void initQooAppSDK(final int cbID) {
        // Initializes the QooApp SDK asynchronously with the current activity. Both callbacks
        // parse the SDK message string and forward it unchanged as the envelope body, and every
        // async wrapper below follows the same pattern.
        QooAppOpenSDK.initialize(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "初始化成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "初始化失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        }, getActivity());
    }

    //进行登陆
    private void loginQooAppSDK(final int cbID, String uniAccountId){
        // Binds the account id taken from the request's account_id field to the QooApp user. The
        // success message reaches the host as parsed, with nothing added here.
        QooAppOpenSDK.getInstance().bindUserId(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "登录成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "登录失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        }, uniAccountId);
    }


    //进行登出
    private void logoutQooAppSDK(final int cbID) {
        // Unlike the other wrappers, logout is given the application context rather than the
        // activity.
        QooAppOpenSDK.logout(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "logout success， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "logout fail，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        }, getAppContext());
    }


    //检查许可证
    private void checkLicenseQooAppSDK(final int cbID) {
        // Takes no input besides the callback. The SDK's license outcome reaches the host only
        // inside the parsed message body.
        QooAppOpenSDK.getInstance().checkLicense(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "checkLicense 成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "checkLicense 失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        });
    }


    //恢复购买
    private void restorePurchasesQooAppSDK(final int cbID) {
        // Forwards whatever the SDK reports. Nothing is consumed here; consuming takes a separate
        // ASYNC_QOOAPP_CONSUME request.
        QooAppOpenSDK.getInstance().restorePurchases(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "restorePurchases 成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "restorePurchases 失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        });
    }


    //购买产品
    private void payWithQooAppSDK(final int cbID, String productID, String cpOrderID, String attachExtra){
        // The payment callback has three outcomes. Completion maps to success, while both error
        // and cancel map to failure. The cpOrderID and attachExtra values are passed straight
        // through from the request.
        QooAppOpenSDK.getInstance().purchase(new PaymentCallback() {
            @Override
            public void onComplete(String msg) {
                LogUtil.d(TAG, "[payWithQooAppSDK] purchase success，response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "[payWithQooAppSDK] purchase fail，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }

            @Override
            public void onCancel() {
                LogUtil.d(TAG, "[payWithQooAppSDK] purchase cancel");
                // onCancel provides no message, so a payload is built here with code 2.
                // onAsyncCallback then copies that code into the envelope, which makes a cancel
                // arrive as a failure with code 2.
                JSONObject msgJson = new JSONObject();
                try {
                    msgJson.put("code", 2);
                    msgJson.put("message", "pay cancel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onAsyncCallback(cbID, false, msgJson);
            }
        }, getActivity(), productID, cpOrderID, attachExtra);
    }


    //消耗产品
    private void consumeProductWithQooAppSDK(final int cbID, String purchaseID, String googleReceiptID) {
        // The two arguments are passed in order: the request's purchase_id becomes purchaseID, and
        // its token field becomes googleReceiptID.
        QooAppOpenSDK.getInstance().consume(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "consume 成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "consume 失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        }, purchaseID, googleReceiptID);
    }


    //获取产品列表
    private void getAllProductListWithQooAppSDK(final int cbID) {
        // Uses the queryProducts overload that takes no paging arguments. The paged request below
        // calls the same method name with the same log text, so log lines alone do not show which
        // one ran.
        QooAppOpenSDK.getInstance().queryProducts(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "queryProducts 成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "queryProducts 失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        });
    }


    //根据产品id获取产品列表
    private void getProductListByIdsWithQooAppSDK(final int cbID, String productIds) {
        // productIds is one string taken as is from the request. Its format is not checked or
        // split here; it goes straight to queryProductsInfo.
        QooAppOpenSDK.getInstance().queryProductsInfo(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "queryProductsInfo 成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "queryProductsInfo 失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        }, productIds);
    }


    //通过分页获取产品列表
    private void getProductListByPageWithQooAppSDK(final int cbID, int page, int page_size) {
        // page and page_size come from the request's pageIndex and pageSize with no range check,
        // so zero or negative values reach the SDK unchanged.
        QooAppOpenSDK.getInstance().queryProducts(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "queryProducts 成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "queryProducts 失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        }, page, page_size);
    }


    //获取SDK最新版本code
    private void getLatestVersionCode(final int cbID) {
        // Takes no input. The version code reaches the host only inside the parsed message body.
        QooAppOpenSDK.getInstance().latestVersionCode(new QooAppCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtil.d(TAG, "latestVersionCode 成功， response = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, true, msgJson);
            }

            @Override
            public void onError(String msg) {
                LogUtil.d(TAG, "latestVersionCode 失败，error = " + msg);
                JSONObject msgJson = JsonUtil.toJSONObject(msg);
                onAsyncCallback(cbID, false, msgJson);
            }
        });
    }

    //--------------------------通用sdk接口 end--------------------------------



    //---------------------------------------QooApp独有的sdk能力 begin--------------------------------------------------------
    //在QooApp中打开游戏详情页
    private void openGameDetailOnQooApp()
    {
        LogUtil.d(TAG, "openGameDetailOnQooApp ------called");
        // One-way: opening the detail page reports no result, so the host cannot learn whether it
        // succeeded.
        QooAppOpenSDK.getInstance().openGameDetail(getActivity());
    }
    private void setLanguageWithQooAppSDK(String language) {
        LogUtil.d(TAG, "setLanguageWithQooAppSDK ------called");
        // A null or empty language is only logged as an error, and setLocale is not called.
        // Because casts have no callback, the caller never learns this.
        if (TextUtils.isEmpty(language)) {
            LogUtil.e(TAG, "language is empty, something is wrong.");
        } else {
            LogUtil.d(TAG, "language = " + language);
            QooAppOpenSDK.setLocale(language);
        }
    }
    private void setUpgradeQooAppAlertShow(Boolean needShowAlert) {
        LogUtil.d(TAG, "setUpgradeQooAppAlertShow ------called");
        // needShowAlert is boxed here, but jsonCast fills it from getBoolean, so on that path it
        // is never null when it is unboxed for the SDK.
        QooAppOpenSDK.setUpgradeVisible(needShowAlert);
    }
    private void callSystemShareWithInfo(String shareInfo) {
        LogUtil.d(TAG, "callSystemShareWithInfo ------called");
        // Same guard as for language: a null or empty shareInfo is logged and share is skipped,
        // with nothing sent back to the caller.
        if (TextUtils.isEmpty(shareInfo)) {
            LogUtil.e(TAG, "shareInfo is empty, something is wrong.");
        } else {
            LogUtil.d(TAG, "shareInfo = " + shareInfo);
            QooAppOpenSDK.getInstance().share(getActivity(), shareInfo);
        }
    }
    //---------------------------------------QooApp独有的sdk能力 end--------------------------------------------------------


    @Override
    public void jsonAsyncCall(String type, int cbID, String jsonParams, byte[] extraData) {
        LogUtil.d(getSDKName(), "jsonAsyncCall received, cbID:" + cbID + ", callType:" + type + ", json:" + jsonParams);
        // Parsed once up front. Only the branches that need parameters read it; the others ignore
        // it.
        JSONObject jsonData = JsonUtil.toJSONObject(jsonParams);

        // A switch on a String compares with equals, so the type must match a constant exactly,
        // including case. A null type makes the switch throw before any branch runs.
        switch (type) {
            //--------------------------通用接口--------------------------
            //初始化sdk
            case ASYNC_QOOAPP_INIT: {
                initQooAppSDK(cbID);
                break;
            }
            //登录
            case ASYNC_QOOAPP_LOGIN: {
                // If account_id is missing, the SDK is not called. Instead the cbID is answered at
                // once with code 7004030 and the exception text, so the host still gets a reply.
                try {
                    String uniAccountId = jsonData.getString("account_id");
                    loginQooAppSDK(cbID, uniAccountId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject msgJson = new JSONObject();
                    try {
                        msgJson.put("code", CODE_PAY_QOOAPP_NATIVE_CATCH_EXCEPTION);
                        msgJson.put("message", e.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    onAsyncCallback(cbID, false, msgJson);
                }
                break;
            }
            //登出
            case ASYNC_QOOAPP_LOGOUT: {
                logoutQooAppSDK(cbID);
                break;
            }
            //检查许可证
            case ASYNC_QOOAPP_CHECK_LICENSE: {
                checkLicenseQooAppSDK(cbID);
                break;
            }
            //恢复购买
            case ASYNC_QOOAPP_RESTORE_PURCHASES: {
                restorePurchasesQooAppSDK(cbID);
                break;
            }
            //购买产品
            case ASYNC_QOOAPP_PAY: {
                // All three keys are required, and developerPayload goes to the SDK as
                // attachExtra. If any key is missing, the request fails with code 7004030 before a
                // purchase starts.
                try {
                    String productId = jsonData.getString("productId");
                    String cpOrderId = jsonData.getString("cpOrderId");
                    String developerPayload = jsonData.getString("developerPayload");
                    payWithQooAppSDK(cbID, productId, cpOrderId, developerPayload);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject msgJson = new JSONObject();
                    try {
                        msgJson.put("code", CODE_PAY_QOOAPP_NATIVE_CATCH_EXCEPTION);
                        msgJson.put("message", e.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    onAsyncCallback(cbID, false, msgJson);
                }
                break;
            }
            //消耗品
            case ASYNC_QOOAPP_CONSUME: {
                try {
                    // Both keys are required. A missing one answers the cbID with code 7004030 in
                    // the same way as pay, and consume is not called.
                    String purchaseId = jsonData.getString("purchase_id");
                    String googleReceiptId = jsonData.getString("token");
                    consumeProductWithQooAppSDK(cbID, purchaseId, googleReceiptId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject msgJson = new JSONObject();
                    try {
                        msgJson.put("code", CODE_PAY_QOOAPP_NATIVE_CATCH_EXCEPTION);
                        msgJson.put("message", e.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    onAsyncCallback(cbID, false, msgJson);
                }
                break;
            }
            //获取所有产品列表（异步功能）
            case ASYNC_QOOAPP_GET_ALL_PRODUCT_LIST: {
                getAllProductListWithQooAppSDK(cbID);
                break;
            }
            //根据id获取产品列表（异步功能）
            case ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_IDS: {
                // If productIds is missing here, the exception is only printed. Unlike login, pay
                // and consume, no failure is sent back for this cbID.
                try {
                    String productIds = jsonData.getString("productIds");
                    getProductListByIdsWithQooAppSDK(cbID, productIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            //分页获取产品列表（异步功能）
            case ASYNC_QOOAPP_GET_PRODUCT_LIST_BY_PAGE: {
                try {
                    // getInt also accepts numeric strings, so "2" works as well as 2. If either
                    // key is missing, the exception is only printed and this cbID gets no answer.
                    int pageIndex = jsonData.getInt("pageIndex");
                    int pageSize = jsonData.getInt("pageSize");
                    getProductListByPageWithQooAppSDK(cbID, pageIndex, pageSize);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            //获取SDK最新版本code
            case ASYNC_QOOAPP_GET_LATEST_VERSION_CODE: {
                getLatestVersionCode(cbID);
                break;
            }
            // Unknown types are logged and get no callback.
            default:
                LogUtil.d(getSDKName(), "not implemented callType=" + type);
                break;
        }
    }

    @Override
    public String jsonSyncCall(String type, String jsonParams, byte[] extraData) {
        LogUtil.d(getSDKName(), "jsonAsyncCall received, callType:" + type + ", json:" + jsonParams);
        JSONObject jsonData = JsonUtil.toJSONObject(jsonParams);
        // The switch has only a default branch, so every sync call returns null whatever the type
        // or parameters.
        String result = null;
        switch (type){
            default:
                break;
        }
        return result;
    }

    @Override
    public void jsonCast(String type, String jsonData, byte[] extraData){
        // Casts are fire-and-forget: nothing is reported back, and a missing key in any branch is
        // only printed.
        JSONObject input = JsonUtil.toJSONObject(jsonData);
        LogUtil.d(TAG, "jsonCast called");
        switch (type){
            case CAST_QOOAPP_OPEN_GAME_DETAIL:
                openGameDetailOnQooApp();
                break;
            case CAST_QOOAPP_SET_LOCALE_LANGUAGE: {
                try {
                    String language = input.getString("language");
                    setLanguageWithQooAppSDK(language);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case CAST_QOOAPP_SET_UPGRADE_ALERT_VISIBLE: {
                try {
                    // getBoolean accepts a JSON boolean or the strings "true" and "false". Any
                    // other value throws, and the exception is only printed.
                    Boolean needShowAlert = input.getBoolean("needShowAlert");
                    setUpgradeQooAppAlertShow(needShowAlert);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case CAST_QOOAPP_SYSTEM_SHARE: {
                try {
                    String shareInfo = input.getString("shareInfo");
                    callSystemShareWithInfo(shareInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Unknown cast types are ignored. The only trace is the "jsonCast called" line logged
            // above.
            default:
                break;
        }
    }

}
