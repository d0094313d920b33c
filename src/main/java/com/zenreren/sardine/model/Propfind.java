/*
 * Simple XML mapping of the PROPFIND request body that OkHttpSardine.list serializes.
 */
package com.zenreren.sardine.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * PROPFIND 请求体
 */
@Root(name = "propfind")
@Namespace(prefix = "D", reference = "DAV:")
public class Propfind {

    /**
     * required = false lets the element be omitted when allprop was never set.
     */
    @Element(name = "allprop", required = false)
    @Namespace(prefix = "D", reference = "DAV:")
    private Allprop allprop;

    public void setAllprop(Allprop allprop) {
        this.allprop = allprop;
    }
}
