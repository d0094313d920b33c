package com.zenreren.talk.online.api;

import java.util.ArrayList;

/**
 * 交互方法接口
 */

public interface OperateCallback {
    /**
     * position is the item's place in the list, type tells a theme from a reply, and id is the
     * target. Note that onComment takes id before type, unlike the other methods.
     */
    void onDelete(int position, int type, int id);

    /**
     * 点赞和取消点赞
     * @param position
     * @param type
     * @param id 主题id / 回复id
     * @param operate 点赞操作
     */
    void onLike(int position, int type, int id, boolean operate);

    /**
     * 主体和回复是一样的可以使用同一个接口
     * @param position
     * @param id 评论id
     */
    void onCommentTop(int position, int type, int id, boolean operate);

    /**
     *
     * @param position 在列表中的位置
     * @param id       要评论对象的id
     * @param type     回复还是主体评论
     * @param comment  评论内容
     * @param images   评论图片
     */
    void onComment(int position, int id, int type, String comment, ArrayList<String> images);

    /**
     * 置顶
     * @param position
     * @param id
     */
    void onTop(int position, int id);
}
