package cn.torberio.mqttdebugging.generated.callback;

import android.view.View;

/**
 * Forwards a click to the binding together with the source id it was registered for.
 */
public final class ClickCallbacks implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickCallbacks(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
