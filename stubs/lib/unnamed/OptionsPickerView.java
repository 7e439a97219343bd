// Stand-in for the Bigkoo Android-PickerView OptionsPickerView, with the obfuscated method names
// the app uses (the library is not served). Built on a plain Dialog with one NumberPicker; a tap
// outside the picker closes it.
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private Dialog dialog;
    private NumberPicker wheel;
    private View contentView;
    private OnDismissListener dismissListener;

    OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    /**
     * The rows to choose from, shown by their toString.
     */
    public void a(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        if (wheel != null) {
            refreshWheel();
        }
    }

    /**
     * Selects a row without telling the change listener.
     */
    public void b(int index) {
        selectedIndex = index;
        if (wheel != null) {
            refreshWheel();
        }
    }

    /**
     * Shows the picker.
     */
    public void d() {
        if (dialog == null) {
            build();
        }
        refreshWheel();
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

    public void a(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private void build() {
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout outside = new FrameLayout(options.context);
        outside.setBackgroundColor(options.outSideColor);
        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f();
            }
        });

        wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setBackgroundColor(Color.WHITE);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker gains setTextSize only at API 29, so below that the builder's text size is
        // ignored, while the library applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(options.contentTextSize
                    * options.context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the first index is reported and the other two are always 0, unlike the
                // library's linked wheels; nothing here ever calls the builder's select listener,
                // which the library calls on confirm.
                selectedIndex = newVal;
                if (options.changedListener != null) {
                    options.changedListener.onOptionsSelectChanged(newVal, 0, 0);
                }
            }
        });

        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, outside, false);
            ((ViewGroup) contentView).addView(wheel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (options.customListener != null) {
                options.customListener.customLayout(contentView);
            }
        } else {
            contentView = wheel;
        }
        // Taps on the picker itself do not reach the outside area.
        contentView.setClickable(true);
        outside.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        dialog.setContentView(outside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
    }

    private void refreshWheel() {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Display values longer than the old range are refused, so the range is cleared first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
    }
}
