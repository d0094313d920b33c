/*
 * Shows one category of wrong questions as a vertical list of question types. The list comes from
 * a ReasonDistribut passed in the arguments under "wrongList", along with a tab "position".
 * initView builds the list and an empty-state view whose hint depends on that position, and
 * registers the fragment as the click listener. A click stores the tab position on the enclosing
 * WrongQuesReviewFragment or, failing that, the WrongQuesReviewActivity, then opens the tapped
 * row.
 */
package com.zenreren.znbkxx.wrongques.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkk.base.bean.ReasonDistribut
import com.zenreren.znbkk.base.bean.Type
import com.zenreren.znbkk.base.route.AibkWrongQuesActivityUtil
import com.zenreren.znbkk.base.utils.isNotNull
import com.zenreren.znbkxx.wrongques.R
import com.zenreren.znbkxx.wrongques.adapter.WrongQuesAdapter

class WrongQuesListFragment : BaseFragment(), OnItemClickListener {

    /**
     * Resolved lazily through requireView, so it may only be read once the view exists, as it does
     * in initView.
     */
    private val mRv: RecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.rv) }
    private val reasonDistribut: ReasonDistribut? by lazy {
        arguments?.getParcelable<ReasonDistribut>("wrongList")
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so this is null only when there are no arguments
     * at all.
     */
    private val position:Int? by lazy { arguments?.getInt("position") }

    private lateinit var wrongQuesAdapter: WrongQuesAdapter

    override fun createLayout(): Int {
        return R.layout.fragment_ctfd_list_nt
    }

    override fun initView(view: View) {

        initRecyclerView()
    }



    private fun initRecyclerView() {

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        wrongQuesAdapter = WrongQuesAdapter(reasonDistribut?.typeList as MutableList<Type>)
        val emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.bk_image_no_wrong_ques_list)
        emptyView.findViewById<TextView>(R.id.tv_ctfd_hint).visibility= View.VISIBLE

        // Positions 0 and 1 each get their own hint; any other value, including null, gets the
        // third.
        emptyView.findViewById<TextView>(R.id.tv_ctfd_hint).text = when(position){
            0 -> "暂无难题"
            1-> "暂无知识点未掌握的错题"

            else -> "暂无粗心大意的错题"
        }
        wrongQuesAdapter.setEmptyView(emptyView)
        wrongQuesAdapter.setOnItemClickListener(this)
        mRv.layoutManager = layoutManager
        mRv.adapter = wrongQuesAdapter
    }

    /**
     * Here position is the tapped row index and shadows the field, which is reached as
     * this.position.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {


        val parentFragment = parentFragment
        val activity = activity
        if (parentFragment.isNotNull() && parentFragment is WrongQuesReviewFragment) {
            parentFragment!!.position = this.position!!
        }else if(activity.isNotNull() && activity is WrongQuesReviewActivity){
            (activity!! as WrongQuesReviewActivity).position = this.position!!
        }

        AibkWrongQuesActivityUtil.launch(requireActivity() , position
            , reasonDistribut!! ,0)

    }
}
