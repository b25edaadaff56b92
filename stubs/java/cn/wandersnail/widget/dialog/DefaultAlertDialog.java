/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.dialog.DefaultAlertDialog): an
 * alert with title, message, sub-message and up to two buttons, built in code. A button click
 * dismisses the dialog unless setClickDismiss(false) was called.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wandersnail.commons.util.UiUtils;

public class DefaultAlertDialog extends BaseDialog<DefaultAlertDialog> {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvSubMessage;
    private final TextView btnNegative;
    private final TextView btnPositive;
    private boolean clickDismiss = true;

    public DefaultAlertDialog(Activity activity) {
        super(activity, new LinearLayout(activity));
        LinearLayout root = (LinearLayout) getView();
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(UiUtils.dp2pxF(8));
        root.setBackground(bg);
        int pad = UiUtils.dp2px(20);
        tvTitle = addText(root, 18, pad);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvMessage = addText(root, 15, pad);
        tvSubMessage = addText(root, 13, pad);
        tvSubMessage.setTextColor(Color.GRAY);
        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(48)));
        btnNegative = addButton(buttons);
        btnPositive = addButton(buttons);
        btnPositive.setTextColor(Color.rgb(45, 120, 231));
        setSize((int) (UiUtils.getDisplayScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView addText(LinearLayout root, int sp, int pad) {
        TextView tv = new TextView(root.getContext());
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setVisibility(View.GONE);
        root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private static TextView addButton(LinearLayout row) {
        TextView tv = new TextView(row.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setVisibility(View.GONE);
        row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return tv;
    }

    private static void setText(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public DefaultAlertDialog setTitle(CharSequence title) {
        setText(tvTitle, title);
        return this;
    }

    public DefaultAlertDialog setTitle(int resId) {
        return setTitle(getActivity().getText(resId));
    }

    public DefaultAlertDialog setMessage(CharSequence message) {
        setText(tvMessage, message);
        return this;
    }

    public DefaultAlertDialog setMessage(int resId) {
        return setMessage(getActivity().getText(resId));
    }

    public DefaultAlertDialog setSubMessage(CharSequence subMessage) {
        setText(tvSubMessage, subMessage);
        return this;
    }

    /**
     * Gravity of the title and message text, e.g. Gravity.START for a long message.
     */
    public DefaultAlertDialog setTextGravity(int gravity) {
        tvTitle.setGravity(gravity);
        tvMessage.setGravity(gravity);
        tvSubMessage.setGravity(gravity);
        return this;
    }

    public DefaultAlertDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(btnPositive, text, listener);
    }

    public DefaultAlertDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(getActivity().getText(resId), listener);
    }

    public DefaultAlertDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setButton(btnNegative, text, listener);
    }

    public DefaultAlertDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(getActivity().getText(resId), listener);
    }

    private DefaultAlertDialog setButton(TextView button, CharSequence text, View.OnClickListener listener) {
        setText(button, text);
        button.setOnClickListener(v -> {
            if (clickDismiss) {
                dismiss();
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Whether a button click dismisses the dialog by itself (default true).
     */
    public DefaultAlertDialog setClickDismiss(boolean clickDismiss) {
        this.clickDismiss = clickDismiss;
        return this;
    }
}
