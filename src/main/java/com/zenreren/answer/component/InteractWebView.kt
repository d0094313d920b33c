/*
 * Hosts a KWebView inside a scroll view with a drawing palette over it, and drives the page from
 * Kotlin by calling named JavaScript functions. Setters such as setQues, setKlg, setIsIndentation
 * and setNeedBuildQuesBody only store state, and initWebView reads that state once when it builds
 * the HTML, so they must run before it. After the page has loaded, the loadUrl, loadImageUrl,
 * loadOriginUrl and setContent methods fill each blank, addressed as "blank" plus its sort index,
 * with answer text, colours or an image. The scroll methods ask the page for an element's top and
 * animate to it, sharing lastY with the scroll listener, while page clicks come back through
 * JSInterface.
 */
package com.zenreren.answer.component

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.mellevia.GlideEngine
import com.mellevia.easyphotos.EasyPhotos
import com.zenreren.answer.R
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.KlgEvenBean
import com.zenreren.answer.util.DensityUtils
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.WebStyleUtils
import com.zenreren.answer.widget.CustomScrollView
import com.zenreren.answer.widget.KWebView
import com.zenreren.answer.widget.PaletteView
import com.rxjava.rxlife.RxLife

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

/**
 * 封装Webview 统一调用
 */
class InteractWebView : ConstraintLayout, PaletteView.Callback, View.OnClickListener {

    /**
     * The inner web view; other methods use it only after initView has bound it, which every
     * constructor does.
     */
    internal lateinit var interactWebView:KWebView

    /**
     * Header text taken from the question; it stays empty unless setQues supplies a non-empty
     * value.
     */
    private var quesIndex = ""

    private var subLeader = ""
    /**
     * Read by the methods that skip their work when specialAnswerMethod is 1; stays null until
     * setQues gets a non-null question.
     */
    private var ques: Ques?=null

    private var isIelts = false
    private var isKlg = false

    /**
     * Forwarded to WebStyleUtils by initWebView, so a change made after that call has no effect on
     * the page already built.
     */
    var isIndentation = false

    fun setIsIndentation(isIndentation: Boolean) {
        this.isIndentation = isIndentation
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, index: Int) : super(
        context,
        attributeSet,
        index
    ) {
        initView(context)
    }

