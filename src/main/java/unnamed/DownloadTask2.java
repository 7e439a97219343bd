/*
 * Resumable download of one URL into a file through DownloadManager2's shared client. The listener
 * is registered under the URL so the shared interceptor routes this URL's progress to it. start
 * sends a Range request from a given offset, and saveBody checks the status and appends the body
 * to the file, reporting progress as it reads. Errors reach listener.onError unless cancel was
 * called first.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask2 {
    public static final String TAG = "FileDownloader";

    private Call call;
    private DownloadListener3 listener;
    private boolean cancelled;

    private String url;
    private File file;

    private Interceptor interceptor;

    public DownloadTask2(String url, File file, DownloadListener3 listener) {
        this.url = url;
        this.file = file;

        this.listener = listener;
        // Registration is keyed by URL, so two tasks for the same URL share one slot and the later
        // listener replaces the earlier one.
        DownloadManager2.getInstance().addListener(url, listener);
    }

    private Call buildCall(long position) {
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + position + "-")
                .build();
        Call call = DownloadManager2.getInstance().getClient().newCall(request);
        return call;
    }

    public void start(final long position){
        cancelled = false;
        // Registered again on every start: a finished, stopped or failed task has had its listener
        // removed, and a restart without it would never report the end.
        DownloadManager2.getInstance().addListener(url, listener);
        call = buildCall(position);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null && !cancelled) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Status checks happen in saveBody, so an HTTP error arrives there as an
                // IOException and takes the same onError path as a write failure.
                saveBody(response, position);
            }
        });
    }

    /**
     * 取消下载任务
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        // Set so failures coming from the cancelled call are not passed to onError.
        cancelled = true;

    }

    private void saveBody(Response response, long start) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        FileChannel foc = null;
        try {
            ResponseBody body = response.body();
            // A resumed request must get a partial response; anything else would be appended wrongly.
            if (!response.isSuccessful() || (start > 0 && response.code() != 206)) {
                // The body is closed here to release the connection before the error is thrown;
                // the finally block closes only the streams that were opened.
                body.close();
                throw new IOException("Unexpected response code " + response.code());
            }
            is = body.byteStream();
            // Append mode: a resume continues after the bytes already saved, so a start at 0 needs
            // an empty or absent file.
            fos = new FileOutputStream(file, true);
            LogUtil.error(TAG, body.contentLength() + "");
            // Each read goes through the ProgressResponseBody source; when it returns -1,
            // listener.update gets atEnd true.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null && !cancelled) {
                listener.onError(e.getMessage());
            }
        } finally {
            // 关闭资源
            try {
                if (is != null) {
                    is.close();
                }
                if (foc != null) {
                    foc.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
