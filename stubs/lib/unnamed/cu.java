// Stand-in for the Bigkoo Android-PickerView CustomListener, kept under the obfuscated name the app
// uses (the library is not served).
package unnamed;

import android.view.View;

/**
 * Called with the inflated custom layout of a time picker, so the caller can wire its buttons.
 */
public interface cu {
    void customLayout(View v);
}
