/*
 * Keeps the progress bar of the my-feedback screen visible exactly while the view model's loading
 * LiveData holds true. Dirty bits record what changed: the LiveData, the view model reference, or
 * a full refresh. setViewModel and the LiveData change callback set bits and request a rebind.
 * executeBindings later takes and clears the bits, re-reads the LiveData, moves the observer onto
 * it and sets the visibility. The bits are shared between callers and the binding pass, so every
 * access holds the instance lock.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.ui.feedback.MqttMyFeedbackViewModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Binds the my-feedback screen: the progress bar follows loading.
 */
public class MyFeedbackActivityBindingImpl extends MyFeedbackActivityBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with no binding expression to their slot in the bindings array. Slots 0
     * and 1, the root and the progress bar, are found through the layout's binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.topBar, 3);
    }
    // views
    @NonNull
    private final QMUIWindowInsetLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;

    /**
     * Walks the inflated tree once and fills an array of 4 views, indexed as in sViewsWithIds plus
     * the two tagged slots.
     */
    public MyFeedbackActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MyFeedbackActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the loading LiveData, at local id 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (QMUITopBarLayout) bindings[3]
            );
        this.mboundView0 = (QMUIWindowInsetLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it. invalidateAll
        // then schedules the first pass.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the refresh bit alone passes the 0x7 test in
                // executeBindings and causes everything to be re-read.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings has consumed the bits; any set bit counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false. A value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MqttMyFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MqttMyFeedbackViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // This bit makes the next pass call getLoading again, so the observer moves to the new
            // model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding's own bindable viewModel property, separately from
        // the rebind below.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Local id 0 is the loading LiveData registered in executeBindings. It is the only registered
     * field, so any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        // Field id 0 is the change raised for a LiveData update. Setting the bit and returning
        // true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so a change arriving during this pass
        // sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MqttMyFeedbackViewModel viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;

        // Every bit leads to the same work, because the single output depends on both the model
        // and its LiveData. Example: setViewModel(vm) sets 0x2; 0x2 & 0x7 is nonzero, so
        // vm.getLoading() is read.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.getLoading
                viewModelLoading = viewModel.getLoading();
            }
            // Runs even when viewModelLoading is null, so a null model drops the previous
            // observer. The LiveData is only observed while a lifecycle owner is set on the
            // binding.
            updateLiveDataRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing model, missing LiveData or
            // unset value all give GONE. Only a value of true shows the bar.
            this.mboundView1.setVisibility(ViewDataBinding.safeUnbox(viewModelLoadingGetValue) ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
