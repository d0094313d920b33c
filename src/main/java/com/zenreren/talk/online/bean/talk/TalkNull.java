/*
 * Placeholder Talk entry whose type is fixed at -1 and carries no data.
 */
package com.zenreren.talk.online.bean.talk;

/**
 * 空讨论内容实体类
 *
 */
public class TalkNull extends Talk {

    public TalkNull(){
        setType(-1);
    }
}
