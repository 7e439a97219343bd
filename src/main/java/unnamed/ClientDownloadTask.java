/*
 * Downloads one URL into a file with its own OkHttpClient, resuming from a byte offset through a
 * Range header and appending to the file. The client's network interceptor wraps every response
 * body in ProgressResponseBody, so the listener gets onPreExecute with the length and then update
 * calls. The read loop in saveBody is what drives those updates. Errors from the call, a bad
 * status or writing go to listener.onError unless cancel has been called.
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ClientDownloadTask {
    public static final String TAG = "FileDownloader";

    /**
     * Holds the current in-flight call so cancel can reach it; it is replaced on every start.
     */
    private Call call;
    private DownloadListener3 listener;
    private boolean cancelled;

    private String url;
    private File file;

    private OkHttpClient client;


    public ClientDownloadTask(String url, File file, DownloadListener3 listener) {
        this.url = url;
        this.file = file;

        this.listener = listener;
        // Built per task, so each task has its own client and the interceptor captures this task's
        // listener.
        this.client = createClient();
    }

    private Call buildCall(long position) {
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + position + "-")
                .build();
        Call call = client.newCall(request);
        return call;
    }


    public OkHttpClient createClient() {
        Interceptor progressInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                okhttp3.Response response = chain.proceed(chain.request());
                response = response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
                return response;
            }
        };

        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(progressInterceptor)
                .build();
        return client;
    }

    public void start(final long position)  {
        // Reset so a task can be restarted after cancel; the flag only governs whether onError is
        // called.
        cancelled = false;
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
                // A resume (position > 0) must get 206 Partial Content. A 200 resends the whole
                // file and appending it would duplicate data, so it is reported as an error:
                // position 5000 with a 200 gives "HTTP 200".
                if (!response.isSuccessful() || (position > 0 && response.code() != 206)) {
                    int code = response.code();
                    response.close();
                    if (listener != null && !cancelled) {
                        listener.onError("HTTP " + code);
                    }
                    return;
                }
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
        // Marks the task so the failure that cancelling causes is not passed to onError.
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
            is = body.byteStream();
            // Opened in append mode, so a resumed download continues after the bytes already in
            // the file; starting from position 0 therefore needs an empty or absent file.
            fos = new FileOutputStream(file, true);
            LogUtil.error(TAG, body.contentLength() + "");
            // Each read pulls through ProgressResponseBody's source, which reports the running
            // total and, on -1, the end to listener.update.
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
