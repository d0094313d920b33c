package com.zenreren.talk.online.bean.talk;

/**
 * 讨论基类
 *
 */
public abstract class Talk {

    //讨论类型
    private int type;

    /**
     * 获取类型数字
     * @return int
     */
    public int getType(){
        return type;
    }

    /**
     * 设置讨论类型
     */
    protected void setType(int type){
        // Each subclass constructor sets this once: TalkNull -1, TalkTheme 0, TalkComment 1,
        // TalkSpace 2.
        this.type = type;
    }
}
