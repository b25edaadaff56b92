/*
 * Default helpers that turn network names, error codes and lose reasons into strings, so an
 * implementer gets them without extra code. Each method falls back to a catch-all value for
 * unlisted input, so none returns null.
 */
package org.nordaren.easyads.gm.custom.bz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BzAd {
    @NonNull
    default String getAdnCode(@Nullable String adnName) {
        // Null and unlisted names both give "9999"; for example, "gdt" gives "1012" and "admob"
        // gives "9999".
        if (adnName == null) return "9999";

        switch (adnName) {
            case "gdt": return "1012";
            case "ks": return "1019";
            case "huawei": return "1020";
            case "pangle": return "1013";
            case "baidu": return "1018";
            case "beizi": return "6666";
            default: return "9999";
        }
    }
    @NonNull
    default String getErrorMsg(int code) {
        switch (code) {
            // Both 3 and 10140 map to "ad not filled". Codes 10130 to 10132 share "internal
            // error". Any code not listed, including 0 or a negative number, gets the generic
            // "load failed".
            case 10001:
                return "配置文件错误";
            case 3:
                return "广告未填充";
            case 10100:
                return "未发现此广告位";
            case 10151:
                return "没有渠道SDK";
            case 10130:
            case 10131:
            case 10132:
                return "内部错误";
            case 10110:
                return "广告类型不匹配";
            case 10160:
                return "渠道未知错误";
            case 10120:
                return "广告请求时间过短";
            case 10140:
                return "广告未填充";
            case 10150:
                return "没有广告位信息";
            case 10000:
                return "广告未初始化或初始化失败";
            case 9999:
                return "广告请求超时";
            default:
                return "加载失败";
        }
    }

    @NonNull
    default String getLoseReason(int reason) {
        // Only 1 and 2 are passed through as their own digits; 0, 3 or any other value becomes
        // "999".
        switch (reason) {
            case 1:
                return "1";
            case 2:
                return "2";
            default:
                return "999";
        }
    }
}
