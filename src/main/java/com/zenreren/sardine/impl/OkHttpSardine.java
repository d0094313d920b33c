/*
 * Talks WebDAV over a single OkHttpClient. Each call builds its request through request(), which
 * adds the Basic header once setCredentials has stored one. The request runs synchronously on the
 * calling thread, and any non-2xx status becomes an IOException. list sends an allprop PROPFIND
 * and maps every response entry to a DavResource, while getCompat opens a ranged download whose
 * stream the caller closes.
 */
package com.zenreren.sardine.impl;

import com.zenreren.sardine.DavResource;
import com.zenreren.sardine.Sardine;
import com.zenreren.sardine.model.Allprop;
import com.zenreren.sardine.model.Multistatus;
import com.zenreren.sardine.model.Propfind;
import com.zenreren.sardine.model.Response;
import com.zenreren.sardine.util.SardineUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的 WebDAV 客户端
 */
public class OkHttpSardine implements Sardine {

    /**
     * Content type of the XML PROPFIND body.
     */
    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    private final OkHttpClient client;
    private String credentials;

    /**
     * Default client: 15 s to connect and 60 s per read.
     */
    public OkHttpSardine() {
        this(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build());
    }

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setCredentials(String username, String password) {
        // A null username or password clears the stored header, so later requests go out without
        // authentication.
        if (username == null || password == null) {
            credentials = null;
        } else {
            // Credentials.basic builds the complete "Basic ..." header value from both parts.
            credentials = Credentials.basic(username, password);
        }
    }

    /**
     * Reads credentials at call time, so a change made through setCredentials affects every
     * request built afterwards.
     */
    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (credentials != null) {
            builder.header("Authorization", credentials);
        }
        return builder;
    }

    @Override
    public List<DavResource> list(String url) throws IOException {
        Propfind propfind = new Propfind();
        propfind.setAllprop(new Allprop());
        RequestBody body = RequestBody.create(SardineUtil.toXml(propfind), XML);
        // Depth 1 limits the listing to the collection itself and its direct children.
        Request request = request(url)
                .header("Depth", "1")
                .method("PROPFIND", body)
                .build();
        // try-with-resources closes the response, and with it the body, on every path, including
        // the throw from checkSuccess.
        try (okhttp3.Response response = client.newCall(request).execute()) {
            checkSuccess(response);
            ResponseBody responseBody = response.body();
            // A missing body becomes an empty string, which unmarshal maps to null. The list then
            // comes back empty instead of failing.
            Multistatus multistatus = SardineUtil.unmarshal(responseBody == null ? "" : responseBody.string());
            List<DavResource> resources = new ArrayList<>();
            if (multistatus != null && multistatus.getResponse() != null) {
                for (Response item : multistatus.getResponse()) {
                    resources.add(new DavResource(item));
                }
            }
            return resources;
        }
    }

    @Override
    public void createDirectory(String url) throws IOException {
        // MKCOL is sent without a body.
        Request request = request(url).method("MKCOL", null).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            checkSuccess(response);
        }
    }

    @Override
    public void delete(String url) throws IOException {
        Request request = request(url).delete().build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            checkSuccess(response);
        }
    }

    /**
     * 从 start 字节处开始下载（Range 请求）。调用方读取完毕后关闭数据流。
     */
    public CompatInputStream getCompat(String url, long start) throws IOException {
        Request.Builder builder = request(url).get();
        // A start of 0 or less sends a plain GET for the whole file.
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        okhttp3.Response response = client.newCall(builder.build()).execute();
        int code = response.code();
        // A 416 means the range starts at or past the end of the file. The result then has length
        // 0 and a null stream.
        if (code == 416) {
            response.close();
            return new CompatInputStream(code, 0, null);
        }
        // Any other non-2xx status closes the response before throwing, so no connection is left
        // open.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected response " + code + " for GET " + url);
        }
        ResponseBody body = response.body();
        // 206 时 Content-Length 只是剩余部分，加上已下载的才是整个文件的大小
        long length = body.contentLength();
        // Example: a start of 1000 and a 206 reply with 500 bytes give a total of 1500. A 200
        // reply, where the server ignored the Range header, keeps its length as the size of the
        // whole file.
        long total = code == 206 && length >= 0 ? start + length : length;
        // The response stays open here; closing the returned stream is what releases it.
        return new CompatInputStream(code, total, body.byteStream());
    }

    /**
     * isSuccessful covers 200 to 299, so a 207 Multi-Status passes.
     */
    private static void checkSuccess(okhttp3.Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected response " + response.code() + " for "
                    + response.request().method() + " " + response.request().url());
        }
    }
}
