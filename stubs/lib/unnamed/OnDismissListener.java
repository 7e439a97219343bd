// Stand-in for the Bigkoo Android-PickerView OnDismissListener (the library is not served).
package unnamed;

/**
 * Called with the picker once it has closed.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
