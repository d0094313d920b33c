/*
 * Shows the listening-article part of one question. The factory stores a type position and a
 * question position in the arguments. onViewCreated uses them to look up the question in the
 * shared exam data from ConstantBean, gives its audio article to a ListenArticleView, and shows
 * the sub-leader text when there is any. adjustFontSize reapplies text sizes to both views; it
 * works through the root view stored by onCreateView, so it does nothing until inflation has
 * happened.
 */
package com.zenreren.answer.ui.ques.quesBody;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;
import com.zenreren.answer.widget.combinationView.ListenArticleView;

import java.util.List;

public class ListenArticleQuseBodyFragment extends Fragment {

    private static final String TAG = "ListenArticleQuseBodyFr";
    /**
     * Root view saved in onCreateView so adjustFontSize can find its children; it stays null until
     * inflation.
     */
    private View convertView;

    /**
     * Both indices are used directly as list positions, into the exam's type list and then that
     * type's question list, so they must be in range there or get() throws.
     */
    public static Fragment loadQueseFragment(int typeIndex, int quesIndex) {
        ListenArticleQuseBodyFragment fragment = new ListenArticleQuseBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.ev_fragment_listen_article_ques_body, container, false);
        return convertView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        Log.e(TAG, "onViewCreated: ");
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");

        // The question comes from shared static exam data, not from the arguments; when that data
        // or its type list is null, the view stays as inflated.
        ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
        if (examBean == null || examBean.getTypeList() == null) {
            return;
        }
        List<Ques> quesList = examBean.getTypeList().get(typeIndex).getQuesList();
        if (quesList == null) {
            return;
        }
        Ques ques = quesList.get(quesIndex);
        // A null or empty article becomes "", so setArticle never receives null.
        String audioArticle = "";
        if (!TextUtils.isEmpty(ques.getAudioArticle())) {
            audioArticle = ques.getAudioArticle();
        }

        ListenArticleView listenArticleView = view.findViewById(R.id.listen_article_view);
        listenArticleView.setArticle(audioArticle, ques.getIsIndentArticle());
        TextView subLeader = view.findViewById(R.id.tv_audio_sub_leader);
        // Visibility is only ever set to VISIBLE, and only when there is text; otherwise the
        // layout's own visibility stays. The HTML is parsed first and then passed through
        // RichTextUtils.
        if (!TextUtils.isEmpty(ques.getAudioSubLeader())) {
            subLeader.setVisibility(View.VISIBLE);
            subLeader.setText(RichTextUtils.getQueseAnalysisCharSequence(Html.fromHtml(ques.getAudioSubLeader())));
        }
        // Runs after the content is set so the current size applies to the new text.
        adjustFontSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void adjustFontSize() {
        if (convertView == null) {
            return;
        }
        TextView subLeader = convertView.findViewById(R.id.tv_audio_sub_leader);
        // 14 is the base size passed for the sub-leader; the article view scales its own text.
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(subLeader, 14);
        ListenArticleView listenArticleView = convertView.findViewById(R.id.listen_article_view);
        listenArticleView.adjustFontSize();
    }
}
