/*
 * Shows one of two lists in a RecyclerView, either special grammar or answer skills, picked by the
 * position passed to launch: position 0 gives special grammar, any other value or no arguments
 * gives answer skills. initView attaches the chosen adapter and puts a header on it. The header
 * holds a progress ring and a water-wave animation, both filled to the same fraction. It then asks
 * the view model for the matching list. Lists reach the adapters through the LiveData observers
 * set up in startObserve, and the wave animation is stopped in onDestroyView.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenreren.znbkk.base.base.BaseVMFragment2
import com.zenreren.znbkk.base.utils.CustomTopBottomDecoration
import com.zenreren.znbkk.base.utils.getResColor
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkk.base.view.WaveHelper
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.adapter.AnswerSkillAdapter
import com.zenreren.znbkxx.outschool.adapter.SpecialGrammarAdapter
import com.zenreren.znbkxx.outschool.bean.AnswerSkillBean
import com.zenreren.znbkxx.outschool.bean.SpecialGrammarBean
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2oneContentBinding
import com.zenreren.znbkxx.outschool.databinding.OsHeaderOne2oneTopBinding
import com.zenreren.znbkxx.outschool.vm.One2OneContentVM

/**
 * 主要内容Fragment，有特色语法和作答技巧两类
 */
class One2OneContentFragment : BaseVMFragment2<One2OneContentVM, OsFragmentOne2oneContentBinding>() {

    companion object {
        /**
         * Stores the position under "key_position". The position property reads it back to choose
         * which list the fragment shows.
         */
        fun launch(position: Int): Fragment {
            return One2OneContentFragment().also {
                it.arguments = Bundle().apply {
                    putInt("key_position", position)
                }
            }
        }
    }

    /**
     * Set in initHeadView; initWave and setFont read it, so both must run after the bind call
     * there.
     */
    private lateinit var headerBinding: OsHeaderOne2oneTopBinding
    /**
     * Created in initWave and kept so onDestroyView can cancel the running animation.
     */
    private var waveHelper: WaveHelper? = null

    /**
     * 特色语法适配器
     */
    val mSpecialGrammarAdapter: SpecialGrammarAdapter by lazy {
        // Built on first access and seeded with whatever list the view model holds at that moment,
        // which may be null; later data arrives through setNewData in startObserve.
        SpecialGrammarAdapter(viewModel.mSpecialGrammarBeanList.value as MutableList<SpecialGrammarBean>?)
    }

    /**
     * 作答技巧适配器
     */
    val mAnswerSkillAdapter: AnswerSkillAdapter by lazy {
        AnswerSkillAdapter(viewModel.mAnswerSkillList.value as MutableList<AnswerSkillBean>?)
    }

    /**
     * Null only when the fragment has no arguments bundle. A bundle without the key yields 0,
     * Bundle.getInt's default, which selects the special grammar branch.
     */
    val position: Int? by lazy {
        arguments?.getInt("key_position")
    }

    override fun providerContext() = activity

    override fun setLayoutID() = R.layout.os_fragment_one2one_content

    override fun providerVMClass() = One2OneContentVM::class.java

    /**
     * Order matters: the adapter must be attached before the header is added to it, and the header
     * binding must exist before any list data arrives.
     */
    override fun initView() {
        initRecycler()
        initHeadView()
        initData()
        initListener()
    }

    private fun initData() {
        // Same test as in initRecycler and initHeadView, e.g. position 1 or null loads skills and
        // position 0 loads special grammar; all three must agree or the header, adapter and data
        // end up on different lists.
        if (position == null || position!! != 0) {
            viewModel.getSkillList()
        } else {
            viewModel.getSpecialList()
        }
    }

    private fun initListener() {
        // Only taps on the tv_start_answer child view react; other child clicks are ignored.
        mSpecialGrammarAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_start_answer) {
                toast("开始作答")
            }
        }
        mAnswerSkillAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_start_answer) {
                toast("开始作答")
            }
        }
    }

    private fun initHeadView() {
        // Inflated without a parent; addHeaderView below attaches it to the adapter.
        val headerView = View.inflate(requireContext(), R.layout.os_header_one2one_top, null)
        if (position == null || position!! != 0) {
            mAnswerSkillAdapter.run {
                // Clearing first keeps a repeated call from stacking a second header.
                removeAllHeaderView()
                addHeaderView(headerView)
            }
        } else {
            mSpecialGrammarAdapter.run {
                removeAllHeaderView()
                addHeaderView(headerView)
            }
        }

        // The non-null assertion assumes os_header_one2one_top is a data-binding layout.
        headerBinding = DataBindingUtil.bind(headerView)!!
        // With 0.6 the ring gets the value 60 and the wave's water level is set to 0.6.
        initWave(0.6f)
        setFont()
    }

    private fun initRecycler() {
        binding.recyclerData.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(CustomTopBottomDecoration(12f))
            if (position == null || position!! != 0) {
                adapter = mAnswerSkillAdapter
            } else {
                adapter = mSpecialGrammarAdapter
            }

        }
    }


    /**
     * Both lists are observed whatever the position, so both adapters get created here even though
     * only one is attached to the RecyclerView.
     */
    override fun startObserve() {
        super.startObserve()
        viewModel.mSpecialGrammarBeanList.observe(this) {
            mSpecialGrammarAdapter.setNewData(it)
        }
        viewModel.mAnswerSkillList.observe(this) {
            mAnswerSkillAdapter.setNewData(it)
        }
    }

    private fun setFont() {
        headerBinding.tvGrammarValue.setDinBoldTtf()
        headerBinding.tvGrammarUp.setDinBoldTtf()
    }

    /**
     * 初始化水球动画
     */
    private fun initWave(percent: Float) {
        val color1 = R.color.os_color_009cff.getResColor()
        val color2 = R.color.os_color_00ccff.getResColor()
        val gradientColors = intArrayOf(color1, color2)
        headerBinding.cb.apply {
            // Both split colors are transparent.
            setSpiltColors(
                intArrayOf(
                    R.color.transparent.getResColor(),
                    R.color.transparent.getResColor()
                )
            )
            setGradientColors(gradientColors)
            // The ring takes a 0 to 100 value while waveView takes the raw fraction, hence the
            // scaling by 100.
            setValue(percent * 100)
        }

        headerBinding.waveView.apply {
            // 设置正在填充的百分比
            waterLevelRatio = percent
            // 设置边框粗细及颜色
            setBorder(2, android.graphics.Color.parseColor("#e5f9ff"))
            // 设置前后两层波纹的颜色
            setWaveColor(
                Color.parseColor("#00aaff"),//前面的波纹颜色
                Color.parseColor("#00b4ff")//后面的波纹颜色
            )
            //开始执行动画
            waveHelper = WaveHelper(this)
            // Kept in waveHelper so the animation can be cancelled when the view is destroyed.
            waveHelper?.start()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the wave animation started in initWave once the fragment's view is gone.
        waveHelper?.cancel()
    }
}
