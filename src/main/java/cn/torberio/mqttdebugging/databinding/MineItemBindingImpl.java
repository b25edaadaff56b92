/*
 * Fills one row from an item and a separate divider flag: title and value texts, an arrow image
 * and a divider view. Each setter sets its own dirty bit and requests a rebind. executeBindings
 * reads the item's three properties only when bit 0 or the full-refresh bit 2 is set, and the
 * divider flag only when bit 1 or bit 2 is. Nothing is observed, so later changes inside an item
 * show up only after setItem is called again or the binding is invalidated.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.torberio.mqttdebugging.BR;
import cn.torberio.mqttdebugging.R;
import cn.torberio.mqttdebugging.entity.MqttMineItem;
import java.lang.Boolean;

/**
 * Binds one drawer row: title and value from item, the arrow from item.showArrow, the divider from showDivider.
 */
public class MineItemBindingImpl extends MineItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 6 hold the icon and the end space, which no expression uses. Slots 1 to 4
        // are the bound views and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 5);
        sViewsWithIds.put(R.id.endSpace, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final View mboundView4;

    public MineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields. Slot 3 is the image the base class exposes as arrowView,
        // whose visibility is bound.
        super(bindingComponent, root, 0
            , (Space) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Slot 4 is the divider view, whose visibility follows showDivider.
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.arrowView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is in both masks, 0x5 and 0x6, so a full refresh rewrites all four views.
                mDirtyFlags = 0x4L;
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
            setItem((MqttMineItem) variable);
        }
        else if (BR.showDivider == variableId) {
            setShowDivider((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            // False means the id belongs to neither item nor showDivider.
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MqttMineItem item) {
        // Sets only bit 0, so the divider flag is not re-read.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setShowDivider(@Nullable Boolean showDivider) {
        // Sets only bit 1, so changing the divider does not re-read the item's texts or arrow.
        this.mShowDivider = showDivider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showDivider);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MqttMineItem item = mItem;
        // Both variables are read before any view is touched, so one pass works from a single pair
        // of values.
        Boolean showDivider = mShowDivider;
        String itemTitle = null;
        String itemValue = null;
        // These defaults stand when item is null: both texts receive null and the arrow is hidden.
        boolean itemShowArrow = false;

        // 0x5 is bit 0 (item) plus bit 2 (full refresh).
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.getTitle
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.getValue
                itemValue = item.getValue();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.getShowArrow
                itemShowArrow = item.getShowArrow();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, itemValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // True shows the arrow; false sets it to GONE, so it takes no space in the row.
            this.arrowView.setVisibility(itemShowArrow ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox maps a null showDivider to false, so the divider stays hidden until true
            // is set. For example, setShowDivider(true) sets 0x2, which matches mask 0x6, and the
            // divider becomes VISIBLE.
            this.mboundView4.setVisibility(ViewDataBinding.safeUnbox(showDivider) ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): showDivider
        flag 2 (0x4L): null
    flag mapping end*/
}
