package com.zenreren.sardine;

import java.net.URI;
import java.util.Date;

/**
 * WebDAV 上的一个文件或目录
 */
public class DavResource {

    private final String href;
    private final boolean directory;
    private final long contentLength;
    private final Date modified;
    private final String displayName;

    public DavResource(String href, boolean directory, long contentLength, Date modified, String displayName) {
        this.href = href;
        this.directory = directory;
        this.contentLength = contentLength;
        this.modified = modified;
        this.displayName = displayName;
    }

    public String getHref() {
        return href;
    }

    public String getPath() {
        try {
            return URI.create(href).getPath();
        } catch (Exception e) {
            return href;
        }
    }

    /**
     * 名称：路径的最后一段（目录去掉末尾的 /），已解码
     */
    public String getName() {
        String path = getPath();
        if (path == null) {
            return displayName;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isDirectory() {
        return directory;
    }

    public Long getContentLength() {
        return contentLength;
    }

    public Date getModified() {
        return modified;
    }

    @Override
    public String toString() {
        return getPath();
    }
}
