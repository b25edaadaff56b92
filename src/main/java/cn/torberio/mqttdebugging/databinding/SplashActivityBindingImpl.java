/*
 * Implements the splash binding. It maps the inflated hierarchy into a view array, keeps the root
 * and a text view that has no id, and pushes the app name into that text view. setAppName and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears the bits under the object lock and applies the text.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.widget.RoundImageView;
import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.BR;

public class SplashActivityBindingImpl extends SplashActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 2 to 4, and slots 0 and 1 hold the root and the text view,
        // hence the array size of 5 passed to mapBindings.
        sViewsWithIds.put(AppResources.Id.layoutBottom, 2);
        sViewsWithIds.put(AppResources.Id.ivLogo, 3);
        sViewsWithIds.put(AppResources.Id.container, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public SplashActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (RoundImageView) bindings[3]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first executeBindings can safely apply the
        // initial text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 becomes 0x2. That still falls
                // inside the 0x3 mask, so the text is still rebound.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the appName id is accepted; any other id returns false and changes nothing. A value
        // that is not a CharSequence throws ClassCastException.
        if (BR.appName == variableId) {
            setAppName((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppName(@Nullable CharSequence appName) {
        this.mAppName = appName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.appName);
        // Listeners of appName hear of it first; requestRebind then schedules executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are registered, so there is nothing
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are cleared under the lock, a setter that runs during binding sets
            // a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence appName = mAppName;
        // Either bit triggers the update. For example, after setAppName the flags are 0x1, 0x1 &
        // 0x3 = 1, and the text view receives the current name, null included.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, appName);
        }
    }
    // dirty flags: 0x1L appName changed, 0x2L rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
