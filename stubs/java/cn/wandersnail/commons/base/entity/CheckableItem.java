/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.base.entity.CheckableItem):
 * wraps a list item with a checked flag.
 */
package cn.wandersnail.commons.base.entity;

public class CheckableItem<T> {
    private final T data;
    private boolean checked;

    public CheckableItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
