/*
 * Shows an image full screen in a dialog that fills the window, loaded from a URL through Glide
 * into a zoomable image view; tapping the image closes the dialog.
 */
package com.alsatia.ielts.ui.mocks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.alsatia.ielts.R;
import com.alsatia.ielts.ui.view.ZoomImageView;

public class ZoomImageDialog extends Dialog {

    private ZoomImageView imageView;
    private Context context;

    /**
     * Only the FullActivity style is applied here; the layout and the image view are set up in
     * onCreate.
     */
    public ZoomImageDialog(@NonNull Context context) {
        super(context, R.style.FullActivity);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_zoom_image, null);
        setContentView(view);
        Window window = getWindow();
        // The window is forced to match its parent in both directions after the content view is
        // set.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        imageView = (ZoomImageView)view.findViewById(R.id.zoom_imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * imageView is assigned in onCreate, which the dialog runs on its first show, so call this
     * after show().
     */
    public void loadImage(String url){
        Glide
                .with(context)
                .load(url)
                .into(imageView);
    }
}
