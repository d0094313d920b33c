/*
 * Static fields shared across the speech training screens, so a value set on one screen can be
 * read by the next one opened.
 */
package com.zenreren.englishtrain.ui.speech;

import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;

public class EnglishTrainManager {

    public static TrainRecord trainRecord;//保存当前训练记录
    /**
     * Written by the audio preview screen when its data loads; read back by its presenter and when
     * training is launched.
     */
    public static SingleRecourse singleRecourse;
    public static int trainState;//训练的状态:0 结构化、 1 未结构化
    //结构化刷新记录页面
    public static int refresh1 ;
    //结构化刷新书本页面
    public static int refresh2 ;
}
