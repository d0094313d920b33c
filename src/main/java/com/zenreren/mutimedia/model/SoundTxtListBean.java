/*
 * Has setters but no getters, so nothing in this class reads the values back; they can leave it
 * only through reflection such as JSON serialisation.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

//一条音频字幕：字幕行列表、在列表中的位置和名称
public class SoundTxtListBean {
    /**
     * Subtitle lines of this audio, in the order supplied.
     */
    private List<Lrc> lrcList;
    private int indexTag;//当前在列表中的位置
    private String subTitle;//字幕名称

    public void setLrcList(List<Lrc> lrcList) {
        this.lrcList = lrcList;
    }

    public void setIndexTag(int indexTag) {
        this.indexTag = indexTag;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
