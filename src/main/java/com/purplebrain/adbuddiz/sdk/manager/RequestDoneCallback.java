package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.request.AdRequestCallback;
import com.purplebrain.adbuddiz.sdk.request.RequestResult;

/**
 * Clears currentRequest only if the finished request is still the current one, so a newer request
 * is not forgotten.
 */
final class RequestDoneCallback implements AdRequestCallback {
    final AdManager adManager;

    RequestDoneCallback(AdManager manager) {
        this.adManager = manager;
    }

    @Override
    public final void onRequestDone(RequestResult requestResult) {
        synchronized(this.adManager.lock) {
            if(this.adManager.currentRequest == requestResult) {
                this.adManager.currentRequest = null;
            }

        }
    }
}
