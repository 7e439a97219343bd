/*
 * Draws an ImageSpan whose drawable must be an AnimationDrawable, painting only its first frame,
 * placed vertically against the line's font metrics rather than with the default span placement.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class AnimationImageSpan extends ImageSpan {
    private Drawable frame;

    public AnimationImageSpan(Drawable b) {
        super(b);
    }

    public AnimationImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Any other drawable type makes this cast throw ClassCastException at draw time.
        AnimationDrawable d = (AnimationDrawable) this.getDrawable();
        frame = d.getFrame(0);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: ascent -30, descent 10 and frame bounds 0 to 24 give 40/2 - 12 = 8, so the
        // frame's bottom edge sits 8 pixels above the line's bottom.
        int transY = (fm.descent - fm.ascent) / 2 - frame.getBounds().bottom / 2;
        //让动画和文字垂直居中
        canvas.save();
        canvas.translate(x, bottom - transY - frame.getBounds().bottom);
        frame.draw(canvas);
        canvas.restore();
    }

}
