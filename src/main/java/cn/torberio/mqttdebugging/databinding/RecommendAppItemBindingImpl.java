/*
 * Writes the name of one RecommendApp into the row's text view whenever the app variable is set or
 * the binding is invalidated. One dirty bit marks a new app and another a full refresh. setApp
 * sets the first and requests a rebind; executeBindings clears both under the lock, reads getName
 * and sets the text. The app object itself is not observed, so a name changed inside the same
 * object shows only after setApp or invalidateAll is called again.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.wandersnail.internal.api.entity.resp.RecommendApp;

/**
 * Binds one recommended app: its name; the icon is loaded by the adapter.
 */
public class RecommendAppItemBindingImpl extends RecommendAppItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon has an id-based slot. Slots 0 and 1, the root and the name text, come from
        // the layout's binding tags.
        sViewsWithIds.put(R.id.ivIcon, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    /**
     * Collects the 3 views of the row in a single walk of the inflated tree.
     */
    public RecommendAppItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecommendAppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the app is a plain object, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root. invalidateAll then schedules the first pass, which
        // writes a null name if no app has been set yet.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the refresh bit is needed, because it passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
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

    /**
     * Only BR.app is accepted; any other id returns false, and a value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.app == variableId) {
            setApp((RecommendApp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApp(@Nullable RecommendApp app) {
        this.mApp = app;
        synchronized(this) {
            // OR keeps a pending refresh bit alongside the new app bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bindable app property, separately from the rebind request.
        notifyPropertyChanged(BR.app);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits atomically, so a setApp arriving during this pass schedules
        // its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendApp app = mApp;
        String appName = null;

        // Example: setApp(a) leaves bit 0x1; 0x1 & 0x3 is nonzero, so a.getName() is read. With
        // app null, appName stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (app != null) {
                // read app.getName
                appName = app.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged; a null
            // name empties the view.
            TextViewBindingAdapter.setText(this.mboundView1, appName);
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): app
        flag 1 (0x2L): null
    flag mapping end*/
}
