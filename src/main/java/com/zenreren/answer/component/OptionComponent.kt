/*
 * Shows the options of one choice question inside a ConstraintLayout that inflates a question-body
 * view above a vertical RecyclerView. setChild copies a Child's options into an observable list
 * shared with a SingleTypeAdapter and marks options matching saved answers as state 2. decorator
 * then paints each row from that state. onItemClick checks the global task flags and a 500 ms
 * guard, posts the item on EventBus, shows it as state 1, and 200 ms later sets state 2 and posts
 * a completion event. setQues must come before setChild, and setChild before any row is bound,
 * because both read ques and child.
 */
package com.zenreren.answer.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvViewItemOptionBinding
import com.zenreren.answer.helper.recyclerview.BindingViewAdapter
import com.zenreren.answer.helper.recyclerview.BindingViewHolder
import com.zenreren.answer.helper.recyclerview.SingleTypeAdapter
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ChildOption
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.CompleteCurrentAnsPointEventBean
import com.zenreren.answer.util.CustomPictureTextViewUtil
import com.zenreren.answer.util.ExamFontSizeAdjustUtils
import com.zenreren.answer.util.RichTxtDealTuils
import com.zenreren.answer.util.ScaleUtil
import com.zenreren.answer.view.fragment.option.adapter.ItemPresenter
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack
import com.zenreren.answer.widget.combinationView.QueseBodyView
import org.greenrobot.eventbus.EventBus

/**
 * The adapter calls decorator for each bound row and onItemClick for each click, because this view
 * registers itself as both.
 */
class OptionComponent : ConstraintLayout, BindingViewAdapter.ItemDecorator, ItemPresenter {

  interface OptionCallback{
    fun clickCallback(bean: EvOptionBean)
  }

  private lateinit var rvOption: RecyclerView
  private lateinit var tvChild: QueseBodyView
  /**
   * Holds each option's selectState: 0 is unselected, 1 is the brief pressed state, and 2 is
   * chosen. decorator maps these states to backgrounds.
   */
  internal val optionList = ObservableArrayList<EvOptionBean>()
  private lateinit var child: Child
  private var ques: Ques? = null
  private var multiable = false
  /**
   * The adapter is created in initAdapter and shares optionList, so every clear or add in
   * setOptionList changes the adapter's data directly.
   */
  private val mAdapter by lazy {
    SingleTypeAdapter<EvOptionBean>(
      context,
      R.layout.ev_view_item_option,
      optionList
    )
  }
  /**
   * When false, rows show tvOption1 instead of the button and onItemClick returns early.
   */
  private var clickEnable = true

  private var childIndex = 0
  private var quesIndex = 0

