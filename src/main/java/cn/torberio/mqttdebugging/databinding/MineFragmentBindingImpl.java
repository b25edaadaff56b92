/*
 * Binds an MqttMineViewModel to mine_fragment by copying two observed LiveData strings into text
 * views: nickname into the private text view in slot 1 and vipState into tvVipState. A change to
 * an observed value sets bit 0x1 (vipState) or 0x2 (nickname), setViewModel sets 0x4 and
 * invalidateAll sets 0x8, and each then requests a rebind. executeBindings takes the bits under
 * the lock and tests masks 0xe and 0xd. Each text is reread and rewritten only when its own
 * source, the model or a full invalidate changed.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.BR;

public class MineFragmentBindingImpl extends MineFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 9 hold views found by id; slots 0 to 2 are the root, the nickname text and
        // tvVipState, which the constructor reads directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id.statusBar, 3);
        sViewsWithIds.put(AppResources.Id.layoutTop, 4);
        sViewsWithIds.put(AppResources.Id.ivAvatar, 5);
        sViewsWithIds.put(AppResources.Id.topGuideline, 6);
        sViewsWithIds.put(AppResources.Id.ivClose, 7);
        sViewsWithIds.put(AppResources.Id.recyclerView, 8);
        sViewsWithIds.put(AppResources.Id.tvLogout, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public MineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indices 0 to 9 of the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observed slots 0 for vipState and 1 for nickname; note tvVipState is read
        // from slot 2 while tvLogout comes from slot 9.
        super(bindingComponent, root, 2
            , (cn.wandersnail.widget.RoundImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvVipState.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x8, so the first pass reads both strings and sets both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches both masks 0xe and 0xd, so it forces both texts to refresh.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false and nothing changes.
        if (BR.viewModel == variableId) {
            setViewModel((cn.torberio.mqttdebugging.ui.mine.MqttMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torberio.mqttdebugging.ui.mine.MqttMineViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new model rereads both strings; with a null model
            // both slots are registered as null and both texts are set to null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is vipState and slot 1 nickname, matching the updateLiveDataRegistration calls;
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVipState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNickname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVipState(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVipState, int fieldId) {
        // Only fieldId 0 counts; it sets 0x1, which only mask 0xd contains, so the next pass
        // refreshes tvVipState alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickname(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname, int fieldId) {
        // Sets 0x2, which only the nickname mask 0xe contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock keeps changes that arrive mid-pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torberio.mqttdebugging.ui.mine.MqttMineViewModel viewModel = mViewModel;
        java.lang.String viewModelVipStateValue = null;
        java.lang.String viewModelNicknameValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVipState = null;

        // 0xe is nickname, model and invalidate. Example: a vipState-only change leaves dirtyFlags
        // at 0x1, 0x1 & 0xe is 0, and the nickname read and text are skipped.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
                // Registering nickname in slot 1 routes its later changes to onFieldChange.
                updateLiveDataRegistration(1, viewModelNickname);

                if (viewModelNickname != null) {
                    // read viewModel.nickname.getValue()
                    viewModelNicknameValue = viewModelNickname.getValue();
                }
        }
        // 0xd is vipState, model and invalidate; a nickname-only change (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.vipState
                    viewModelVipState = viewModel.getVipState();
                }
                updateLiveDataRegistration(0, viewModelVipState);

                if (viewModelVipState != null) {
                    // read viewModel.vipState.getValue()
                    viewModelVipStateValue = viewModelVipState.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A missing model or unset LiveData leaves the string null, and that null is passed on
            // to setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelNicknameValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Uses the same mask as the vipState read, so tvVipState is written only when its
            // value was just reread.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipState, viewModelVipStateValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.vipState
        flag 1 (0x2L): viewModel.nickname
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
