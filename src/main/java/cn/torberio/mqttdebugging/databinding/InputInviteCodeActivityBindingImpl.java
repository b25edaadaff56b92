/*
 * Keeps the invite code form in step with the code and loading LiveData of the view model. The
 * text field shows the code and writes edits back to it, and while loading is true the submit view
 * is disabled and the progress bar is shown. setViewModel, invalidateAll and the LiveData
 * callbacks routed through onFieldChange record bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and updates only the views they touch. The text
 * watcher and the click listener that calls submitInviteCode are attached only on a pass that
 * includes the full-refresh bit 0x8.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.generated.callback.ClickCallbacks;
import cn.torberio.mqttdebugging.ui.invite.InputInviteCodeViewModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Binds the invite code form: code both ways, submit to viewModel.submitInviteCode() while not loading.
 */
public class InputInviteCodeActivityBindingImpl extends InputInviteCodeActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tipsText, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);
        // Indices 4 to 6 are the views found by id; 0 to 3 are the root, the code field, the
        // submit view and the progress bar.
        sViewsWithIds.put(R.id.topBar, 6);
    }
    // views
    @NonNull
    private final QMUIWindowInsetLayout mboundView0;
    @NonNull
    private final AppCompatEditText mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final ProgressBar mboundView3;
    /**
     * Created in the constructor with source id 1, which _internalCallbackOnClick receives but
     * does not check.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public InputInviteCodeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 7 slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InputInviteCodeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: slot 0 holds the code LiveData and slot 1 the loading LiveData.
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (QMUITopBarLayout) bindings[6]
            );
        this.mboundView0 = (QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbacks(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x8, which every mask below includes, so the next
                // pass redoes all views and listeners.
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
        // Any other variable id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((InputInviteCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InputInviteCodeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model rereads code and loading and moves
            // both observers to its LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateLiveDataRegistration: 0 is code and 1 is loading; any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(MutableLiveData<String> viewModelCode, int fieldId) {
        // Only field id 0, a whole-value change, marks bit 0x1; returning true makes the runtime
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        // Changes to loading set bit 0x2 by the same rule.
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
            // Clearing under the lock lets a change that arrives during this pass set new bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputInviteCodeViewModel viewModel = mViewModel;
        MutableLiveData<String> viewModelCode = null;
        String viewModelCodeGetValue = null;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;

        // 0xd is code 0x1, view model 0x4 and full refresh 0x8. For example, a change to loading
        // alone gives 0x2, and 0x2 & 0xd = 0, so the code field is left as it is.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.getCode
                viewModelCode = viewModel.getCode();
            }
            // Passing null drops the observer on the previous code LiveData when there is no
            // LiveData now.
            updateLiveDataRegistration(0, viewModelCode);
            if (viewModelCode != null) {
                viewModelCodeGetValue = viewModelCode.getValue();
            }
        }
        // 0xe is loading 0x2, view model 0x4 and full refresh 0x8; one read of the loading value
        // feeds both the submit view and the progress bar.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.getLoading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(1, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // safeUnbox maps null to false, so with no view model or no loading value the submit
            // view stays enabled.
            this.mboundView2.setEnabled(!ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // True shows the bar; false or null removes it with GONE.
            this.mboundView3.setVisibility(ViewDataBinding.safeUnbox(viewModelLoadingGetValue) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed once per full refresh, not on each change to the code.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // viewModel.submitInviteCode()
        InputInviteCodeViewModel viewModel = mViewModel;
        // Before a view model is set, a click does nothing; while loading, setEnabled(false) keeps
        // clicks from reaching this point.
        if ((viewModel) != (null)) {
            viewModel.submitInviteCode();
        }
    }
    // two-way: the view's text goes back into viewModel.getCode
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of the field on every edit.
            String text = TextViewBindingAdapter.getTextString(mboundView1);
            InputInviteCodeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> liveData = viewModel.getCode();
                if (liveData != null) {
                    // This sets bit 0x1 and triggers a rebind; the adapter's setText skips text
                    // that is unchanged, so the edit does not echo back into the field.
                    liveData.setValue(text);
                }
            }
        }
    };
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelCode
        flag 1 (0x2L): viewModelLoading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
