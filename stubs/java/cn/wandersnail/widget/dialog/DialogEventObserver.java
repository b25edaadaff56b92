/*
 * Stand-in for the maker's widget library (cn.wandersnail.widget.dialog.DialogEventObserver):
 * told when a BaseDialog is dismissed.
 */
package cn.wandersnail.widget.dialog;

public interface DialogEventObserver {
    void onDismiss();
}
