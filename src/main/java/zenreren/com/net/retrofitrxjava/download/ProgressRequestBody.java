/*
 * Wraps a RequestBody to report upload progress while keeping its content type and length. When a
 * listener is set, writeTo sends the body through a counting sink that calls the listener after
 * each write with the bytes sent so far and the total.
 */
package zenreren.com.net.retrofitrxjava.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带上传进度的 RequestBody，listener 可为空
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final UploadProgressListener listener;

    public ProgressRequestBody(RequestBody requestBody, UploadProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Without a listener the body is written straight to the sink, with no counting.
        if (listener == null) {
            requestBody.writeTo(sink);
            return;
        }
        final long total = contentLength();
        Sink forwarding = new ForwardingSink(sink) {
            // The count starts at zero on every writeTo call, so a body written again reports from
            // zero again.
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Called on the writing thread after every chunk; total is whatever the wrapped
                // body reports as its length.
                listener.onProgress(written, total);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(forwarding);
        requestBody.writeTo(bufferedSink);
        // The flush pushes the buffered tail through the counting sink; without it, the last bytes
        // would neither reach the real sink nor be reported.
        bufferedSink.flush();
    }
}
