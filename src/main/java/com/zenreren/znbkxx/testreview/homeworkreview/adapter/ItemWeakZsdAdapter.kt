/*
 * Lists the weak knowledge points of a WeakZsdBean passed to refreshAdapter, with importKlgList
 * items first and mainKlgList items after them. Tapping a row builds a KlgConfigBean from the
 * current user, the stored user type and that item's uniqueCode, and passes it to KlgManager to
 * open the knowledge card screen. Until refreshAdapter has run, getItemCount returns 0, so no row
 * is bound.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenreren.answer.util.FastClickUtils
import com.zenreren.answer.view.base.XBaseRecyclerAdapter
import com.zenreren.answer.view.base.XBaseRecyclerHolder
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.networkRequest.entity.KlgWeakItem
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkxx.testreview.databinding.AdapterItemWeakZsdBinding

class ItemWeakZsdAdapter(val context: Context) :
    XBaseRecyclerAdapter<AdapterItemWeakZsdBinding>() {

    private lateinit var mWeakZsdBean: WeakZsdBean
    private lateinit var newKlgWeakList: ArrayList<KlgWeakItem>

    override fun onBindingView(viewGroup: ViewGroup?): AdapterItemWeakZsdBinding {
        return AdapterItemWeakZsdBinding.inflate(
            LayoutInflater.from(viewGroup!!.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: XBaseRecyclerHolder<AdapterItemWeakZsdBinding>,
        position: Int
    ) {
        // The merged list is rebuilt on every bind from the current bean; with 2 import and 3 main
        // items, positions 0 to 1 are import items and 2 to 4 are main items.
        val weakKlgSize = mWeakZsdBean.importKlgList.size
        val mainKlgSize = mWeakZsdBean.mainKlgList.size
        newKlgWeakList = ArrayList<KlgWeakItem>(weakKlgSize + mainKlgSize)

        //合并两个list
        for (i in 0 until weakKlgSize) {
            newKlgWeakList.add(mWeakZsdBean.importKlgList[i])
        }
        for (i in 0 until mainKlgSize) {
            newKlgWeakList.add(mWeakZsdBean.mainKlgList[i])
        }

        if (newKlgWeakList.size>0) {
            holder.viewBinding.TvZsd.text = newKlgWeakList[position].zsdName
        }

        //绑定点击事件
        FastClickUtils.addClickAlpha(holder.viewBinding.TvZsd)

        // The listener reads the newKlgWeakList property at click time, so it uses the list built
        // by the most recent bind.
        holder.viewBinding.TvZsd.setOnClickListener {
            Log.e("pm", "进入知识点课件")
            //读取用户类型，不为2时关闭基础训练
            val sp =
                context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            // A missing key falls back to 2, which leaves basic training open.
            val currentTabIndex = sp.getInt("currentUserType", 2)

            //进入知识卡片主页
            val config = KlgConfigBean().also {
                it.klgCode = newKlgWeakList[position].uniqueCode
                it.klgName = ""
                it.userPhoto = CurrentUser.PhotoPath
                it.userName = CurrentUser.UserName
                it.userID = CurrentUser.UserID
                // Any stored user type other than 2 closes basic training.
                it.closeBasicTrain = currentTabIndex != 2
                it.basePlateUrl = AddressOperater(context).baseAddress
                it.uniqueCode = newKlgWeakList[position].uniqueCode
            }
            KlgManager.gotoKlgCardMainActivity(context, config)
        }
    }

    override fun getItemCount(): Int {
        // The isInitialized check keeps the count at 0 before the first refreshAdapter, so the
        // lateinit bean is never read while unset.
        return if (!this::mWeakZsdBean.isInitialized) 0 else mWeakZsdBean.importKlgList.size + mWeakZsdBean.mainKlgList.size
    }

    /**
     * Replaces the bean and redraws all rows; rows appear only after this has been called.
     */
    fun refreshAdapter(weakZsdBean: WeakZsdBean) {
        mWeakZsdBean = weakZsdBean
        notifyDataSetChanged()
    }
}
