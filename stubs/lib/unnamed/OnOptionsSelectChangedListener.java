// Stand-in for the Bigkoo Android-PickerView OnOptionsSelectChangedListener (the library is not
// served).
package unnamed;

/**
 * Told each time the selected row of an options picker changes.
 */
public interface OnOptionsSelectChangedListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
