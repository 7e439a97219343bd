/*
 * Download callback: the content length first, then running byte counts with an end flag, or an
 * error message.
 */
package unnamed;

public interface DownloadListener3 {
    void update(long downloadedSize, boolean atEnd);

    void onError(String msg);

    void onPreExecute(long childFileLength);
}