  constructor(context: Context) : super(context) {
    initView(context)
  }

  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    initView(context)
  }

  constructor(context: Context, attributeSet: AttributeSet, defaultStyle: Int) : super(
    context,
    attributeSet,
    defaultStyle
  ) {
    initView(context)
  }

  private var callback: OptionCallback? = null

  private fun initView(context: Context) {
    LayoutInflater.from(context).inflate(R.layout.ev_view_option, this, true)
    rvOption = findViewById(R.id.option_rv)
    tvChild = findViewById(R.id.tv_child)
    // The LOOKING and ORIGINAL task states start the view read-only. enableAnswer can change this
    // later.
    if (ConstantBean.taskState == TaskState.LOOKING || ConstantBean.taskState == TaskState.ORIGINAL) {
      clickEnable = false
    }

    initAdapter()
  }

  private fun initAdapter() {
    mAdapter.itemPresenter = this
    mAdapter.itemDecorator = this
    rvOption.adapter = mAdapter
    val manager = LinearLayoutManager(context)
    manager.orientation = LinearLayoutManager.VERTICAL
    rvOption.layoutManager = manager
  }

  /**
   * Sets the state only. It does not notify the adapter, so rows redraw on their next bind.
   */
  fun updateCheck(optionIndex: String) {
    optionList.forEach {
      if (optionIndex == it.optionIndex) {
        it.selectState = 2
      }
    }
  }

  /**
   * Clears the first chosen option and returns from the whole function. For example, if rows 1 and
   * 3 are in state 2, only row 1 is reset.
   */
  fun resetState() {
    optionList.forEachIndexed { index, item ->
      if (item.selectState == 2) {
        item.selectState = 0
        mAdapter.notifyItemChanged(index, 0)
        return
      }
    }
  }

  fun enableMultiable(enable: Boolean) {
    multiable = enable
  }


  override fun decorator(
    holder: BindingViewHolder<out ViewDataBinding>,
    position: Int,
    viewType: Int
  ) {
    val binding = holder.binding as EvViewItemOptionBinding
    // onItemClick reads this tag back as the row position to refresh.
    binding.root.tag = position
    binding.btnOption1.tag = position
    with(ScaleUtil) { binding.btnOption1.addClickScale() }
    if(!clickEnable){
      binding.btnOption1.visibility = View.GONE
      binding.tvOption1.visibility = View.VISIBLE
    }else{
      binding.btnOption1.visibility = View.VISIBLE
      binding.tvOption1.visibility = View.GONE
    }
    // With no child ask text, every row gets the child body in tvIndex, but only row 0 shows it.
    // Other rows stay INVISIBLE, so they keep the same space.
    if (child.childAsk.isNullOrEmpty()) {
      RichTxtDealTuils.getNormalChildBody(binding.tvIndex, child, false, 0, ques?.genreID)
      if(position == 0){
        binding.tvIndex.visibility = View.VISIBLE
      }else{
        binding.tvIndex.visibility = View.INVISIBLE
      }
    } else {
      binding.tvIndex.visibility = View.GONE
    }
    val context = this.context
    CustomPictureTextViewUtil(
      context,
      binding.tvContent,
      binding.item!!.option
    )
    // States outside 0 to 2 keep whatever background the recycled view had.
    when (binding.item!!.selectState) {
      0 -> {
        binding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_white)
        binding.btnOption1.setTextColor(context.resources.getColor(R.color.c333333))
      }
      1 -> {
        binding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
        binding.btnOption1.setTextColor(context.resources.getColor(R.color.cffffff))
      }
      2 -> {
        // Picks a dark or light blue background for a chosen option.
        if (chooseColorDeep) {
          binding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_blue)
        } else {
          binding.btnOption1.setBackgroundResource(R.mipmap.ev_icon_choice_light_blue)
        }

        binding.btnOption1.setTextColor(context.resources.getColor(R.color.cffffff))
      }
    }
    //大小适配的功能
    ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvIndex, 14)
    ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvContent, 14)
    ExamFontSizeAdjustUtils.adjustTextViewFontSize(binding.tvOption1, 15)
  }

  fun setChild(child: Child) {
    this.child = child
    tvChild.initData(child)
    tvChild.setGenreId(ques?.genreID)
    if (child.childAsk.isNullOrEmpty()) {
      setTvChildVisibility(View.GONE)
    }
    // Throws if the child has no option list.
    setOptionList(child.childOptionList!!)
  }

  fun setQues(ques: Ques) {
    this.ques = ques
  }

  fun setChildIndex(index: Int) {
    childIndex = index
  }

  fun setQuesIndex(index: Int){
    quesIndex = index
  }

  fun setTvChildVisibility(visible: Int) {
    tvChild.visibility = visible
  }


  private fun setOptionList(optionList: ArrayList<ChildOption>) {
    this.optionList.clear()
    optionList.forEach {
      val optionBean = EvOptionBean()
      optionBean.option = it.option
      optionBean.optionIndex = it.optionIndex
      this.optionList.add(optionBean)
    }

    // Restores earlier answers by matching each stored stuAnswer against option indexes. For
    // example, a stuAnswer of "B" marks the option whose optionIndex is "B".
    child.itemList!!.forEach { itemList ->
      this.optionList.forEach { optionBean ->
        if (itemList.stuAnswer == optionBean.optionIndex) {
          optionBean.selectState = 2
        }
      }
    }
    mAdapter.notifyDataSetChanged()
  }


  /*防止一次点击后多次加载*/
  private var lastClickTime: Long = 0
  /**
   * Returns true for a click within 500 ms of the last accepted one, and a rejected click does not
   * move the timestamp. Clicks at 1000, 1300 and 1600 ms give false, true and false.
   */
  fun isFastDoubleClick(): Boolean {
    val currentTime = System.currentTimeMillis()
    if (lastClickTime > 0 && currentTime - lastClickTime < 500){
      Log.v("isFastDoubleClick", "短时间内按钮多次触发")
      return true
    }
    lastClickTime = currentTime
    return false
  }

  private var chooseColorDeep = false
  fun setChooseColorDeep(colorDeep: Boolean) {
    chooseColorDeep = colorDeep
  }

  fun hideQuesBody() {
    tvChild.visibility = View.GONE
  }

  fun setCallback(callback: OptionCallback){
    this.callback = callback
  }


  fun pause(){
    tvChild.pause()
  }

  fun release(){
    tvChild.release()
    // After release, clicks write the answer straight into child, because callback is null.
    callback = null
  }

  fun setPlayCallBack(callBack: AudioPlayCallBack){
    tvChild.setCallBack(callBack)
  }

  fun changeUIStyle(){
    tvChild.changeUIStyle()
  }


  fun enableAnswer(enable: Boolean){
    clickEnable = enable
  }

  override fun onItemClick(v: View, item: EvOptionBean) {
    // Throws if taskControlBean is null or expired is null.
    val expired = ConstantBean.taskControlBean?.expired

    Log.e("click--选择题选项","isExpired=====$expired")

    if (expired!!) {
      return
    }
    if (isFastDoubleClick() || !clickEnable) {
      return
    }

    // An enableAnwer of 0 disables this click and every later one.
    if(ConstantBean.taskControlBean!!.enableAnwer == 0){
      clickEnable = false
      return
    } else{
      clickEnable = true
    }
    if (!multiable) {
      resetState()
    }

    // Without a callback, the chosen option is stored as the answer of the child's first item.
    if(null == callback){
      child.itemList!![0].stuAnswer = item.optionIndex
    }

    // The posted item is the same object as the list entry, stamped with this view's indexes.
    // quesID is empty when no ques was set.
    EventBus.getDefault().post(item.apply {
      childIndex = this@OptionComponent.childIndex
      quesIndex = this@OptionComponent.quesIndex
      quesID = ques?.let { it.quesID!! } ?: ""
    })
    callback?.clickCallback(item)
    // The row shows state 1 at once. The delayed task then sets state 2 and announces that the
    // answer point is complete.
    item.selectState = 1
    val position = v.tag as Int
    mAdapter.notifyItemChanged(position, 0)
    handler.postDelayed({
      item.selectState = 2
      mAdapter.notifyItemChanged(position, 0)
      EventBus.getDefault().post(CompleteCurrentAnsPointEventBean())
    }, 200)
  }

  fun adjustFontSize(){
    tvChild.adjustFontSize()
    // Rebinding all rows makes decorator apply the font sizes again.
    mAdapter.notifyDataSetChanged()
  }

  fun markQuestion() {
    tvChild.markQuestion()
    // Rows are rebound after the question body is marked.
    mAdapter.notifyDataSetChanged()
  }
}
