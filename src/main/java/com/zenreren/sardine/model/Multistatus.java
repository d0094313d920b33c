/*
 * Simple XML mapping of a 207 reply body, read by SardineUtil.unmarshal into a list of Response
 * entries.
 */
package com.zenreren.sardine.model;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * WebDAV 207 Multi-Status 响应体
 */
@Root(name = "multistatus", strict = false)
@Namespace(prefix = "D", reference = "DAV:")
public class Multistatus {

    /**
     * inline collects the repeated response elements directly under multistatus. When none are
     * present the field stays null, which list checks for.
     */
    @ElementList(entry = "response", inline = true, required = false)
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
