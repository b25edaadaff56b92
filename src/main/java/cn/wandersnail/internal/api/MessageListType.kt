/*
 * Subclassing TypeToken keeps the full List<Message> type available to Gson.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.entity.resp.Message

import com.google.gson.reflect.TypeToken

class MessageListType : TypeToken<List<Message>>()
