/*
 * A single process-wide client that sends each server request as a JSON POST through one Retrofit
 * service and turns each reply into callbacks. init must run before anything else: it opens the
 * MMKV store, attaches the cache to it, and builds the service, whose interceptor adds the cached
 * login token to every request. Each public query method picks a path, a body and a result type,
 * then goes through the generic post. post reads the reply envelope, hands the caller a copy of
 * the raw reply, and then answers onResponse. Login data and user details live in ApiCache; IP
 * location results and flags go straight into the MMKV store.
 */
package cn.wandersnail.internal.api;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.talberix.ipgeo.GeoInfo;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.wandersnail.internal.api.callback.RespDataCallback;
import cn.wandersnail.internal.api.callback.SimpleRespCallback;
import cn.wandersnail.internal.api.entity.InitResult;
import cn.wandersnail.internal.api.entity.req.TencentLoginReq;
import cn.wandersnail.internal.api.entity.resp.AppGoods;
import cn.wandersnail.internal.api.entity.resp.AppUniversal;
import cn.wandersnail.internal.api.entity.resp.BenefitPackage;
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo;
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult;
import cn.wandersnail.internal.api.entity.resp.Feedback;
import cn.wandersnail.internal.api.entity.resp.LoginVO;
import cn.wandersnail.internal.api.entity.resp.Message;
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecord;
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfo;
import cn.wandersnail.internal.api.entity.resp.ScoreSubmitConfig;
import cn.wandersnail.internal.api.entity.resp.TokenInfo;
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo;
import cn.wandersnail.internal.notice.Notice;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's backend: account, config, feedback, invites, messages. Every reply is a JSON object
 * {code, msg, data}; code 0 is success, and msg is text for the user. Callbacks run on the main
 * thread.
 */
public final class API {
    /**
     * Success also needs an HTTP 2xx status, because post reports success only when both hold.
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * The server could not be reached.
     */
    public static final int CODE_CONNECTION_FAILED = -1;
    /**
     * The reply could not be read.
     */
    public static final int CODE_BAD_RESPONSE = -2;
    /**
     * The setting that holds the server address: a system property, else the application's
     * meta-data, else {@link #DEFAULT_BASE_URL}.
     */
    public static final String BASE_URL_KEY = "cn.wandersnail.internal.api.BASE_URL";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18780/";
    private static final String TAG = "API";
    /**
     * Created eagerly when the class loads; inst() and cache() both reach this one object.
     */
    private static final API INSTANCE = new API();

    /**
     * The same instance goes to ApiCache and, in init, to the Retrofit converter, so DateAdapter
     * handles Date fields in both places.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();
    private final ApiCache cache = new ApiCache(gson);
    /**
     * application, mmkv and service stay null until init. Methods that post or read mmkv need init
     * to have run first.
     */
    private Application application;
    private MMKV mmkv;
    private Service service;
    private ApiCallback apiCallback;
    /**
     * The default checker does nothing, so check calls made before setMarketVersionChecker have no
     * effect.
     */
    private MarketVersionChecker marketVersionChecker = (data, manual) -> {
    };
    /**
     * The IP fields start as empty strings, not null.
     */
    private String ipAddress = "";
    private String ipGeoProvince = "";
    private String ipGeoCity = "";
    private String ipGeoAddress = "";

    private API() {
    }

    public static API inst() {
        return INSTANCE;
    }

    public static ApiCache cache() {
        return INSTANCE.cache;
    }

    /**
     * Login state changes the app wants to hear of.
     */
    public interface ApiCallback {
        void onLoginStateChange(boolean login);
    }

    /**
     * Compares the server's newest version with the installed one; the app sets it.
     */
    public interface MarketVersionChecker {
        void check(AppUniversal data, boolean manual);
    }

    public interface InitCallback {
        /**
         * Receives one of three InitResult values from init, depending on how the init request
         * ended.
         */
        void onResult(InitResult result);
    }

