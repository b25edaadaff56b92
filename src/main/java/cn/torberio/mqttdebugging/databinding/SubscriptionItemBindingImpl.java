/*
 * Implements the subscription row binding. mapBindings gathers the row's views into a three-slot
 * array, and the constructor keeps the root and a text view that has no id. executeBindings writes
 * a topic line into that text view. setItem and invalidateAll set dirty bits and request a rebind,
 * and executeBindings takes and clears the bits under the object lock before reading the item.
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
import cn.torberio.mqttdebugging.data.entity.MqttSubscription;
import cn.torberio.mqttdebugging.AppResources;

public class SubscriptionItemBindingImpl extends SubscriptionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvQos takes index 2, and slots 0 and 1 hold the root and the topic text view, hence the
        // array size of 3.
        sViewsWithIds.put(AppResources.Id.tvQos, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public SubscriptionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces rather than ORs the bits; 0x2 alone still passes the 0x3 checks in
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // null is accepted and clears the item; a value of any other type throws
            // ClassCastException.
            setItem((MqttSubscription) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MqttSubscription item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, a setItem that arrives during a pass
            // sets a new bit and is applied on the next pass.
            mDirtyFlags = 0;
        }
        MqttSubscription item = mItem;
        String itemTopic = null;
        String topicText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves itemTopic null, and Java string concatenation then renders it as
            // the text null after the prefix. A topic of a/b yields the prefix followed by a/b.
            if (item != null) {
                // read item.topic
                itemTopic = item.getTopic();
            }

                // read ("主题：") + (item.topic)
                topicText = ("主题：") + (itemTopic);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the topic text view is set here; these bindings never write qosText.
            TextViewBindingAdapter.setText(this.mboundView1, topicText);
        }
    }
    // dirty flags: 0x1L item changed, 0x2L rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
