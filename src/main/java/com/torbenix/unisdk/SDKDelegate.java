package com.torbenix.unisdk;

/**
 * Handed in by the host (the game) with SDKProxyBase.init; receives every async result.
 */
public interface SDKDelegate {
    void onAsyncCallResult(String sdkName, int cbID, String result, byte[] extraData);
}
