/*
 * Shows knowledge-point names passed in the launching intent and opens a knowledge card screen for
 * the tapped one, or an empty-state row when no names arrive. launch packs the lists and system ID
 * into extras, initData reads them back, and showKnowledgeListView picks the adapter. It also
 * times each span between restarts: initView starts the clock, and each onRestart posts the
 * elapsed seconds with the last tapped name and sysID, then restarts it.
 */
package com.zenreren.znbkxx.testreview.quesWrongTutor

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.widget.ScaleButton
import com.zenreren.znbkxx.testreview.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class AibkKnowledgeListActivity : KBaseActivity(), View.OnClickListener {
    companion object {
        /**
         * listName and listUniqueCode are read together by position, so pass them in matching
         * order and length; the extra keys must match those read in initData.
         */
        fun launch(activity: Activity, listCode: ArrayList<String>, listName: ArrayList<String>,listUniqueCode:ArrayList<String>,sysID:String) {
            val newintent = Intent(activity, AibkKnowledgeListActivity::class.java)
            newintent.putStringArrayListExtra("ListCode",listCode)
            newintent.putStringArrayListExtra("ListName",listName)
            newintent.putStringArrayListExtra("ListUniqueCode",listUniqueCode)
            newintent.putExtra("SysID",sysID)
            activity.startActivity(newintent)
        }
    }

    override fun setLayout(): Int {
        return R.layout.aibk_activity_knowledge_list
    }



    override fun initView() {
        findViewById<ScaleButton>(R.id.SBtnBack).setOnClickListener(this)
        startTime=System.currentTimeMillis()
    }
    /**
     * Name of the last tapped point; it stays empty until a row is tapped and is what onRestart
     * reports.
     */
    var zsdName=""
    private  var endTime:Long=0
    private  var startTime:Long=0
    private  var sysID=""

    override fun initData() {
        intent.getStringArrayListExtra("ListCode")
        val listName: ArrayList<String>? = intent.getStringArrayListExtra("ListName")
        val listUniqueCode: ArrayList<String>? = intent.getStringArrayListExtra("ListUniqueCode")
        // toString turns a missing extra into the text "null" rather than a null value.
        sysID= intent.getStringExtra("SysID").toString()
        // If either list is missing, no adapter is set and the list stays blank.
        if (listName != null&&listUniqueCode!=null) {
            showKnowledgeListView(listName,listUniqueCode)
        }
    }

    private fun showKnowledgeListView(listName: ArrayList<String>,listUniqueCode:ArrayList<String>) {
        if (listName.size > 0) {
            findViewById<RecyclerView>(R.id.RvKnowledgePointList).layoutManager = LinearLayoutManager(this)
            val aibkKnowledgePointItem = AibkKnowledgePointItem(this, listName )
            aibkKnowledgePointItem.setClickListener(object : AibkKnowledgePointItem.OnClickListener {
                override fun onClick(position: Int) {
                    // The tapped position indexes listUniqueCode, so that list must be at least as
                    // long as listName.
                    val uniqueCode =listUniqueCode[position]?: ""
                    zsdName=listName[position]
                    val bean = KlgConfigBean()
                    bean.userPhoto =CurrentUser.PhotoPath
                    bean.userID = CurrentUser.UserID
                    bean.userName = CurrentUser.UserName
                    bean.basePlateUrl =   AddressOperater(this@AibkKnowledgeListActivity).baseAddress
                    bean.klgName =""
                    bean.klgCode =uniqueCode
                    bean.uniqueCode =uniqueCode
                    KlgManager.gotoKlgCardMainActivity(this@AibkKnowledgeListActivity,bean)

                }

            })
            findViewById<RecyclerView>(R.id.RvKnowledgePointList).adapter = aibkKnowledgePointItem
        } else {
            findViewById<RecyclerView>(R.id.RvKnowledgePointList).layoutManager =
                LinearLayoutManager(this)
            val aibkAdapterEmptyView = AibkAdapterEmptyView(this, "暂无知识点")
            findViewById<RecyclerView>(R.id.RvKnowledgePointList).adapter = aibkAdapterEmptyView
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.SBtnBack->{
                finish()
            }

        }
    }

    override fun onRestart() {
        super.onRestart()
        endTime=System.currentTimeMillis()
        // Integer division truncates to whole seconds, e.g. startTime 10,000 ms and endTime 75,500
        // ms give 65.
        var duration=(endTime-startTime)/1000
        Log.e("knowledgeAAA", "============onRestart=========="+duration)
        // bindLifeCycle ties the request to this activity; the reply's code is read but nothing
        // acts on it, and the error handler is empty.
        mViewModel.postZSDCoursewareAct(zsdName,duration.toInt(),sysID)
            .doOnSubscribe({
            })?.bindLifeCycle(this)?.subscribe({
                val code = it.code
                },{})
        // Resetting the clock makes each report cover only the span since the previous restart or
        // since initView.
        startTime=System.currentTimeMillis()
    }
    /**
     * Koin resolves this view model lazily on first access, which here is the first onRestart.
     */
    private val mViewModel: MarkViewModel by viewModel()
}
