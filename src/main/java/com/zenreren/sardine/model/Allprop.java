package com.zenreren.sardine.model;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * PROPFIND 的 allprop：请求全部属性
 */
@Root(name = "allprop")
@Namespace(prefix = "D", reference = "DAV:")
public class Allprop {
}
