package cn.wandersnail.internal.uicommon.generated.callback;

import android.view.View;

/**
 * Forwards a click to the callback together with the id it was registered for.
 */
public final class ViewClickListener implements View.OnClickListener {
    final ClickCallback callback;
    final int viewId;

    public ViewClickListener(ClickCallback callback, int viewId) {
        this.callback = callback;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View view) {
        // The id fixed at construction is passed back, so one callback can serve several views and
        // tell them apart.
        callback._internalCallbackOnClick(viewId, view);
    }
    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
