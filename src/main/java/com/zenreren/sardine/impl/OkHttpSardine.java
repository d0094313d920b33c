package com.zenreren.sardine.impl;

import com.zenreren.sardine.DavResource;
import com.zenreren.sardine.Sardine;
import com.zenreren.sardine.model.Multistatus;
import com.zenreren.sardine.util.SardineUtil;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的 WebDAV 客户端（PROPFIND、MKCOL、DELETE、断点 GET）
 */
public class OkHttpSardine implements Sardine {

    private final OkHttpClient client;
    private String credentials;

    public OkHttpSardine() {
        this(new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build());
    }

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setCredentials(String username, String password) {
        if (username == null || password == null) {
            credentials = null;
        } else {
            credentials = Credentials.basic(username, password);
        }
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (credentials != null) {
            builder.header("Authorization", credentials);
        }
        return builder;
    }

    private Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    @Override
    public List<DavResource> list(String url) throws IOException {
        return list(url, 1);
    }

    @Override
    public List<DavResource> list(String url, int depth) throws IOException {
        RequestBody body = RequestBody.create(SardineUtil.PROPFIND_ALLPROP, MediaType.parse("text/xml; charset=utf-8"));
        Request request = request(url)
                .header("Depth", depth < 0 ? "infinity" : String.valueOf(depth))
                .method("PROPFIND", body)
                .build();
        try (Response response = execute(request)) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("PROPFIND " + url + " : " + response.code());
            }
            Multistatus multistatus = SardineUtil.parseMultistatus(response.body().byteStream());
            List<DavResource> resources = new ArrayList<>();
            URI base = URI.create(url);
            for (Multistatus.Response r : multistatus.getResponse()) {
                if (r.href == null) {
                    continue;
                }
                String href = base.resolve(r.href).toString();
                resources.add(new DavResource(href, r.collection, r.contentLength,
                        SardineUtil.parseDate(r.lastModified), r.displayName));
            }
            return resources;
        }
    }

    @Override
    public void createDirectory(String url) throws IOException {
        Request request = request(url).method("MKCOL", null).build();
        try (Response response = execute(request)) {
            if (!response.isSuccessful()) {
                throw new IOException("MKCOL " + url + " : " + response.code());
            }
        }
    }

    @Override
    public void delete(String url) throws IOException {
        Request request = request(url).delete().build();
        try (Response response = execute(request)) {
            if (!response.isSuccessful()) {
                throw new IOException("DELETE " + url + " : " + response.code());
            }
        }
    }

    @Override
    public boolean exists(String url) throws IOException {
        Request request = request(url).head().build();
        try (Response response = execute(request)) {
            return response.isSuccessful();
        }
    }

    /**
     * 从 offset 处继续下载。返回的流需由调用方关闭
     */
    public CompatInputStream getCompat(String url, long offset) throws IOException {
        Request.Builder builder = request(url).get();
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        Response response = execute(builder.build());
        int code = response.code();
        if (code == 416) {
            response.close();
            return new CompatInputStream(code, null, offset);
        }
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("GET " + url + " : " + code);
        }
        long total;
        String range = response.header("Content-Range");
        if (code == 206 && range != null && range.contains("/")) {
            try {
                total = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            } catch (NumberFormatException e) {
                total = offset + body.contentLength();
            }
        } else if (code == 206) {
            total = offset + body.contentLength();
        } else {
            // 服务器不支持断点：从头下载
            if (offset > 0) {
                response.close();
                throw new IOException("server ignored range request");
            }
            total = body.contentLength();
        }
        return new CompatInputStream(code, body.byteStream(), total);
    }
}
