package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail

/**
 * @Description: 说明：试题的静态保存功能
 */
object ObjectStoreHelp {
    /**
     * 试题详情（公用）
     */
    var wrongQuesDetail:WrongQuesDetail?=null
}
