// Stand-in for the QooApp store SDK's payment callback, which no registry serves: only what VendorSDK calls.
package com.qooapp.opensdk.common;

public interface PaymentCallback {
    void onComplete(String msg);

    void onError(String msg);

    void onCancel();
}
