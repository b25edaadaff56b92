// Stand-in for the scan frame view of zxing-lite (com.github.jenly1314:viewfinderview, which Maven Central does not serve).
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The scan frame over the camera preview; nothing calls it beyond placing it, so it draws nothing. */
public class ViewfinderView extends View {
    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
