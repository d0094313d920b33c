package com.zenreren.znbkxx.stuanalysis.bean

/**
 * Every field has a default, so an instance needs no constructor arguments.
 */
class ChangeGradeBean {
    /*"grade":"所在年级","target":"转成目标年级","gradeID":"所在年级ID"?, "targetID":"目标年级ID", "isChangeGrade": true/false*/

    var grade = ""//初始年级
    var target = ""//转换年级
    var gradeID=""//初始年级ID
    var targetID=""//转换年级ID

    var isChangeGrade = true//控制转成xx年级显示与隐藏
    var position=0
}
