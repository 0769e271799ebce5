// Stand-in for the QooApp store SDK's callback, which no registry serves: only what VendorSDK calls.
package com.qooapp.opensdk.common;

public interface QooAppCallback {
    void onSuccess(String msg);

    void onError(String msg);
}
