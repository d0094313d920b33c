/*
 * Holds a message being composed: plain text, an IFrom source, a Spanned form of the text and two
 * string arrays of image locations, imageHttpUrls and imageOriUrls. Fields are filled through
 * setters and read back as stored, and the arrays are kept by reference, not copied. hasPublishMsg
 * is the one method that combines the fields, deciding whether any image entry or the text holds
 * something.
 */
package com.zenreren.talk.online.bean.publish;

import android.text.Spanned;
import android.text.TextUtils;

import com.zenreren.talk.online.bean.IFrom;

import java.util.Arrays;

/**
 *  发布信息
 *
 */
public class PublishMsg {
    //发布内容
    private String content;
    //发布来源
    private IFrom from;
    //发布图片网址列表
    private String[] imageHttpUrls;

    //发布内容（过滤html）
    private Spanned contentSpaned;

    private String[] imageOriUrls;

    public void setImageOriUrls(String[] imageOriUrls) {
        this.imageOriUrls = imageOriUrls;
    }

    public String[] getImageOriUrls() {
        return imageOriUrls;
    }

    public Spanned getContentSpaned() {
        return contentSpaned;
    }

    public void setContentSpaned(Spanned contentSpaned) {
        this.contentSpaned = contentSpaned;
    }

    public PublishMsg(){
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

    /**
     * 获取图片网址列表
     * @return String[]
     */
    public String[] getImageHttpUrls(){
        return imageHttpUrls;
    }

    public void setImageHttpUrls(String[] imageHttpUrls) {
        this.imageHttpUrls = imageHttpUrls;
    }

    @Override
    public String toString() {
        // Leaves out imageOriUrls and the Spanned form.
        return "PublishMsg{" +
                "content='" + content + '\'' +
                ", from='" + from + '\'' +
                ", imageHttpUrls=" + Arrays.toString(imageHttpUrls) +
                '}';
    }

    /**
     * 是否有可发布的内容：任一网络图片、本地图片或非空白文字
     */
    public boolean hasPublishMsg(){
        // content may be null; trim() is only called on it when it is set.
        boolean flag = false;
        // An empty entry in imageHttpUrls falls back to scanning imageOriUrls, and the outer loop
        // goes on after that scan. For example, HTTP {"", ""} with imageOriUrls {"a.jpg"} sets
        // flag on the first empty entry, and it stays true.
        if(imageHttpUrls != null && imageHttpUrls.length > 0){
            for(String url : imageHttpUrls){
                if(TextUtils.isEmpty(url)){
                    if(imageOriUrls != null && imageOriUrls.length > 0){
                        for(String mUrl : imageOriUrls){
                            if(!TextUtils.isEmpty(mUrl)){
                                flag = true;
                                break;
                            }
                        }
                    }
                }else{
                    flag = true;
                    break;
                }
            }
        }else{
            // With a null or empty HTTP array, any non-empty entry in imageOriUrls is enough;
            // TextUtils.isEmpty treats null entries as empty.
            if(imageOriUrls != null && imageOriUrls.length > 0){
                for(String url : imageOriUrls){
                    if(!TextUtils.isEmpty(url)){
                        flag = true;
                        break;
                    }
                }
            }
        }
        // Text counts only when it is non-blank, so "  " alone gives false, while real text makes
        // the result true even with no image at all.
        if(content != null && !TextUtils.isEmpty(content.trim())){
            flag = true;
        }
        return flag;
    }

}
