// Stand-in for the Bigkoo Android-PickerView OptionsPickerBuilder, with the obfuscated method names
// the app uses (the library is not served). It builds an OptionsPickerView.
package unnamed;

import android.content.Context;

public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener selectListener;
    OnOptionsSelectChangedListener changedListener;
    int layoutRes;
    CustomLayoutListener customListener;
    int contentTextSize = 18;
    int outSideColor = 0x66000000;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /**
     * Told each time the selected row changes.
     */
    public OptionsPickerBuilder a(OnOptionsSelectChangedListener listener) {
        this.changedListener = listener;
        return this;
    }

    /**
     * Custom layout to show; the wheel is added at the end of its root, which must be a
     * ViewGroup. The listener gets the inflated layout.
     */
    public OptionsPickerBuilder a(int layoutRes, CustomLayoutListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    /**
     * Wheel text size in sp.
     */
    public OptionsPickerBuilder i(int size) {
        this.contentTextSize = size;
        return this;
    }

    /**
     * Colour of the dimmed area around the picker.
     */
    public OptionsPickerBuilder j(int color) {
        this.outSideColor = color;
        return this;
    }

    public <T> OptionsPickerView<T> a() {
        return new OptionsPickerView<>(this);
    }
}
