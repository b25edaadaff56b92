/*
 * Binds a MessageViewModel to the message_activity views by observing two LiveData values, loading
 * and messages, and turning them into visibility for the progress bar and an empty-list text view.
 * Changes arrive as bits in mDirtyFlags: setViewModel sets 0x4, invalidateAll sets 0x8, and
 * onFieldChange sets 0x1 or 0x2 when an observed LiveData fires; each then asks for a rebind.
 * executeBindings later takes and clears those bits under the lock. It tests them against masks to
 * decide which values to reread, which LiveData to register in slots 0 and 1, and which views to
 * update.
 */
package cn.torberio.mqttdebugging.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.AppResources;
import cn.torberio.mqttdebugging.BR;

public class MessageActivityBindingImpl extends MessageActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists the views that are found by id, with their slot in the bindings array; slots 0 to
        // 2 are the root, the progress bar and the text view the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id.appBar, 3);
        sViewsWithIds.put(AppResources.Id.toolbar, 4);
        sViewsWithIds.put(AppResources.Id.recyclerView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Held privately as it has no public field; executeBindings uses it as the empty-list hint and
     * only changes its visibility.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public MessageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots, enough for the highest slot 5 listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observed-value slots 0 for viewModel.loading and 1 for
        // viewModel.messages, matching onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x8 alone, so the first
        // executeBindings reads every source and sets both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x8 alone passes every mask tested in
                // executeBindings, so any older bits would change nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unflushed bit counts, including the 0x8 set by the constructor, so a new binding
            // reports pending work until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and nothing changes.
        if (BR.viewModel == variableId) {
            setViewModel((cn.torberio.mqttdebugging.ui.msg.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torberio.mqttdebugging.ui.msg.MessageViewModel viewModel) {
        // Bit 0x4 is in both masks, so the next pass rereads loading and messages from the new
        // model. Example: a null model registers null in both slots, unboxes loading to false and
        // leaves the list null, so the progress bar and the hint both end up GONE.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners of the @Bindable property are told first; requestRebind then schedules
        // executeBindings rather than running it in this call.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; a slot other than 0 or 1
        // is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMessages((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torberio.mqttdebugging.data.entity.LocalMessage>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks loading dirty with 0x1; any other id
        // returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessages(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torberio.mqttdebugging.data.entity.LocalMessage>> viewModelMessages, int fieldId) {
        // Same rule as for loading, with bit 0x2 for messages.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torberio.mqttdebugging.ui.msg.MessageViewModel viewModel = mViewModel;
        boolean viewModelLoadingBoolean = false;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torberio.mqttdebugging.data.entity.LocalMessage>> viewModelMessages = null;
        boolean viewModelMessagesNotEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        java.util.ArrayList<cn.torberio.mqttdebugging.data.entity.LocalMessage> viewModelMessagesGetValue = null;
        boolean hideEmptyText = true;
        int emptyTextVisibility = 0;
        int viewModelLoadingVisibility = 0;

        // 0xf covers all four source bits, so even a messages-only change rereads loading, because
        // the empty hint depends on both values.
        if ((dirtyFlags & 0xfL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering loading in slot 0 routes its later changes to onFieldChange;
                    // with no model, null is registered here.
                    updateLiveDataRegistration(0, viewModelLoading);

                // read viewModel.loading.getValue()
                viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                // Records which branch loading took: 0x20 when true, 0x10 when false; only 0x10
                // lets the messages block below run.
                if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelLoadingBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // 0xd is loading, viewModel and invalidate but not messages, so a messages-only
                // change (0x2) never recomputes or sets the progress bar.
                if((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= viewModelLoadingBoolean ? 0x80L : 0x40L;
                }

                // read ViewModelLoading.booleanValue() ? View.VISIBLE : View.GONE
                viewModelLoadingVisibility = (((dirtyFlags & 0xdL) != 0) && !viewModelLoadingBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        // the message list is only read while not loading
        if ((dirtyFlags & 0x10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messages
                        viewModelMessages = viewModel.getMessages();
                    }
                    // Slot 1 is registered only on this path, so while loading is true the
                    // registration from the last non-loading pass stays as it was.
                    updateLiveDataRegistration(1, viewModelMessages);

                    // A null list skips isEmpty and the ternary gives false, so notEmpty becomes
                    // true. Example: a null list hides the hint, an empty list gives false and
                    // shows it, and one item hides it.
                    if (viewModelMessages != null) {
                        // read viewModel.messages.getValue()
                        viewModelMessagesGetValue = viewModelMessages.getValue();
                    }

                // read !viewModel.messages.getValue().isEmpty()
                viewModelMessagesNotEmpty = !(viewModelMessagesGetValue != null ? viewModelMessagesGetValue.isEmpty() : false);
        }

        // the empty hint is hidden while loading or when there are messages
        if ((dirtyFlags & 0xfL) != 0) {
            // hideEmptyText starts true, so while loading it stays true and the hint is GONE
            // whatever the list holds.
            if (!viewModelLoadingBoolean) {
                hideEmptyText = viewModelMessagesNotEmpty;
            }
            if((dirtyFlags & 0xfL) != 0) {
                dirtyFlags |= hideEmptyText ? 0x200L : 0x100L;
            }
            // Example: loading false with an empty list gives notEmpty false, so hideEmptyText is
            // false and the hint is VISIBLE.
            emptyTextVisibility = hideEmptyText ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // Pushed on any source change, since both loading and messages feed this visibility.
            this.mboundView2.setVisibility(emptyTextVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: loading true gives VISIBLE; loading false, or a null loading value that
            // unboxes to false, gives GONE.
            this.progressBar.setVisibility(viewModelLoadingVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.messages
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loading.getValue() is false
        flag 5 (0x20L): viewModel.loading.getValue() is true
        flag 6 (0x40L): viewModel.loading.getValue() is false, progress bar
        flag 7 (0x80L): viewModel.loading.getValue() is true, progress bar
        flag 8 (0x100L): empty hint shown
        flag 9 (0x200L): empty hint hidden
    flag mapping end*/
}
