/*
 * Implements the award record binding by keeping a bit set of pending changes and applying it to
 * the views in executeBindings. Setting the view model, a change in its loading LiveData, a change
 * in its totalDays LiveData and invalidateAll each set their own bit and request a rebind: 0x4,
 * 0x1, 0x2 and 0x8 respectively. executeBindings then reads and clears the bits under the object's
 * lock. It re-reads only the LiveData whose bits are dirty, re-registers observers on them, and
 * updates the progress bar visibility and the total text.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;

public class InviteAwardRecordActivityBindingImpl extends InviteAwardRecordActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts the id-bearing views in slots 3 and 4 of the bindings array; slots 0 to 2 hold the
        // root, the total text and the progress bar, which are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.topBar, 4);
    }
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // all bits set until the first invalidateAll()
    private long mDirtyFlags = -1L;

    public InviteAwardRecordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 is the highest slot used (4) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InviteAwardRecordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: index 0 watches the loading LiveData and index 1 the totalDays
        // LiveData, matching the registrations in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.qmuiteam.qmui.widget.QMUITopBarLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass evaluate every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every mask tested in executeBindings (0xf, 0xd, 0xe)
                // includes it.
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
        if (BR.viewModel == variableId) {
            setViewModel((cn.torberio.mqttdebugging.ui.invite.InviteAwardRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torberio.mqttdebugging.ui.invite.InviteAwardRecordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps other pending bits; 0x4 reruns both the loading and the total-days
            // branches, since 0xd and 0xe both contain it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalDays((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalDays(androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelTotalDays, int fieldId) {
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
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving later in this method sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.String totalDaysText = null;
        java.lang.Float viewModelTotalDaysGetValue = null;
        cn.torberio.mqttdebugging.ui.invite.InviteAwardRecordViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelTotalDays = null;
        int viewModelLoadingVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is loading 0x1, viewModel 0x4 and invalidate 0x8 combined.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                        // Registering on each pass moves the observer to whatever LiveData the
                        // current view model returns; without a view model the LiveData passed is
                        // null.
                        updateLiveDataRegistration(0, viewModelLoading);

                        // read safeUnbox(viewModel.loading.getValue())
                        viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                    // The 0x20 and 0x10 bits record which side of the visibility choice was taken;
                    // they exist only in this local copy.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelLoadingGetValue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // safeUnbox turns a null Boolean into false, so a missing view model or an
                        // unset loading value hides the progress bar with GONE, and true shows it.
                        viewModelLoadingVisibility = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xe is totalDays 0x2, viewModel 0x4 and invalidate 0x8 combined.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.totalDays
                            viewModelTotalDays = viewModel.getTotalDays();
                        }
                        updateLiveDataRegistration(1, viewModelTotalDays);


                        // read viewModel.totalDays.getValue()
                        viewModelTotalDaysGetValue = (viewModelTotalDays != null) ? viewModelTotalDays.getValue() : null;

                        // read ("你总共获得VIP时长奖励：") + (viewModel.totalDays.getValue())
                        totalDaysText = ("你总共获得VIP时长奖励：") + (viewModelTotalDaysGetValue);
                        // read (("你总共获得VIP时长奖励：") + (viewModel.totalDays.getValue())) + ("天")
                        totalDaysText = (totalDaysText) + ("天");
                }
        }
        // Views are touched only for dirty branches, so a totalDays change alone leaves the
        // progress bar as it is.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setVisibility(viewModelLoadingVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The Float is joined with Java's default string conversion, so 3.5f becomes "3.5"
            // between the fixed prefix and the day suffix, and a null value appears as the text
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, totalDaysText);
        }
    }

}
