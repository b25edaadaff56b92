/*
 * Concrete binding for the add/update client screen. It keeps the host, username, name and
 * password inputs in sync with four MutableLiveData strings on the view model, in both directions.
 * Model-to-view changes work through bits in mDirtyFlags: setViewModel, LiveData change callbacks
 * and invalidateAll set bits and request a rebind. executeBindings then takes and clears the bits
 * under a lock and refreshes only the views whose bits were set. View-to-model changes come from
 * one InverseBindingListener per input, which writes typed text back into the matching LiveData. A
 * click on the save button calls viewModel.save() when a model is bound.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.generated.callback.ClickCallbacks;
import cn.torberio.mqttdebugging.ui.client.MqttAddOrUpdateClientViewModel;

public class AddOrUpdateClientActivityBindingImpl extends AddOrUpdateClientActivityBinding implements ClickCallbacks.ClickCallback {

    /**
     * No included sub-layouts, so nothing extra needs to be bound.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with binding expressions take indexes 0 to 5 and are found by mapBindings through
        // their tags. This table gives the remaining plain views indexes 6 to 14 by resource id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id.layoutName, 6);
        sViewsWithIds.put(AppResources.Id.labelName, 7);
        sViewsWithIds.put(AppResources.Id.layoutHost, 8);
        sViewsWithIds.put(AppResources.Id.labelHost, 9);
        sViewsWithIds.put(AppResources.Id.layoutUsername, 10);
        sViewsWithIds.put(AppResources.Id.labelUsername, 11);
        sViewsWithIds.put(AppResources.Id.layoutPassword, 12);
        sViewsWithIds.put(AppResources.Id.labelPassword, 13);
        sViewsWithIds.put(AppResources.Id.topBar, 14);
    }
    // views
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIWindowInsetLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public AddOrUpdateClientActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, which covers indexes 0 to 14 from the table and
        // tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AddOrUpdateClientActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, 0 to 3. The indexes map to the views as: 5
        // save button, 2 host, 1 name, 4 password, 3 username, then labels, row layouts and top
        // bar from the id table.
        super(bindingComponent, root, 4
            , (cn.wandersnail.widget.textview.RoundButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.qmuiteam.qmui.widget.QMUITopBarLayout) bindings[14]
            );
        // Clears the tags mapBindings used to find these views.
        this.saveButton.setTag(null);
        this.hostInput.setTag(null);
        this.nameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.usernameInput.setTag(null);
        this.rootLayout = (com.qmuiteam.qmui.widget.QMUIWindowInsetLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        clickListener = new ClickCallbacks(this, 1);
        // Must come after clickListener is assigned, because the first pass (bit 0x20) attaches
        // that listener to the save button.
        invalidateAll();
    }

    /**
     * Assigns 0x20 instead of OR-ing it in. Every group mask (0x31, 0x32, 0x34, 0x38) contains
     * 0x20, so one pass rereads all four values and also reinstalls the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is still set that executeBindings has not yet taken.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, meaning the variable was not set.
        if (BR.viewModel == variableId) {
            setViewModel((MqttAddOrUpdateClientViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is part of all four group masks. The next pass therefore rereads every value from
     * the new model and moves each LiveData registration onto it. The 0x20 listener setup is not
     * repeated, since the listeners read this.viewModel when they fire.
     */
    @Override
    public void setViewModel(@Nullable MqttAddOrUpdateClientViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 host, 1 username, 2 name, 3
     * password. A true result tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHost((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the host bit 0x1. Any other id returns false and schedules nothing.
     */
    private boolean onChangeViewModelHost(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as onChangeViewModelHost, for username with bit 0x2.
     */
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, for name with bit 0x4.
     */
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, for password with bit 0x8.
     */
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits inside one lock. A change that arrives during the pass then sets
     * fresh bits for the next pass and is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHostGetValue = null;
        java.lang.String viewModelUsernameGetValue = null;
        boolean viewModelHostGetValueIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost = null;
        java.lang.String viewModelNameGetValue = null;
        MqttAddOrUpdateClientViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGetValue = null;

        // 0x3f covers all six bits, so no value is read when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The host group runs when bit 0x1 (host), 0x10 (model) or 0x20 (full refresh) is set.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.host
                        viewModelHost = viewModel.getHost();
                    }
                    // Points observer slot 0 at the current host LiveData, or clears it when that
                    // is null, so later host changes reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelHost);


                    if (viewModelHost != null) {
                        // read viewModel.host.getValue()
                        viewModelHostGetValue = viewModelHost.getValue();
                    }

                    // The button state ends up true unless the host is an empty string. For ""
                    // isEmpty is true and the negation gives false, so the button is disabled. For
                    // "broker" the result is true. A null value or null model leaves the flag
                    // false, and the negation makes it true.
                    if (viewModelHostGetValue != null) {
                        // read viewModel.host.getValue().isEmpty()
                        viewModelHostGetValueIsEmpty = viewModelHostGetValue.isEmpty();
                    }

                    // read !viewModel.host.getValue().isEmpty()
                    viewModelHostGetValueIsEmpty = !viewModelHostGetValueIsEmpty;
            }
            // Username group: bit 0x2, 0x10 or 0x20, using observer slot 1.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                    updateLiveDataRegistration(1, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.getValue()
                        viewModelUsernameGetValue = viewModelUsername.getValue();
                    }
            }
            // Name group: bit 0x4, 0x10 or 0x20, using observer slot 2.
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(2, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
            // Password group: bit 0x8, 0x10 or 0x20, using observer slot 3.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(3, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
        }
        // Only a full invalidation sets 0x20, so the click listener and the four text watchers are
        // attached once and not on every value change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.saveButton.setOnClickListener(clickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hostInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hostInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameInputandroidTextAttrChanged);
        }
        // The save button's enabled state and the host text share a mask, since both come from the
        // host value.
        if ((dirtyFlags & 0x31L) != 0) {

            this.saveButton.setEnabled(viewModelHostGetValueIsEmpty);
            // The adapter's setText leaves the field alone when the text is unchanged. This stops
            // the write-back listener from causing an endless loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostInput, viewModelHostGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
        // The username view is written last, but the four groups are independent, so their order
        // does not matter.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInput, viewModelUsernameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // viewModel
        MqttAddOrUpdateClientViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = false;

        // sourceId is not checked, because only one click callback (id 1) exists. With no model
        // bound, a click does nothing.
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            viewModel.save();
        }
    }
    // Listeners for bindings
    private androidx.databinding.InverseBindingListener hostInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the host text changes. It writes the text into viewModel.host, which marks bit
        // 0x1 and leads to a rebind that sets the same text back.
        @Override
        public void onChange() {
            // Inverse of viewModel.host.getValue()
            //         is viewModel.host.setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hostInput);
            // viewModel != null
            boolean viewModelNotNull = false;
            // androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost = null;
            // viewModel
            MqttAddOrUpdateClientViewModel viewModel = AddOrUpdateClientActivityBindingImpl.this.viewModel;



            // If the model or its host LiveData is null, the typed text is dropped and only stays
            // in the view.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {




                viewModelHost = viewModel.getHost();

                if (viewModelHost != null) {
                    // read viewModel.host.setValue(text)
                    viewModelHost.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back as the host listener, for the name field into viewModel.name.
     */
    private androidx.databinding.InverseBindingListener nameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            //         is viewModel.name.setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel.name != null
            boolean viewModelNameNotNull = false;
            // viewModel
            MqttAddOrUpdateClientViewModel viewModel = AddOrUpdateClientActivityBindingImpl.this.viewModel;



            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {


                viewModelName = viewModel.getName();

                viewModelNameNotNull = (viewModelName) != (null);
                if (viewModelNameNotNull) {




                    viewModelName.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back, for the password field into viewModel.password.
     */
    private androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel != null
            boolean viewModelNotNull = false;
            // androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel
            MqttAddOrUpdateClientViewModel viewModel = AddOrUpdateClientActivityBindingImpl.this.viewModel;



            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {




                viewModelPassword = viewModel.getPassword();

                if (viewModelPassword != null) {
                    // read viewModel.password.setValue(text)
                    viewModelPassword.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back, for the username field into viewModel.username.
     */
    private androidx.databinding.InverseBindingListener usernameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.getValue()
            //         is viewModel.username.setValue(text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(usernameInput);
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel.username
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
            // viewModel.username != null
            boolean viewModelUsernameNotNull = false;
            // viewModel
            MqttAddOrUpdateClientViewModel viewModel = AddOrUpdateClientActivityBindingImpl.this.viewModel;



            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {


                viewModelUsername = viewModel.getUsername();

                viewModelUsernameNotNull = (viewModelUsername) != (null);
                if (viewModelUsernameNotNull) {




                    viewModelUsername.setValue(text);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.host
        flag 1 (0x2L): viewModel.username
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
