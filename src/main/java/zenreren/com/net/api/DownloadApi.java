/*
 * Retrofit service that fetches an absolute URL as a streamed body, so large files are not read
 * fully into memory.
 */
package zenreren.com.net.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载接口，地址为完整 URL
 */
public interface DownloadApi {

    @Streaming
    @GET
    Observable<ResponseBody> downLoad(@Url String url);
}
