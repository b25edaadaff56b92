/*
 * Stand-in for the maker's http library (cn.wandersnail.http.callback.RequestCallback): the
 * answer of a request, its body converted (successBody on 2xx, errorBody otherwise), or the error.
 */
package cn.wandersnail.http.callback;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface RequestCallback<T> {
    void onResponse(Response<ResponseBody> response, T successBody, T errorBody);

    void onError(Throwable t);
}
