/*
 * Concrete binding for one quick-send row. setItem and setViewModel each set their own dirty bit
 * and request a rebind. executeBindings then writes topic, message and a QoS label from the item,
 * and sets the visibility of the check box, send button and sort handle from the view model's
 * manageMode and sortMode LiveData. Those two LiveData are registered as local fields 0 and 1, so
 * a change to either sets only its own bit through onFieldChange and only the views that depend on
 * it are rewritten. Flags are copied and reset under the lock at the start of each pass.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage;
import cn.torberio.mqttdebugging.ui.fast.MqttFastSendViewModel;

/**
 * Binds one quick-send message: topic, message and QoS from item; the check box shows in manage mode and the sort handle in sort mode.
 */
public class FastSendItemBindingImpl extends FastSendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvEncoding is the only view found by id, in slot 7. Slots 0 to 6 are views found by
        // their binding tags.
        sViewsWithIds.put(R.id.tvEncoding, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    @NonNull
    private final AppCompatTextView mboundView4;

    public FastSendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 check box, 2 to 4 text views, 5 send button, 6 sort handle, 7
        // tvEncoding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FastSendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for manageMode and slot 1 for sortMode, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[5]
            , (AppCompatCheckBox) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.btnSend.setTag(null);
        this.checkBox.setTag(null);
        this.sortHandle.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-variables bit, and every mask in executeBindings (0x14, 0x19,
                // 0x1a) contains it, so a full invalidate rewrites every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Item and view model are the two accepted variables. Any other id changes nothing and
        // returns false.
        if (BR.item == variableId) {
            setItem((MqttFastSendMessage) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MqttFastSendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MqttFastSendMessage item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x4 is caught only by mask 0x14, so a new item rewrites the three texts and
            // leaves visibility alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MqttFastSendViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new model fetches its manageMode and sortMode
            // again and re-registers them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // manageMode and 1 for sortMode.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelManageMode((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSortMode((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelManageMode(MutableLiveData<Boolean> viewModelManageMode, int fieldId) {
        // For a LiveData, fieldId 0 stands for the whole value changing. Returning true makes the
        // base class schedule a pass.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches only mask 0x19, so just the check box and send button
                    // visibility are recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortMode(MutableLiveData<Boolean> viewModelSortMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 matches only mask 0x1a, so just the sort handle visibility is
                    // recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting together means a change made during this pass sets new bits
            // for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        MqttFastSendMessage item = mItem;
        MqttFastSendViewModel viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelManageMode = null;
        Boolean viewModelManageModeGetValue = null;
        MutableLiveData<Boolean> viewModelSortMode = null;
        Boolean viewModelSortModeGetValue = null;
        String itemTopic = null;
        String itemMsg = null;
        // Stays 0 when item is null, so the label reads QoS0 for an empty row.
        int itemQos = 0;

        // 0x14 is the item bit 0x4 plus the all bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
            if (item != null) {
                // read item.getTopic
                itemTopic = item.getTopic();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if (item != null) {
                // read item.getMsg
                itemMsg = item.getMsg();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if (item != null) {
                // read item.getQos
                itemQos = item.getQos();
            }
        }
        // 0x19 is the manageMode bit 0x1, the view-model bit 0x8 and the all bit 0x10.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.getManageMode
                viewModelManageMode = viewModel.getManageMode();
            }
            // Re-registers slot 0 on the current LiveData. When viewModel is null this passes
            // null, which drops the old observer so a former model no longer triggers passes.
            updateLiveDataRegistration(0, viewModelManageMode);
            if (viewModelManageMode != null) {
                // Read at bind time, and null if this LiveData has never been given a value.
                viewModelManageModeGetValue = viewModelManageMode.getValue();
            }
        }
        // 0x1a is the sortMode bit 0x2, the view-model bit 0x8 and the all bit 0x10. Slot 1 is
        // re-registered the same way as slot 0.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.getSortMode
                viewModelSortMode = viewModel.getSortMode();
            }
            updateLiveDataRegistration(1, viewModelSortMode);
            if (viewModelSortMode != null) {
                viewModelSortModeGetValue = viewModelSortMode.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, itemTopic);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, itemMsg);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // String concatenation builds the label: qos 1 gives QoS1, and qos 2 gives QoS2.
            TextViewBindingAdapter.setText(this.mboundView4, ("QoS") + (itemQos));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // safeUnbox turns a null Boolean into false, so the check box stays hidden until
            // manageMode holds true.
            this.checkBox.setVisibility(ViewDataBinding.safeUnbox(viewModelManageModeGetValue) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The reverse of the check box. With manageMode true the send button is gone; with
            // false or null it is visible.
            this.btnSend.setVisibility(ViewDataBinding.safeUnbox(viewModelManageModeGetValue) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Depends only on sortMode, not on manageMode, and a null value hides the handle.
            this.sortHandle.setVisibility(ViewDataBinding.safeUnbox(viewModelSortModeGetValue) ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelManageMode
        flag 1 (0x2L): viewModelSortMode
        flag 2 (0x4L): item
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
