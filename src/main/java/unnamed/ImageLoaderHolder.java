/*
 * Lazily creates one shared GlideImageLoader on the first getInstance call, with double-checked
 * locking, and returns it on every call after.
 */
package unnamed;

/**
 * Image loader holder.
 */
public class ImageLoaderHolder {
    private static GlideImageLoader instance;

    public static GlideImageLoader getInstance(){
        if(instance == null){
            synchronized (ImageLoaderHolder.class){
                if(instance == null){
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
