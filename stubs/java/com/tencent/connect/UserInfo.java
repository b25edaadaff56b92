/*
 * Stand-in for the Tencent QQ SDK's user info request (com.tencent.connect.UserInfo): answers the
 * profile of the local identity the token was signed in with, no avatar.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject identity = Tencent.localIdentity(context);
        if (!token.isSessionValid() || !identity.optString("openid").equals(token.getOpenId())) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(100030, "token无效", "授权已失效，请重新登录")));
            return;
        }
        try {
            // Gender, city, province and avatar come back empty here, while the QQ SDK fills them
            // from the user's profile on Tencent's server.
            Tencent.answer(listener, new JSONObject()
                    .put("nickname", identity.getString("nickname"))
                    .put("gender", "")
                    .put("city", "")
                    .put("province", "")
                    .put("figureurl", "")
                    .put("figureurl_qq_2", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
