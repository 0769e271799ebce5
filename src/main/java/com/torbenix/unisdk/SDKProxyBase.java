/*
 * Keeps the host's Activity and init listener for a vendor adapter and passes each lifecycle step
 * to abstract vendor hooks. init must come first, because it stores both and then calls
 * vendorInit. exit and the accessors rely on that stored Activity, and the vendor reports
 * readiness through onVendorInitSuccess.
 */
package com.torbenix.unisdk;

import android.app.Activity;
import android.content.Context;

import com.torbenix.ejoysdk.utils.JsonUtil;

import org.json.JSONObject;

/**
 * The framework's base of every vendor adapter: the host starts it with init, sends typed calls
 * and ends it with exit.
 */
public abstract class SDKProxyBase {
    private Activity mActivity = null;
    private InitListener mInitListener = null;

    /**
     * Both fields are set before vendorInit, so a vendor that reports success or calls getActivity
     * inside its own init already sees them. Null or malformed config text reaches the vendor as
     * an empty JSONObject.
     */
    public void init(Activity act, String config, InitListener listener, SDKDelegate sDelegate) {
        mActivity = act;
        mInitListener = listener;
        vendorInit(act, JsonUtil.toJSONObject(config), listener, sDelegate);
    }

    public void exit() {
        vendorExit(mActivity);
    }

    protected void onVendorInitSuccess() {
        mInitListener.onInitSuccess();
    }

    protected Activity getActivity() { return mActivity; }

    protected Context getAppContext() { return mActivity.getApplicationContext(); }

    public abstract String getSDKName();
    public abstract String getSDKVersionName();
    protected abstract void vendorInit(Activity act, JSONObject jobj, InitListener listener, SDKDelegate sDelegate);
    protected abstract void vendorExit(Activity act);
    public abstract void jsonAsyncCall(String type, int cbID, String jsonParams, byte[] extraData);
    public abstract String jsonSyncCall(String type, String jsonParams, byte[] extraData);
    public abstract void jsonCast(String type, String jsonData, byte[] extraData);
}
