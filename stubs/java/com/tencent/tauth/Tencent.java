/*
 * Stand-in for the Tencent QQ SDK's client (com.tencent.tauth.Tencent), a plain sign-in with no QQ
 * app or Tencent server behind it: login answers with this device's local identity, a random openid
 * made at the first sign-in and kept in the app's preferences, and a fresh access token. Answers
 * come on the main thread, as the SDK's do.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final String PREFS = "tencent_qq_local_identity";
    private static final long EXPIRES_IN = 90L * 24 * 3600;
    private final QQToken token;
    private final Context context;

    private Tencent(String appId, Context context) {
        token = new QQToken(appId);
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    /**
     * Sign-in here answers at once, so no result comes back through an activity.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * This device's identity, made at the first call: its openid and a nickname from it.
     */
    public static JSONObject localIdentity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openId).apply();
        }
        try {
            return new JSONObject().put("openid", openId).put("nickname", "QQ用户" + openId.substring(0, 6));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void answer(IUiListener listener, JSONObject response) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject res = new JSONObject()
                    .put("openid", localIdentity(context).getString("openid"))
                    .put("access_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("expires_in", String.valueOf(EXPIRES_IN));
            answer(listener, res);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
