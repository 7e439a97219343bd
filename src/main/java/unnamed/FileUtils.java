/*
 * File helpers for setup: ensureDirectory creates a directory tree on demand. copyAssetToFile
 * copies the top-level asset whose name matches a target path's last element to that path.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * 创建指定路径的目录（若不存在）
     */
    public static File ensureDirectory(Context context, String folderType) {
        // The path is used as given; mkdirs creates missing parents, and the File is returned
        // whether or not creation succeeded.
        File directory = new File(folderType);
        File file = directory;
        if(!file.exists()){
            file.mkdirs();
        }
        return directory;
    }

    /**
     * 把asset目录下的文件写出到指定的地址
     * @param assetManager
     * @return
     */
    public static boolean copyAssetToFile(AssetManager assetManager, String filename) {
        try {
            // Only the asset root is listed, and matching uses the target's last path element: for
            // "a/video/key.dat" the asset "key.dat" is copied to "a/video/key.dat".
            String[] imageInAssets = assetManager.list("");
            File file = getFile(filename);
            for (String name : imageInAssets) {
                if (TextUtils.equals(name, file.getName())) {
                    InputStream in = assetManager.open(name);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.close();
                    return true;
                }
            }
        } catch (IOException e) {
            Log.e("Storage","Error copying asset files ", e);
        }
        // Reached when no asset name matches or after an IOException has been logged.
        return false;
    }

    public static File getFile(String filename) {
        return new File(filename);
    }
}
