/*
 * Shows a read-only review page for one composition sub-question. The factory methods pack type,
 * question and child indexes into the fragment arguments. Once the view exists, initView walks the
 * shared exam data in ConstantBean by those indexes, fills the question body view with the child
 * and hands the child, question and indexes to the composition result view. The lifecycle
 * callbacks then pause playback on pause, refresh the score state on resume and release the result
 * view when the view is destroyed. adjustFontSize reaches both views through the stored root view.
 */
package com.zenreren.answer.ui.child.lookReview;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.widget.combinationView.CompositionAnswerResultView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

/**
 * 作文查看
 */

public class CompositionLookReviewFragment extends Fragment {
    private static final String TAG = "CompositionAnswerFragme";
    /**
     * Assigned only near the end of initView, so it stays null whenever a lookup returns early;
     * every later caller checks it for that reason.
     */
    private CompositionAnswerResultView compositionAnswerResultView;
    private Child child;
    /**
     * Root view kept from onCreateView so adjustFontSize can look up the question body view again
     * later.
     */
    private View convertView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.ev_fragment_composition_answer_looking_layout, container, false);
        return convertView;
    }

    /**
     * Creates the fragment for a sub-question located by type, question and child index; initView
     * reads back the same three bundle keys.
     */
    public static Fragment loadQueseFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        CompositionLookReviewFragment c = new CompositionLookReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);

        c.setArguments(bundle);
        return c;
    }

    /**
     * 用于子题加载
     */
    public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex, Child child) {
        CompositionLookReviewFragment c = new CompositionLookReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);

        c.setArguments(bundle);
        return c;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        // Without arguments there are no indexes, so both views are left unfilled.
        if (null == getArguments()) {
            return;
        }
        int kindIndex = getArguments().getInt("kindIndex");
        int queseIndex = getArguments().getInt("queseIndex");
        int smallQueseIndex = getArguments().getInt("smallQueseIndex");

        // Each lookup step returns early on null. The indexes are expected to be within the size
        // of each list, because only nulls are guarded here.
        if (null == ConstantBean.Companion.getConstantExamBean()) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (null == typeList) {
            return;
        }
        List<Ques> quesList = typeList.get(kindIndex).getQuesList();
        if (null == quesList) {
            return;
        }
        Ques ques = quesList.get(queseIndex);
        if (null == ques.getChildList()) {
            return;
        }
        child = ques.getChildList().get(smallQueseIndex);

        QueseBodyView tv_queseBody = view.findViewById(R.id.quese_body_view);

        // Only type number "X" turns child asks on; any other type number explicitly turns them
        // off.
        if (TextUtils.equals("X", ques.getTypeNo())) {//不可见关联，作文才会设置为true
            tv_queseBody.setEnableShowChildAsk(true);
        } else {
            tv_queseBody.setEnableShowChildAsk(false);
        }
//加载题干数据
        tv_queseBody.initData(child);
//配置作文视图
        compositionAnswerResultView = view.findViewById(R.id.composition_answer_result_view);
        compositionAnswerResultView.setQueseID(ques.getQuesID());//配题id
        //设置作文数据
        compositionAnswerResultView.setWriteResult(child, ques, kindIndex, queseIndex, smallQueseIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also callable from outside through pauseAnswerAudioPlay, so both paths share the same
        // null guard.
        pauseAnswerAudioPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers views whose initView returned before the result view was assigned.
        if (compositionAnswerResultView != null) {
            compositionAnswerResultView.release();
        }
    }

    //暂停作文录音播放
    public void pauseAnswerAudioPlay() {
        if (compositionAnswerResultView != null) {
            compositionAnswerResultView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the score display each time the fragment returns to the foreground; it is
        // skipped when setup never reached the result view.
        if (compositionAnswerResultView != null)
            compositionAnswerResultView.updateScoreState();
    }

    //调整字体
    public void adjustFontSize() {
        // Before onCreateView there is no root view, so there is nothing to adjust yet.
        if (convertView == null) {
            return;
        }
        QueseBodyView tv_queseBody = convertView.findViewById(R.id.quese_body_view);
        tv_queseBody.adjustFontSize();
        // The body view always exists in the layout, but the result view field can still be null
        // if initView returned early.
        if (compositionAnswerResultView != null) {
            compositionAnswerResultView.adjustFontSize();
        }
    }

}
