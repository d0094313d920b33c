/*
 * One Simple XML response entry. Only href is mapped, and other children are ignored because
 * strict is false.
 */
package com.zenreren.sardine.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Multi-Status 中的一项，href 为资源路径
 */
@Root(name = "response", strict = false)
@Namespace(prefix = "D", reference = "DAV:")
public class Response {

    /**
     * Stays null when the entry has no href, a case DavResource.getName handles.
     */
    @Element(name = "href", required = false)
    private String href;

    public String getHref() {
        return href;
    }
}
