/*
 * Plain data holder for a reference's content text, URL and jump link, with no logic beyond the
 * null check on the link.
 */
package com.mellevia.stu.dialoglib.bean;

/**
 * 资源的参考来源：文字、地址与跳转链接
 */
public class ReferenceBean {
    private String Content;
    private String Url;
    private String JumpLink = "";

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getJumpLink() {
        // Null is reported as an empty string, so callers can test isEmpty without a null check.
        return JumpLink == null ? "" : JumpLink;
    }

}
