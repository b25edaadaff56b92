/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.textview.RoundButton): a rounded
 * button; here a plain AppCompatButton.
 */
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {
    public RoundButton(Context context) {
        super(context);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
