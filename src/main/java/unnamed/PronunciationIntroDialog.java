/*
 * Screen-sized dialog showing an introduction image, loaded from a URL with Glide, above a
 * description text, with a close icon that dismisses it; the one-argument constructor applies the
 * phonetic custom dialog style.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class PronunciationIntroDialog extends ScreenSizedDialog {

    private TextView descriptionText;
    private ImageView closeButton;
    private ImageView introImage;

    private View.OnClickListener primaryClickListener;
    private View.OnClickListener secondaryClickListener;
    private Context context;

    public PronunciationIntroDialog(Context context) {
        super(context, ResourceIds.StyleRes.phonetic_custom_dialog);
        this.context = context;
    }

    public PronunciationIntroDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return ResourceIds.LayoutRes.dialog_pronunciation_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view from getLayoutResId, so the lookups below must come
        // after it.
        super.onCreate(savedInstanceState);
        descriptionText = (TextView) findViewById(ResourceIds.IdRes.dialog_pronunction_introduction_descripiton_tv);
        closeButton  = (ImageView) findViewById(ResourceIds.IdRes.dialog_pronunction_introduction_close_iv);
        introImage  = (ImageView) findViewById(ResourceIds.IdRes.dialog_pronunction_introduction_img);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses the view found in onCreate, so call it only once the dialog has been created, for
     * example after show(); the same holds for setDescription.
     */
    public void loadImage (String url){
        // Glide is bound to the context passed at construction and loads asynchronously into
        // introImage.
        Glide.with(context).load(url).into(introImage);
    }

    public void setDescription (String description) {
        descriptionText.setText(description);
    }
}
