package com.zenreren.answer.model.bean

/**
 * Plain holder, not Parcelable; CurrentIndex defaults to 0 and State to 1.
 */
open class ExamViewBean(
    var AverageScore: String? = "",
    var Duration: String? = "",// 时长
    var HighestScore: String? = "", //最高分
    var Score: String? = "", //得分
    var TypeList: List<Type>? = null,
    var PaperID: String? = "",
    var PaperName: String? = "",
    var UserID: String? = "",  // 本人的ID
    var CurrentIndex: Int = 0,
    var State: Int = 1,
    var BigAudioPath: String = ""
) {


}
