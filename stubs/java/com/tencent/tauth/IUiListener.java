/*
 * Stand-in for the Tencent QQ SDK's result listener (com.tencent.tauth), which no registry here
 * serves: the calls QQLogin makes.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
