/*
 * Wraps a ResponseBody so that reading it reports progress. The constructor gives the listener the
 * content length. The first source() call wraps the underlying source so every read adds to a
 * running total passed to listener.update. Content type and length come straight from the wrapped
 * body, and a null listener means nothing is reported.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private DownloadListener3 listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, DownloadListener3 listener) {
        this.responseBody = responseBody;
        this.listener = listener;
        if (this.listener != null) {
            // Fires during construction, before any byte is read; the length is -1 when the server
            // gave none.
            this.listener.onPreExecute(contentLength());
        }

    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Cached so repeated source() calls share one buffer and one running total; a new
            // wrapper each time would restart the count.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(BufferedSource source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesIn = super.read(sink, byteCount);
                //read()方法返回的是此次读到的数据的长度，我们把它累计加起来
                totalBytesRead += bytesIn != -1 ? bytesIn : 0;
                if (listener != null) {
                    //bytesIn 为-1的话 说明读完了
                    listener.update(totalBytesRead, bytesIn == -1 ? true : false);
                }
                return bytesIn;
            }
        };
    }
}
