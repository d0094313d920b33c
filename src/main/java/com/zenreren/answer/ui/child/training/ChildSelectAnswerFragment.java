/*
 * Shows one multiple-choice sub-question through an OptionComponent that renders question and
 * options together. initView resolves the sub-question from the exam in ConstantBean using the
 * argument indices, stores the child and wires the option and audio callbacks. Choosing an option
 * writes the answer into the child's first item and asks the paper to advance to the next
 * question. The lifecycle callbacks pause audio on pause, refresh the answer style on resume and
 * release the component when the view is destroyed.
 */
package com.zenreren.answer.ui.child.training;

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
import com.zenreren.answer.component.OptionComponent;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack;

import java.util.List;

public class ChildSelectAnswerFragment extends Fragment {
    private static final String TAG = "QueseSelectAnswerFragme";
    private OptionComponent optionComponent;
    /**
     * Time in milliseconds of the last accepted option click. It starts at 0, so the first click
     * always passes.
     */
    private long subTime;
    private Child child;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_select_answer_quese, container, false);
    }

    /**
     * 加载选择题小题答题页面
     *
     */
    public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex){
        // Unlike the short-answer fragments, no answer type is stored; only the three indices are
        // kept.
        ChildSelectAnswerFragment fragment = new ChildSelectAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex",kindIndex);
        bundle.putInt("quesIndex",queseIndex);
        bundle.putInt("childIndex",smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Font size is applied right after initView; adjustFontSize does nothing if initView
        // returned before assigning optionComponent.
        adjustFontSize();
    }

    private void initView(View view){
        if(getArguments() == null)
            return;

        int kindIndex = getArguments().getInt("typeIndex");
        int queseIndex = getArguments().getInt("quesIndex");
        int smallQueseIndex = getArguments().getInt("childIndex");
        Log.e(TAG, "initView，kindIndex：" + kindIndex + ",queseIndex:" + queseIndex + ",smallQueseIndex:" + smallQueseIndex);
        if(ConstantBean.Companion.getConstantExamBean() == null) return;

        List<Type> types = ConstantBean.Companion.getConstantExamBean().getTypeList();
        // Only the exam bean is null-checked; the type, question and child lists are indexed
        // directly.
        Ques ques = types.get(kindIndex).getQuesList().get(queseIndex);
        child = types.get(kindIndex).getQuesList().get(queseIndex).getChildList().get(smallQueseIndex);

        //题目与选项的合体
        optionComponent = view.findViewById(R.id.option_component);
        //使用新的颜色模式
        optionComponent.setChooseColorDeep(true);
        optionComponent.setChild(child);
        optionComponent.setChildIndex(smallQueseIndex);
        optionComponent.setCallback(optionBean -> {
            //忽略过快的重复点击
            if(System.currentTimeMillis() - subTime < 250)
                return;

            subTime = System.currentTimeMillis();
            Item item = child.getItemList().get(0);
            // The chosen option's index becomes the student answer of the child's first item
            // before autoNextQuesFragment is called with true.
            item.setStuAnswer(optionBean.getOptionIndex());

            FragmentCommunicationUtils.autoNextQuesFragment(this, true);
        });
        optionComponent.setPlayCallBack(new AudioPlayCallBack(){
            @Override
            public void onAudioPlay() {
                super.onAudioPlay();
                // Playing the question audio closes all media playback in the parent fragment.
                Fragment paperFragment = getParentFragment();
                FragmentCommunicationUtils.closeAllMediaPlay(paperFragment);
            }
        });

        // For type number "k" with a non-zero child answer type, the question body is hidden and
        // only the options remain.
        if(TextUtils.equals("k", ques.getTypeNo())
        && child.getChildAnswerType() != 0)
            optionComponent.hideQuesBody();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio in the option component is paused whenever the fragment pauses.
        pauseChildAudioPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(optionComponent != null){
            // The component is released when the view goes away; the field still holds the
            // reference afterwards.
            optionComponent.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        changeAnswerStyle();
    }

    public void pauseChildAudioPlay() {
        if(optionComponent != null){
            optionComponent.pause();
        }
    }

    /**
     * 改变答案的样式
     */
    public void changeAnswerStyle(){
        if(optionComponent != null){
            optionComponent.changeUIStyle();
        }
    }

    public void adjustFontSize(){
        if(optionComponent == null)
            return;

        optionComponent.adjustFontSize();
    }

    public void markQuestion() {

        if(optionComponent == null)
            return;

        optionComponent.markQuestion();
    }
}
