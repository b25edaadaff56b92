/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.helper.SolidDrawableBuilder):
 * builds a solid-colour drawable with rounded top corners.
 */
package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class SolidDrawableBuilder {
    private int normalColor;
    private float topLeftRadius;
    private float topRightRadius;

    public SolidDrawableBuilder setNormalColor(int color) {
        normalColor = color;
        return this;
    }

    /**
     * Rounds the two top corners; the bottom ones stay square.
     */
    public SolidDrawableBuilder round(float topLeft, float topRight) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, 0, 0, 0, 0});
        return drawable;
    }
}
