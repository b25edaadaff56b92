/*
 * Stand-in for the maker's http library (cn.wandersnail.http.GetRequester): a GET request of a
 * full url through Retrofit on OkHttp; the callback runs on the main thread.
 */
package cn.wandersnail.http;

import java.util.concurrent.TimeUnit;

import cn.wandersnail.http.callback.RequestCallback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class GetRequester {
    private String url;
    private Configuration configuration = new Configuration();
    private Converter<ResponseBody, ?> converter;

    interface Service {
        @GET
        Call<ResponseBody> get(@Url String url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public Converter<ResponseBody, ?> getConverter() {
        return converter;
    }

    public void setConverter(Converter<ResponseBody, ?> converter) {
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    public <T> void enqueue(RequestCallback<T> callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(configuration.callTimeout, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(httpUrl.newBuilder("/").build())
                .client(client)
                .build();
        retrofit.create(Service.class).get(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    T success = response.body() == null || converter == null ? null : (T) converter.convert(response.body());
                    T error = response.errorBody() == null || converter == null ? null : (T) converter.convert(response.errorBody());
                    callback.onResponse(response, success, error);
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t);
            }
        });
    }
}
