/*
 * Subclassing TypeToken keeps the full List<Feedback> type available to Gson.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.entity.resp.Feedback

import com.google.gson.reflect.TypeToken

class FeedbackListType : TypeToken<List<Feedback>>()
