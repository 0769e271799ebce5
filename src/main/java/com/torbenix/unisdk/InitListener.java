package com.torbenix.unisdk;

/**
 * Handed in by the host (the game) with SDKProxyBase.init, and told when the vendor is ready.
 */
public interface InitListener {
    void onInitSuccess();
}
