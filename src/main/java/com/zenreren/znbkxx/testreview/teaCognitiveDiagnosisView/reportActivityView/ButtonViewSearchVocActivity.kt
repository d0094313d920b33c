/*
 * Lets the user type a term, sends it as a class vocabulary search request and lists the matches
 * in RvSearchList, which the load service switches between an empty state and the list. initView
 * wires the cancel button and the keyboard's search action, and any non-empty query goes to
 * refreshSearchInfor. On success that method stores the result in classSearchVocabListInfor and,
 * when it has entries, builds a fresh ItemSearchVocAdapter through refreshSearchList. Tapping an
 * entry calls back into goToStudyZsdView, which packs the current user and the entry's id into a
 * KlgConfigBean and hands it to KlgManager.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.example.httprequest.retrofit.bean.ClassSearchVocabListInfor
import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.cognitiveBase.BaseActivity
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.RxToast
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtActivityButtonViewSearchVocabularyBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter.ItemSearchVocAdapter

class ButtonViewSearchVocActivity : BaseActivity<TtActivityButtonViewSearchVocabularyBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Starts this screen from the given activity, and overridePendingTransition(0, 0) asks for
         * no enter or exit animation.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, ButtonViewSearchVocActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun initView() {
        // Registers the result list with the load service and supplies the image and message shown
        // whenever EmptyCallback is displayed.
        initLoadService(
            binding.RvSearchList,
            R.mipmap.tt_empty_vocabulary,
            "薄弱词汇清单中暂无相关词汇~"
        )

        ZenrerenMethod.addClickScale(binding.TvCancel)
        binding.TvCancel.setOnClickListener(this)

        // Focus goes to the search box at start so the user can type at once.
        binding.EdtSearchText.requestFocus()
        binding.EdtSearchText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Only the keyboard's search action is consumed by returning true; any other
                // action returns false so its default handling still runs.
                EditorInfo.IME_ACTION_SEARCH -> {
                    val imgr: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden before the empty check, so it also closes when only
                    // the toast is shown.
                    imgr.hideSoftInputFromWindow(
                        currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    // The text is checked as typed, so a query made only of spaces is not blocked
                    // and is sent.
                    if (binding.EdtSearchText.text.toString().isEmpty()) {
                        RxToast.normal("搜索内容不能为空")
                    } else {
                        refreshSearchInfor(binding.EdtSearchText.text.toString())
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.TvCancel -> {
                finish()
            }
        }
    }

    /**
     * Each call sends one request, and the observer shows its progress text while it runs. An
     * empty result and a failed request both show the empty state, so the user sees the same
     * screen for both.
     */
    private fun refreshSearchInfor(searchText: String) {
        RequestUtils.getClassSearchVocabInfoList(
            this,
            searchText,
            object : MyObserver<ClassSearchVocabListInfor>(this, "搜索中...") {
                override fun onSuccess(result: ClassSearchVocabListInfor) {
                    classSearchVocabListInfor = result
                    if (classSearchVocabListInfor.isEmpty()) {
                        loadService.showCallback(EmptyCallback::class.java)
                    } else {
                        loadService.showCallback(SuccessCallback::class.java)
                        refreshSearchList(classSearchVocabListInfor, searchText)
                    }
                }

                override fun onFailure(errorMsg: String) {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            })
    }

    lateinit var classSearchVocabListInfor: ClassSearchVocabListInfor
    /**
     * A new adapter replaces the old one on every successful search, so earlier rows are dropped;
     * the query is passed along with the rows.
     */
    internal fun refreshSearchList(
        classSearchVocabListInfor: ClassSearchVocabListInfor,
        searchText: String
    ) {
        val searchAdapter =
            ItemSearchVocAdapter(this, classSearchVocabListInfor, searchText)
        searchAdapter.setClickListener(object : ItemSearchVocAdapter.OnClickListener {
            override fun goToStudyZsd(uniqueID: String) {
                goToStudyZsdView(uniqueID)
            }
        })
        binding.RvSearchList.adapter = searchAdapter
    }

    /**
     * Opens the knowledge-point courseware for one entry. The user type comes from the
     * "zenreren_freeStudy_sp" preferences and is 2 when the key is missing. Any other value sets
     * closeBasicTrain, so a stored 1 gives true and 2 gives false. uniqueID fills both klgCode and
     * uniqueCode, and klgName is left empty.
     */
    fun goToStudyZsdView(uniqueID: String) {
        Log.e("pm", "进入知识点课件")
        val sp: SharedPreferences =
            getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
        val currentUserType =
            sp.getInt("currentUserType", 2)

        val knowledge = KlgConfigBean()
        knowledge.klgCode = uniqueID
        knowledge.klgName = ""
        knowledge.userPhoto = CurrentUser.PhotoPath
        knowledge.userName = CurrentUser.UserName
        knowledge.userID = CurrentUser.UserID
        knowledge.uniqueCode =uniqueID
        knowledge.closeBasicTrain = currentUserType != 2
        knowledge.basePlateUrl = AddressOperater(this).baseAddress

        KlgManager.gotoKlgCardMainActivity(this, knowledge)
    }

}
