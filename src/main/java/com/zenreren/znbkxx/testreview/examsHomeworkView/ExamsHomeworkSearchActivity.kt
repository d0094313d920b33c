/*
 * Search screen for exam and homework papers. On start it quietly loads the full paper list with
 * an empty keyword and keeps it as the source for type-ahead suggestions. Typing filters that
 * cached list by paper and set name into the suggestion list. Submitting a keyword, or tapping a
 * suggestion or history entry, runs a fresh server search and shows its results. Submitted
 * keywords are stored per user in SPUtils as one "|"-joined string. A one-second timer redraws the
 * result list once data has arrived.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zenreren.answer.view.base.XBaseActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.bean.ArrayListA
import com.zenreren.znbkk.base.bean.PaperBySearchBean
import com.zenreren.znbkk.base.helper.KeyboardStateObserverHelp
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.LogUtil
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.SPUtils
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkk.base.widget.MyLayoutManager
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.TemporaryDataHelp
import com.zenreren.znbkxx.testreview.databinding.EvActivityExamsHomeworkSearchBinding
import com.zenreren.znbkxx.testreview.examsHomeworkView.adapter.HistoryKeywordItemAdapter
import com.zenreren.znbkxx.testreview.examsHomeworkView.adapter.ObjectKeywordItemAdapter
import com.zenreren.znbkxx.testreview.examsHomeworkView.adapter.PaperItemAdapter
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ExamsHomeworkSearchActivity : XBaseActivity<EvActivityExamsHomeworkSearchBinding>(){
    /**
     * A missing "ModelName" extra turns into the literal text "null" inside the template, so it
     * never equals "薄弱点复习" in getPaperListInfor.
     */
    private val modelName by lazy {
        "${intent.getStringExtra("ModelName")}"
    }

    private val isEnglish by lazy {
        intent.getBooleanExtra("isEnglish", false)
    }

    private val timer = Timer()
    @Volatile
    private var isGetPaperData:Boolean = false
    /**
     * Runs on the Timer's background thread, so it does not touch the adapter itself: it posts
     * what = 1 to handler, which calls notifyDataSetChanged on the thread that created the
     * handler. It only fires after data has loaded and the last result has count > 0.
     */
    var task: TimerTask = object : TimerTask() {
        override fun run() {
            try {
                if(isGetPaperData){ //获取数据之后
                        if(paperBySearchBean.count>0){
                            secCount++
                            val message = Message()
                            message.what = 1
                            handler.sendMessage(message)
                        }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    var secCount = 0

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    mPaperAdapter.notifyDataSetChanged()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Search history as one "|"-separated string, newest first, persisted under CurrentUser.UserID
     * + "_KeywordAllString".
     */
    private var keywordAll:String=""

    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MarkViewModel>()
    }
    companion object{
        /**
         * Packs the two extras that modelName and isEnglish read lazily. Pass the same key strings
         * if the activity is started any other way.
         */
        fun launch(activity: Activity,modelName:String,isEnglish:Boolean){
            val intent = Intent(activity, ExamsHomeworkSearchActivity::class.java)
            intent.putExtra("ModelName",modelName)
            intent.putExtra("isEnglish",isEnglish)
            activity.startActivity(intent)
        }
    }
    override fun initView() {

        binding.LoadDataLayoutView.setEmptyText("暂无作业")
            .setEmptyImage(R.mipmap.icon_callback_empty)
            .setErrorText("出错啦")
            .setErrorImage(R.mipmap.icon_callback_empty)
            .setReloadBtnText("")
            .setReloadClickArea(20)

        // Zero delay and a 1000 ms period; the task is cancelled in onDestroy.
        timer.schedule(task, 0, 1000)

        binding.RvNewPaperList.setVisibility(View.GONE)
        // Loads with an empty keyword and isRefreshLoader = false, so the result list stays
        // hidden. The response is only cached in keyword_paperBySearchBean for suggestions. This
        // runs before watchSearch, so the setText("") inside it triggers no watcher.
        getPaperListInfor(false, "")
        keywordAll = SPUtils.get(this, CurrentUser.UserID + "_KeywordAllString", "").toString()

        var _MyLayoutManager = MyLayoutManager()
        _MyLayoutManager.setAutoMeasureEnabled(true)
        binding.RvHistoryKeywordList.setLayoutManager(_MyLayoutManager)
        mHistoryAdapter = HistoryKeywordItemAdapter(this)
        mHistoryAdapter.setClickListener(object :HistoryKeywordItemAdapter.OnClickListener{
            override fun onClick(choiceId: String) {
                // A history tap searches directly and skips goSearchJump, so the history order and
                // the stored string do not change.
                getPaperListInfor(true, choiceId)
            }

        })

        binding.RvHistoryKeywordList.setAdapter(mHistoryAdapter)

        mObjectAdapter = ObjectKeywordItemAdapter(this)
        mObjectAdapter.setClickListener(object :ObjectKeywordItemAdapter.OnClickListener{
            override fun onClick(choiceId: String) {
                goSearchJump(choiceId)
                mHistoryAdapter.refreshList()
            }
        })

        binding.RvObjectKeywordList.setAdapter(mObjectAdapter)

        //最新练习列表
        mPaperAdapter = PaperItemAdapter(this,true)
        mPaperAdapter.setClickListener(object :PaperItemAdapter.OnClickListener{
            override fun onClick() {
                finish()
            }

        })
        binding.RvNewPaperList.setAdapter(mPaperAdapter)
        //考试搜索界面 输入框焦点联动键盘
        showSoftInputFromWindow(binding.EdtSearchKeyWord)

        // The history title and clear button are shown only when a saved history exists.
        if (keywordAll.length == 0) {
            binding.TvTitle.setVisibility(View.GONE)
            binding.IvClearKeyword.setVisibility(View.GONE)
                    } else {
            binding.TvTitle.setVisibility(View.VISIBLE)
            binding.IvClearKeyword.setVisibility(View.VISIBLE)
            mHistoryAdapter.autoRefresh()
        }
        watchSearch()
    }

    private fun watchSearch(){
        binding.EdtSearchKeyWord.addTextChangedListener(object :TextWatcher{
            // Empty text hides the status layout, clear icon and suggestions. Any other text
            // rebuilds the suggestions from the cached list, with no network call.
            override fun afterTextChanged(edit: Editable) {
                val s = edit.toString()
                if (s!!.isEmpty()) {
                    binding.LoadDataLayoutView.setVisibility(View.GONE)
                    binding.IvDeleteWhite.setVisibility(View.INVISIBLE)
                    binding.RvObjectKeywordList.setVisibility(View.GONE)
                } else {
                    binding.IvDeleteWhite.setVisibility(View.VISIBLE)
                    binding.RvObjectKeywordList.setVisibility(View.VISIBLE)
                    showObjectKeyword(edit.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        binding.EdtSearchKeyWord.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Blank or whitespace-only input is consumed with a toast for every IME action, so
                // no empty search is sent this way.
                if (v!!.text.toString().trim().isEmpty()) {
                    MyToast.showToast("输入不能为空")
                    return true
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = v!!.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the focused view's window token to hide the keyboard; this assumes
                    // something in the window still has focus.
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    goSearchJump(v!!.text.toString())
                    mHistoryAdapter.refreshList()
                    return true
                }
                // Returning false for actions other than search leaves them to the default
                // handling.
                return false
            }

        })
    }

    fun goCancel(view: View) {
        ZenrerenMethod.addClickScale(view)
        finish()
    }

    fun goDelete(view: View) {
        ZenrerenMethod.addClickScale(view)
        // Clearing the text also fires afterTextChanged, which hides the same views and the
        // suggestions.
        binding.EdtSearchKeyWord.setText("")
        binding.IvDeleteWhite.setVisibility(View.INVISIBLE)
        binding.LoadDataLayoutView.setVisibility(View.GONE)
    }

    fun goClearKeyword(view: View) {
        ZenrerenMethod.addClickScale(view)
        MyToast.showToast("清除历史记录")
        // Empties both the in-memory and the stored history before the adapter reloads.
        keywordAll = ""
        SPUtils.put(this, CurrentUser.UserID + "_KeywordAllString", keywordAll)
        mHistoryAdapter.refreshList()
        binding.TvTitle.setVisibility(View.GONE)
        binding.IvClearKeyword.setVisibility(View.GONE)
    }

    lateinit var mObjectAdapter: ObjectKeywordItemAdapter

    lateinit var mHistoryAdapter:HistoryKeywordItemAdapter
    lateinit var mPaperAdapter:PaperItemAdapter
    /**
     * 搜索跳转
     */
    private fun goSearchJump(newKeyword:String) {
        //更新历史记录
        if (keywordAll.length == 0) {
            keywordAll = newKeyword
        } else if (newKeyword.length > 0) {
            // Prepends the new keyword. For example, history "a|b" with a new "c" becomes "c|a|b".
            // The result is then split on "|" and run through deleteSameData, whose returned
            // string becomes the saved history.
            keywordAll = newKeyword + "|" + keywordAll
        }
        val returnStr: Array<String> = ZenrerenUtils.returnArray(keywordAll,"|",1)
        keywordAll = mHistoryAdapter.deleteSameData(returnStr)

        SPUtils.put(this, CurrentUser.UserID + "_KeywordAllString", keywordAll)
        LogUtil.e("searchKeyword", "=======历史搜索记录==========="+keywordAll)
        // Only ever turns the history header on; an empty history leaves it as it was.
        if (keywordAll.length > 0) {
            binding.TvTitle.setVisibility(View.VISIBLE)
            binding.IvClearKeyword.setVisibility(View.VISIBLE)
        }
        getPaperListInfor(true, newKeyword)
    }

    /**
     * Filled only by searches with an empty keyword, so suggestions always come from the
     * unfiltered list. It stays null until the first such load succeeds, and suggestions do
     * nothing until then.
     */
    private var keyword_paperBySearchBean: PaperBySearchBean?=null

    /**
     * 搜索对象的联想关键字
     */
    private fun showObjectKeyword(keyword:String) {
        if (keyword_paperBySearchBean == null) {
            return
        }
        val LocatHomeworkCount = keyword_paperBySearchBean!!.count
        var paperNames = ""
        var setNames = ""
        // Reads list[i] for i below count, so it relies on the list holding at least count
        // ArrayListA entries.
        for (i in 0 until LocatHomeworkCount) {
            val PaperName = (keyword_paperBySearchBean!!.list[i] as ArrayListA).paperName
            val SetName = (keyword_paperBySearchBean!!.list[i] as ArrayListA).setName
            /**
             * 将存在该关键字的作业名和试卷名筛选出来
             */
            val testName = Html.fromHtml(resources.getString(R.string.ev_object_keywords, PaperName, SetName))
            if (testName.contains(keyword) && keyword.length >0) {
                if (paperNames.isEmpty() && setNames.isEmpty()) {
                    paperNames = PaperName
                    setNames = SetName
                } else {
                    // Paper and set names are appended together, so after splitting on "♀" index i
                    // of both arrays belongs to the same paper.
                    paperNames = paperNames + "♀" + PaperName
                    setNames = setNames + "♀" + SetName
                }
            }
        }
        if (paperNames.isEmpty() && setNames.isEmpty()) {
            // Empty arrays still reach the adapter with the keyword, so it can replace any earlier
            // suggestions.
            mObjectAdapter.refreshList(keyword, emptyArray(), emptyArray())
            return
        }
        val paperName = ZenrerenUtils.returnArray(paperNames,"♀",1)
        val setName = ZenrerenUtils.returnArray(setNames,"♀",1)
        mObjectAdapter.refreshList(keyword, paperName, setName)
    }

    /***
     * 考试搜索界面 输入框焦点联动键盘
     * @param editText
     */
    private fun showSoftInputFromWindow(editText: EditText) {
        // Tablets only request a visible keyboard. Phones also focus the field first and use
        // ALWAYS_VISIBLE.
        if(isPad(this)){
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }else{
            editText.requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        KeyboardStateObserverHelp.getKeyboardStateObserver(this)
            .setKeyboardVisibilityListener(object : KeyboardStateObserverHelp.OnKeyboardVisibilityListener {
                override fun onKeyboardShow() {
                     // Suggestions are recomputed every time the keyboard opens, so they match the
                     // text already in the field.
                     showObjectKeyword(editText.text.toString())
                    binding.RvObjectKeywordList.setVisibility(View.VISIBLE)
                    editText.setCursorVisible(true)
                    editText.requestFocus()
                    editText.setSelection(editText.getText().toString().length)
                }

                override fun onKeyboardHide() {
                    binding.RvObjectKeywordList.setVisibility(View.GONE)
                    // Focus is cleared only on tablets; on phones the field keeps focus with a
                    // hidden cursor.
                    if(isPad(this@ExamsHomeworkSearchActivity)){
                        editText.clearFocus()
                    }
                    editText.setCursorVisible(false)
                }
            })
    }

    private lateinit var paperBySearchBean:PaperBySearchBean
    private fun getPaperListInfor(isRefreshLoader: Boolean, newKeyword:String) {
        if (isRefreshLoader) {
            startLoad("加载中...")
        }
        // Setting the field to the keyword fires the text watcher, which shows suggestions for
        // non-empty text. The success branch below hides them again when isRefreshLoader is true.
        binding.EdtSearchKeyWord.setText(newKeyword)
        // Asks for page 1 with a page size of 999. The layer argument is forced to 2 for the
        // "薄弱点复习" model and otherwise comes from TemporaryDataHelp.getLayer(isEnglish).
        mViewModel.getPapersBySearch(newKeyword,TemporaryDataHelp.getClassId(),
                TemporaryDataHelp.getType(), if(modelName == "薄弱点复习") 2 else TemporaryDataHelp.getLayer(isEnglish),1, 999, TemporaryDataHelp.getState()
        )
        .doOnSubscribe { }
            .bindLifeCycle(this)
            .subscribe({ it:BaseData<PaperBySearchBean> ->
                if (it.code == 1) {
                    paperBySearchBean = it.data!!
                    isGetPaperData = true
                    if (newKeyword.isEmpty()) {
                        keyword_paperBySearchBean =paperBySearchBean
                    }
                    if (isRefreshLoader) {
                        binding.RvNewPaperList.setVisibility(View.VISIBLE)
                        mPaperAdapter.refreshAdapter(paperBySearchBean)
                        binding.RvObjectKeywordList.setVisibility(View.GONE)
                        if (paperBySearchBean.count > 0) {
                            // Status 11 is used when results exist and 12 when the count is zero.
                            binding.LoadDataLayoutView.setStatus(11)
                        } else {
                            binding.LoadDataLayoutView.setStatus(12)
                        }
                    }
                }
                stopLoad()
                binding.LoadDataLayoutView.visibility = View.VISIBLE
            }, {
                stopLoad()
                binding.LoadDataLayoutView.visibility = View.VISIBLE
            })

    }

    /**
     * 判断设备是否是平板
     */
    fun isPad(context:Context):Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay // 获取屏幕信息
        val dm = DisplayMetrics()
        display.getMetrics(dm)

        // 屏幕对角线英寸数
        val screenSize = Math.sqrt(Math.pow((dm.widthPixels / dm.xdpi).toDouble(), 2.0)
            + Math.pow((dm.heightPixels / dm.ydpi).toDouble(), 2.0))
        return screenSize >= 7.0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the refresh task so it no longer posts adapter updates after the activity is gone.
        timer.cancel()
    }

}
