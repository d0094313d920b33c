/*
 * Lists weak knowledge points from a WeakZsdBean, with importKlgList entries placed before
 * mainKlgList entries. Tapping a row opens that point's courseware through KlgCourseWareManager.
 * refreshAdapter stores the bean and triggers a full rebind. getItemCount returns 0 until a bean
 * is set, so the !! in onBindingData is reached only after a refresh. Each bind rebuilds the
 * merged list into newKlgWeakList, and the click handlers read from that field.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant
import com.zenreren.klgcourseware.manager.KlgCourseWareManager
import com.zenreren.publiclib.constants.HttpConnectionConstants
import com.zenreren.znbkk.base.networkRequest.entity.KlgWeakItem
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkxx.testreview.databinding.AdapterItemWeakZsdBinding

import java.util.ArrayList

class ItemWeakZsdAdapter(val context:Context) : XBaseRecyclerAdapter<AdapterItemWeakZsdBinding>() {
    private var mWeakZsdBean: WeakZsdBean?=null
    private var newKlgWeakList: ArrayList<KlgWeakItem>?=null

    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemWeakZsdBinding {
        return AdapterItemWeakZsdBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false)
    }

    override fun onBindingData(holder: XBaseRecyclerHolder<AdapterItemWeakZsdBinding>, position: Int) {
        val weakZsdBean =mWeakZsdBean!!
        val importKlgSize =weakZsdBean.importKlgList.size
        val mainKlgSize =weakZsdBean.mainKlgList.size
        // The list is rebuilt from the current bean on every bind and sized to the combined total
        // up front.
        newKlgWeakList =ArrayList(importKlgSize+mainKlgSize)
        //先添加 importKlg再添加 mainKlg
        for (i in 0..importKlgSize-1){
            newKlgWeakList!!.add(weakZsdBean.importKlgList[i])
        }
        for (i in 0..mainKlgSize-1){
            newKlgWeakList!!.add(weakZsdBean.mainKlgList[i])
        }
        // Position indexes the merged list. Example: with 2 import and 3 main items, position 3
        // gives mainKlgList[1]. The size check skips the label when both lists are empty.
        if(newKlgWeakList!!.size>0){
            val zsdName = newKlgWeakList!![position].zsdName
            holder.viewBinding.TvZsd.text =zsdName
        }

        //跳转至课件
        FastClickUtils.addClickAlpha(holder.viewBinding.TvZsd)
        holder.viewBinding.TvZsd.setOnClickListener {
            Log.e("pm","进入知识点课件")
            // The user type, the public URL and the courseware URL come from this preferences
            // file. Missing keys fall back to 2 and to the HttpConnectionConstants URLs.
            val  spf = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
            val currentUserType = spf.getInt("currentUserType", 2)
            // This sets a shared static value before launch, so it affects every later reader of
            // klgPublicUrl.
            KlgDbConstant.klgPublicUrl =spf.getString("publicUrl",HttpConnectionConstants.PublicLibUrl)
            val uniqueCode = newKlgWeakList!![position].uniqueCode
            val klgUrl =spf.getString("klgUrl",HttpConnectionConstants.klgUrl)
            // The final flag is true only when the stored user type is 2, which is also the
            // default when the key is absent.
            KlgCourseWareManager.getInstance().launchCourseWareKlg(context,uniqueCode,klgUrl,"",true,currentUserType==2)
        }
    }

    override fun getItemCount(): Int {
        if(mWeakZsdBean==null)return 0
        // The count must equal the merged list length built in onBindingData, or indexing there
        // goes out of range.
        return mWeakZsdBean!!.importKlgList.size+mWeakZsdBean!!.mainKlgList.size
    }

    fun refreshAdapter(weakZsdBean: WeakZsdBean){
        mWeakZsdBean =weakZsdBean
        notifyDataSetChanged()
    }
}
