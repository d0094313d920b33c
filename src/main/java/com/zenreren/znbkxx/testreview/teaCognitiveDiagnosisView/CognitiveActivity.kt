package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import com.zenreren.znbkk.base.cognitiveBase.BaseActivity
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor.ExtData
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.CourseHTestIDBean
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtActivityCognitiveBinding

class CognitiveActivity : BaseActivity<TtActivityCognitiveBinding>() {

    companion object{
        fun launch(activity: Activity){
            activity.startActivity(Intent(activity,CognitiveActivity::class.java))
        }
    }

    override fun initView() {
        // Index 0 throws on an empty list. Both course lists are read at the same index, so they
        // must have matching length and order.
        ExtData.CourseClassId= UserInfoBean.sysCourseIdList[0]
        ExtData.CourseClassName= UserInfoBean.sysCourseNameList[0]

        /*获取课程的测试等级列表*/
        RequestUtils.getCourseHTestIDInfoApp(this,object : MyObserver<CourseHTestIDBean>(this,"") {
            override fun onSuccess(result: CourseHTestIDBean) {
                var infoNameList = ArrayList<String>()
                var infoIdList = ArrayList<String>()
                // The id and name lists are filled in step, so entry i of one always matches entry
                // i of the other.
                for(i in 0 until result.hTestIDList.size){
                    infoIdList.add(result.hTestIDList[i])
                    infoNameList.add(getLevelName(result.hTestIDList[i]))
                }
                UserInfoBean.sysLevelIdList = infoIdList
                UserInfoBean.sysLevelNameList = infoNameList


                ExtData.CourseLevelId= result.currHTestID
                ExtData.CourseLevelName=getLevelName(result.currHTestID)

                // The fragment is added only after the level ids, names and current level are
                // stored, so they are already set when it is created. One restored with the
                // activity is kept, not added again.
                if (supportFragmentManager.findFragmentById(R.id.LayoutCd) != null) return
                supportFragmentManager.beginTransaction()
                        .add(R.id.LayoutCd, CognitiveFragment())
                        .commit()
            }
            // On failure the error message is shown. No fragment is added and the stored level
            // lists keep their earlier values.
            override fun onFailure(errorMsg: String) {
                Toast.makeText(this@CognitiveActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }

        })

    }


    fun getLevelName(levelId:String):String{
        var infoName=""
        when(levelId){
            "D" -> infoName="高职B类"
            "E" -> infoName="高职A类"
            "F" -> infoName="大学四级"
            "G" -> infoName="大学六级"
            "H" -> infoName="专业四级"
            "I" -> infoName="专业八级"
        }
        return infoName
    }

}
