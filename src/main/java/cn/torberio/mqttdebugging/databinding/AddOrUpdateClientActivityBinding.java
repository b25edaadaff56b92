/*
 * Abstract data-binding class for the add_or_update_client_activity layout. It holds one typed
 * reference to each view: the four input fields, their labels, their row layouts, the top bar and
 * the save button. It also holds the bound view model, and the concrete subclass does the actual
 * binding through setViewModel. Every static bind and inflate factory passes this layout's id to
 * ViewDataBinding's bind or inflateInternal. When no component is given, they use
 * DataBindingUtil's default binding component.
 */
package cn.torberio.mqttdebugging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.ui.client.MqttAddOrUpdateClientViewModel;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public abstract class AddOrUpdateClientActivityBinding extends ViewDataBinding {
    @NonNull
    public final RoundButton saveButton;
    @NonNull
    public final AppCompatEditText hostInput;
    @NonNull
    public final AppCompatEditText nameInput;
    @NonNull
    public final AppCompatEditText passwordInput;
    @NonNull
    public final AppCompatEditText usernameInput;
    @NonNull
    public final AppCompatTextView hostLabel;
    @NonNull
    public final AppCompatTextView nameLabel;
    @NonNull
    public final AppCompatTextView passwordLabel;
    @NonNull
    public final AppCompatTextView usernameLabel;
    @NonNull
    public final ConstraintLayout hostLayout;
    @NonNull
    public final ConstraintLayout nameLayout;
    @NonNull
    public final ConstraintLayout passwordLayout;
    @NonNull
    public final ConstraintLayout usernameLayout;
    @NonNull
    public final QMUITopBarLayout topBar;
    /**
     * The bound model, or null until setViewModel is called. The subclass reads this field during
     * each binding pass and in its click and text-change callbacks.
     */
    @Bindable
    protected MqttAddOrUpdateClientViewModel viewModel;

    /**
     * The views arrive already found and in a fixed parameter order. The subclass must pass them
     * in that order or each field gets the wrong widget. _localFieldCount is the number of
     * observable slots the subclass watches, and the implementation passes 4.
     */
    protected AddOrUpdateClientActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundButton btnSave, AppCompatEditText etHost, AppCompatEditText etName, AppCompatEditText etPassword, AppCompatEditText etUsername, AppCompatTextView labelHost, AppCompatTextView labelName, AppCompatTextView labelPassword, AppCompatTextView labelUsername, ConstraintLayout layoutHost, ConstraintLayout layoutName, ConstraintLayout layoutPassword, ConstraintLayout layoutUsername, QMUITopBarLayout topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = btnSave;
        this.hostInput = etHost;
        this.nameInput = etName;
        this.passwordInput = etPassword;
        this.usernameInput = etUsername;
        this.hostLabel = labelHost;
        this.nameLabel = labelName;
        this.passwordLabel = labelPassword;
        this.usernameLabel = labelUsername;
        this.hostLayout = layoutHost;
        this.nameLayout = layoutName;
        this.passwordLayout = layoutPassword;
        this.usernameLayout = layoutUsername;
        this.topBar = topBar;
    }

    /**
     * Implementations must store the model, mark it dirty and request a rebind so the views pick
     * up its values.
     */
    public abstract void setViewModel(@Nullable MqttAddOrUpdateClientViewModel viewModel);

    @Nullable
    public MqttAddOrUpdateClientViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Same as the two-argument bind, using DataBindingUtil's default binding component.
     */
    public static AddOrUpdateClientActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddOrUpdateClientActivityBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast assumes the view is the root of a tree inflated from
        // add_or_update_client_activity.
        return (AddOrUpdateClientActivityBinding)bind(bindingComponent, view, AppResources.Layout.add_or_update_client_activity);
    }

    @NonNull
    public static AddOrUpdateClientActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, and the parent and attach flag are passed through
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddOrUpdateClientActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the views with no parent, so nothing is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddOrUpdateClientActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null root and false, so the new tree is not added to any parent.
        return (AddOrUpdateClientActivityBinding)inflateInternal(inflater, AppResources.Layout.add_or_update_client_activity, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AddOrUpdateClientActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The one factory that passes a caller's root and attach flag through to inflateInternal.
        return (AddOrUpdateClientActivityBinding)inflateInternal(inflater, AppResources.Layout.add_or_update_client_activity, root, attachToRoot, bindingComponent);
    }
}
