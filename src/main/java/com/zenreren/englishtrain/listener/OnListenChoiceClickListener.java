package com.zenreren.englishtrain.listener;

/**
 * @description:选项item点击接口(听力选择理解和测试)
 */
public interface OnListenChoiceClickListener {

    /**
     * 选项item点击接口
     */
    void onItemClickListenChoice(int position,int value);
}
