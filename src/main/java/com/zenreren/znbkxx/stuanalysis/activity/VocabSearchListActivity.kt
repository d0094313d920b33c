/*
 * Runs a vocabulary search screen: the keyboard's search action checks the input, records it as
 * the keyword and asks DiagnosisViewModel for matching vocabulary while a loading dialog shows.
 * Three LiveData observers drive the rest. The vocabulary list refills the adapter and hands it
 * the keyword. Tapping a row asks the ViewModel for that entry's courseware, and the courseware
 * observer builds a KlgConfigBean from the current user to open the knowledge card screen. The
 * error observer dismisses the dialog and shows the message.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkk.base.utils.InputManager
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkxx.stuanalysis.adapter.VocabSearchListAdapter
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.databinding.ActivitySearchStudyPlanBinding
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel

class VocabSearchListActivity :
    BaseVBActivity<DiagnosisViewModel, ActivitySearchStudyPlanBinding>(
        ActivitySearchStudyPlanBinding::inflate
    ), TextView.OnEditorActionListener, OnItemClickListener {
    /**
     * Last submitted query, read by the vocabList observer; searchByKeyWords sets it before the
     * request so the results pair with this query.
     */
    private var keyWords = ""
    /**
     * Assigned in initView; the observers and the item click need it, and any read before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: VocabSearchListAdapter

    override fun initView() {
        // Starts empty; rows only appear once vocabList emits and setNewInstance replaces the
        // data.
        adapter = VocabSearchListAdapter(ArrayList())
        adapter.setOnItemClickListener(this)
        binding.edtSearch.setOnEditorActionListener(this)
        binding.edtSearch.requestFocus()
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = adapter
        binding.tvCancel.setOnClickListener {
            InputManager(this).hideALlSoftInput()
            finish()
        }
    }

    /**
     * Returns true only for IME_ACTION_SEARCH, consuming it; every other action returns false so
     * the default editor handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // isEmpty only tests for zero length, so whitespace-only input such as "  " passes and
            // is sent as the query.
            if (binding.edtSearch.text.isEmpty()) ZenrerenUtils.showShort(
                this,
                "搜索栏不能为空！"
            ) else {
                searchByKeyWords(binding.edtSearch.text.toString())
            }
            return true
        }
        return false
    }


    private fun searchByKeyWords(s: String) {
        // The dialog opened here is closed only by the vocabList or errorMsg observer, whichever
        // fires first.
        loadingDialog.show()
        keyWords = s
        viewModel.getStuSearchVocabInfoList(s, -1, "C")
    }

    override fun startObserve() {
        viewModel.vocabList.observe(this) {
            loadingDialog.dismiss()
            adapter.setKeyWord(keyWords)
            // A null emission passes null straight to setNewInstance; otherwise the adapter
            // receives a mutable copy of the list.
            adapter.setNewInstance(it?.toMutableList())

        }
        viewModel.knowledgeCourseware.observe(this) {
            // A new bean is built per emission, with the emitted value used as both klgCode and
            // uniqueCode and klgName left empty.
            val mKlgConfigBean = KlgConfigBean()
            mKlgConfigBean.userPhoto = CurrentUser.PhotoPath
            mKlgConfigBean.userID = (CurrentUser.UserID)
            mKlgConfigBean.userName = (CurrentUser.UserName)
            mKlgConfigBean.basePlateUrl = (AddressOperater(this).baseAddress)
            mKlgConfigBean.klgName = ("")
            mKlgConfigBean.klgCode = (it)
            mKlgConfigBean.uniqueCode = (it)
            KlgManager.gotoKlgCardMainActivity(this, mKlgConfigBean)
        }
        viewModel.errorMsg.observe(this) {
            loadingDialog.dismiss()
            toast(it)
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The parameter named adapter shadows the field, and the cast assumes every row is a
        // FirstVocab. No loading dialog is shown here, and the result arrives through the
        // knowledgeCourseware observer.
        viewModel.getZSDCourseware((adapter.data[position] as FirstVocab).klgUniqueID)
    }

    /**
     * Tells the base activity which ViewModel class to create.
     */
    override fun providerVMClass(): Class<DiagnosisViewModel> {
        return DiagnosisViewModel::class.java
    }
}
