package com.zenreren.sardine;

import java.io.IOException;
import java.util.List;

/**
 * WebDAV 客户端
 */
public interface Sardine {

    /**
     * 之后的请求都带上 Basic 认证
     */
    void setCredentials(String username, String password);

    /**
     * PROPFIND（Depth: 1）列出目录，第一项为目录本身
     */
    List<DavResource> list(String url) throws IOException;

    /**
     * MKCOL 创建目录
     */
    void createDirectory(String url) throws IOException;

    /**
     * 删除文件或空目录
     */
    void delete(String url) throws IOException;
}
