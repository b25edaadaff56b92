/*
 * Subclassing TypeToken keeps the full HashMap<String, Any> type available to Gson.
 */
package cn.wandersnail.internal.api

import com.google.gson.reflect.TypeToken

class LoginParamsType : TypeToken<HashMap<String, Any>>()
