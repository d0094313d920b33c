package com.zenreren.sardine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * PROPFIND / REPORT 的 multistatus 响应
 */
public class Multistatus {

    private final List<Response> response = new ArrayList<>();

    public List<Response> getResponse() {
        return response;
    }

    /**
     * 一个资源的属性
     */
    public static class Response {
        public String href;
        public String status;
        public boolean collection;
        public long contentLength = -1;
        public String lastModified;
        public String displayName;
    }
}