    public interface NetworkTimeCallback {
        /**
         * Receives the server time in ms, read from the reply's data.
         */
        void onResult(long time);
    }

    /**
     * Where an IP is, as the server located it.
     */
    public static class IpGeoCache {
        /**
         * The fields default to empty strings, so any field missing from the cached JSON stays
         * empty rather than null.
         */
        private String ip = "";
        private String province = "";
        private String city = "";
        private String address = "";

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    interface Service {
        @POST
        Call<ResponseBody> post(@Url String path, @Body Object body);
    }

    /**
     * Dates travel as milliseconds since 1970.
     */
    private static class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            // A null date is written as JSON null. Otherwise the date is written as its epoch
            // milliseconds, e.g. new Date(1500) becomes 1500.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getTime());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // The null token is consumed so the reader moves past it.
                in.nextNull();
                return null;
            }
            return new Date(in.nextLong());
        }
    }

    /**
     * Reads the server address, loads the cache and asks the server for the app's configuration.
     * The result says whether the server answered with it.
     */
    public void init(Application application, InitCallback callback) {
        this.application = application;
        // MMKV has to be initialized before mmkvWithID can open the named store.
        MMKV.initialize(application);
        mmkv = MMKV.mmkvWithID("wandersnail_api");
        // The cache is attached before the client is built, because the interceptor reads the
        // login from it on every request.
        cache.attach(mmkv);
        // MMKV returns 0 for a missing key, so the time is written only on the first init and kept
        // on later runs.
        if (mmkv.decodeLong("first_run_time") == 0) {
            mmkv.encode("first_run_time", System.currentTimeMillis());
        }
        // The cached login is read again on every request, so a new or cleared token applies
        // without rebuilding the client. No header is sent when there is no login or its token is
        // null.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            LoginVO loginVO = cache.get(LoginVO.class);
            if (loginVO != null && loginVO.getToken() != null) {
                builder.header("token", loginVO.getToken());
            }
            return chain.proceed(builder.build());
        }).build();
        // Because callbackExecutor posts to this main-thread handler, Retrofit runs every enqueue
        // callback on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit requires the base URL to end in '/', so relative paths like "user/info" resolve
        // beneath it.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl(application))
                .client(client)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Service.class);
        Map<String, Object> body = new HashMap<>();
        body.put("packageName", application.getPackageName());
        post("app/init", body, AppUniversal.class, new QueryInitDataCallback(this, (success, code, msg, data) -> {
            // Success with data gives SUCCESS, and code -1 gives SERVER_CONNECTION_FAILED.
            // Anything else, including success with null data or an unreadable reply (-2), gives
            // FAILED.
            if (success && data != null) {
                callback.onResult(InitResult.SUCCESS);
            } else if (code == CODE_CONNECTION_FAILED) {
                callback.onResult(InitResult.SERVER_CONNECTION_FAILED);
            } else {
                callback.onResult(InitResult.FAILED);
            }
        }));
    }

    private static String baseUrl(Application application) {
        // A system property can change the address at run time without editing the manifest. It is
        // checked first.
        String url = System.getProperty(BASE_URL_KEY);
        if (url == null) {
            try {
                ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                // metaData is null when the application declares none, and getString returns null
                // for a missing key. Either case, like a failed lookup, falls through to the
                // default.
                url = metaData == null ? null : metaData.getString(BASE_URL_KEY);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return url == null ? DEFAULT_BASE_URL : url;
    }

    public Gson getGson() {
        return gson;
    }

    public ApiCache getCache() {
        return cache;
    }

    public MMKV getMmkv() {
        return mmkv;
    }

    public Application getApplication() {
        return application;
    }

    public ApiCallback getApiCallback() {
        return apiCallback;
    }

    public void setApiCallback(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    public MarketVersionChecker getMarketVersionChecker() {
        return marketVersionChecker;
    }

    public void setMarketVersionChecker(MarketVersionChecker marketVersionChecker) {
        this.marketVersionChecker = marketVersionChecker;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpGeoProvince() {
        return ipGeoProvince;
    }

    public void setIpGeoProvince(String ipGeoProvince) {
        this.ipGeoProvince = ipGeoProvince;
    }

    public String getIpGeoCity() {
        return ipGeoCity;
    }

    public void setIpGeoCity(String ipGeoCity) {
        this.ipGeoCity = ipGeoCity;
    }

    public String getIpGeoAddress() {
        return ipGeoAddress;
    }

    public void setIpGeoAddress(String ipGeoAddress) {
        this.ipGeoAddress = ipGeoAddress;
    }

    public IpGeoCache getIpGeoFromCache(String ip) {
        // The key is "ipgeo" plus the IP, the same key cacheIpGeo writes, so the lookup must use
        // the same IP string. The result is null when that IP was never cached.
        String json = mmkv.decodeString("ipgeo" + ip);
        return json == null ? null : gson.fromJson(json, IpGeoCache.class);
    }

    public void cacheIpGeo(IpGeoCache ipGeoCache) {
        mmkv.encode("ipgeo" + ipGeoCache.getIp(), gson.toJson(ipGeoCache));
    }

    public void logD(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * @return the time of the first run on this device, in ms
     */
    public long firstRunTime() {
        // This is the value init wrote once, so it stays fixed after the first run.
        return mmkv.decodeLong("first_run_time");
    }

    /**
     * A login is needed when none is cached or its token has expired.
     */
    public boolean isLoginRequired() {
        // A null expiry means the token does not expire. Otherwise the login is required once now
        // reaches the expiry, e.g. expires 1000 and now 1000.
        LoginVO loginVO = cache.get(LoginVO.class);
        return loginVO == null || loginVO.getToken() == null || loginVO.getToken().isEmpty() ||
                (loginVO.getExpires() != null && loginVO.getExpires() <= System.currentTimeMillis());
    }

    /**
     * Answers the server's clock in ms. Nothing is answered when the server can't be reached.
     */
    public void getNetworkTime(NetworkTimeCallback callback) {
        // The callback runs only when the reply is a success with non-null data. A bad reply or an
        // error code also answers nothing.
        post("time", new HashMap<>(), Long.class, (RespDataCallback<Long>) (success, code, msg, data) -> {
            if (success && data != null) {
                callback.onResult(data);
            }
        });
    }

    public void loginByQQ(TencentLoginReq req, RespDataCallback<LoginVO> callback) {
        post("user/login/qq", req, LoginVO.class, new LoginCallback("QQ", this, callback));
    }

    public void loginByWeiXin(TencentLoginReq req, RespDataCallback<LoginVO> callback) {
        post("user/login/weixin", req, LoginVO.class, new LoginCallback("微信", this, callback));
    }

    public void refreshToken(RespDataCallback<TokenInfo> callback) {
        post("user/refreshToken", new HashMap<>(), TokenInfo.class, new RefreshTokenCallback(this, callback));
    }

    public void checkTokenValidity(SimpleRespCallback callback) {
        post("user/checkToken", new HashMap<>(), callback);
    }

    /**
     * @param refresh false answers from the cache when it holds the details
     */
    public void getUserInfo(boolean refresh, RespDataCallback<UserDetailInfo> callback) {
        // refresh=true always asks the server. refresh=false asks the server only when nothing is
        // cached.
        UserDetailInfo info = refresh ? null : cache.get(UserDetailInfo.class);
        if (info != null) {
            // A cached answer is given synchronously on the caller's thread, before getUserInfo
            // returns, unlike the network path.
            callback.onResponse(true, CODE_SUCCESS, "", info);
        } else {
            post("user/info", new HashMap<>(), UserDetailInfo.class, new UserInfoCallback(this, callback));
        }
    }

    public void logout(SimpleRespCallback callback) {
        post("user/logout", new HashMap<>(), new LogoutCallback(callback));
    }

    public void cancelAccount(SimpleRespCallback callback) {
        post("user/cancel", new HashMap<>(), new CancelAccountCallback(callback));
    }

    public void uploadDeviceInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Map<String, Object> body = new HashMap<>();
        body.put("brand", Build.BRAND);
        body.put("model", Build.MODEL);
        body.put("sdkInt", Build.VERSION.SDK_INT);
        // The screen size is sent as width x height in pixels, e.g. "1080x2340".
        body.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        body.put("packageName", activity.getPackageName());
        try {
            // If the package lookup fails, versionName is left out of the body and the upload
            // still goes ahead.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            body.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The result is only logged; callers are not told whether the upload worked.
        post("device/upload", body, (success, code, msg) -> logD("上报设备信息：" + msg));
    }

    /**
     * Sends a located IP to the server, once per IP.
     */
    public void uploadIpGeo(GeoInfo geoInfo) {
        // decodeBool returns false for a missing key, so an IP with no stored flag is posted.
        if (!mmkv.decodeBool("ipgeoup" + geoInfo.getIp())) {
            post("ipgeo/upload", geoInfo, new IpGeoUploadCallback(this, geoInfo));
        }
    }

    public void queryAppScoreConfig(RespDataCallback<ScoreSubmitConfig> callback) {
        post("score/config", new HashMap<>(), ScoreSubmitConfig.class, callback);
    }

    public void queryMessage(RespDataCallback<List<Message>> callback) {
        post("message/list", new HashMap<>(), new MessageListType().getType(), callback);
    }

    public void queryNotice(RespDataCallback<List<Notice>> callback) {
        // The anonymous TypeToken subclass keeps the element type, so Gson reads each entry as a
        // Notice and not as a generic map.
        post("notice/list", new HashMap<>(), new TypeToken<List<Notice>>() {}.getType(), callback);
    }

    public void queryBenefitPackage(RespDataCallback<List<BenefitPackage>> callback) {
        post("benefit/list", new HashMap<>(), new BenefitPackageListType().getType(), callback);
    }

    /**
     * Exchange rates keyed "FROM_TO", e.g. "USD_CNY".
     */
    public void queryCurrencyExRate(RespDataCallback<Map<String, Double>> callback) {
        post("currency/exRate", new HashMap<>(), new TypeToken<Map<String, Double>>() {}.getType(), callback);
    }

    public void queryAppGoods(RespDataCallback<List<AppGoods>> callback) {
        post("goods/list", new HashMap<>(), new AppGoodsListType().getType(), callback);
    }

    /**
     * @param goodsType the goods to count the buyers of, or null for all
     */
    public void queryPayCount(String goodsType, RespDataCallback<Long> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("goodsType", goodsType);
        post("pay/count", body, Long.class, callback);
    }

    /**
     * Uses a benefit package: its VIP days are added.
     */
    public void useBenefitPackage(int id, SimpleRespCallback callback) {
        Map<String, Object> body = new HashMap<>();
        // BenefitPackageActivity sends 0 here when a package has no id.
        body.put("id", id);
        post("benefit/use", body, callback);
    }

    /**
     * Submits a review written in a market, for the score award.
     */
    public void submitAppScore(String market, String content, SimpleRespCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("market", market);
        body.put("content", content);
        post("score/submit", body, callback);
    }

    public void getSignInfo(RespDataCallback<ContinuousSignInInfo> callback) {
        post("signIn/info", new HashMap<>(), ContinuousSignInInfo.class, callback);
    }

    public void signIn(RespDataCallback<ContinuousSignInResult> callback) {
        post("signIn/submit", new HashMap<>(), ContinuousSignInResult.class, callback);
    }

    public void submitFeedback(String content, SimpleRespCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("content", content);
        post("feedback/submit", body, callback);
    }

    public void getMyFeedbacks(RespDataCallback<List<Feedback>> callback) {
        post("feedback/list", new HashMap<>(), new FeedbackListType().getType(), callback);
    }

    /**
     * Enters the code of the user who invited this one.
     */
    public void setRegisterInviteCode(String code, SimpleRespCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        post("invite/submit", body, callback);
    }

    public void queryRegisterInviteInfo(RespDataCallback<RegisterInviteInfo> callback) {
        post("invite/info", new HashMap<>(), RegisterInviteInfo.class, callback);
    }

    public void getRegisterInviteAwardRecord(RespDataCallback<RegisterInviteAwardRecord> callback) {
        post("invite/awardRecord", new HashMap<>(), RegisterInviteAwardRecord.class, callback);
    }

    private void post(String path, Object body, SimpleRespCallback callback) {
        // Data is read as a plain Object and then dropped; only success, code and msg reach the
        // simple callback. The raw reply is still forwarded.
        post(path, body, Object.class, new RespDataCallback<Object>() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                callback.onResponse(success, code, msg);
            }

            @Override
            public void onOriginResponse(Response<ResponseBody> response) {
                callback.onOriginResponse(response);
            }
        });
    }

    /**
     * Posts body as JSON to path and answers the callback with the reply's data read as type.
     */
    private <T> void post(String path, Object body, Type type, RespDataCallback<T> callback) {
        service.post(path, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String text;
                // A non-2xx reply carries its body in errorBody. Both kinds are read the same way,
                // so the server's error envelope is still parsed.
                ResponseBody raw = response.isSuccessful() ? response.body() : response.errorBody();
                MediaType contentType = raw == null ? null : raw.contentType();
                try {
                    // string() consumes the body. A missing body becomes empty text, which cannot
                    // parse as an object and so ends as CODE_BAD_RESPONSE below.
                    text = raw == null ? "" : raw.string();
                } catch (IOException e) {
                    // A read error counts as a connection failure, and in this case
                    // onOriginResponse is never called.
                    callback.onResponse(false, CODE_CONNECTION_FAILED, "服务器连接失败", null);
                    return;
                }
                // The body can be read once, so the caller gets a copy of what was read.
                ResponseBody copy = ResponseBody.create(text, contentType);
                // The raw reply goes out before onResponse, even for replies that fail to parse
                // afterwards.
                callback.onOriginResponse(response.isSuccessful() ? Response.success(copy, response.raw()) : Response.error(copy, response.raw()));
                int code;
                String msg;
                T data;
                try {
                    JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
                    // A missing "code", text that is not a JSON object, or data that doesn't fit
                    // type each throw a RuntimeException here. All of these go to
                    // CODE_BAD_RESPONSE.
                    code = obj.get("code").getAsInt();
                    // A msg that is missing or JSON null becomes "".
                    msg = obj.has("msg") && !obj.get("msg").isJsonNull() ? obj.get("msg").getAsString() : "";
                    JsonElement element = obj.get("data");
                    // A data field that is missing or JSON null becomes null, so a successful
                    // reply can still carry null data.
                    data = element == null || element.isJsonNull() ? null : gson.fromJson(element, type);
                } catch (RuntimeException e) {
                    // The HTTP status goes into the message, e.g. an HTML error page with status
                    // 502 gives "数据解析失败（HTTP 502）".
                    callback.onResponse(false, CODE_BAD_RESPONSE, "数据解析失败（HTTP " + response.code() + "）", null);
                    return;
                }
                // For example, HTTP 200 with code 0 is a success. HTTP 200 with code 1001 reports
                // false with 1001 and the server's msg. HTTP 500 with code 0 reports false with
                // code 0.
                callback.onResponse(response.isSuccessful() && code == CODE_SUCCESS, code, msg, data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This runs when no reply arrives at all, e.g. a timeout or an unreachable host.
                // onOriginResponse is not called in that case.
                logD("请求失败：" + path + ", " + t.getMessage());
                callback.onResponse(false, CODE_CONNECTION_FAILED, "服务器连接失败", null);
            }
        });
    }
}
