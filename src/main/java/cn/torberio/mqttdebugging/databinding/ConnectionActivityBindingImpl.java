/*
 * Keeps the connection screen's views in step with LiveData fields of MqttConnectionViewModel and
 * writes checkbox changes back to them. Each source owns one bit in mDirtyFlags: filterTopic 0x1,
 * showWrite 0x2, autoScroll 0x4, pause 0x8, displayEncoding 0x10, a new view model 0x20 and a full
 * invalidate 0x40. Observer callbacks arrive through onFieldChange and setViewModel sets bits and
 * requests a rebind. executeBindings later takes all pending bits at once, re-reads only the
 * affected values and pushes them into the views. Clicks on the encoding and clear buttons come
 * back through _internalCallbackOnClick and call the current model.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.generated.callback.ClickCallbacks;
import cn.torberio.mqttdebugging.ui.conn.MqttConnectionViewModel;

/**
 * Implements ClickCallbacks.ClickCallback so both click listeners route back into
 * _internalCallbackOnClick, identified by their source id.
 */
public class ConnectionActivityBindingImpl extends ConnectionActivityBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to their index in the bindings
        // array built by mapBindings, from 7 to 15. Indices 0 to 6 belong to the root and the
        // bound views, which are located by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelEncoding, 7);
        sViewsWithIds.put(R.id.labelFilter, 8);
        sViewsWithIds.put(R.id.layoutTopic, 9);
        sViewsWithIds.put(R.id.tvCancelFilter, 10);
        sViewsWithIds.put(R.id.lv, 11);
        sViewsWithIds.put(R.id.topBar, 12);
        sViewsWithIds.put(R.id.menuLayout, 13);
        sViewsWithIds.put(R.id.tvConnect, 14);
        sViewsWithIds.put(R.id.ivMore, 15);
    }
    // views
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout mboundView0;
    /**
     * Click handler with source id 2, attached to clearButton; a click reaches clearLogs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView6;
    /**
     * Click handler with source id 1, attached to encodingButton; a click reaches switchEncoding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private InverseBindingListener autoScrollcheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles autoScrollCheckBox and writes the new state into autoScroll.
        // That write sets dirty bit 0x4, and the next pass calls setChecked with the same value;
        // the adapter leaves the box alone when it already matches, so the round trip stops there.
        @Override
        public void onChange() {
            // Inverse of viewModel.autoScroll.get()
            //         is viewModel.autoScroll.set((boolean) ~)
            boolean checked
                = autoScrollCheckBox.isChecked();
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            MqttConnectionViewModel viewModel = mViewModel;
            // viewModel.autoScroll != null
            boolean viewModelAutoScrollNotNull = false;
            // viewModel.autoScroll
            MutableLiveData<java.lang.Boolean> viewModelAutoScroll = null;

            // With no model, or a model whose autoScroll is null, the toggle is dropped and the
            // box keeps its new state without any backing value.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelAutoScroll = viewModel.getAutoScroll();

                viewModelAutoScrollNotNull = (viewModelAutoScroll) != (null);
                if (viewModelAutoScrollNotNull) {

                    viewModelAutoScroll.setValue(checked);
                }
            }
        }
    };
    /**
     * Same write-back as above, for the unnamed checkbox in binding slot 6 and the showWrite
     * field.
     */
    private InverseBindingListener showWritecheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.showWrite.get()
            //         is viewModel.showWrite.set((boolean) ~)
            boolean checked = mboundView6.isChecked();
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            MqttConnectionViewModel viewModel = mViewModel;
            // viewModel.showWrite != null
            boolean viewModelShowWriteNotNull = false;
            // viewModel.showWrite
            MutableLiveData<java.lang.Boolean> viewModelShowWrite = null;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelShowWrite = viewModel.getShowWrite();

                viewModelShowWriteNotNull = (viewModelShowWrite) != (null);
                if (viewModelShowWriteNotNull) {

                    viewModelShowWrite.setValue(checked);
                }
            }
        }
    };
    /**
     * Starts at -1 so every bit reads as pending during construction, before invalidateAll narrows
     * it to 0x40. It is read and written only under the lock on this object, because observer
     * callbacks and the rebind run separately.
     */
    private long mDirtyFlags = -1L;
    // methods
    public ConnectionActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, indices 0 to 15. No layouts are included, so
        // sIncludes is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ConnectionActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one observer slot per LiveData field, numbered 0 to 4 in the same order
        // as the updateLiveDataRegistration calls and the onFieldChange cases.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ListView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (com.qmuiteam.qmui.widget.QMUITopBarLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[3]
            );
        // Views located by their binding tag have that tag cleared once mapped, so it does not
        // stay on the view.
        this.autoScrollCheckBox.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (cn.wandersnail.widget.textview.RoundTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[6];
        this.mboundView6.setTag(null);
        this.clearButton.setTag(null);
        this.encodingButton.setTag(null);
        this.pauseButton.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallbacks(this, 2);
        mCallback1 = new ClickCallbacks(this, 1);
        // binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports only its own dirty bits; there are no included child bindings to check.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.torberio.mqttdebugging.ui.conn.MqttConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torberio.mqttdebugging.ui.conn.MqttConnectionViewModel viewModel) {
        // The field is written outside the lock, and only bit 0x20 is set. Every model-derived
        // value is re-read on the next pass, but the listeners guarded by 0x40 are not attached
        // again. They read mViewModel at event time, so they already use the new model.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, so slot 3 is always
        // pause and flags 0x8. Returning true tells the base class the change matters and a rebind
        // should follow.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterTopic((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowWrite((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAutoScroll((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPause((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelDisplayEncoding((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterTopic(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFilterTopic, int fieldId) {
        // For a LiveData field a change arrives with fieldId 0. Any other id returns false and
        // marks nothing dirty, and the same test is repeated in the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowWrite(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowWrite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoScroll(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAutoScroll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPause(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPause, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayEncoding(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDisplayEncoding, int fieldId) {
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
        // The flags are copied and cleared in one locked step, so a change that arrives while this
        // pass runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.Boolean> viewModelAutoScroll = null;
        LiveData<java.lang.String> viewModelDisplayEncoding = null;
        java.lang.String viewModelDisplayEncodingGet = null;
        MutableLiveData<java.lang.Boolean> viewModelShowWrite = null;
        LiveData<java.lang.String> viewModelFilterTopic = null;
        java.lang.String viewModelFilterTopicGet = null;
        LiveData<java.lang.Boolean> viewModelPause = null;
        java.lang.Boolean viewModelAutoScrollGet = null;
        boolean viewModelAutoScrollChecked = false;
        boolean paused = false;
        java.lang.String viewModelPauseText = null;
        java.lang.Boolean viewModelShowWriteGet = null;
        boolean viewModelShowWriteChecked = false;
        cn.torberio.mqttdebugging.ui.conn.MqttConnectionViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPauseGet = null;

        // 0x7f covers bits 0x1 through 0x40; when none of them is set, every read is skipped and
        // the write blocks below have nothing to do.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Each mask combines one field's own bit with 0x20 and 0x40. For example, 0x61
            // re-reads filterTopic when that LiveData fired, when the model was replaced, or on a
            // full invalidate.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.filterTopic
                    if (viewModel != null) {
                        viewModelFilterTopic = viewModel.getFilterTopic();
                    }
                    // Moves slot 0's observer to the current LiveData, which drops the previously
                    // observed one after a model swap; passing null only unregisters.
                    updateLiveDataRegistration(0, viewModelFilterTopic);

                    // read viewModel.filterTopic.get()
                    if (viewModelFilterTopic != null) {
                        viewModelFilterTopicGet = viewModelFilterTopic.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.showWrite
                    if (viewModel != null) {
                        viewModelShowWrite = viewModel.getShowWrite();
                    }
                    updateLiveDataRegistration(1, viewModelShowWrite);

                    // read viewModel.showWrite.get()
                    if (viewModelShowWrite != null) {
                        viewModelShowWriteGet = viewModelShowWrite.getValue();
                    }
                    // safeUnbox turns a null Boolean into false, so an unset showWrite leaves the
                    // checkbox unchecked rather than throwing.
                    viewModelShowWriteChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowWriteGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.autoScroll
                    if (viewModel != null) {
                        viewModelAutoScroll = viewModel.getAutoScroll();
                    }
                    updateLiveDataRegistration(2, viewModelAutoScroll);

                    // read viewModel.autoScroll.get()
                    if (viewModelAutoScroll != null) {
                        viewModelAutoScrollGet = viewModelAutoScroll.getValue();
                    }
                    viewModelAutoScrollChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAutoScrollGet);
            }
            // Trace of a pause-only change: the flags are 0x8. Of the masks 0x61, 0x62, 0x64, 0x68
            // and 0x70, only 0x68 shares a bit with 0x8. So only pause is read, and only
            // pauseButton's text is rewritten further down.
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.pause
                    if (viewModel != null) {
                        viewModelPause = viewModel.getPause();
                    }
                    updateLiveDataRegistration(3, viewModelPause);

                    // read viewModel.pause.get()
                    if (viewModelPause != null) {
                        viewModelPauseGet = viewModelPause.getValue();
                    }
                    paused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPauseGet);

                if((dirtyFlags & 0x68L) != 0) {
                    if(paused) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // text of the pause button, depending on viewModel.pause.get()
                    viewModelPauseText = paused ? "\u7ee7\u7eed" : "\u6682\u505c";
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel.displayEncoding
                    if (viewModel != null) {
                        viewModelDisplayEncoding = viewModel.getDisplayEncoding();
                    }
                    updateLiveDataRegistration(4, viewModelDisplayEncoding);

                    // read viewModel.displayEncoding.get()
                    if (viewModelDisplayEncoding != null) {
                        viewModelDisplayEncodingGet = viewModelDisplayEncoding.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.autoScrollCheckBox, viewModelAutoScrollChecked);
        }
        // Only a full invalidate attaches the listeners. The inverse listeners write back into the
        // model, and the click callbacks route through _internalCallbackOnClick.
        if ((dirtyFlags & 0x40L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.autoScrollCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, autoScrollcheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, showWritecheckedAttrChanged);
            this.clearButton.setOnClickListener(mCallback2);
            this.encodingButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // A null filterTopic value sets null text on the view.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelFilterTopicGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelShowWriteChecked);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.encodingButton, viewModelDisplayEncodingGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.pauseButton, viewModelPauseText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The model is read when the click happens rather than when the listener was attached, so
        // a model set later is still used. With no model, the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelNotNull = false;
                // viewModel
                MqttConnectionViewModel viewModel = mViewModel;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.switchEncoding();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelNotNull = false;
                // viewModel
                MqttConnectionViewModel viewModel = mViewModel;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.clearLogs();
                }
                break;
            }
        }
    }
}
