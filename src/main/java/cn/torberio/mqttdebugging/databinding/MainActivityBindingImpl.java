/*
 * Drives the main screen's views from six LiveData values on MqttMainViewModel and routes one
 * click back to it. Each LiveData has a local field id from 0 to 5 and dirty bit 1 << id. Setting
 * the view model sets 0x40 and invalidateAll sets 0x80, so each group in executeBindings tests its
 * own bit together with 0xc0. LiveData changes enter through onFieldChange, which sets the
 * matching bit; executeBindings then re-reads only the dirty values, re-registers observers and
 * applies visibility or text. Clicks on the view in slot 6 reach _internalCallbackOnClick through
 * ClickCallbacks, which calls hideTip.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;
import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.generated.callback.ClickCallbacks;
import cn.torberio.mqttdebugging.ui.main.MqttMainViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivityBindingImpl extends MainActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids take slots 7 to 20; slots 0 to 6 hold the root and the tagged views that
        // this binding updates or clears tags on.
        sViewsWithIds.put(AppResources.Id.statusBar, 7);
        sViewsWithIds.put(AppResources.Id.actionBar, 8);
        sViewsWithIds.put(AppResources.Id.tvTitle, 9);
        sViewsWithIds.put(AppResources.Id.layoutAvatar, 10);
        sViewsWithIds.put(AppResources.Id.ivAvatar, 11);
        sViewsWithIds.put(AppResources.Id.mineMenuView, 12);
        sViewsWithIds.put(AppResources.Id.ivSettings, 13);
        sViewsWithIds.put(AppResources.Id.ivMsg, 14);
        sViewsWithIds.put(AppResources.Id.tvScoreAwardVipTip, 15);
        sViewsWithIds.put(AppResources.Id.tvScoreAwardVipDetail, 16);
        sViewsWithIds.put(AppResources.Id.adContainer, 17);
        sViewsWithIds.put(AppResources.Id.recyclerView, 18);
        sViewsWithIds.put(AppResources.Id.fabAdd, 19);
        sViewsWithIds.put(AppResources.Id.leftSlideLayout, 20);
    }
    // views
    @NonNull
    private final View mboundView2;
    @NonNull
    private final AppCompatImageView mboundView3;
    @NonNull
    private final AppCompatTextView mboundView6;
    /**
     * Built once in the constructor with source id 1 and reused on every full refresh.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, indices 0 to 20, match the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludedLayouts, sViewsWithIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed LiveData fields (local ids 0 to 5); the casts must follow
        // the base constructor's parameter order.
        super(bindingComponent, root, 6
            , (ConstraintLayout) bindings[8]
            , (FrameLayout) bindings[17]
            , (DrawerLayout) bindings[0]
            , (FloatingActionButton) bindings[19]
            , (RoundImageView) bindings[11]
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[13]
            , (FrameLayout) bindings[10]
            , (FrameLayout) bindings[20]
            , (View) bindings[12]
            , (RecyclerView) bindings[18]
            , (ConstraintLayout) bindings[4]
            , (View) bindings[7]
            , (FrameLayout) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[9]
            );
        // Clears the binding tags that mapBindings read, including the one on the root drawer
        // layout.
        this.drawerLayout.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.scoreLayout.setTag(null);
        this.tipBar.setTag(null);
        this.tvPrompt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbacks(this, 1);
        // Sets 0x80 so the first executeBindings evaluates every group and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 alone is enough: every group mask includes 0x80, so all values
                // are re-read.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by setViewModel, onFieldChange or invalidateAll waits for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MqttMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MqttMainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x40 is in every group mask, so a new view model makes all six LiveData be read
            // again, and updateLiveDataRegistration moves each observer to the new model's
            // LiveData.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, so
        // case numbers and those indices must agree; an unknown id returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTipShown((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeShowScoreAwardVip((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeShowLoginPrompt((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeHasUnreadMsg((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeLoginPromptText((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeNoClient((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTipShown(MutableLiveData<Boolean> viewModelTipShown, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; bit 0x1 = 1 << 0 uses the same
        // index as case 0, and returning true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowScoreAwardVip(MutableLiveData<Boolean> viewModelShowScoreAwardVip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 reaches scoreLayout through the 0xc2 group.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowLoginPrompt(MutableLiveData<Boolean> viewModelShowLoginPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 affects only tvPrompt's visibility, not its text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasUnreadMsg(MutableLiveData<Boolean> viewModelHasUnreadMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 triggers the 0xc8 group, which sets mboundView2's visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginPromptText(MutableLiveData<String> viewModelLoginPromptText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 refreshes only the prompt text through the 0xd0 group.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoClient(MutableLiveData<Boolean> viewModelNoClient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 drives mboundView3's visibility through the 0xe0 group.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-bind sets bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTipShownVisibility = 0;
        int viewModelShowLoginPromptVisibility = 0;
        int viewModelNoClientVisibility = 0;
        Boolean viewModelHasUnreadMsgGetValue = null;
        int viewModelShowScoreAwardVipVisibility = 0;
        LiveData<Boolean> viewModelNoClient = null;
        LiveData<Boolean> viewModelShowScoreAwardVip = null;
        Boolean viewModelShowScoreAwardVipGetValue = null;
        int viewModelHasUnreadMsgVisibility = 0;
        MqttMainViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelShowLoginPrompt = null;
        Boolean viewModelShowLoginPromptGetValue = null;
        LiveData<String> viewModelLoginPromptText = null;
        LiveData<Boolean> viewModelTipShown = null;
        String viewModelLoginPromptTextGetValue = null;
        Boolean viewModelTipShownGetValue = null;
        boolean tipShown = false;
        LiveData<Boolean> viewModelHasUnreadMsg = null;
        boolean hasUnreadMsg = false;
        boolean noClient = false;
        boolean showScoreAwardVip = false;
        Boolean viewModelNoClientGetValue = null;
        boolean showLoginPrompt = false;

        // 0xff covers the six LiveData bits plus 0x40 and 0x80; nothing is read when none of them
        // is set.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: only tipShown changed, so dirtyFlags is 0x1, 0x1 & 0xc1 != 0, and only this
            // group runs; 0x40 or 0x80 alone would run every group.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tipShown
                        viewModelTipShown = viewModel.getTipShown();
                    }
                    // Registers the observer for field id 0 before reading, or clears it when the
                    // LiveData is null, so later changes reach onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelTipShown);


                    if (viewModelTipShown != null) {
                        // read viewModel.tipShown.getValue()
                        viewModelTipShownGetValue = viewModelTipShown.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tipShown.getValue())
                    tipShown = ViewDataBinding.safeUnbox(viewModelTipShownGetValue);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(tipShown) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tipShown.getValue()) ? View.GONE : View.VISIBLE
                    viewModelTipShownVisibility = ((tipShown) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showScoreAwardVip
                        viewModelShowScoreAwardVip = viewModel.getShowScoreAwardVip();
                    }
                    updateLiveDataRegistration(1, viewModelShowScoreAwardVip);


                    if (viewModelShowScoreAwardVip != null) {
                        // read viewModel.showScoreAwardVip.getValue()
                        viewModelShowScoreAwardVipGetValue = viewModelShowScoreAwardVip.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScoreAwardVip.getValue())
                    showScoreAwardVip = ViewDataBinding.safeUnbox(viewModelShowScoreAwardVipGetValue);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(showScoreAwardVip) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScoreAwardVip.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowScoreAwardVipVisibility = ((showScoreAwardVip) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showLoginPrompt
                        viewModelShowLoginPrompt = viewModel.getShowLoginPrompt();
                    }
                    updateLiveDataRegistration(2, viewModelShowLoginPrompt);


                    if (viewModelShowLoginPrompt != null) {
                        // read viewModel.showLoginPrompt.getValue()
                        viewModelShowLoginPromptGetValue = viewModelShowLoginPrompt.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoginPrompt.getValue())
                    showLoginPrompt = ViewDataBinding.safeUnbox(viewModelShowLoginPromptGetValue);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(showLoginPrompt) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoginPrompt.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowLoginPromptVisibility = ((showLoginPrompt) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasUnreadMsg
                        viewModelHasUnreadMsg = viewModel.getHasUnreadMsg();
                    }
                    updateLiveDataRegistration(3, viewModelHasUnreadMsg);


                    if (viewModelHasUnreadMsg != null) {
                        // read viewModel.hasUnreadMsg.getValue()
                        viewModelHasUnreadMsgGetValue = viewModelHasUnreadMsg.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasUnreadMsg.getValue())
                    hasUnreadMsg = ViewDataBinding.safeUnbox(viewModelHasUnreadMsgGetValue);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(hasUnreadMsg) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasUnreadMsg.getValue()) ? View.VISIBLE : View.GONE
                    viewModelHasUnreadMsgVisibility = ((hasUnreadMsg) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loginPromptText
                        viewModelLoginPromptText = viewModel.getLoginPromptText();
                    }
                    updateLiveDataRegistration(4, viewModelLoginPromptText);


                    // No unboxing here: the String is kept as is, so a null value reaches setText
                    // unchanged.
                    if (viewModelLoginPromptText != null) {
                        // read viewModel.loginPromptText.getValue()
                        viewModelLoginPromptTextGetValue = viewModelLoginPromptText.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.noClient
                        viewModelNoClient = viewModel.getNoClient();
                    }
                    updateLiveDataRegistration(5, viewModelNoClient);


                    if (viewModelNoClient != null) {
                        // read viewModel.noClient.getValue()
                        viewModelNoClientGetValue = viewModelNoClient.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noClient.getValue())
                    noClient = ViewDataBinding.safeUnbox(viewModelNoClientGetValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(noClient) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noClient.getValue()) ? View.VISIBLE : View.GONE
                    viewModelNoClientVisibility = ((noClient) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {

            // Each write below reuses the mask of the group that computed its value, so a view is
            // touched only when its input, the model or a full refresh is dirty.
            this.mboundView2.setVisibility(viewModelHasUnreadMsgVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView3.setVisibility(viewModelNoClientVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on a full refresh (0x80); the listener reads mViewModel at click time,
            // so replacing the view model does not require attaching it again.
            this.mboundView6.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.scoreLayout.setVisibility(viewModelShowScoreAwardVipVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.tipBar.setVisibility(viewModelTipShownVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.tvPrompt.setVisibility(viewModelShowLoginPromptVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // tvPrompt is written by two groups, visibility under 0xc4 and text under 0xd0, so
            // each LiveData updates only its own property.
            TextViewBindingAdapter.setText(this.tvPrompt, viewModelLoginPromptTextGetValue);
        }
    }
    /**
     * Receives clicks on mboundView6 from mCallback1; the only callback uses source id 1, and this
     * method does not check sourceId.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        // viewModel
        MqttMainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull = false;



        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {




            // With no view model set, the click has no effect.
            viewModel.hideTip();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tipShown
        flag 1 (0x2L): viewModel.showScoreAwardVip
        flag 2 (0x4L): viewModel.showLoginPrompt
        flag 3 (0x8L): viewModel.hasUnreadMsg
        flag 4 (0x10L): viewModel.loginPromptText
        flag 5 (0x20L): viewModel.noClient
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScoreAwardVip.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScoreAwardVip.getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoginPrompt.getValue()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoginPrompt.getValue()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasUnreadMsg.getValue()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasUnreadMsg.getValue()) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tipShown.getValue()) ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tipShown.getValue()) ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noClient.getValue()) ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noClient.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
