/*
 * Shows an answer page in a pooled WebView above a list of notes, and in edit mode lets the user
 * add notes by selecting text, edit and delete them, and save the changes on back. loadData sends
 * a parse or fetch intent to NotesViewModel. The collector started in initView handles the
 * replies: it loads the HTML, fills the list, records a baseline of the notes, or reports the
 * result of a save. The page reports back through the JS prompt handler (a new note, its content
 * height, or a note position), and the keyboard callbacks move the split and focus the active
 * note's input. The lateinit views and helpers are set in findView and initView, so those must run
 * before setListener, loadData and the callbacks.
 */
package com.zenreren.ai.mark.mark

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.widget.EditText

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.ai.mark.R
import com.zenreren.ai.mark.mark.adapter.NoteAdapter
import com.zenreren.ai.mark.mark.adapter.NoteNullAdapter
import com.zenreren.ai.mark.mark.adapter.NoteViewHolder
import com.zenreren.ai.mark.mark.bean.note.CommentItem
import com.zenreren.ai.mark.mark.bean.note.JsNote
import com.zenreren.ai.mark.mark.bean.note.NoteItem
import com.zenreren.ai.mark.mark.bean.note.SaveComment
import com.zenreren.ai.mark.mark.vm.GetNotesIntent
import com.zenreren.ai.mark.mark.vm.GetNotesRespond
import com.zenreren.ai.mark.mark.vm.NotesRespond
import com.zenreren.ai.mark.mark.vm.NotesViewModel
import com.zenreren.ai.mark.mark.vm.ParseNotesIntent
import com.zenreren.ai.mark.mark.vm.SaveNotesIntent
import com.zenreren.ai.mark.mark.vm.SaveNotesRespond
import com.zenreren.ai.mark.mark.widget.NoteUtil
import com.zenreren.ai.mark.view.NoteEditText
import com.zenreren.ai.test.base.base.BaseTitleActivity
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.lib.Global
import com.zenreren.ai.test.base.lib.JsonUtil
import com.zenreren.ai.test.base.lib.NetworkState
import com.zenreren.ai.test.base.lib.SmoothScroll
import com.zenreren.ai.test.base.lib.SoftInput
import com.zenreren.ai.test.base.lib.SoftInputState
import com.zenreren.ai.test.base.lib.SoftKeyBoard
import com.zenreren.ai.test.base.lib.ToastUtil
import com.zenreren.ai.test.base.lib.WebBrowser
import com.zenreren.ai.test.base.lib.WebViewCachePool
import com.zenreren.ai.test.base.lib.WebViewScroller
import com.zenreren.ai.test.base.view.SplitLayout
import com.zenreren.ai.test.base.widget.OnItemClickListener
import com.zenreren.ai.test.base.widget.SateLoader
import com.zenreren.ai.test.base.widget.Tip
import com.zenreren.ai.test.base.widget.TipLoading

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow

import org.json.JSONException
import org.json.JSONObject

/**
 * Listens for the soft keyboard so that opening or closing it resizes the split and toggles focus
 * on the active note input.
 */
class NotesActivity : BaseTitleActivity(), SoftKeyBoard.OnSoftKeyBoardStateChangeListener {

    /**
     * Holds the WebView at child index 0 above the note list.
     */
    private lateinit var mSplit: SplitLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mNoteAdapter: NoteAdapter
    private lateinit var mNoteNullAdapter: NoteNullAdapter
    private lateinit var mSmoothScroll: SmoothScroll
    /**
     * Wraps the pooled WebView and carries every JS call to the page; it is created in initView.
     */
    private lateinit var mWebBrowser: WebBrowser
    /**
     * Flings the WebView to a note's position when the page sends flag 4.
     */
    private lateinit var mScroller: WebViewScroller
    private lateinit var mSoftInputState: SoftInputState
    private lateinit var mNotesViewModel: NotesViewModel


    private var mSoftKeyBoard: SoftKeyBoard? = null
    /**
     * The selection action mode now showing; a new one finishes the previous one so only one menu
     * stays open.
     */
    private var mActionMode: ActionMode? = null
    /**
     * The note input last tapped; while it is null, closeSoftInput returns at once.
     */
    private var mInput: EditText? = null
    private var mRect: Rect? = null

