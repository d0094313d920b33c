/*
 * Publish item of type 0 carrying raw content text, an IFrom source and a separately stored
 * Spanned form of that text. The two text forms are set independently, so nothing here keeps them
 * in step.
 */
package com.zenreren.talk.online.bean.publish;

import android.text.Spanned;

import com.zenreren.talk.online.bean.IFrom;

/**
 * 讨论内容实体类（相对服务器）,包含发布信息，如：文字、图形，语音等。
 *
 */
public class PublishContent extends Publish {
    //发布内容
    private String content;
    //发布来源
    private IFrom from;

    //发布内容（过滤html）
    private Spanned contentSpaned;

    public Spanned getContentSpaned() {
        return contentSpaned;
    }

    public void setContentSpaned(Spanned contentSpaned) {
        this.contentSpaned = contentSpaned;
    }

    /**
     * Fixes the type to 0 through the protected setter, so code outside the Publish hierarchy
     * cannot change it.
     */
    public PublishContent(){
        setType(0);
    }

    /**
     * 获取内容
     * @return String
     */
    public String getContent(){
        return content;
    }

    /**
     * 获取来源
     * @return IFrom
     */
    public IFrom getFrom(){
        return from;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(IFrom from) {
        this.from = from;
    }

    @Override
    public String toString() {
        // The Spanned form and the type are not included in this output.
        return "PublishContent{" +
                "content='" + content + '\'' +
                ", from='" + from + '\'' +
                '}';
    }
}
