/*
 * Shows the knowledge points of one question from the shared exam in ConstantBean.constantExamBean
 * and reports a tapped point over EventBus. loadActivity passes a type index, a question index and
 * a training flag as extras. initData reads the indices, copies that question's importKlgList into
 * knowledgeList and then either shows the empty group or calls initAdapter to attach mAdapter to
 * the RecyclerView. ItemPresenter turns a tapped ImportKlg into a KlgEventBean on the default bus
 * and leaves this screen open.
 */
package com.zenreren.answer.view.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvActivityKnowledgeListBinding
import com.zenreren.answer.helper.recyclerview.BindingViewAdapter
import com.zenreren.answer.helper.recyclerview.SingleTypeAdapter
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.ImportKlg
import com.zenreren.answer.model.eventBean.KlgEventBean
import com.zenreren.answer.util.encodeUtils.TextUtils
import com.zenreren.answer.view.base.BaseVMActivity
import org.greenrobot.eventbus.EventBus

class EvKnowledgeListActivity : BaseVMActivity<EvActivityKnowledgeListBinding>() {

    companion object {
        /**
         * The extra keys written here must match the ones read in initData and in ItemPresenter.
         */
        fun loadActivity(mContext: Context, typeIndex: Int, quesIndex: Int, enableTrain: Boolean) {
            val intent = Intent(mContext, EvKnowledgeListActivity::class.java)
            intent.putExtra("typeIndex", typeIndex)
            intent.putExtra("quesIndex", quesIndex)
            intent.putExtra("enableTrain", enableTrain)
            mContext.startActivity(intent)
        }
    }

    private var typeIndex=0
    private var quesIndex=0
    /**
     * This is the backing list handed to mAdapter, so items added here are what the RecyclerView
     * shows.
     */
    private val knowledgeList = ObservableArrayList<ImportKlg>()


    /**
     * Being lazy, the adapter is only built when initAdapter runs, which happens only for a
     * non-empty list.
     */
    private val mAdapter: SingleTypeAdapter<ImportKlg> by lazy {
        SingleTypeAdapter(
            this,
            R.layout.ev_item_knowledge,
            knowledgeList
        )
    }

    override fun setLayoutID(): Int =R.layout.ev_activity_knowledge_list

    override fun initView() {
        mBinding.sbtnBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // With no exam or no type list there is nothing to index, so the empty group is shown and
        // the extras are never read.
        if (ConstantBean.constantExamBean==null){
            mBinding.rvKnowledge.visibility=View.GONE
            mBinding.groupEmpty.visibility=View.VISIBLE
            return
        }
        if (ConstantBean.constantExamBean!!.typeList==null){
            mBinding.rvKnowledge.visibility=View.GONE
            mBinding.groupEmpty.visibility=View.VISIBLE
            return
        }
        val typeList = ConstantBean.constantExamBean!!.typeList
        // Both indices default to 0 when the extra is absent.
        typeIndex=intent.getIntExtra("typeIndex",0)
        quesIndex=intent.getIntExtra("quesIndex",0)
       // Type and question are chosen by position. For example, typeIndex 1 and quesIndex 2 read
       // the third question of the second type.
       val  importKlgList=typeList!![typeIndex].quesList!![quesIndex].importKlgList as ArrayList<ImportKlg>
        knowledgeList.addAll(importKlgList)
        if (knowledgeList.isEmpty()){
            mBinding.rvKnowledge.visibility=View.GONE
            mBinding.groupEmpty.visibility=View.VISIBLE
        }else{
            mBinding.groupEmpty.visibility=View.GONE
            initAdapter()
        }
    }

    /**
     * The presenter is set before the adapter is attached, so every bound row gets the click
     * handler.
     */
    fun initAdapter() {
        mBinding.rvKnowledge.apply {
            mAdapter.itemPresenter = ItemPresenter()
            adapter = mAdapter
            val linearLayoutManager = LinearLayoutManager(this@EvKnowledgeListActivity)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            layoutManager = linearLayoutManager
        }
        mAdapter.notifyDataSetChanged()
    }


    inner class ItemPresenter : BindingViewAdapter.ItemClickPresenter<ImportKlg> {
        override fun onItemClick(v: View, item: ImportKlg) {
            Log.e("6666", Gson().toJson(item))
            val klgEventBean = KlgEventBean()
            // klgCode prefers uniqueCode and falls back to code when that is empty, while
            // uniqueCode is copied unchanged.
            klgEventBean.klgCode=item.uniqueCode
            klgEventBean.uniqueCode=item.uniqueCode
            if (TextUtils.isEmpty(klgEventBean.klgCode)){
                klgEventBean.klgCode=item.code
            }
            klgEventBean.klgName=item.name
            // The flag is true when the launcher gave no enableTrain extra.
            klgEventBean.setEnableTrain(intent.getBooleanExtra("enableTrain",true))
            EventBus.getDefault().post(klgEventBean)
        }
    }
}
