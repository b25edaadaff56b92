/*
 * Lists the user's benefit packages from the server in a RecyclerView and lets each one be
 * redeemed. onCreate connects the list to an adapter that reads the activity's own list, then
 * calls load. load refills that list and shows or hides the no-data view. use redeems a package,
 * asks for fresh user info and calls load again, so the screen shows the server's list after
 * redeeming. All changes to the list happen in API callbacks, which API delivers on the main
 * thread, and each change is followed by a redraw of the adapter.
 */
package cn.torberio.mqttdebugging.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.app.ActivityCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.torberio.mqttdebugging.R
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.BenefitPackage
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo

import com.qmuiteam.qmui.widget.QMUITopBarLayout

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 权益包: the user's unused packages; using one adds its VIP days.
 */
class BenefitPackageActivity : AppCompatActivity() {
    /**
     * Shared by load, which fills it, and Adapter, which reads it directly without a copy. Change
     * it only where notifyDataSetChanged follows.
     */
    private val list = ArrayList<BenefitPackage>()
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.benefit_package_activity)
        val topBar = ActivityCompat.requireViewById<QMUITopBarLayout>(this, R.id.topBar)
        topBar.setTitle("权益包")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        recyclerView = ActivityCompat.requireViewById(this, R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = Adapter()
        // This runs last because the reply callback uses recyclerView, which must already be
        // assigned.
        load()
    }

    private fun load() {
        API.inst().queryBenefitPackage(object : RespDataCallback<List<BenefitPackage>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<BenefitPackage>?) {
                // A failure only shows a toast. The steps below still run, so when no data comes
                // back the old items are cleared and the no-data view appears.
                if (!success) {
                    ToastUtils.showShort(msg)
                }
                list.clear()
                data?.let { list.addAll(it) }
                recyclerView.adapter?.notifyDataSetChanged()
                // The view is looked up on each reply. It is visible only when the list is empty,
                // e.g. zero packages returned.
                ActivityCompat.requireViewById<View>(this@BenefitPackageActivity, R.id.tvNoData).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private fun use(item: BenefitPackage) {
        // A package without an id is sent as id 0.
        API.inst().useBenefitPackage(item.id ?: 0, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    ToastUtils.showShort("已获得${item.vipDays}天VIP")
                    // The new VIP expiry is cached for the drawer and the ad checks.
                    API.inst().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {
                        override fun onResponse(success: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
                        }
                    })
                    // This reloads at once and does not wait for the user info request to finish.
                    load()
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = ViewCompat.requireViewById(view, R.id.tvName)
        val tvDetail: TextView = ViewCompat.requireViewById(view, R.id.tvDetail)
        val tvExpireTime: TextView = ViewCompat.requireViewById(view, R.id.tvExpireTime)
        val tvConsume: View = ViewCompat.requireViewById(view, R.id.tvConsume)
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * One formatter per adapter, used only while binding on the main thread. It gives minute
         * precision.
         */
        private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)

        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.benefit_package_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.tvName.text = item.name
            holder.tvDetail.text = item.description
            // A null expiry sets null text, which clears the view so a recycled row doesn't keep
            // an older row's date.
            holder.tvExpireTime.text = item.expirationTime?.let { "有效期至${format.format(it)}" }
            // The listener captures the item bound at this position, and binding again replaces
            // it. Each tap sends its own request.
            holder.tvConsume.setOnClickListener { use(item) }
        }
    }
}
