package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 提交同类题作答的返回内容：服务器返回的结果文字（数据仓库按 BaseData<String> 读取）
 */
typealias ResultSubmitSameQues = String
