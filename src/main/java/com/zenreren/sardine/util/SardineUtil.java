/*
 * Converts between the sardine model classes and XML text with Simple XML. Every library failure
 * is wrapped in an IOException, so callers handle a single exception type.
 */
package com.zenreren.sardine.util;

import com.zenreren.sardine.model.Multistatus;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import java.io.IOException;
import java.io.StringWriter;

/**
 * WebDAV 请求/响应体与 XML 的转换
 */
public final class SardineUtil {

    private SardineUtil() {
    }

    /**
     * A new Persister is made for each call, so no serializer state is shared between calls.
     */
    private static Serializer serializer() {
        return new Persister();
    }

    public static String toXml(Object object) throws IOException {
        StringWriter writer = new StringWriter();
        try {
            serializer().write(object, writer);
        } catch (Exception e) {
            throw new IOException("Failed to write XML: " + e.getMessage(), e);
        }
        return writer.toString();
    }

    public static Multistatus unmarshal(String xml) throws IOException {
        // Null, empty or whitespace-only text returns null instead of attempting a parse.
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        try {
            // The false argument reads in non-strict mode, so unknown elements and attributes in
            // the server reply are skipped.
            return serializer().read(Multistatus.class, xml, false);
        } catch (Exception e) {
            throw new IOException("Failed to read multistatus: " + e.getMessage(), e);
        }
    }
}
