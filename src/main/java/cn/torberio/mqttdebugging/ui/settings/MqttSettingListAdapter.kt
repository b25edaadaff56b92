/*
 * Builds the rows of a settings ListView from MqttSettingItem entries, giving each item one of
 * three row layouts. getItemViewType sorts each item into a title, a blank spacer or a regular
 * row. createViewHolder uses that type to build a holder: its createView makes the view once, and
 * its onBind fills that view for each position. Regular rows read AppConfigHelper and AppInfoUtil
 * at bind time, so the version row shows the current update state each time it is rebound.
 */
package cn.torberio.mqttdebugging.ui.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.R
import androidx.core.content.ContextCompat

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.wandersnail.widget.textview.SwitchButton
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.entity.MqttSettingItem
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.util.MqttResUtil

import com.qmuiteam.qmui.util.QMUIResHelper

/**
 * 设置列表适配器
 *
 */
class MqttSettingListAdapter(
    context: Context,
    data: MutableList<MqttSettingItem>
) : BaseListAdapter<MqttSettingItem>(context, data) {

    /**
     * This method receives a position rather than a type, so it finds the holder kind by running
     * getItemViewType again on that item; the numbered branches must stay in step with the numbers
     * returned there.
     */
    override fun createViewHolder(position: Int): BaseViewHolder<MqttSettingItem> {
        return when (getItemViewType(position)) {
            // Type 0 is an item with empty content: a blank view 10dp high whose onBind does
            // nothing, since there is no data to show.
            0 -> {
                // 空白间隔项
                object : BaseViewHolder<MqttSettingItem>() {
                    override fun createView(): View {
                        val view = View(context)
                        view.layoutParams = AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(10f)
                        )
                        return view
                    }

                    override fun onBind(item: MqttSettingItem, position: Int) {
                    }
                }
            }
            1 -> {
                // 常规项
                object : BaseViewHolder<MqttSettingItem>() {
                    /**
                     * These child views are looked up once in createView and cached here; they
                     * stay null until createView has run, and onBind relies on that having
                     * happened.
                     */
                    private var tvContent: TextView? = null
                    private var tvValue: TextView? = null
                    private var sbtn: SwitchButton? = null
                    private var ivArrow: ImageView? = null
                    private var ivIcon: ImageView? = null
                    override fun createView(): View {
                        val view = View.inflate(context, AppResources.Layout.arrow_item, null)
                        // Regular rows get an explicit white background; the spacer and title rows
                        // set none.
                        view.background = ColorDrawable(Color.WHITE)
                        tvContent = view.findViewById(AppResources.Id.tvContent)
                        tvValue = view.findViewById(AppResources.Id.tvValue)
                        sbtn = view.findViewById(AppResources.Id.sbtn)
                        ivArrow = view.findViewById(AppResources.Id.ivArrow)
                        ivIcon = view.findViewById(AppResources.Id.ivIcon)
                        // The listener is attached once per created view; the item it concerns is
                        // found later through the tag set in onBind, so one listener serves
                        // whichever item the view is currently bound to.
                        sbtn?.setOnCheckedChangeListener(MyOnCheckedChangeListener())
                        // The switch track colour is derived from the theme's colorPrimary
                        // attribute, so the switch follows the app theme.
                        sbtn?.setBackColor(
                            MqttResUtil.getSwitchButtonBackColor(
                                QMUIResHelper.getAttrColor(context, R.attr.colorPrimary)
                            )
                        )
                        sbtn?.setThumbColor(SwitchButton.getDefaultThumbColor())
                        return view
                    }

                    override fun onBind(item: MqttSettingItem, position: Int) {
                        // A view may be reused for a different item, so text, visibility, margins
                        // and tags are set again on each bind rather than only in createView.
                        tvContent?.setTag(position)
                        tvContent?.text = item.content
                        tvValue?.text = item.value
                        // INVISIBLE rather than GONE keeps the hidden switch and arrow taking up
                        // their space, so neighbouring views do not shift from row to row.
                        sbtn?.visibility = if (item.showSw) View.VISIBLE else View.INVISIBLE
                        ivArrow?.visibility = if (item.showArrow) View.VISIBLE else View.INVISIBLE
                        // 根据是否显示箭头，重新设置值文本marginEnd
                        val valueParams = tvValue?.layoutParams as RelativeLayout.LayoutParams
                        valueParams.marginEnd = if (item.showArrow) {
                            UiUtils.dp2px(38f)
                        } else {
                            UiUtils.dp2px(20f)
                        }
                        tvValue?.layoutParams = valueParams
                        // Storing the item as the switch tag lets MyOnCheckedChangeListener
                        // recover it from the CompoundButton it receives.
                        sbtn?.tag = item
                        sbtn?.setCheckedImmediately(item.swOn)

                        // 版本
                        if (item.content == "版本") {
                            // The version row is matched by its display text. Missing newest-APK
                            // info counts as version code 0, so it never exceeds the installed
                            // code. Either a higher remote code or marketHasNew turns the value
                            // red and replaces item.value with the find_new_ver string; for
                            // example, remote 12 against installed 11 shows the new-version text.
                            if ((AppConfigHelper.newestApkInfo?.versionCode
                                    ?: 0L) > AppInfoUtil.getVersionCode() || AppConfigHelper.marketHasNew()
                            ) {
                                tvValue?.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        AppResources.Color.errorColor
                                    )
                                )
                                tvValue?.setText(AppResources.String.find_new_ver)
                            } else {
                                // Otherwise the normal sub-text colour and the item's own value
                                // are restored, which also clears the red styling from a view
                                // reused for the version row.
                                tvValue?.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        AppResources.Color.subTextColor
                                    )
                                )
                                tvValue?.text = item.value
                            }
                        }
                        // 隐藏图标
                        val contentParams = tvContent!!.layoutParams as RelativeLayout.LayoutParams
                        // The icon is always hidden and the content text is placed 20dp from the
                        // left, so the icon slot in the inflated layout never shows in this list.
                        ivIcon!!.visibility = View.GONE
                        contentParams.leftMargin = UiUtils.dp2px(20f)
                        tvContent!!.layoutParams = contentParams
                    }
                }
            }
            2 -> {
                // 标题
                object : BaseViewHolder<MqttSettingItem>() {
                    /**
                     * The title TextView is created together with the holder, not in createView,
                     * so createView only configures it and returns it.
                     */
                    private val tv = TextView(context)
                    override fun createView(): View {
                        tv.layoutParams =
                            AbsListView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        val padding = UiUtils.dp2px(10f)
                        // The 20dp start padding lines titles up with the 20dp left margin that
                        // regular rows give their content text.
                        tv.setPadding(UiUtils.dp2px(20f), padding, 0, padding)
                        return tv
                    }

                    override fun onBind(item: MqttSettingItem, position: Int) {
                        tv.text = item.content
                    }
                }
            }
            else -> {
                // 空白间隔项
                object : BaseViewHolder<MqttSettingItem>() {
                    /**
                     * Types other than 0, 1 and 2 fall back to the same 10dp blank spacer;
                     * getItemViewType in this class never returns them.
                     */
                    override fun createView(): View {
                        val view = View(context)
                        view.layoutParams = AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(10f)
                        )
                        return view
                    }

                    override fun onBind(item: MqttSettingItem, position: Int) {
                    }
                }
            }
        }
    }

    /**
     * A title takes precedence over content: an item marked isTitle gets type 2 even if its
     * content is empty. Otherwise empty content means a spacer (0) and anything else a regular row
     * (1).
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item.isTitle -> {
                2
            }
            item.content.isEmpty() -> {
                0
            }
            else -> {
                1
            }
        }
    }

    /**
     * Adds three to the base class count so the list keeps separate recycling slots for types 0, 1
     * and 2.
     */
    override fun getViewTypeCount(): Int {
        // 共有3种条目类型
        return super.getViewTypeCount() + 3
    }

    private class MyOnCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // The bound item is read back from the tag that onBind set on the switch.
            val item = buttonView.tag as MqttSettingItem
        }
    }
}
