/*
 * Shows one invite record as a row: the record's nickname goes into the bound text view, or a
 * fixed fallback label when the record or its nickname is null or empty. setItem and invalidateAll
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the instance lock. It updates the text only when bit 0x1 (item) or bit 0x2 (full
 * refresh) is set.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord;
import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.BR;

public class InviteeItemBindingImpl extends InviteeItemBinding  {

    /**
     * With no included layouts, mapBindings walks only this row's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvTime is found by id into slot 2 and handed to the base class; slots 0 and 1 are the
        // root layout and the nickname text view, which mapBindings finds through their binding
        // tags.
        sViewsWithIds.put(AppResources.Id.tvTime, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public InviteeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is the nickname view and 2 is tvTime.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }
    private InviteeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings read; setRootTag then ties this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first binding, so the row shows the fallback label even before setItem is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full refresh is bit 0x2 alone, which the 0x3 mask in
                // executeBindings covers, and this also replaces the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while setItem or invalidateAll has left any bit for executeBindings to consume.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (BR.item == variableId) {
            setItem((RegisterInviteRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Variable id BR.item must match both the check in setVariable and the id passed to
     * notifyPropertyChanged, or set-by-id and change listeners fall out of step.
     */
    @Override
    public void setItem(@Nullable RegisterInviteRecord item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 only marks the item as dirty; the text changes later, when executeBindings
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setItem that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterInviteRecord item = mItem;
        String itemNickname = null;
        String nicknameText = null;
        boolean itemNicknameEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.nickname
                    itemNickname = item.getNickname();
                }


                // read item.nickname == null || item.nickname.isEmpty()
                itemNicknameEmpty = (itemNickname == null) ? true : itemNickname.isEmpty();
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNicknameEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }



                // read item.nickname.isEmpty() ? "受邀人" : item.nickname
                nicknameText = ((itemNicknameEmpty) ? ("受邀人") : itemNickname);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs only when the item changed or a full refresh was requested, so other rebinds
            // leave the text alone.
            TextViewBindingAdapter.setText(this.mboundView1, nicknameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.nickname.isEmpty() ? "受邀人" : item.nickname
        flag 3 (0x8L): item.nickname.isEmpty() ? "受邀人" : item.nickname
    flag mapping end*/
}
