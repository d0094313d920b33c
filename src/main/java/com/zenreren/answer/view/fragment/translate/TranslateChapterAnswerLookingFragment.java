/*
 * Displays one answered translation sub-question, found in ConstantBean by the indexes that
 * loadQueseFragment puts into the arguments. initView shows the question body, then hands the
 * child, the question's genre and question ID, and the indexes to a WritingAnswerResultView. The
 * fragment drives that view through its lifecycle, refreshing score state on resume, pausing it on
 * pause and releasing it when the view is destroyed. adjustFontSize reapplies the font to both
 * views.
 */
package com.zenreren.answer.view.fragment.translate;

import android.os.Bundle;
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

public class TranslateChapterAnswerLookingFragment extends Fragment {

    private static final String TAG = "PassageDictationLooking";
    private Child child;
    private int kindIndex;
    private int queseIndex;
    private int smallQueseIndex;
    /**
     * Kept from onCreateView so adjustFontSize can find the body view again later.
     */
    private View convertView;
    /**
     * Null until initView finishes, which is why the lifecycle callbacks check it before use.
     */
    private WritingAnswerResultView writingAnswerResultView;

    public TranslateChapterAnswerLookingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.convertView = inflater.inflate(R.layout.ev_fragment_passage_dictation_looking_layout, container, false);
        return convertView;
    }

    public static Fragment loadQueseFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        TranslateChapterAnswerLookingFragment mQueseFragment = new TranslateChapterAnswerLookingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);
        mQueseFragment.setArguments(bundle);
        return mQueseFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Apart from the arguments check, the lookup assumes the exam data exists and each list holds
     * the requested index.
     */
    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        if (getArguments() == null) {
            return;
        }
        kindIndex = getArguments().getInt("kindIndex");
        queseIndex = getArguments().getInt("queseIndex");
        smallQueseIndex = getArguments().getInt("smallQueseIndex");
        Type type = ConstantBean.Companion.getConstantExamBean().getTypeList().get(kindIndex);
        Ques ques = type.getQuesList().get(queseIndex);
        child = ques.getChildList().get(smallQueseIndex);
        QueseBodyView queseBodyView = view.findViewById(R.id.quese_body_view);
        // 是否显示小题下的 问
        queseBodyView.setEnableShowChildAsk(false);
        queseBodyView.initData(child);
        String genreId = ques.getGenreID();
        writingAnswerResultView = view.findViewById(R.id.writing_answer_result);
        // The child and all three indexes are passed together so the result view can identify this
        // answer; the trailing 0 is passed as is.
        writingAnswerResultView.setWriteResult(child, genreId, ques.getQuesID(), kindIndex, queseIndex, smallQueseIndex, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (writingAnswerResultView != null) {
            writingAnswerResultView.updateScoreState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (writingAnswerResultView != null) {
            writingAnswerResultView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (writingAnswerResultView != null) {
            writingAnswerResultView.release();
        }
    }

    /**
     * Returns early before onCreateView has run; after that, both the body view and the result
     * view are refreshed.
     */
    public void adjustFontSize() {
        if (convertView == null) {
            return;
        }
        QueseBodyView queseBodyView = convertView.findViewById(R.id.quese_body_view);
        queseBodyView.adjustFontSize();
        writingAnswerResultView.adjustFontSize();
    }
}
