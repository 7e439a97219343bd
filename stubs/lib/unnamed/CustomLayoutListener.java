// Stand-in for the Bigkoo Android-PickerView CustomListener of the options picker (the library is
// not served).
package unnamed;

import android.view.View;

/**
 * Called with the inflated custom layout of an options picker.
 */
public interface CustomLayoutListener {
    void customLayout(View view);
}
