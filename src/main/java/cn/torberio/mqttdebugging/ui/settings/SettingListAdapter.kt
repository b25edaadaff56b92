/*
 * Turns a list of SettingItem objects into three kinds of list rows: a fixed-height spacer, a
 * plain section title and a content row. The content row has value text, an optional switch and an
 * optional arrow. getItemViewType picks the kind from each item, and createViewHolder builds a
 * matching holder. Each holder's createView builds and caches its views, and onBind then fills
 * them for each item. When the content row shows the version entry, it also compares
 * AppConfigHelper.newestApkInfo with the installed version code.
 */
package cn.torberio.mqttdebugging.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.wandersnail.widget.textview.SwitchButton
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.entity.SettingItem
import cn.torberio.mqttdebugging.helper.AppConfigHelper
import cn.torberio.mqttdebugging.util.ResUtil
import com.qmuiteam.qmui.util.QMUIResHelper

class SettingListAdapter(context: Context, data: List<SettingItem>) : BaseListAdapter<SettingItem>(context, data) {
    /**
     * The branches key on the numbers getItemViewType returns, so a type added there needs a
     * branch here; type 0 and any other value fall through to the spacer holder.
     */
    override fun createViewHolder(position: Int): BaseViewHolder<SettingItem> {
        when (getItemViewType(position)) {
            1 -> {
                return object : BaseViewHolder<SettingItem>() {
                    private var tvContent: TextView? = null
                    private var tvValue: TextView? = null
                    private var ivArrow: ImageView? = null
                    private var ivIcon: ImageView? = null
                    private var sbtn: SwitchButton? = null

                    @SuppressLint("InflateParams")
                    override fun createView(): View {
                        val view = View.inflate(context, R.layout.arrow_item, null)
                        view.background = ColorDrawable(Color.WHITE)
                        tvContent = view.findViewById(R.id.tvContent)
                        tvValue = view.findViewById(R.id.tvValue)
                        sbtn = view.findViewById(R.id.sbtn)
                        ivArrow = view.findViewById(R.id.ivArrow)
                        ivIcon = view.findViewById(R.id.ivIcon)
                        sbtn?.setOnCheckedChangeListener(MyOnCheckedChangeListener())
                        val primaryColor = QMUIResHelper.getAttrColor(context, R.attr.colorPrimary)
                        sbtn?.setBackColor(ResUtil.getSwitchButtonBackColor(primaryColor))
                        sbtn?.setThumbColor(SwitchButton.getDefaultThumbColor())
                        return view
                    }

                    override fun onBind(data: SettingItem, position: Int) {
                        tvContent?.tag = position
                        tvContent?.text = data.content
                        tvValue?.text = data.value
                        // INVISIBLE rather than GONE keeps the hidden switch and arrow taking up
                        // their layout space.
                        sbtn?.visibility = if (data.showSw) View.VISIBLE else View.INVISIBLE
                        ivArrow?.visibility = if (data.showArrow) View.VISIBLE else View.INVISIBLE
                        val params = tvValue?.layoutParams as RelativeLayout.LayoutParams
                        // The value text ends 38dp from the end edge when the arrow is shown and
                        // 20dp otherwise, leaving 18dp more room on arrow rows.
                        params.marginEnd = UiUtils.dp2px((if (data.showArrow) 38 else 20).toFloat())
                        tvValue?.layoutParams = params
                        // MyOnCheckedChangeListener casts the switch's tag back to SettingItem, so
                        // the item is stored before setCheckedImmediately, ensuring any listener
                        // call made during it sees this row's item.
                        sbtn?.tag = data
                        sbtn?.setCheckedImmediately(data.swOn)

                        if (data.content == "版本") {
                            val newest = AppConfigHelper.newestApkInfo
                            // A null newestApkInfo, or a null versionCode treated as 0, means no
                            // update. For example, a newest versionCode of 12 against an installed
                            // 10 shows find_new_ver in errorColor, while 10 against 10 shows
                            // data.value in hintTextColor.
                            if (newest != null && (newest.versionCode ?: 0) > AppInfoUtil.getVersionCode()) {
                                tvValue?.setTextColor(ContextCompat.getColor(context, R.color.errorColor))
                                tvValue?.setText(R.string.find_new_ver)
                            } else {
                                tvValue?.setTextColor(ContextCompat.getColor(context, R.color.hintTextColor))
                                tvValue?.text = data.value
                            }
                        }

                        val contentParams = tvContent?.layoutParams as RelativeLayout.LayoutParams
                        // The icon is always hidden and the content text always sits 20dp from the
                        // left, whatever the item holds.
                        ivIcon!!.visibility = View.GONE
                        contentParams.leftMargin = UiUtils.dp2px(20f)
                        tvContent?.layoutParams = contentParams
                    }
                }
            }

            2 -> {
                return object : BaseViewHolder<SettingItem>() {
                    private val tv: TextView = TextView(context)
                    override fun createView(): View {
                        tv.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
                        val padding = UiUtils.dp2px(10f)
                        tv.setPadding(UiUtils.dp2px(20f), padding, 0, padding)
                        return tv
                    }

                    override fun onBind(data: SettingItem, position: Int) {
                        tv.text = data.content
                    }
                }
            }

            else -> {
                return object : BaseViewHolder<SettingItem>() {
                    override fun createView(): View {
                        val view = View(context)
                        // Spacer rows are a bare view 10dp high spanning the list width, so onBind
                        // has nothing to fill.
                        view.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp2px(10f))
                        return view
                    }

                    override fun onBind(data: SettingItem, position: Int) {

                    }
                }
            }
        }
    }

    /**
     * Titles take precedence: an item with isTitle is type 2 even if its content is empty.
     * Otherwise, empty content gives the spacer type 0 and anything else gives the content row
     * type 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.isTitle) {
            2
        } else if (item.content.isEmpty()) {
            0
        } else {
            1
        }
    }

    override fun getViewTypeCount(): Int {
        // Three types are added to the superclass count to cover the values 0, 1 and 2 returned
        // above.
        return super.getViewTypeCount() + 3
    }

    private class MyOnCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            (buttonView.tag as SettingItem).content
        }
    }
}
