/*
 * Shows one child item of a passage-dictation question in original-paper form, taken from the exam
 * bean shared through ConstantBean. loadChildFragment stores three indices, and initView finds the
 * body and writing-answer views, then walks the type, question and child lists. For genre "82"
 * with feature code "2" every item lives in the first child and childIndex picks the item inside
 * it. A fixed set of genres hides the child ask before the child is bound to both views.
 */
package com.zenreren.answer.ui.child.original;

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
import com.zenreren.answer.widget.combinationView.WritingAnswerOriginalView;

import java.util.List;

/**
 * 短文听写 原卷
 */
public class PassageDictationOriginalFragment extends Fragment {
    private static final String TAG = "PassageDictationLooking";
    /**
     * Holds the child bound in initView; for the genre "82" case this is the first child, not the
     * one at childIndex.
     */
    private Child child;
    private QueseBodyView queseBodyView;
    private WritingAnswerOriginalView writingAnswerResultView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_passage_dictation_original_layout, container, false);
    }

    /**
     * @param typeIndex  --》typeList的索引
     * @param quesIndex  --》quesList的索引
     * @param childIndex --》childList的索引
     */
    public static Fragment loadChildFragment(int typeIndex, int quesIndex, int childIndex) {
        Fragment fragment = new PassageDictationOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        if (getArguments() == null) {
            return;
        }
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        int typeIndex = getArguments().getInt("typeIndex");
        int queseIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");
        // The views are looked up before the list walk, so once past the argument and exam-bean
        // checks adjustFontSize works even if no child is bound.
        queseBodyView = view.findViewById(R.id.quese_body_view);
        writingAnswerResultView = view.findViewById(R.id.writing_answer_result);
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        // Lists are tested for null only; typeIndex and quesIndex must be within range.
        if (typeList != null && typeList.get(typeIndex).getQuesList() != null) {
            List<Ques> quesList = typeList.get(typeIndex).getQuesList();
            if (quesList != null && quesList.get(queseIndex).getChildList() != null) {
                Ques ques = quesList.get(queseIndex);
                List<Child> childList = ques.getChildList();
                if (childList == null) {
                    return;
                }
                // genreID is the same value as ques.getGenreID(), read again through the list.
                String genreID = quesList.get(queseIndex).getGenreID();
                if (TextUtils.equals(ques.getGenreID(), "82") && TextUtils.equals("2",ques.getSpecialFeatureCodes())) {
                    // 题型82且特征码为2时，数据都在第一个小题中，按索引显示对应项
                    child = childList.get(0);
                    // With childIndex 2, child 0 is bound and both views are told to show its item
                    // 2.
                    queseBodyView.setShowItemIndex(childIndex);
                    writingAnswerResultView.setItemIndex(childIndex);
                } else {
                    // Other genres take the child at childIndex directly, which must be within
                    // childList's range.
                    child = childList.get(childIndex);
                }
                // Genres 39, 41, 51, 27, 50 and 78, plus the 82/"2" case, hide the child ask;
                // genre "82" with feature code "1" keeps the view's own setting.
                if (TextUtils.equals(genreID, "39")
                        || TextUtils.equals(genreID, "41")
                        || TextUtils.equals(genreID, "51")
                        || TextUtils.equals(genreID, "27")
                        || TextUtils.equals(genreID, "50")
                        || TextUtils.equals(genreID, "78")
                        || (TextUtils.equals(genreID, "82") && TextUtils.equals("2", ques.getSpecialFeatureCodes()))) {
                    queseBodyView.setEnableShowChildAsk(false);
                }

                // Binding runs after the ask flag and item index are set on the views.
                queseBodyView.initData(child);
                writingAnswerResultView.setChild(child);
                Log.e("original", "genreID:" + genreID);
            }
        }
    }

    /**
     * Both views are assigned one after the other, so the null check on queseBodyView covers
     * writingAnswerResultView.
     */
    public void adjustFontSize() {
        if (queseBodyView != null) {
            queseBodyView.adjustFontSize();
            writingAnswerResultView.adjustFontSize();
        }

    }
}
