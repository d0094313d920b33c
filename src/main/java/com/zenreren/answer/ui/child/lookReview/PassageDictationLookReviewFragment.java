/*
 * Shows a read-only review page for one passage dictation sub-question, reusing the writing answer
 * result view. The factory stores three indexes in the arguments. initView copies those indexes
 * into fields, looks up the question and child in the shared exam data in ConstantBean, fills the
 * question body, and passes the child, genre ID, question ID and indexes to the writing result
 * view. A few genre IDs hide either the child ask or the whole question body. Lifecycle callbacks
 * refresh the score state on resume, pause the result view on pause and release it when the view
 * is destroyed.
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
import com.zenreren.answer.widget.combinationView.QueseBodyView;
import com.zenreren.answer.widget.combinationView.WritingAnswerResultView;

import java.util.List;

public class PassageDictationLookReviewFragment extends Fragment {
    private static final String TAG = "PassageDictationLooking";
    private WritingAnswerResultView writingAnswerResultView;
    private Child child;
    /**
     * These index fields are filled from the arguments in initView.
     */
    private int kindIndex;
    private int queseIndex;
    private int smallQueseIndex;
    private View convertView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.ev_fragment_passage_dictation_looking_layout, container, false);
        return convertView;
    }

    /**
     * The bundle keys here must match the ones initView reads.
     */
    public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        PassageDictationLookReviewFragment c = new PassageDictationLookReviewFragment();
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

    /**
     *
     *配置作文视图 passage dictation 模板直接用作文视图
     */
    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        if (null == getArguments()) {
            return;
        }
        kindIndex = getArguments().getInt("kindIndex");
        queseIndex = getArguments().getInt("queseIndex");
        smallQueseIndex = getArguments().getInt("smallQueseIndex");

        if (null == ConstantBean.Companion.getConstantExamBean()) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (null == typeList) {
            return;
        }
        // A null question list skips all view setup without notice. The question and child indexes
        // are expected to be in range, since only nulls are checked.
        if (typeList.get(kindIndex).getQuesList() != null) {
            Ques ques = typeList.get(kindIndex).getQuesList().get(queseIndex);
            String genreID = ques.getGenreID();
            if (null == ques.getChildList()) {
                return;
            }
            child = ques.getChildList().get(smallQueseIndex);

            QueseBodyView tv_queseBody = view.findViewById(R.id.quese_body_view);

            //这些题型不显示小题题干
            if (
                    TextUtils.equals(genreID, "39")
                            || TextUtils.equals(genreID, "41")
                            || TextUtils.equals(genreID, "78")
            ) {
                // Genre IDs "39", "41" and "78" turn the child ask off; for any other genre the
                // view keeps its own default setting.
                tv_queseBody.setEnableShowChildAsk(false);
            }
//加载题干数据
            tv_queseBody.initData(child);//显示题干
//配置作文视图
            writingAnswerResultView = (WritingAnswerResultView) view.findViewById(R.id.writing_answer_result);
            //设置练习数据
            writingAnswerResultView.setWriteResult(child, ques.getGenreID(), ques.getQuesID(), kindIndex, queseIndex, smallQueseIndex, 0);


            Log.e("look", "genreID:" + genreID);
            //这些题型隐藏题干
            if (
                    TextUtils.equals(genreID, "51")
                            || TextUtils.equals(genreID, "50")
            ) {
                // Genres "50" and "51" hide the body after it has already been filled, while the
                // writing result view stays visible.
                tv_queseBody.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the score display on every return to the foreground; it is skipped when setup
        // never reached the result view.
        if (writingAnswerResultView != null)
            writingAnswerResultView.updateScoreState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (writingAnswerResultView != null) {
            // Passes the fragment pause on to the result view; the field is null if initView
            // returned early.
            writingAnswerResultView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (writingAnswerResultView != null) {
            // Releases the result view together with the fragment's view; the null check covers an
            // early return from initView.
            writingAnswerResultView.release();
        }
    }


    //调整字体
    public void adjustFontSize() {
        // Before onCreateView there is no root view to search.
        if (convertView == null) {
            return;
        }
        QueseBodyView tv_queseBody = convertView.findViewById(R.id.quese_body_view);
        tv_queseBody.adjustFontSize();
        // The result view is looked up from the root rather than taken from the field, so it is
        // found from the layout even when initView returned early and left the field null.
        WritingAnswerResultView writingAnswerResultView = convertView.findViewById(R.id.writing_answer_result);
        writingAnswerResultView.adjustFontSize();
    }
}
