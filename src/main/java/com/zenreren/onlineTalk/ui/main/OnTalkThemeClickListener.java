package com.zenreren.onlineTalk.ui.main;

/**
 * Single entry point for theme and reply actions. The operateCode values are listed below.
 */
public interface OnTalkThemeClickListener {
    /**
     *
     * @param themePosition 主题是第几个
     * @param replyPosition 回复是第几个，-1就是主题
     * @param locationY 当前操作的y轴高度
     * @param operateCode 主题点赞时为当前点赞状态（1 已点赞，0 未点赞）   2 添加主题回复    3 置顶主题    4 取消置顶   5 删除回复 主题则为删除该条主题   6 展开回复或打开操作菜单
     */
    void onThemeItemClick(int themePosition, int replyPosition, int locationY, int operateCode);
}
