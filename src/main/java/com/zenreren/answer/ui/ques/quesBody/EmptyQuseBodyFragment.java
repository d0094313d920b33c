/*
 * Shows a question's listening text, when it has one, as a plain TextView in the shared
 * question-body layout. onViewCreated reads the type and question indices from its arguments and
 * looks the question up in the shared exam bean. Only when the audio sub-leader text is non-empty
 * does it fill the frame with an HTML-rendered TextView; otherwise the frame stays empty.
 * adjustFontSize scales that TextView from a 14 sp base, once during creation and again whenever
 * it is called later.
 */
package com.zenreren.answer.ui.ques.quesBody;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;

import java.util.List;

public class EmptyQuseBodyFragment extends Fragment {

    private static final String TAG = "EmptyQuseBodyFragment";
    private TextView textView;
    private Ques ques;
    //构造方法
    public static Fragment loadQueseFragment(int typeIndex , int quesIndex  ){
        // Stores the type and question indices that onViewCreated uses to find the question.
        EmptyQuseBodyFragment fragment = new EmptyQuseBodyFragment();
        Bundle args = new Bundle();
        args.putInt("typeIndex",typeIndex);
        args.putInt("quesIndex",quesIndex);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_ques_body,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Without arguments or an attached context and activity nothing is built.
        if (getArguments() == null || getContext()==null || getActivity()==null) return;

        if (ConstantBean.Companion.getConstantExamBean() == null) return;

        List<Type> typeList =ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null) return;

        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        getArguments().getInt("childIndex");

        // Both indices are used as given, so they must fall inside the type and question lists.
        if (typeList.get(typeIndex) != null && typeList.get(typeIndex).getQuesList() != null){
            if (typeList.get(typeIndex).getQuesList() == null) return;
            ques = typeList.get(typeIndex).getQuesList().get(quesIndex);
            // TextUtils.isEmpty treats null and "" alike, so either leaves the frame empty.
            if(!TextUtils.isEmpty(ques.getAudioSubLeader())){
                FrameLayout frameLayout = view.findViewById(R.id.framelayout);
                addListenTextView(frameLayout);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * 添加听力文本
     */
    private void addListenTextView(FrameLayout frameLayout) {
        if(getContext() == null) return;
        // Clearing the frame first leaves the new text view as its only child.
        frameLayout.removeAllViews();
        textView = new TextView(getContext());
        textView.setText(Html.fromHtml(ques.getAudioSubLeader()));
        // The 14 sp base is set first; adjustFontSize then rescales from that same 14.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        adjustFontSize();
        // 12 dp on the left, right and bottom and 16 dp on top, converted to pixels for this
        // screen.
        int padding = DpUtils.dip2px(getContext(), 12);
        int verticalPadding = DpUtils.dip2px(getContext(), 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setPadding(padding, verticalPadding, padding, padding);
        textView.setVisibility(View.VISIBLE);
        // Adds 5 pixels between lines and keeps the spacing multiplier at 1.
        textView.setLineSpacing(5, 1);
        frameLayout.addView(textView);
    }

    //调整字号
    public void adjustFontSize() {
        // Does nothing until addListenTextView has created the text view.
        if (textView != null) {
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(textView , 14);
        }
    }

}
