/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.dialog.BaseDialog): an
 * android.app.Dialog around a content view, with size, gravity and animation setters and
 * dismiss observers. T is the subclass, so the setters chain.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BaseDialog<T extends BaseDialog<T>> {
    private final Activity activity;
    private final View view;
    private final Dialog dialog;
    private final List<DialogEventObserver> observers = new ArrayList<>();

    public BaseDialog(Activity activity, View view) {
        this(activity, view, 0);
    }

    public BaseDialog(Activity activity, View view, int themeResId) {
        this.activity = activity;
        this.view = view;
        dialog = themeResId == 0 ? new Dialog(activity) : new Dialog(activity, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (themeResId == 0 && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnDismissListener(d -> {
            for (DialogEventObserver observer : new ArrayList<>(observers)) {
                observer.onDismiss();
            }
        });
    }

    public BaseDialog(Activity activity, int layoutResId) {
        this(activity, View.inflate(activity, layoutResId, null));
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Width and height in px, or a ViewGroup.LayoutParams constant.
     */
    public T setSize(int width, int height) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, height);
        }
        return (T) this;
    }

    public T setGravity(int gravity) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
        return (T) this;
    }

    public T setAnimation(int styleResId) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(styleResId);
        }
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public T show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return (T) this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void registerEventObserver(DialogEventObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterEventObserver(DialogEventObserver observer) {
        observers.remove(observer);
    }
}
