/*
 * Shows one short-answer sub-question with a single BriefAnswerView as input and the child ask
 * display turned off in the body view. initView reads the indices from the arguments, resolves the
 * question from the exam in ConstantBean, and picks both the child and the item that feeds the
 * input. One genre and feature combination maps sub-questions to items of the first child instead
 * of to separate children. The answer view and body view are kept in fields so the parent's calls
 * for focus, audio state, font size and marking can reach them later.
 */
package com.zenreren.answer.ui.child.training;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.combinationView.BriefAnswerView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ChildBriefNoAskAnswerFragment extends Fragment {
    private BriefAnswerView briefAnswerView;
    private QueseBodyView tv_quesIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_brief_answer_quese, container, false);
    }

    /**
     * 加载简答题小题答题页面
     *
     */
    public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex,int answerTypes){
        ChildBriefNoAskAnswerFragment fragment = new ChildBriefNoAskAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex",kindIndex);
        bundle.putInt("quesIndex",queseIndex);
        bundle.putInt("childIndex",smallQueseIndex);
        bundle.putInt("answerType",answerTypes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view){
        if(getArguments() == null)
            return;

        // Both views are assigned before any exam data is read, so they are set whenever arguments
        // exist.
        briefAnswerView = view.findViewById(R.id.bref_answer_view);
        tv_quesIndex = view.findViewById(R.id.quese_body_view);

        // The exam bean and every list on the path are indexed with no null or range checks, so
        // the indices must point at existing data.
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");
        //题干+子题 + 题目类型
        Ques ques = ConstantBean.Companion.getConstantExamBean().getTypeList().get(typeIndex).getQuesList().get(quesIndex);
        Child child;
        //该类题型下输入区与子题一一对应
        if(TextUtils.equals(ques.getGenreID(),"82") && TextUtils.equals("2",ques.getSpecialFeatureCodes())) {
             child = ques.getChildList().get(0);
             briefAnswerView.intData(child.getItemList().get(childIndex), child.getChildAnswerType());
             // 设置题号
             tv_quesIndex.setShowItemIndex(childIndex);
        } else {
             child = ques.getChildList().get(childIndex);
             briefAnswerView.intData(child.getItemList().get(0), child.getChildAnswerType());
        }
        // The child ask display is switched off before initData fills the body view.
        tv_quesIndex.setEnableShowChildAsk(false);
        tv_quesIndex.initData(child);

        //设置归属于子题的答题类型
        briefAnswerView.setChildAnswerType(child.getChildAnswerType());
        // The microphone answer is offered only when the question carries no audio or an empty
        // audio list.
        briefAnswerView.setOpenMicroponeAnswer(ques.getAudioList() == null || ques.getAudioList().size() <= 0);
        //答案的区分方式
        String quesChild_CnOrEng = ques.getQuesChild_CnOrEng();
        // Entry childIndex of the "|"-split string sets 1 for "0" and 0 for anything else; a
        // missing entry leaves the argument value. In the genre "82" case childIndex still indexes
        // this string, even though there it selected an item rather than a child.
        int distinguishType = getArguments().getInt("answerType");
        if(!TextUtils.isEmpty(quesChild_CnOrEng)){
            String[] split = quesChild_CnOrEng.split("\\|");
            Log.e("split","length:" + split.length);
            //数量不对时候的默认值
            if(childIndex < split.length){
                String s = split[childIndex];
                if(TextUtils.equals(s,"0")){
                    distinguishType = 1;
                }else{
                    distinguishType = 0;
                }
            }
        }

        briefAnswerView.setDistinguishType(distinguishType);
        briefAnswerView.setCallBack(new BriefAnswerView.OnFocusCallBack() {
            @Override
            public void updateCallBack(int updateIndex) {

            }

            @Override
            public void onAudioAnswer() {
                // Starting an audio answer closes all media playback in the paper fragment reached
                // through the parent fragment.
                FragmentCommunicationUtils.closeAllMediaPlay(FragmentCommunicationUtils.getPaperFragment(getParentFragment()));
            }

            @Override
            public void updateAnswerIndex(int currentAnswerEtIndex) {

            }
        });

        briefAnswerView.setPermissionCallBack(()->{
            // The permission dialog is shown in the child fragment manager with the code 4.
            PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
        });
    }

    /**
     * 设置简答题的焦点
     */
    public void updateKeyboardShowState(boolean isShowKeyboard) {
        // When the keyboard is shown, focus is requested 100 ms later on the main thread, with the
        // subscription bound to this fragment's lifecycle by RxLife.
        if(!isShowKeyboard)
            return;

        Single.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe((a)->{
                    if(briefAnswerView != null){
                        briefAnswerView.requestFocus();
                    }
                });
    }

    public void closeAudioAnswer() {
        if(briefAnswerView == null)
            return;
        briefAnswerView.closeAudioAnswer();
    }

    public void updateAudioAnswerState(boolean isAudio) {
        if(briefAnswerView == null)
            return;

        briefAnswerView.updateAudioAnswerState(isAudio);
    }

    public void adjustFontSize(){
        // Only the answer input is resized here; the question body keeps its size.
        if(briefAnswerView == null)
            return;

        briefAnswerView.adjustFontSize();
    }

    public void markQuestion() {

        getView();
        // Marking goes through the stored body view field.
        if(tv_quesIndex == null)
            return;

        tv_quesIndex.markQuestion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array from an interrupted request is ignored.
        if(grantResults.length == 0)
            return;

        // Only the first result is checked. On denial the app's system details page is opened, and
        // a failure to start it is only printed.
        if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
