package unnamed;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * 只加载图片
     * @param ctx
     * @param url
     * @param imageView
     */
    void load(Context ctx, String url, ImageView imageView);

    /**
     * 加载指定尺寸的图
     * @param ctx
     * @param url
     * @param width
     * @param height
     * @param imageView
     */
    void loadResized(Context ctx, String url, int width, int height, ImageView imageView);

    /**
     * 拥有占位图和异常图的加载
     * @param ctx
     * @param url
     * @param imageView
     * @param placeholder
     * @param errorHolder
     */
    void loadWithPlaceholder(Context ctx, String url, ImageView imageView,
                                    int placeholder, int errorHolder);

    /**
     * 拥有占位图和异常图以及预览大小的图
     * @param ctx
     * @param url
     * @param width
     * @param height
     * @param imageView
     * @param placeholder
     * @param errorHolder
     */
    void loadResizedWithPlaceholder(Context ctx, String url, int width, int height,
                                       ImageView imageView, int placeholder, int errorHolder);
    /**
     * 加载缩略图
     */
    void loadThumbnail(Context ctx, String url, ImageView imageView, float thumbnailSize);

    /**
     * 加载原图，不缓存
     *
     * @param ctx
     * @param url
     * @param imageView
     */
    void loadNoCache(Context ctx, String url, ImageView imageView);

    /**
     * 加载图片带裁剪功能
     * @param ctx
     * @param url
     * @param imageView
     * @param scaleType
     */
    void loadWithScaleType(Context ctx, String url, ImageView imageView, ImageView.ScaleType scaleType);

    /**
     * 加载圆形图片
     * @param ctx
     * @param url
     * @param imageView
     */
    void loadCircle(Context ctx, String url, ImageView imageView);

    void loadCircleWithPlaceholderNoCache(Context ctx, String url, ImageView imageView, int placeHolderResId, int errorResId);

    /**
     * 拥有占位图和异常图的加载·圆形图片
     * @param ctx
     * @param url
     * @param imageView
     * @param placeHolderResId
     * @param errorResId
     */
    void loadCircleWithPlaceholder(Context ctx, String url, ImageView imageView,
                                   int placeHolderResId, int errorResId);


    /**
     * 拥有占位图和异常图的加载·圆角图片
     * @param ctx
     * @param url
     * @param imageView
     * @param placeHolderResId
     * @param errorResId
     * @param radius
     */
    void loadRounded(Context ctx, String url, ImageView imageView, int placeHolderResId, int errorResId, int radius);

    /**
     * 清除磁盘缓存
     * @param ctx
     */
    void clearDiskCache(Context ctx);

    /**
     * 清除内存缓存
     * @param ctx
     */
    void clearMemory(Context ctx);

    /**
     * loadImage: the callers' form of load, loadWithScaleType and loadWithPlaceholder.
     */
    default void loadImage(Context ctx, String url, ImageView imageView) {
        load(ctx, url, imageView);
    }

    default void loadImage(Context ctx, String url, ImageView imageView, ImageView.ScaleType scaleType) {
        loadWithScaleType(ctx, url, imageView, scaleType);
    }

    default void loadImage(Context ctx, String url, ImageView imageView, int placeholder, int errorHolder) {
        loadWithPlaceholder(ctx, url, imageView, placeholder, errorHolder);
    }
}
