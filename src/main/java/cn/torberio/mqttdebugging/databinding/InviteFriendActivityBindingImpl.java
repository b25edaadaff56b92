/*
 * Binds the invite screen's view model to two text views, the invite button's visibility and a
 * progress bar. setViewModel sets bit 5. Each of the five LiveData values the view model exposes
 * has its own slot and dirty bit, which is set when that LiveData reports a change.
 * executeBindings re-reads and re-registers only the LiveData whose own bit, the view model bit or
 * the full-refresh bit 6 is dirty, then writes only the views whose masks match. LiveData changes
 * are observed only while the binding has a lifecycle owner.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.ui.invite.InviteFriendViewModel;
import cn.wandersnail.widget.textview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Binds the invite page: bonus days, the invite code, loading, and the invite button only when sharing is set up.
 */
public class InviteFriendActivityBindingImpl extends InviteFriendActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views carry no expressions and are found by id in slots 5 to 13. Slots 1 to 4 hold
        // the views with expressions, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTipTitle, 5);
        sViewsWithIds.put(R.id.tvTips, 6);
        sViewsWithIds.put(R.id.layoutCode, 7);
        sViewsWithIds.put(R.id.tvCopy, 8);
        sViewsWithIds.put(R.id.layoutInviteAward, 9);
        sViewsWithIds.put(R.id.tvViewAwardRecord, 10);
        sViewsWithIds.put(R.id.layoutRecord, 11);
        sViewsWithIds.put(R.id.tvViewInviteRecord, 12);
        sViewsWithIds.put(R.id.topBar, 13);
    }
    // views
    @NonNull
    private final QMUIWindowInsetLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final ProgressBar mboundView4;

    public InviteFriendActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private InviteFriendActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are five local fields, one per observed LiveData, and their numbers match the
        // slots used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (QMUITopBarLayout) bindings[13]
            , (RoundTextView) bindings[8]
            , (RoundTextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[12]
            );
        this.mboundView0 = (QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        // inviteButton is in slot 3 and has its visibility bound, so its lookup tag is cleared
        // like the other bound views.
        this.inviteButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 is part of every mask in executeBindings, so a full refresh reads every
                // value and writes every view.
                mDirtyFlags = 0x40L;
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
        if (BR.viewModel == variableId) {
            setViewModel((InviteFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InviteFriendViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // A new view model may hold different LiveData objects. Bit 5 is in every read mask,
            // so all five are fetched and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls: 0 is code, 1 invitee days, 2
        // inviter days, 3 loading and 4 no share URL.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelInviteeBonusVipDays((MutableLiveData<Float>) object, fieldId);
            case 2 :
                return onChangeViewModelInviterBonusVipDays((MutableLiveData<Float>) object, fieldId);
            case 3 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNoShareUrl((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(MutableLiveData<String> viewModelCode, int fieldId) {
        // A LiveData change is reported with field id 0. Any other id leaves the flags alone and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInviteeBonusVipDays(MutableLiveData<Float> viewModelInviteeBonusVipDays, int fieldId) {
        // Same rule as for the code, with bit 1 marking the invitee days for re-reading.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInviterBonusVipDays(MutableLiveData<Float> viewModelInviterBonusVipDays, int fieldId) {
        // Bit 2 marks the inviter days.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        // Bit 3 marks loading, which only the progress bar mask 0x68 uses.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoShareUrl(MutableLiveData<Boolean> viewModelNoShareUrl, int fieldId) {
        // Bit 4 marks noShareUrl, which only the invite button mask 0x70 uses.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        InviteFriendViewModel viewModel = mViewModel;
        MutableLiveData<String> viewModelCode = null;
        String viewModelCodeGetValue = null;
        MutableLiveData<Float> viewModelInviteeBonusVipDays = null;
        Float viewModelInviteeBonusVipDaysGetValue = null;
        MutableLiveData<Float> viewModelInviterBonusVipDays = null;
        Float viewModelInviterBonusVipDaysGetValue = null;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        MutableLiveData<Boolean> viewModelNoShareUrl = null;
        Boolean viewModelNoShareUrlGetValue = null;

        // 0x61 is bits 0, 5 and 6: the code LiveData changed, the view model was replaced, or a
        // full refresh was requested.
        if ((dirtyFlags & 0x61L) != 0) {
            if (viewModel != null) {
                // read viewModel.getCode
                viewModelCode = viewModel.getCode();
            }
            // This runs even when the view model is null; in that case slot 0 is registered with
            // null, which drops the observer on any previous code LiveData.
            updateLiveDataRegistration(0, viewModelCode);
            if (viewModelCode != null) {
                // getValue can be null before the LiveData is first set, and that null is what the
                // code text then receives.
                viewModelCodeGetValue = viewModelCode.getValue();
            }
        }
        // 0x62 is bit 1, the invitee days, plus bits 5 and 6.
        if ((dirtyFlags & 0x62L) != 0) {
            if (viewModel != null) {
                // read viewModel.getInviteeBonusVipDays
                viewModelInviteeBonusVipDays = viewModel.getInviteeBonusVipDays();
            }
            updateLiveDataRegistration(1, viewModelInviteeBonusVipDays);
            if (viewModelInviteeBonusVipDays != null) {
                viewModelInviteeBonusVipDaysGetValue = viewModelInviteeBonusVipDays.getValue();
            }
        }
        // 0x64 is bit 2, the inviter days, plus bits 5 and 6.
        if ((dirtyFlags & 0x64L) != 0) {
            if (viewModel != null) {
                // read viewModel.getInviterBonusVipDays
                viewModelInviterBonusVipDays = viewModel.getInviterBonusVipDays();
            }
            updateLiveDataRegistration(2, viewModelInviterBonusVipDays);
            if (viewModelInviterBonusVipDays != null) {
                viewModelInviterBonusVipDaysGetValue = viewModelInviterBonusVipDays.getValue();
            }
        }
        // 0x68 is bit 3, loading, plus bits 5 and 6.
        if ((dirtyFlags & 0x68L) != 0) {
            if (viewModel != null) {
                // read viewModel.getLoading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(3, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
        }
        // 0x70 is bit 4, noShareUrl, plus bits 5 and 6.
        if ((dirtyFlags & 0x70L) != 0) {
            if (viewModel != null) {
                // read viewModel.getNoShareUrl
                viewModelNoShareUrl = viewModel.getNoShareUrl();
            }
            updateLiveDataRegistration(4, viewModelNoShareUrl);
            if (viewModelNoShareUrl != null) {
                viewModelNoShareUrlGetValue = viewModelNoShareUrl.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x66L) != 0) {
            // 0x66 is bits 1, 2, 5 and 6, so this text is rewritten when either day count, the
            // view model or a full refresh is dirty. String concatenation prints each Float with
            // its toString, so an inviter value of 7.0f appears as 7.0. The inviter's days come
            // first and the invitee's second.
            TextViewBindingAdapter.setText(this.mboundView1, ("每成功邀请一位好友注册，你可获得") + (viewModelInviterBonusVipDaysGetValue) + ("天VIP，好友可获得") + (viewModelInviteeBonusVipDaysGetValue) + ("天VIP"));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Only the code's own bit, a new view model or a full refresh rewrites this text.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // safeUnbox turns a null Boolean into false, so the button stays visible until
            // noShareUrl holds true. True sets it to GONE, which also frees its space.
            this.inviteButton.setVisibility(ViewDataBinding.safeUnbox(viewModelNoShareUrlGetValue) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The rule is inverted here: a null or false loading value hides the progress bar, and
            // true shows it.
            this.mboundView4.setVisibility(ViewDataBinding.safeUnbox(viewModelLoadingGetValue) ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelCode
        flag 1 (0x2L): viewModelInviteeBonusVipDays
        flag 2 (0x4L): viewModelInviterBonusVipDays
        flag 3 (0x8L): viewModelLoading
        flag 4 (0x10L): viewModelNoShareUrl
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
