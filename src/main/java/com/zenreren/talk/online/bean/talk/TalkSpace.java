/*
 * Talk entry with type 2 and no fields of its own.
 */
package com.zenreren.talk.online.bean.talk;

/**
 * 空白讨论内容实体类
 *
 */
public class TalkSpace extends Talk {


    public TalkSpace(){
        setType(2);
    }
}
