/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.textview.SwitchButton): a switch
 * with settable track and thumb colours, on SwitchCompat.
 */
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ColorStateList getDefaultThumbColor() {
        return ColorStateList.valueOf(Color.WHITE);
    }

    public void setBackColor(ColorStateList color) {
        setTrackTintList(color);
    }

    public void setThumbColor(ColorStateList color) {
        setThumbTintList(color);
    }

    /**
     * Sets the state without the sliding animation.
     */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
