/*
 * ImageLoader built on Glide. Each load method assembles optional RequestOptions and starts a
 * request for the given Context, and Glide fills the ImageView asynchronously. The variants differ
 * only in options: target size, placeholder and error drawables, caching, thumbnail, scale type,
 * and the circle or rounded-corner transformations defined alongside.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The type Glide image loader.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(Context ctx, String url, ImageView imageView) {
        Glide.with(ctx).load(url).into(imageView);
    }

    @Override
    public void loadResized(Context ctx, String url, int width, int height, ImageView imageView) {
        // override makes Glide decode to width x height pixels instead of the ImageView's measured
        // size.
        RequestOptions requestOptions = new RequestOptions()
                .override(width, height);
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadWithPlaceholder(Context ctx, String url, ImageView imageView,
                                    int placeholder, int errorHolder) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(errorHolder);
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadResizedWithPlaceholder(Context ctx, String url, int width, int height,
                                           ImageView imageView, int placeholder, int errorHolder) {
        RequestOptions requestOptions = new RequestOptions()
                .override(width, height)
                .placeholder(placeholder)
                .error(errorHolder);
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadNoCache(Context ctx, String url, ImageView imageView) {
        // Skipping both the memory and disk caches forces a fresh fetch and decode on every call.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context ctx, String url, ImageView imageView, float thumbnailSize) {
        // thumbnailSize is a multiplier of the full image's size; with 0.1 a one-tenth-scale
        // version shows until the full image arrives.
        Glide.with(ctx)
                .load(url)
                .thumbnail(thumbnailSize)
                .into(imageView);
    }

    @Override
    public void loadWithScaleType(Context ctx, String url, ImageView imageView, ImageView.ScaleType scaleType) {
        RequestOptions requestOptions = new RequestOptions();
        // Only these three scale types map to Glide options; any other, such as FIT_XY, loads with
        // default options.
        switch (scaleType){
            case FIT_CENTER:
                requestOptions.fitCenter();
                break;
            case CENTER_CROP:
                requestOptions.centerCrop();
                break;
            case CENTER_INSIDE:
                requestOptions.centerInside();
                break;
            default:
                break;
        }
        Glide.with(ctx).load(url).apply(requestOptions).into(imageView);
    }

    @Override
    public void loadCircle(Context ctx, String url, ImageView imageView) {
        // The circle-cropped result is neither kept in memory nor written to disk, so each call
        // fetches and transforms again.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .transform(new CircleCropTransformation())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadCircleWithPlaceholderNoCache(Context ctx, String url, ImageView imageView, int placeHolderResId, int errorResId) {
        // Adds a placeholder and an error drawable to the uncached circle crop of loadCircle.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderResId)
                .error(errorResId)
                .priority(Priority.HIGH)
                .transform(new CircleCropTransformation())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadCircleWithPlaceholder(Context ctx, String url, ImageView imageView,
                                          int placeHolderResId, int errorResId) {
        // The same circle crop with placeholders, but with Glide's default caching, so repeated
        // loads can be served from cache.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderResId)
                .error(errorResId)
                .priority(Priority.HIGH)
                .transform(new CircleCropTransformation());
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadRounded(Context ctx, String url, ImageView imageView,
                            int placeHolderResId, int errorResId, int radius) {
        // radius is passed on in bitmap pixels and becomes part of that transformation's cache
        // key.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderResId)
                .error(errorResId)
                .priority(Priority.HIGH)
                .transform(new RoundedCornersTransformation(radius));
        Glide.with(ctx).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void clearDiskCache(final Context ctx) {
        // Glide requires disk-cache clearing off the main thread, so each call starts a one-off
        // thread.
        new Thread(){
            @Override
            public void run() {
                super.run();
                Glide.get(ctx).clearDiskCache();
            }
        }.start();
    }

    @Override
    public void clearMemory(Context ctx) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(ctx).clearMemory();
    }
}
