package androidx.databinding;

/** Stand-in: told when a two-way bound view attribute changed. */
public interface InverseBindingListener {
    void onChange();
}
