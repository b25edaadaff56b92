/*
 * Stand-in for the maker's http library (cn.wandersnail.http.Configuration): settings of one
 * request.
 */
package cn.wandersnail.http;

public class Configuration {
    /**
     * Limit for the whole call in seconds; 0 for none.
     */
    public int callTimeout;
}