    /**
     * Set only by changeSoftKeyBoardState; it gates touch redirection in dispatchTouchEvent and
     * the focus-loss handler.
     */
    private var mIsOpenSoft = false
    private var mAnswerString: String = ""
    private var mPaperId: String = ""
    private var mStuId: String = ""
    private var mTaskId: String = ""
    /**
     * Kept as text and parsed only in saveNotes; onBackPressed reaches saveNotes only when this is
     * non-empty.
     */
    private var mPointIndex: String = ""
    private var mCanEdit = false
    /**
     * Zero-based list position of the active note; the page's span ids start at 1, so JS calls add
     * 1.
     */
    private var mIndex = 0
    /**
     * When non-null, loadData parses these items locally instead of fetching.
     */
    private var mCommentItems: ArrayList<CommentItem>? = null
    /**
     * Text form of the notes as loaded, compared on back to detect edits.
     */
    private var mOldString: String = ""
    private var mLoading: TipLoading? = null
    /**
     * Once true, onBackPressed exits without saving; it is set after a save succeeds or after the
     * user declines to keep editing.
     */
    private var mIsBackNoAsk: Boolean = false
    companion object {
        /**
         * Passes the comment list through a static field rather than the intent; initData reads
         * and clears it, so only the next created instance receives it.
         */
        private var sCommentItems: ArrayList<CommentItem>? = null
        /**
         * Shared by all instances: initView takes a WebView from it, onDestroy returns it, and
         * release frees the pool.
         */
        private val sWebViewCachePool = WebViewCachePool()

        @JvmStatic
        fun release() {
            sWebViewCachePool.release()
        }

        @JvmStatic
        fun start(
            activity: Activity,
            answerString: String,
            canEdit: Boolean,
            taskId: String,
            stuId: String,
            paperId: String,
            pointIndex: String
        ) {
            // Passes the ids needed to fetch notes from the server and to save them later.
            val intent = Intent(activity, NotesActivity::class.java)
            intent.putExtra("AnswerString", answerString)
            intent.putExtra("CanEdit", canEdit)
            intent.putExtra("TaskId", taskId)
            intent.putExtra("StuId", stuId)
            intent.putExtra("PaperId", paperId)
            intent.putExtra("PointIndex", pointIndex)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun start(
            activity: Activity,
            answerString: String,
            canEdit: Boolean,
            commentItems: ArrayList<CommentItem>
        ) {
            // Sends no ids, so mPointIndex stays empty and onBackPressed never saves for this
            // entry point.
            val intent = Intent(activity, NotesActivity::class.java)
            intent.putExtra("AnswerString", answerString)
            intent.putExtra("CanEdit", canEdit)
            sCommentItems = commentItems
            activity.startActivity(intent)
        }
    }

    override fun initData() {
        mAnswerString = intent.getStringExtra("AnswerString") ?: ""
        mCanEdit = intent.getBooleanExtra("CanEdit", false)
        mTaskId = intent.getStringExtra("TaskId") ?: ""
        mStuId = intent.getStringExtra("StuId") ?: ""
        mPaperId = intent.getStringExtra("PaperId") ?: ""
        mPointIndex = intent.getStringExtra("PointIndex") ?: ""
        mCommentItems = sCommentItems

        // Cleared right after hand-over so a later launch through the other start cannot pick up
        // stale items.
        sCommentItems = null
        CookieSyncManager.createInstance(applicationContext)
        // Clears every stored cookie before any page is loaded into the WebView.
        CookieManager.getInstance().removeAllCookie()

        mSoftInputState = SoftInputState()
    }

    override fun getLayoutId(): Int {
        return R.layout.ai_mark_app_activity_mark_notes
    }

    override fun findView() {
        super.findView()

        mSplit = findViewById(R.id.layout_split)
        mRecyclerView = findViewById(R.id.rv)
    }

    override fun initView() {
        super.initView()

        setTitleTv("批注")

        mSoftKeyBoard = SoftKeyBoard.assistActivity(mActivity)
        mSoftKeyBoard?.setOnSoftKeyBoardStateChangeListener(this)

        // 设置WebView
        val webView = sWebViewCachePool.acquireInternal(this)
        // The edit flag decides how the browser wrapper sets up the page.
        mWebBrowser = WebBrowser(webView, mCanEdit)
        // Index 0 puts the WebView before the list; inflateChild runs only after it is added.
        mSplit.addView(webView, 0)
        // Drag handle of 40 dp; for example, a Constant.DP of 3.0 gives 120 px.
        mSplit.setDragHeight((40 * Constant.DP).toInt())
        mSplit.inflateChild()

        // 设置WebViewScroller
        mScroller = WebViewScroller(webView)

        // 设置RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(applicationContext)
        // The empty-state adapter is shown until there is at least one note, then it is swapped
        // for mNoteAdapter.
        mNoteNullAdapter = NoteNullAdapter()
        mRecyclerView.adapter = mNoteNullAdapter
        mNoteAdapter = NoteAdapter()
        mSmoothScroll = SmoothScroll(mRecyclerView)

        // 从ViewModelProvider中获取一个NotesViewModel实例
        mNotesViewModel = ViewModelProvider(this,ViewModelProvider.NewInstanceFactory())[NotesViewModel::class.java]
        lifecycleScope.launch {
            // A flow made by receiveAsFlow leaves the channel open when the collection ends, so a
            // recreated activity can collect again; this collector handles every reply for the
            // activity's lifetime.
            mNotesViewModel.uiState.receiveAsFlow().collect {  respond: NotesRespond ->
                when(respond){
                    is GetNotesRespond -> {
                        // A null errorMsg marks success.
                        if(respond.errorMsg ==  null){
                            mWebBrowser.loadUrlData(respond.html)
                            //设置笔记
                            val noteItems: ArrayList<NoteItem>? = respond.noteItems
                            if(null != noteItems ) {
                                // An empty list leaves the empty-state adapter in place.
                                if (noteItems.isNotEmpty()) {
                                    mNoteAdapter.setNotes(noteItems)
                                    mRecyclerView.adapter = mNoteAdapter
                                }
                            }
                            // A null list leaves the baseline empty, so onBackPressed will exit
                            // without saving.
                            mOldString = respond.noteItems?.toString() ?: ""
                            SateLoader.setOk(findViewById(SateLoader.getRootId()))
                        }else{
                            // Failure shows a no-network state or a generic fail state, both with
                            // the retry icon wired in setListener.
                            if (NetworkState.hasNetwork(applicationContext)) {
                                SateLoader.showFail(findViewById(SateLoader.getRootId()))
                            } else {
                                SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                            }
                        }
                    }
                    is SaveNotesRespond -> {
                        // The loading tip is dismissed before either outcome is handled.
                        mLoading?.hide()
                        mLoading = null

                        if (respond.errorMsg ==  null) {
                            // The flag makes this second call to onBackPressed exit rather than
                            // save again.
                            mIsBackNoAsk = true
                            onBackPressed()
                        } else {
                            ToastUtil.fail(respond.errorMsg)
                            // On a failed save, button 0 ("否") leaves without saving; button 1
                            // only closes the dialog and keeps the user here.
                            Tip.Builder()
                                .setType(Tip.TipType.ASK)
                                .setTitle("提示")
                                .setMsg("保存失败，您是否继续编辑？")
                                .setCancelable(true)
                                .setButton("否", "是")
                                .setListener { index ->
                                    if (index == 0) {
                                        mIsBackNoAsk = true
                                        onBackPressed()
                                    }
                                }
                                .pop(supportFragmentManager)
                        }
                    }
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()

        if (mCanEdit) {
            // Taps on notes are handled only in edit mode.
            mRecyclerView.addOnItemTouchListener(object: OnItemClickListener(mRecyclerView) {
                // One Rect is reused for every hit test of this listener.
                private var rect: Rect = Rect()
                /**
                 * 点击列表项
                 */
                override fun onItemClick(viewHolder: RecyclerView.ViewHolder, e: MotionEvent): Boolean {
                    if (viewHolder !is NoteViewHolder)  return false

                    val index: Int = viewHolder.layoutPosition
                    val etInput: NoteEditText = viewHolder.et_input

                    etInput.getGlobalVisibleRect(rect)
                    // Raw screen coordinates are tested against global visible rects, so scrolling
                    // inside the list does not affect the hit test.
                    if (rect.contains(e.rawX.toInt(), e.rawY.toInt())) {  // 文本框
                        // Tapping a different note's input hides the keyboard raised for the
                        // previous one.
                        if (mInput != null && mIndex != index) {
                            // 如果不是同一输入框的重新点击则让键盘消失
                            closeSoftInput()
                        }
                        mIndex = index
                        // Detaches the old input's focus listener so that a stale input cannot
                        // close the keyboard later.
                        mInput?.onFocusChangeListener = null
                        mInput = etInput
                        mInput?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                            if (!hasFocus && mIsOpenSoft) {
                                closeSoftInput()
                            }
                        }
                        mSoftInputState.setFocusable(mInput, true)
                        // Centers the matching span in the page; list position 0 is span_1.
                        toCenterJs(mIndex + 1)
                        // Returning false lets the input itself receive the tap, for cursor
                        // placement.
                        return false
                    }else {
                        closeSoftInput()
                        viewHolder.iv_delete.getGlobalVisibleRect(rect)
                        if (rect.contains(e.rawX.toInt(), e.rawY.toInt())) {  // 删除笔记
                            delete(index)
                            // A delete consumes the tap; the note is gone, so the item gets
                            // nothing more.
                            return true
                        }
                    }

                    return false
                }

                /**
                 * 点击列表外
                 */
                override fun onOutsideClick(e: MotionEvent) {
                    closeSoftInput()
                }
            })
        }

        mWebBrowser.setJsPromptHandler { webView: WebView, data: String ->
            try {
                // Page messages are JSON objects with an int "flag" and a string "value"; unknown
                // flags are shown as an info toast.
                val message = JSONObject(data)
                val flag = message.getInt("flag")
                val value = message.getString("value")
                when (flag) {
                    0 -> {  // 笔记
                        // Flag 0 appends a note created by the page and leaves the empty-state
                        // adapter.
                        val note = JsonUtil.parseJson(value, JsNote::class.java)
                        val item = NoteItem(note)
                        mNoteAdapter.addNote(item)
                        if (mRecyclerView.adapter is NoteNullAdapter) {
                            mRecyclerView.adapter = mNoteAdapter
                        }
                    }
                    3 -> {  // WebView内容高度
                        // Flag 3 gives the content height in page units, scaled by Constant.DP;
                        // for example, 500 with DP 2.0 sets the split to 1000 px.
                        val height = value.toInt()
                        var max: Int
                        if (height == 0) {
                            // A height of 0 falls back to measuring the WebView with unspecified
                            // width and height.
                            mWebBrowser.webView.measure(0, 0)
                            max = mWebBrowser.webView.measuredHeight
                        }else{
                            max = (height * Constant.DP).toInt()
                        }
                        mSplit.adjustSplit(max)
                        // Once the split is sized, the page centers its first note.
                        toCenterJs(1)
                    }
                    4 -> {  // WebView滚动到笔记的位置
                        val noteY: Float = value.toFloat()
                        webView.postDelayed({
                            // Puts the note near mid-view: noteY 400, DP 2.0 and a view height of
                            // 1000 give 800 − 500 + 30 = 330; the 500 ms delay lets layout settle
                            // first.
                            val y: Int = (noteY * Constant.DP - webView.height / 2f + 30).toInt()
                            mScroller.fling(y)
                        }, 500)
                    }
                    else -> ToastUtil.info(value)
                }
            }catch (e: JSONException) {
                // A malformed message is logged and otherwise ignored.
                e.printStackTrace()
            }
        }

        mWebBrowser.setOnBrowserStateChangeListener(object : WebBrowser.OnBrowserStateChangeAdapter() {
            override fun onPageFinished() {
                // Asking for the height after each page load produces the flag 3 message that
                // sizes the split.
                mWebBrowser.executeJS("getContentHeight();")
            }
        })

        // The load-state icon acts as a retry button that calls loadData.
        findViewById<View>(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view!!.id == com.zenreren.ai.test.base.R.id.iv_load_state) {
            loadData()
        }
    }

    override fun loadData() {
        // With no answer text, the local asset page is loaded, and no intent reaches the view
        // model.
        if (TextUtils.isEmpty(mAnswerString)) {
            mWebBrowser.loadUrl("file:///android_asset/pz.html")
        } else {
            // 优先解析已有的批注内容，没有则请求获取
            if (mCommentItems != null) {
                lifecycleScope.launch {
                    // Local parse path; it needs no network check because nothing is fetched.
                    val intent = ParseNotesIntent(mAnswerString, mCanEdit, mCommentItems!!)
                    mNotesViewModel.userIntent.send(intent)
                }
            } else {
                /** 判断网络状态是否有网络*/
                if (!NetworkState.hasNetwork(applicationContext)) {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()))
                }else{
                    SateLoader.showLoading(findViewById(SateLoader.getRootId()))
                    lifecycleScope.launch {
                        // The id array order is task, student, paper, point.
                        val intent = GetNotesIntent(arrayOf(mTaskId, mStuId, mPaperId, mPointIndex),mAnswerString, mCanEdit)
                        mNotesViewModel.userIntent.send(intent)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        if (!mCanEdit) {
            super.onBackPressed()
        } else {
            // Compared with mOldString, which holds the text form taken when the notes were
            // loaded.
            val newString: String = mNoteAdapter.getDataList().toString()
            // Saves only when a baseline exists, a point to save to was given and the list text
            // differs from the baseline; an empty baseline (no notes loaded yet) or the
            // comment-list start(), which gives no point, always exits without saving.
            if (!TextUtils.isEmpty(mOldString) && !TextUtils.isEmpty(mPointIndex) && !TextUtils.equals(newString, mOldString)) {
                // 编辑过才保存
                if (mIsBackNoAsk) {
                    super.onBackPressed()
                } else {
                    // The activity stays open here; it leaves from the SaveNotesRespond branch
                    // once the save result arrives.
                    saveNotes()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView goes back to the pool before the wrapper is destroyed.
        sWebViewCachePool.cacheAndRecycle(mWebBrowser.webView)
        mWebBrowser.destroy()
        mSoftKeyBoard?.release()
        SateLoader.release(findViewById(SateLoader.getRootId()))
    }

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        // Tells the page a selection started, before the menu is replaced.
        mWebBrowser.executeJS("preNote();")
        mActionMode?.finish()
        mActionMode = mode
        val menu: Menu = mode.menu
        // Removes the system items so that "添加批注" is the only choice.
        menu.clear()
        menu.add("添加批注")
        menu.getItem(0).setOnMenuItemClickListener {
            // The page creates the note and reports it back as flag 0.
            mWebBrowser.executeJS("note();")
            mActionMode?.finish()
            mActionMode = null
            true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, makes the floating toolbar recompute its position.
            mode.invalidateContentRect()
        }
    }

    /**
     * 删除笔记
     */
    private fun delete(pos: Int) {
        mNoteAdapter.delete(pos)
        // Removes the note from the list, then the matching 1-based span from the page; an empty
        // list falls back to the empty-state adapter.
        mWebBrowser.executeJS("deleteNote(${pos + 1});")
        if (mNoteAdapter.itemCount == 0) {
            mRecyclerView.adapter = mNoteNullAdapter
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (mIsOpenSoft) {
            if (mRect == null) {
                mRect = Rect()
            }
            mRecyclerView.getGlobalVisibleRect(mRect)
            // While the keyboard is open, touches outside the list go to mSoftInputState; touches
            // inside are left to the item listener.
            if (!mRect!!.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                mSoftInputState.dispatchTouchEvent(ev, this, mInput)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the activity leaves the foreground.
        closeSoftInput()
    }

    /** 隐藏输入法  */
    private fun closeSoftInput() {
        if (mInput == null) return

        // Uses the window token of the last tapped input, so the keyboard is hidden for that
        // input.
        SoftInput.hideSoftInput(mInput?.windowToken, applicationContext)
    }

    override fun onSoftKeyBoardOpen(nowHeight: Int) {
        // The focused view is covered when its screen top plus its height passes nowHeight; for
        // example, top 1500 plus height 100 against 1400 gives true.
        val isCover: Boolean = currentFocus != null && (currentFocus!!.height + IntArray(2).also { currentFocus!!.getLocationOnScreen(it) }[1]) > nowHeight
        mSplit.changeState(nowHeight, isCover)
        changeSoftKeyBoardState(true)
    }

    override fun onSoftKeyBoardClose() {
        val height: Int = mSplit.height
        // On close, the split's own height is passed and nothing counts as covered.
        mSplit.changeState(height, false)
        changeSoftKeyBoardState(false)
    }

    /**
     * 软键盘打开或关闭后更新输入框状态
     * @param isOpen 键盘是否打开
     */
    private fun changeSoftKeyBoardState(isOpen: Boolean) {
        mIsOpenSoft = isOpen
        if (!isOpen) {
            mSoftInputState.setFocusable(mInput, false)
        } else {
            mSoftInputState.setFocusable(mInput, true)
            // The 100 ms delay lets the keyboard resize the layout before the active note is
            // scrolled into view.
            Global.postDelay({ mSmoothScroll.smoothMoveToPosition(mIndex) }, 100)
        }
    }

    /**
     * 让WebView中对应的批注居中
     */
    private fun toCenterJs(superIndex: Int) {
        // Builds a call such as toCenter('span_3'); for list position 2.
        mWebBrowser.executeJS(("toCenter('span_" + superIndex + "');"))
    }

    /**
     * 保存批注
     */
    private fun saveNotes() {
        // 保存所有的笔记
        mLoading = TipLoading.Builder()
            .setCancelable(false)
            .setMsg("正在保存")
            .setTail()
            .pop(supportFragmentManager)
        lifecycleScope.launch {
            val pointIndex:Int = mPointIndex.toInt()
            // Builds the save payload from the ids, the numeric point index and the current notes.
            val comment: SaveComment = NoteUtil.create(mTaskId, mStuId, mPaperId, pointIndex, mNoteAdapter.getDataList())
            val intent = SaveNotesIntent(comment)
            mNotesViewModel.userIntent.send(intent)
        }
    }

}
