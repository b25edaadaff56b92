/*
 * Concrete binding for one client row. The constructor maps the root and two text views, then
 * marks everything dirty. setClient stores the client and requests a rebind. executeBindings
 * copies the client's name and host into the two text views. Dirty flags are read and reset under
 * the object's lock, so a change that arrives during a pass is kept for the next one.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.data.entity.MqttClient;

/**
 * Binds one broker client to a row: its name and its host.
 */
public class ClientItemBindingImpl extends ClientItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map is empty because no view is looked up by id. All three bound views are located
        // by their binding tags.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    public ClientItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the LinearLayout root, 1 for the name view and 2 for the host view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ClientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to root so that DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-variables bit. Since 0x2 & 0x3 is non-zero, the next pass sets
                // both texts even when client is still null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the initial flags are all ones, until executeBindings
            // resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Client is the only variable in this layout. Any other id returns false, which tells the
        // caller it was not applied.
        if (BR.client == variableId) {
            setClient((MqttClient) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClient(@Nullable MqttClient client) {
        this.mClient = client;
        synchronized(this) {
            // OR keeps bits already pending. After the constructor, 0x2 | 0x1 gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.client);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together means a setClient made during this pass sets fresh
            // bits instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MqttClient client = mClient;
        String clientName = null;
        String clientHost = null;

        // 0x3 covers the client bit 0x1 and the all bit 0x2, so either one reloads both values.
        if ((dirtyFlags & 0x3L) != 0) {
            if (client != null) {
                // read client.getName
                clientName = client.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (client != null) {
                // read client.getHost
                clientHost = client.getHost();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A null client leaves clientName null, which clears the text view instead of keeping
            // the previous row's name.
            TextViewBindingAdapter.setText(this.mboundView1, clientName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, clientHost);
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): client
        flag 1 (0x2L): null
    flag mapping end*/
}
