/*
 * Stand-in for the Tencent QQ SDK's union id request (com.tencent.connect.UnionInfo): the local
 * identity has one app only, so its union id is made from its openid.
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

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        if (!token.isSessionValid()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(100030, "token无效", "授权已失效，请重新登录")));
            return;
        }
        try {
            Tencent.answer(listener, new JSONObject().put("unionid", "U" + token.getOpenId()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
