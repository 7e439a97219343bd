/*
 * Glide bitmap transformation that repaints the whole source at its own size with every corner
 * rounded by one radius, leaving the cut corners transparent on an ARGB_8888 bitmap. The radius is
 * written into the disk cache key so results with different radii are cached apart.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The radius used by this instance.
     */
    private float radius = 0f;

    public RoundedCornersTransformation() {
        // The default radius is 4 times the system display density: 12 pixels at density 3.0.
        radius = Resources.getSystem().getDisplayMetrics().density * 4; // 默认为4dp
    }

    public RoundedCornersTransformation(float radius) {
        this.radius = radius;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCorners(pool, toTransform);
    }

    private Bitmap roundedCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // A pooled bitmap of the source's size is reused when present; otherwise a new one is
        // allocated.
        Bitmap out = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (out == null) {
            out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return out;
    }


    /**
     * The class name and radius are part of the cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(CHARSET));
        // The float radius is written as its 4 bytes, so radius 8 and radius 16 give different
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
