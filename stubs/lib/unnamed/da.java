// Stand-in for the Bigkoo Android-PickerView OnTimeSelectListener, kept under the obfuscated name
// the app uses (the library is not served).
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Receives the date a time picker confirms.
 */
public interface da {
    void a(Date date, View v);
}
