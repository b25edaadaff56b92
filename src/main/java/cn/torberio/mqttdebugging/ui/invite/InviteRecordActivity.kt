/*
 * Lists the invitees recorded by the invite query, reusing the data held by the open invite page's
 * view model instead of fetching it. The list is read once in onCreate and is not observed.
 * Records that arrive later are therefore not shown, and an empty list leaves the empty view
 * visible. Each row binds one RegisterInviteRecord to an InviteeItemBinding and formats its time
 * separately.
 */
package cn.torberio.mqttdebugging.ui.invite

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord
import cn.torberio.mqttdebugging.base.ViewBindingActivity
import cn.torberio.mqttdebugging.databinding.InviteRecordActivityBinding
import cn.torberio.mqttdebugging.databinding.InviteeItemBinding

import java.text.SimpleDateFormat
import java.util.Locale

class InviteRecordActivity : ViewBindingActivity<InviteRecordActivityBinding>() {
    override fun getViewBindingClass(): Class<InviteRecordActivityBinding> {
        return InviteRecordActivityBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.topBar.setTitle("邀请记录")
        binding.topBar.setTitleGravity(Gravity.START)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Looks up a live InviteFriendActivity by class name. Without one, the page closes at
        // once, because the records exist only in that activity's view model.
        val activity = AppHolder.getInstance().getActivity(InviteFriendActivity::class.java.name)
        if (activity == null) {
            finish()
            return
        }
        // The provider is scoped to that activity's ViewModelStore, so an instance already created
        // there is returned along with its loaded records.
        val viewModel = ViewModelProvider(activity as InviteFriendActivity).get(InviteFriendViewModel::class.java)
        binding.recordList.layoutManager = LinearLayoutManager(this)
        val list = viewModel.inviteRecords.value ?: emptyList()
        // The empty view is only shown here and never hidden, which holds because the list does
        // not change after this point.
        if (list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        }
        binding.recordList.adapter = Adapter(list)
    }

    private class Adapter(val list: List<RegisterInviteRecord>) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * One formatter per adapter, used only from onBindViewHolder. The English locale keeps the
         * numeric fields the same whatever the device language.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.dateText.text = dateFormat.format(item.time)
            // Applies the item binding now, so a recycled row does not briefly show the previous
            // record.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(InviteeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    private class ViewHolder(val itemBinding: InviteeItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
