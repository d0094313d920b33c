/*
 * Wraps one href from a PROPFIND reply and derives a display name from its last path segment.
 */
package com.zenreren.sardine;

import com.zenreren.sardine.model.Response;

import java.net.URLDecoder;

/**
 * PROPFIND 结果中的一项（文件或目录）
 */
public class DavResource {

    private final String href;

    public DavResource(Response response) {
        this.href = response.getHref();
    }

    public String getHref() {
        return href;
    }

    /**
     * 路径的最后一段（已解码），目录的结尾斜杠不算
     */
    public String getName() {
        // Example: "/dav/a%20b/" loses its trailing slash, keeps "a%20b" after the last '/', and
        // decodes to "a b". A null href gives "".
        String path = href == null ? "" : href;
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            // URLDecoder throws on a malformed % sequence, and the raw segment is returned
            // instead. A '+' in the segment decodes to a space.
            return name;
        }
    }
}
