/*
 * Full-screen dialog with a dimmed background that hosts a vertical RecyclerView. The adapter
 * passed to setAdapter is only stored, and onCreate reads it once when the dialog is first
 * created, so it must be set before the first show. Tapping view_null dismisses the dialog. show
 * and dismiss start slide-in and slide-out animations on the list, and both need onCreate to have
 * assigned recyclerView.
 */
package com.alsatia.ielts.ui.view.screening;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.alsatia.ielts.R;

public class ScreeningDialog extends Dialog {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    public ScreeningDialog(@NonNull Context context) {
        super(context);
    }

    protected ScreeningDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ScreeningDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_special_screening);

        // Copies the window's current attributes first, so only width and height change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.black_transparency_80);

        findViewById(R.id.view_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ScreeningItemDecoration(getContext()));
        // Takes the adapter stored by setAdapter. A later setAdapter call does not reach the list.
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Returns the dialog so calls can be chained, for example setAdapter(a).show().
     */
    public ScreeningDialog setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The list is hidden, then animated, then shown, so the slide-in starts from its first
        // frame.
        recyclerView.setVisibility(View.GONE);
        recyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.special_screening_left_in));
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // The slide-out is started and then the dialog is dismissed straight away.
        recyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.special_screening_left_out));
        super.dismiss();
    }
}
