/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.textview.RoundTextView): a text
 * view used as a rounded button; here a plain AppCompatTextView.
 */
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
