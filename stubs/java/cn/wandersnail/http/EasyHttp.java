/*
 * Stand-in for the maker's http library (cn.wandersnail.http.EasyHttp): hands out requesters.
 */
package cn.wandersnail.http;

public class EasyHttp {
    public static GetRequester getRequester() {
        return new GetRequester();
    }
}