    /**
     * Screen density, used to turn the page's CSS pixel offsets into view pixels when scrolling.
     */
    private var scale = 0f
    private lateinit var sv: CustomScrollView

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ev_view_interact_webview, this, true)
        interactWebView = findViewById<KWebView>(R.id.web_view)
        sv = findViewById<CustomScrollView>(R.id.sv)
        // For example, a density of 3 makes an element 200 CSS pixels down sit at 600 view pixels.
        scale =  this.resources.displayMetrics.density

        // 画板相关
        val view: View = rootView
        rl=view.findViewById(R.id.rl)
        cl=view.findViewById(R.id.cl)
        mPaletteView = view.findViewById(R.id.palette)
        mUndoView = view.findViewById(R.id.undo)
        mRedoView = view.findViewById(R.id.redo)
        mPenView =view.findViewById(R.id.pen)
        mLayoutTools = view.findViewById(R.id.LayoutTools)


        // The palette starts off, with the pen not selected and drawing disabled, so touches reach
        // the page until the pen is turned on.
        mPenView.isSelected = false
        mPaletteView.setCallback(this)
        mPaletteView.setEnabled(false)

        mUndoView.setOnClickListener(this)
        mRedoView.setOnClickListener(this)
        mPenView.setOnClickListener(this)
        // Hides the palette and the toolbar and clears canPaletteView, so the touch listener
        // leaves the toolbar alone until initOpenPalette runs.
        initClosePalette()
    }


    /**
     * A null question is ignored and leaves the earlier state in place; empty index or sub-leader
     * texts also keep their earlier values and do not clear them.
     */
    fun setQues(ques: Ques?) {
        if (ques == null) return
        this.ques = ques
        var quesIn = ques?.quesIndexText
        if (quesIn?.isNotEmpty() == true) {
            quesIndex = quesIn
        }

        var quesSubLead = ques?.quesSubLeader
        if (quesSubLead?.isNotEmpty() == true) {
            subLeader = quesSubLead
        }
    }

    /**
     * Implemented by the host: clickCallback gets the position string the page passes to
     * clickFunction, and finishCallback runs when each page finishes loading.
     */
    interface Callback {
        fun clickCallback(position: String)
        fun finishCallback()
    }


    /**
     * Passed to WebStyleUtils to choose whether it wraps the content in a question body; true
     * unless setNeedBuildQuesBody changes it.
     */
    private var isNeedBuildQuesBody = true

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    fun initWebView(activity: Activity, url: String, callback: Callback? = null) {

        // The url parameter holds page content, not an address: the header paragraphs are built
        // here and put in front of it.
        var html = ""




        if (quesIndex.isNotEmpty()){
            val tx = TextView(context)
            // Html.fromHtml and toString remove the markup, so only plain text goes inside the
            // strong tag.
            tx.text = Html.fromHtml(quesIndex).toString()
            html += "<p align='center'><strong>${tx.text}</strong></p>"
        }
        if (subLeader.isNotEmpty()){
            val tx = TextView(context)
            tx.text = Html.fromHtml(subLeader).toString()
            html += "<p align='left'><i>${tx.text}</i></p>"
        }
        var webUrl = html + url
        interactWebView.setVerticalScrollBarEnabled(false)
        WebStyleUtils.showWebViewCssStyle(activity, interactWebView,webUrl,isIndentation,isKlg,isNeedBuildQuesBody)


        // The name "Android" is the object the page's scripts call, and onPageFinished passes the
        // same name to setWebImageClick, so the two must stay the same.
        var jsInterface = JSInterface(activity,callback)
        interactWebView.addJavascriptInterface(
            jsInterface,
            "Android"
        )

        interactWebView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // This fires after every finished load, so the host's finishCallback can run more
                // than once.
                callback?.finishCallback()

                WebStyleUtils.setWebImageClick(view, "Android")
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                super.onReceivedSslError(view, handler, error)
                //证书校验失败时拒绝加载
                handler.cancel()
            }

            // The task control bean, when set, gets the first chance to answer each resource
            // request; a null answer falls back to the default handling.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                var resp: WebResourceResponse? = null
                ConstantBean.taskControlBean?.let {
                    resp = it.shouldInterceptRequest(request)
                    if (resp != null) {
                        return resp
                    }
                }
                resp = super.shouldInterceptRequest(view, request)
                return resp
            }

            // Returning true stops every navigation the page tries, so the loaded content stays in
            // place.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return true
            }
        }


        interactWebView?.setOnScrollChangeListener(object : KWebView.OnScrollChangeListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // The scroll bar is hidden while the page is built and turned on at the first
                // scroll; the old top is saved as lastY, the start point for the next animated
                // scroll.
                interactWebView.setVerticalScrollBarEnabled(true)
                lastY = oldt
            }

            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
            }

            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
            }
        })

        // Every branch returns false, so the scroll view still handles the touch as usual; the
        // listener only hides and shows the palette toolbar.
        sv.setOnTouchListener { v, event ->
            when (event?.getAction()) {
                MotionEvent.ACTION_MOVE -> {
                    // While a finger drags and the palette is open, closeDash hides the toolbar,
                    // unless the task state blocks it.
                    if (canPaletteView) {
                        closeDash()
                    }
                    return@setOnTouchListener false

                }

                MotionEvent.ACTION_UP ->
                // 在手指离开屏幕后，为避免布局界面仍隐藏，
                // 这里需要重新显示 但是3秒延迟显示
                {
                    if (canPaletteView) {
                        // isAnimDoing makes sure only one timer is pending, so repeated lifts do
                        // not stack up show calls; the error consumer clears the flag as well so a
                        // failed timer does not block later ones.
                        if (!isAnimDoing) {
                            isAnimDoing = true
                                Single.timer(3000, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .`as`(RxLife.`as`(this))
                                        .subscribe(Consumer{
                                            mLayoutTools.visibility = View.VISIBLE
                                            isAnimDoing = false
                                        }, Consumer{ isAnimDoing = false })
                        }
                    }

                }


                // Handled the same way as ACTION_UP, so a cancelled gesture also brings the
                // toolbar back after 3000 ms.
                MotionEvent.ACTION_CANCEL ->
                // 在手指离开屏幕后，为避免布局界面仍隐藏，
                // 这里需要重新显示
                {
                    if (canPaletteView) {
                        if (!isAnimDoing) {
                            isAnimDoing = true
                            Single.timer(3000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(RxLife.`as`(this))
                                    .subscribe(Consumer{
                                        mLayoutTools.visibility = View.VISIBLE
                                        isAnimDoing = false
                                    }, Consumer{ isAnimDoing = false })
                        }
                    }

                }

                else -> {}
            }
            return@setOnTouchListener false

        }
        val settings: WebSettings? = interactWebView.getSettings()
        //设置字体大小
        setFontSize()
        //设置是否允许文件访问
        settings?.setAllowFileAccess(true)
        //设置是否支持文件访问
        settings?.setAllowFileAccessFromFileURLs(false)
        settings?.setAllowUniversalAccessFromFileURLs(false)
        // 设置 HTTP https混用
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http resources, such as images.
            settings?.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置允许加载图片
        settings?.setBlockNetworkImage(false);
    }

    /**
     * Fills one blank in the page. For example, with isAnswer false, a task that has not expired,
     * scoreRate 0.4 and evalScore -1, the student's answer is drawn in the #0099ff colour with the
     * right answer in brackets when showItemAnswer is set. A scoreRate of 0.6 or more always uses
     * the #00c063 colour. With isAnswer false, ConstantBean.taskControlBean must be non-null.
     */
    fun loadUrl(item: Item, isSelect: Boolean = false, isAnswer:Boolean = true,showItemAnswer:Boolean = false) {
        val itemSortIndex = item.itemSortIndex
        // Backslashes are doubled first and quotes escaped after, so the answer can sit inside the
        // single-quoted JavaScript string without ending it.
        val itemAnswer = item.itemAnswer?.replace("\\", "\\\\")?.replace("'", "\\'")
        // If stuAnswer is a string, Gson wraps it in double quotes, which are then removed; for
        // example abc becomes "abc" and then abc again.
        val stuAnswer = Gson().toJson(item.stuAnswer).replace("\"","")
        if (isSelect) {
            // The highlight colour, padding and border mark the selected blank; the else branch
            // keeps the border but sets a transparent background and no padding.
            interactWebView.loadUrl("javascript:setBackGroundColor('blank$itemSortIndex','#ceebff','2px','1px solid #666666')")
        } else {
            interactWebView.loadUrl("javascript:setBackGroundColor('blank$itemSortIndex','transparent','0px','1px solid #666666')")
        }
        // isAnswer shows what the student typed in one colour, with no marking and no placeholder
        // for an empty answer.
        if (isAnswer){
            interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<font color=\"#0099ff\">&nbsp&nbsp&nbsp&nbsp${stuAnswer}&nbsp&nbsp&nbsp&nbsp</font>')")
        }else {
            var relStuAnswer: String
            // An empty answer is shown as the placeholder 未填写, so the blank does not look
            // untouched when results are shown.
            if (stuAnswer.isEmpty()) {
                relStuAnswer = "未填写"
            } else {
                relStuAnswer = stuAnswer
            }

            // Once the task has expired, the score is not used: the answer keeps the #0099ff
            // colour, and showItemAnswer alone decides whether the right answer is added.
            if (ConstantBean.taskControlBean!!.getExpired()) {
                if (showItemAnswer) {
                    interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#0099ff\">${relStuAnswer}</font><font color=\"#00c063\">(${itemAnswer})</font>&nbsp&nbsp ')")
                } else {
                    interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#0099ff\">${relStuAnswer}</font>&nbsp&nbsp ')")
                }
            } else {

                if (item.scoreRate < 0.6f) {
                    if (showItemAnswer) {
                        // A negative evalScore keeps the #0099ff colour; a marked answer below 0.6
                        // uses #ff4c4c instead.
                        if (item.evalScore < 0.0f) {
                            //未批改
                            interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#0099ff\">${relStuAnswer}</font><font color=\"#00c063\">(${itemAnswer})</font>&nbsp&nbsp ')")
                        } else {
                            interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#ff4c4c\">${relStuAnswer}</font><font color=\"#00c063\">(${itemAnswer})</font>&nbsp&nbsp ')")
                        }

                    } else {
                        if (item.evalScore < 0.0f) {
                            interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#0099ff\">${relStuAnswer}</font>&nbsp&nbsp ')")
                        } else {
                            interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#ff4c4c\">${relStuAnswer}</font>&nbsp&nbsp ')")
                        }

                    }
                } else {
                    interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<font color=\"#00c063\">&nbsp&nbsp&nbsp&nbsp${relStuAnswer}&nbsp&nbsp&nbsp&nbsp</font>')")
                }

            }

        }


    }


    fun ieltsInitFillStyle(){
        // Sets one fill style for the page's blanks as a group, using an empty run of em spaces in
        // the #0099ff colour.
        interactWebView.loadUrl("javascript:setFillStyle('<font color=\"#0099ff\">&emsp;&emsp;&emsp;</font>','#00000000','0px','1px solid #666666')")
    }

    /**
     * Resets a blank: a see-through background and a run of spaces where the answer would be.
     */
    fun loadUrl(itemSortIndex: String) {
        interactWebView.loadUrl("javascript:setBackGroundColor('blank$itemSortIndex','#00000000','0px','1px solid #666666')")
        interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<font color=\"#00c063\">&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp</font>')")

    }

    /**
     * The scanned image is preferred, and item.imagePath is used only when the scan path is null
     * or empty. The image is loaded by Glide first so its width is known before the IMG tag is
     * written into the blank.
     */
    fun loadImageUrl(activity: Activity, item: Item) {
        var imagePath = item.scanImagePath
        if (imagePath.isNullOrEmpty()){
            imagePath = item.imagePath
        }
        val itemAnswer = item.itemAnswer
        val itemSortIndex = item.itemSortIndex
        val state = item.state
        Glide.with(activity).asBitmap().load(imagePath).into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                // Width is capped at two fifths of the screen using integer division: a 1080 px
                // screen gives 1080 / 5 * 2 = 432, and a 300 px image keeps its own 300.
                var width = DensityUtils.getScreenWidth(activity) / 5 * 2
                if(resource.width <= width){
                   width = resource.width
                }
                // The border colour follows the score rate: #ff4c4c below 0.6, #00c063 otherwise;
                // both branches below write the same tag for either value of state.
                if (item.scoreRate < 0.6f) {
                    //错误
                    if (state == 0) {
                        interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<IMG hspace=2 src=" + imagePath + " style = \"border:2px solid" + "#ff4c4c" + "\" align=left|bottom width=" + width + "px> ')")
                    } else {
                        interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<IMG hspace=2 src=" + imagePath + " style = \"border:2px solid" + "#ff4c4c" + "\" align=left|bottom width=" + width + "px> ')")
                    }
                } else {
                    if (state == 0) {
                        interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<IMG hspace=2 src=" + imagePath + " style = \"border:2px solid" + "#00c063" + "\" align=left|bottom width=" + width + "px> ')")
                    } else {
                        interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','<IMG hspace=2 src=" + imagePath + " style = \"border:2px solid" + "#00c063" + "\" align=left|bottom width=" + width + "px> ')")
                    }
                }
            }
        })
    }

    /**
     * Shows the original question's blank, with the right answer only when showItemAnswer is set,
     * and sets the analysis element's text colour to #ffffff.
     */
    fun loadOriginUrl(item: Item, isSelect: Boolean = false,showItemAnswer:Boolean = false) {
        val itemSortIndex = item.itemSortIndex
        // "$/" is turned into 或 and straight single quotes into ’, so the answer reads well and
        // stays inside the single-quoted JavaScript string.
        val itemAnswer = item.itemAnswer?.replace("$/", "或")?.replace("'", "’")
        if (isSelect) {
            interactWebView.loadUrl("javascript:setBackGroundColor('blank$itemSortIndex','#ceebff','2px','1px solid #666666')")
        } else {
            interactWebView.loadUrl("javascript:setBackGroundColor('blank$itemSortIndex','transparent','0px','1px solid #666666')")
        }
        interactWebView.loadUrl("javascript:setTextColor('anlysis${item.sortIndex}','#ffffff')")

        if (showItemAnswer){
            interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp<font color=\"#00c063\">$itemAnswer</font>&nbsp&nbsp ')")
        }else{
            interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank$itemSortIndex','&nbsp&nbsp&nbsp&nbsp ')")
        }

    }


    /**
     * Colours a translation element, #0099ff when selected and #666666 otherwise; the
     * itemSortIndex is the page's id as it is, with no "blank" prefix added.
     */
    fun loadTranslateUrl(itemSortIndex: String = "", isSelect: Boolean = false) {

        // When specialAnswerMethod is 1, nothing is coloured.
        if (ques?.specialAnswerMethod == 1) return
        if (isSelect) {
            interactWebView.loadUrl("javascript:setTextColor('$itemSortIndex','#0099ff')")
        } else {
            interactWebView.loadUrl("javascript:setTextColor('$itemSortIndex','#666666')")
        }
    }
    fun showFlag(itemSortIndex: String = "",isShow:Int) {
        // isShow is sent as a string, and the mark image path goes inside double quotes within the
        // single-quoted argument.
        interactWebView.loadUrl("javascript:showFlagWithId('$itemSortIndex', '$isShow', '\"file:///android_asset/images/mark.png\"')")
    }

    fun showOrHideAnalysisButton(isShow:Int) {
        interactWebView.loadUrl("javascript:showOrHideAnalysisButton('$isShow')")
    }
    fun znbkshowOrHideAnalysisButton(isShow:Int) {
        interactWebView.loadUrl("javascript:znbkshowOrHideAnalysisButton('$isShow')")
    }

    fun showOrHideClauseIndex(isShow:Int) {
        // When specialAnswerMethod is 1, the clause index is always sent 0, whatever isShow is.
        if (ques?.specialAnswerMethod == 1) {
            interactWebView.loadUrl("javascript:showOrHideClauseIndex('${0}')")
            return
        }

        interactWebView.loadUrl("javascript:showOrHideClauseIndex('$isShow')")
    }

    /**
     * The scroll position the next animation starts from; it is set by the scroll listener and by
     * each scroll method after it animates.
     */
    private var lastY = 0
    private var currentY =  0

    // 滚动到问答
    fun scrollTranslatePosition(position: String) {
        // Asks the page for the element's top offset, then animates sv there. For example, scale 3
        // and a top of 200 give 600, minus the dp2px value of webHeight / 40; with webHeight 1200
        // that is dp2px of 30. A "null" result, when the element does not exist, counts as 0.
        if (ques?.specialAnswerMethod == 1) return

        // The height is read before the script runs, so the offset uses the web view's height at
        // the moment of the call.
        var webHeight = interactWebView?.height!!//接受webview高度变量
        interactWebView?.evaluateJavascript("javascript:topHeight('$position')") {
                s ->
            var lastPosition = if(s=="null") 0 else s.toInt() //接受js的输出，即元素的顶部高度
            currentY=(scale*lastPosition).roundToInt() -DensityUtils.dp2px(context,(webHeight/(40f)));//计算要滚动到的位置
            val animator = ObjectAnimator.ofInt(sv, "scrollY", lastY, currentY)
            Log.d("shishisaonian",currentY.toString() +"   "+lastY)
            animator.setDuration(500).start()
            lastY = currentY
        }
    }
    /**
     * Works the same as scrollTranslatePosition, but on the "blank" id, with webHeight / 30 as the
     * margin, and it animates the web view itself, not sv.
     */
    fun ieltsScrollPosition(position: String) {
        var webHeight = interactWebView?.height!!//接受webview高度变量
        interactWebView?.evaluateJavascript("javascript:topHeight('blank$position')") {
                s ->
            var lastPosition = if(s=="null") 0 else s.toInt() //接受js的输出，即元素的顶部高度
            currentY=(scale*lastPosition).roundToInt() -DensityUtils.dp2px(context,(webHeight/(30f)));//计算要滚动到的位置
            val animator = ObjectAnimator.ofInt(interactWebView, "scrollY", lastY, currentY)
            animator.setDuration(500).start()
            lastY = currentY
        }
    }

    /**
     * The same query runs twice. Each callback animates sv from the new target to the old lastY
     * and then stores the target, so whichever callback runs later sees lastY already set by the
     * earlier one.
     */
    fun scrollPosition(position: String){
        var webHeight = interactWebView?.height!!//接受webview高度变量
        interactWebView?.evaluateJavascript("javascript:topHeight('blank$position')") {
                s ->
            var lastPosition = if(s=="null") 0 else s.toInt() //接受js的输出，即元素的顶部高度
            currentY=(scale*lastPosition).roundToInt() -DensityUtils.dp2px(context,(webHeight/(40f)));//计算要滚动到的位置
            val animator = ObjectAnimator.ofInt(sv, "scrollY", currentY, lastY)
            animator.setDuration(500).start()
            lastY = currentY
        }
        interactWebView?.evaluateJavascript("javascript:topHeight('blank$position')") {
                s ->
            var lastPosition = if(s=="null") 0 else s.toInt() //接受js的输出，即元素的顶部高度
            currentY=(scale*lastPosition).roundToInt() -DensityUtils.dp2px(context,(webHeight/(40f)));//计算要滚动到的位置
            val animator = ObjectAnimator.ofInt(sv, "scrollY", currentY, lastY)
            animator.setDuration(500).start()
            lastY = currentY
        }
    }



    /**
     * A row counts as unfilled only when both the text and the image path are empty; an image with
     * no text gives an empty string, not the placeholder.
     */
    fun setContent(itemSortIndex: String, imagePath: String, stuAnswer: String, itemAnswer: String) {
        var relStuAnswer: String
        if (stuAnswer.isEmpty() && imagePath.isEmpty()) {
            relStuAnswer = "未填写"
        } else {
            relStuAnswer = stuAnswer
        }
        interactWebView.loadUrl("javascript:CalledByJavaCodeWithPara('blank${itemSortIndex}','&nbsp&nbsp<font color=\"#ff0000\">${relStuAnswer}</font><font color=\"#00b30d\">(${itemAnswer})</font>&nbsp&nbsp ')")
    }

    private lateinit var rl: RelativeLayout
    private lateinit var cl: ConstraintLayout
    private lateinit var mPaletteView: PaletteView
    private lateinit var mUndoView: View
    private lateinit var mRedoView: View
    private lateinit var mPenView: View
    private lateinit var mLayoutTools: LinearLayout

    /**
     * True while a 3000 ms timer is waiting to show the toolbar again.
     */
    private var isAnimDoing = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /** [PaletteView.Callback] */
    override fun onUndoRedoStatusChanged() {
    }

    /**
     * Lets the palette toggle the pen by clicking the same view a user would, so the pen state
     * stays in one place.
     */
    override fun onChangePenState() {
        mPenView.performClick()
    }

    /**
     * True only between initOpenPalette and initClosePalette; the touch listener reads it before
     * it hides or shows the toolbar.
     */
    private var canPaletteView = false

    override fun onClick(v: View) {
        when(v.id) {
            R.id.undo -> mPaletteView.undo()
            R.id.redo -> mPaletteView.redo()
            R.id.pen -> {
                if (v.isSelected) {
                    // While drawing, nested scrolling of the web view is turned off so drags draw
                    // strokes, and turning the pen off turns it back on.
                    interactWebView.findViewById<View>(R.id.web_view).isNestedScrollingEnabled = true
                    v.isSelected = false
                    mPaletteView.setEnabled(false)
                    // The toolbar slides from 180 px back to 0; turning the pen on slides it down
                    // by 180 px.
                    setAnimateYUp(mLayoutTools)
                } else {
                    interactWebView.findViewById<View>(R.id.web_view).isNestedScrollingEnabled = false
                    v.isSelected = true
                    mPaletteView.setEnabled(true)
                    mPaletteView.setMode(PaletteView.Mode.DRAW)
                    mPaletteView.resetPen()
                    setAnimateYDown(mLayoutTools)
                }
            }
        }
    }

    //显示画板
    fun initOpenPalette() {
        // When the task control bean forces the dash closed, the palette is closed instead. A null
        // bean counts as not forced.
        if (ConstantBean.taskControlBean?.isForceCloseDash != true) {

            canPaletteView=true
            mPaletteView.visibility = View.VISIBLE
            mLayoutTools.visibility = View.VISIBLE
            setAnimateYUp(mLayoutTools)
            val params: RelativeLayout.LayoutParams = mPaletteView.layoutParams as RelativeLayout.LayoutParams
            // The palette covers the page: the larger of the dp2px values of contentHeight and of
            // 350, plus the dp2px value of 56. For example, a contentHeight below 350 still gives
            // the dp2px value of 350, plus that of 56.
            params.height = Math.max(DensityUtils.dp2px(context,interactWebView.contentHeight),DensityUtils.dp2px(context,350f)) + DensityUtils.dp2px(getContext(), 56f)
            mPaletteView.layoutParams = params
        } else {
            //强制不打开画板
            initClosePalette()
        }
    }

    fun closeDash() {
        // With a task control bean present, the toolbar is left alone when the dash is forced
        // closed or the task is not in TRAINING; with no bean, it is always hidden.
        if (ConstantBean.taskControlBean != null && (ConstantBean.taskControlBean!!.isForceCloseDash
                || ConstantBean.taskState !== TaskState.TRAINING)) {
            return
        }
        mLayoutTools.visibility = View.GONE
    }

    fun openDash() {
        if (ConstantBean.taskControlBean != null && (ConstantBean.taskControlBean!!.isForceCloseDash
                || ConstantBean.taskState !== TaskState.TRAINING)) {
            return
        }
        // Setting GONE and then VISIBLE, followed by requestLayout, forces the toolbar to be laid
        // out again even when it was already visible.
        mLayoutTools.visibility = View.GONE
        mLayoutTools.visibility = View.VISIBLE
        mLayoutTools.requestLayout()
    }

    //关闭画板
    fun initClosePalette() {
        canPaletteView=false
        mPaletteView.visibility = View.GONE
        mLayoutTools.visibility = View.GONE
    }

    private fun setAnimateYDown(view: View?) {
        val objectAnimator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            0f,
            180f
        )
        objectAnimator.duration = 300
        objectAnimator.repeatCount = 0
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }

    private fun setAnimateYUp(view: View?) {
        val objectAnimator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            180f,
            0f
        )
        objectAnimator.duration = 300
        objectAnimator.repeatCount = 0
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.start()
    }

    fun release() {
        // The order matters: loading is stopped and the history and children cleared before
        // destroy, and after that the web view must not be used again.
        interactWebView?.stopLoading()
        //clearHistory 只能清除 Webview 浏览记录
        interactWebView?.clearHistory()
        //removeAllViews 也只是移除 Webview 内设置的 View
        interactWebView?.removeAllViews()
        //调用destroy方法能够彻底将 Webview 销毁
        interactWebView?.destroy()
    }


    fun setDisableInterceptTouch(b:Boolean) {
        interactWebView.setDisableInterceptTouch(b)
    }


    fun setScrollBarEnabled(enable: Boolean) {
        interactWebView?.isVerticalScrollBarEnabled = enable
    }

    /**
     * The page calls these methods through the "Android" name. WebView runs them on a thread other
     * than the UI thread, so any work on views has to be posted to it.
     */
    inner class JSInterface(var activity: Activity,var callback: Callback?){
        @JavascriptInterface
        fun clickFunction(position: String) {
            // The callback is posted to the UI thread, since the host is likely to touch views.
            activity.runOnUiThread {
                callback?.clickCallback(position)
            }
        }

        @JavascriptInterface
        fun openImage(img: String, pos: Int) {

            var imgs = arrayListOf<String>()
            imgs.add(img)
            // Only the clicked image is previewed; pos is not used. The view's context must be a
            // FragmentActivity, or the cast fails.
            EasyPhotos.startPreviewPaths(context as FragmentActivity,GlideEngine.getInstance(),imgs,true)
        }

        //点击知识点，通过EventBus发送知识点事件
        @JavascriptInterface
        fun clickKlg(content: String, code:String) {
            Log.e("clickKlg","点击知识点："+content)
            Log.e("clickKlg","点击知识点："+code)
            var klgEvenBean = KlgEvenBean()
            klgEvenBean.klgCode = code
            klgEvenBean.klgName = content
            // index -1 marks an event that comes from a click in the page, as opposed to a list
            // position.
            klgEvenBean.index = -1
            EventBus.getDefault().post(klgEvenBean)
        }
    }

    fun loadHighKLg(klg:String) {
        // The argument is passed to loadUrl as it stands, so the caller supplies the whole URL or
        // javascript: call.
        interactWebView.loadUrl(klg)
    }
    
    fun setKlg(klg: Boolean) {
        isKlg = klg
    }


    fun setFontSize(){
        // initWebView also calls this, so call it again only to apply a size change to a page that
        // is already loaded.
        ExamFontSizeAdjustUtils.adjustWebViewFontSize(interactWebView)
    }


    fun setNeedBuildQuesBody(isBuild:Boolean){

        // Takes effect only at the next initWebView call.
        isNeedBuildQuesBody = isBuild
    }

    fun setIelts(ielts: Boolean) {
        isIelts = ielts
    }
}
