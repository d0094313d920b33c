package com.zenreren.sardine;

import java.io.IOException;
import java.util.List;

/**
 * WebDAV 客户端
 */
public interface Sardine {

    void setCredentials(String username, String password);

    /**
     * 列出目录（Depth: 1）：第一项为目录自身，其后为其中的文件与子目录
     */
    List<DavResource> list(String url) throws IOException;

    List<DavResource> list(String url, int depth) throws IOException;

    void createDirectory(String url) throws IOException;

    void delete(String url) throws IOException;

    boolean exists(String url) throws IOException;
}
