// Stand-in for the Bigkoo Android-PickerView OnOptionsSelectListener (the library is not served).
package unnamed;

import android.view.View;

/**
 * Receives the indexes an options picker confirms.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
