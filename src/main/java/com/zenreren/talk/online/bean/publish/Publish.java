/*
 * Abstract base for publish items, holding an integer type that only subclasses may set.
 */
package com.zenreren.talk.online.bean.publish;

/**
 * 讨论发布基类
 *
 */
public abstract class Publish {

    //发布类型
    private int type;

    /**
     * 获取类型数字
     * @return int
     */
    public int getType(){
        return type;
    }

    /**
     * 设置发布类型
     */
    protected void setType(int type){
        this.type = type;
    }
}
