// Stand-in for the Bigkoo Android-PickerView TimePickerBuilder, kept under the obfuscated name and
// method names the app uses (the library is not served). It builds a dg.
package unnamed;

import android.content.Context;

import java.util.Calendar;

public class cs {

    final Context context;
    final da selectListener;
    int layoutRes;
    cu customListener;
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int contentTextSize = 18;
    boolean cyclic;
    boolean centerLabel = true;
    boolean dialog;
    int outSideColor = 0x66000000;

    public cs(Context context, da listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /**
     * Custom layout to show; the wheels are added at the end of its root, which must be a
     * ViewGroup. The listener gets the inflated layout.
     */
    public cs a(int layoutRes, cu listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    /**
     * Which wheels to show: year, month, day, hour, minute, second.
     */
    public cs a(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * The date selected when the picker opens.
     */
    public cs a(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * First and last date that can be picked.
     */
    public cs a(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * Wheel text size in sp.
     */
    public cs i(int size) {
        this.contentTextSize = size;
        return this;
    }

    /**
     * Whether the wheels wrap around.
     */
    public cs b(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /**
     * Whether unit labels sit on the centre row only; this stand-in shows no unit labels.
     */
    public cs a(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /**
     * Whether the picker shows as a centred dialog instead of sliding up from the bottom.
     */
    public cs c(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * Colour of the dimmed area around the picker.
     */
    public cs j(int color) {
        this.outSideColor = color;
        return this;
    }

    public dg a() {
        return new dg(this);
    }
}
