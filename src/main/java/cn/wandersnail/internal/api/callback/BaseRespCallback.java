package cn.wandersnail.internal.api.callback;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Common part of every request callback: the raw HTTP response, before it is parsed. Most callers
 * don't need it, so the default does nothing.
 */
public interface BaseRespCallback {
    default void onOriginResponse(Response<ResponseBody> response) {
    }
}
