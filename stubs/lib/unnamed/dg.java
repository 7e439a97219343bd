// Stand-in for the Bigkoo Android-PickerView TimePickerView, kept under the obfuscated name and
// method names the app uses (the library is not served). Built on a plain Dialog with one
// NumberPicker per date field.
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class dg {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final cs options;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Dialog dialog;
    private View contentView;
    private boolean outSideCancelable = true;

    dg(cs options) {
        this.options = options;
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampToRange();
    }

    /**
     * Whether a tap outside the picker closes it.
     */
    public void b(boolean cancelable) {
        this.outSideCancelable = cancelable;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * Shows the picker.
     */
    public void d() {
        if (dialog == null) {
            build();
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    /**
     * Closes the picker.
     */
    public void f() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Confirms: hands the selected date to the select listener.
     */
    public void m() {
        if (options.selectListener != null) {
            options.selectListener.a(selected.getTime(), contentView);
        }
    }

    private void build() {
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout outside = new FrameLayout(options.context);
        outside.setBackgroundColor(options.outSideColor);
        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    f();
                }
            }
        });

        LinearLayout wheelRow = new LinearLayout(options.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                wheels[i] = createWheel(i);
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }

        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, outside, false);
            ((ViewGroup) contentView).addView(wheelRow, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (options.customListener != null) {
                options.customListener.customLayout(contentView);
            }
        } else {
            contentView = wheelRow;
        }
        // Taps on the picker itself do not reach the outside area.
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                options.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        outside.addView(contentView, params);

        dialog.setContentView(outside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
        refreshWheels();
    }

    private NumberPicker createWheel(final int index) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gains setTextSize only at API 29, so below that the builder's text size is
        // ignored, while the library applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(options.contentTextSize
                    * options.context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int field = FIELDS[index];
                int value = field == Calendar.MONTH ? newVal - 1 : newVal;
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    // Keeps the day valid in the new month, e.g. 31 becomes 28 in February.
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(field, value);
                    selected.set(Calendar.DAY_OF_MONTH,
                            Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    selected.set(field, value);
                }
                clampToRange();
                refreshWheels();
            }
        });
        return wheel;
    }

    private void clampToRange() {
        if (options.startDate != null && selected.before(options.startDate)) {
            selected.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && selected.after(options.endDate)) {
            selected.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min;
            int max;
            if (field == Calendar.YEAR) {
                int year = selected.get(Calendar.YEAR);
                // With no range set, the year wheel spans 50 years either side of the selected
                // year and shifts as the selection changes, whereas the library's default range is
                // fixed at 1900 to 2100.
                min = options.startDate != null ? options.startDate.get(Calendar.YEAR) : year - 50;
                max = options.endDate != null ? options.endDate.get(Calendar.YEAR) : year + 50;
            } else if (field == Calendar.MONTH) {
                min = 1;
                max = 12;
            } else {
                min = selected.getActualMinimum(field);
                max = selected.getActualMaximum(field);
            }
            int value = field == Calendar.MONTH ? selected.get(field) + 1 : selected.get(field);
            // The range is reset from a neutral state, so a shrinking maximum never rejects the
            // current value.
            wheel.setMinValue(Math.min(min, wheel.getMinValue()));
            wheel.setMaxValue(Math.max(max, wheel.getMaxValue()));
            wheel.setValue(value);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setWrapSelectorWheel(options.cyclic);
            wheel.setValue(value);
        }
    }
}
