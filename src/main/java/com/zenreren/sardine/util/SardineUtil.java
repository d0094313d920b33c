package com.zenreren.sardine.util;

import android.util.Xml;

import com.zenreren.sardine.model.Multistatus;

import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * WebDAV 报文：请求体序列化与 multistatus 响应解析
 */
public class SardineUtil {

    public static final String PROPFIND_ALLPROP = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>";

    /**
     * 请求体对象（Simple XML 注解的模型）转 XML；已是字符串时原样返回
     */
    public static String toXml(Object object) throws IOException {
        if (object instanceof String) {
            return (String) object;
        }
        StringWriter writer = new StringWriter();
        try {
            new Persister().write(object, writer);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return writer.toString();
    }

    /**
     * 解析 multistatus（只取 href、状态、是否目录、大小、修改时间、显示名）
     */
    public static Multistatus parseMultistatus(InputStream in) throws IOException {
        Multistatus multistatus = new Multistatus();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            Multistatus.Response current = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("response".equals(name)) {
                        current = new Multistatus.Response();
                    } else if (current != null) {
                        switch (name) {
                            case "href":
                                current.href = parser.nextText().trim();
                                break;
                            case "status":
                                current.status = parser.nextText().trim();
                                break;
                            case "collection":
                                current.collection = true;
                                break;
                            case "getcontentlength":
                                try {
                                    current.contentLength = Long.parseLong(parser.nextText().trim());
                                } catch (NumberFormatException ignored) {
                                }
                                break;
                            case "getlastmodified":
                                current.lastModified = parser.nextText().trim();
                                break;
                            case "displayname":
                                current.displayName = parser.nextText().trim();
                                break;
                            default:
                                break;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "response".equals(parser.getName()) && current != null) {
                    multistatus.getResponse().add(current);
                    current = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        return multistatus;
    }

    /**
     * RFC 1123 时间（getlastmodified），解析失败为 null
     */
    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
