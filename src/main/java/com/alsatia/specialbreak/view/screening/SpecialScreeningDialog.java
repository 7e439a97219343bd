/*
 * Shows a caller-supplied RecyclerView adapter in a full-screen vertical list over a tinted
 * backdrop. The list slides in when the dialog is shown and slides out when it is dismissed.
 * onCreate attaches whatever adapter is held at that moment, so setAdapter has to be called before
 * the first show. Tapping the backdrop view closes the dialog.
 */
package com.alsatia.specialbreak.view.screening;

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

import com.alsatia.specialbreak.R;

public class SpecialScreeningDialog extends Dialog {
    public SpecialScreeningDialog(@NonNull Context context) {
        super(context);
    }

    protected SpecialScreeningDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpecialScreeningDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects a window feature request once content has been added, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_special_screening);
        // Copying the current attributes and then overriding only width and height keeps the
        // theme's other window settings while the dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.black_transparency_80);
        // view_null serves as the tap-outside area. It goes through the overridden dismiss, so the
        // exit animation is started as well.
        findViewById(R.id.view_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new
                ScreeningItemDecoration(getContext()));
        // The adapter is bound only here, so a later setAdapter call changes the field but not the
        // list shown.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns this so the call can be chained between construction and show.
     */
    public SpecialScreeningDialog setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so recyclerView exists only after this line.
        // The list is hidden, given the enter animation, and then made visible.
        super.show();
        recyclerView.setVisibility(View.GONE);
        recyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.special_screening_left_in));
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Needs recyclerView, so the dialog must have been shown (and so created) at least once
        // before dismiss is called.
        recyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.special_screening_left_out));
        super.dismiss();
    }
}
