// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad network here; start succeeds.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
