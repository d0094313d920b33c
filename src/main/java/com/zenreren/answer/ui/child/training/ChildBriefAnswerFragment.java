/*
 * Shows one sub-question of a short-answer item from the exam paper held in ConstantBean: the
 * question body sits above a BriefAnswerView input. loadChildFragment stores the type, question
 * and sub-question indices in the arguments, along with a fallback answer type. Once the view
 * exists, initView walks exam, then type, then question, then child with those indices and
 * configures the answer view. The parent then drives focus, audio-answer state, font size and
 * marking through the public methods, which act on the stored briefAnswerView and do nothing until
 * initView has assigned it.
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
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.combinationView.BriefAnswerView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChildBriefAnswerFragment extends Fragment {
    /**
     * Set only when initView gets past its early returns for missing arguments, missing exam data
     * or out-of-range type and question indices; otherwise it stays null.
     */
    private BriefAnswerView briefAnswerView;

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
        // The parameter names differ from the bundle keys: kindIndex goes under "typeIndex",
        // queseIndex under "quesIndex" and smallQueseIndex under "childIndex". answerTypes becomes
        // the fallback "answerType", which initView may override.
        ChildBriefAnswerFragment fragment = new ChildBriefAnswerFragment();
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

        // Bundle.getInt returns 0 for a missing key, so an absent index selects the first entry.
        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");
        if(ConstantBean.Companion.getConstantExamBean() == null)
            return;

        List<Type> types = ConstantBean.Companion.getConstantExamBean().getTypeList();
        Log.e("eee","听力简答进来了。。。");
        // Only the type and question indices are range-checked. The caller must pass a childIndex
        // that exists in the question's child list, and that child must have at least one item,
        // because both are read below without checks.
        if(types == null || types.size() <= typeIndex)
            return;
        List<Ques> queses = types.get(typeIndex).getQuesList();
        if(queses == null || queses.size() <= quesIndex)
            return;

        //题干+子题 + 题目类型
        Ques ques = queses.get(quesIndex);
        Child child = ques.getChildList().get(childIndex);
        QueseBodyView tv_quesIndex = view.findViewById(R.id.quese_body_view);
        tv_quesIndex.initData(child);

        briefAnswerView = view.findViewById(R.id.bref_answer_view);
        // Only the child's first item feeds the input view, together with the child's own answer
        // type.
        briefAnswerView.intData(child.getItemList().get(0), child.getChildAnswerType());

        //设置归属于子题的答题类型
        briefAnswerView.setChildAnswerType(child.getChildAnswerType());
        //答案的区分方式
        String quesChild_CnOrEng = ques.getQuesChild_CnOrEng();
        // The per-child entry of quesChild_CnOrEng overrides the argument. The string is split on
        // "|", which is escaped because split takes a regex. An entry of "0" gives 1 and any other
        // value gives 0. For "0|1|0" with childIndex 1 the entry is "1", so distinguishType
        // becomes 0. With childIndex 3 there is no entry and the argument value is kept.
        // String.split drops trailing empty entries, so "0|1|" yields only two.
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
        // Answering by microphone is enabled only when the question has no audio list or an empty
        // one.
        briefAnswerView.setOpenMicroponeAnswer(ques.getAudioList() == null || ques.getAudioList().size() <= 0);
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
            // The permission prompt is delegated to PermissionDialogHelper, shown in this
            // fragment's child fragment manager with the code 4.
            PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
        });
    }

    /**
     * 设置简答题的焦点
     */
    public void updateKeyboardShowState(boolean isShowKeyboard) {
        // Hiding the keyboard does nothing here. Showing it defers a focus request by 100 ms onto
        // the main thread. RxLife binds the subscription to this fragment's lifecycle, so the
        // callback is dropped once the fragment goes away. The null check covers an initView that
        // returned before assigning the view.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void updateAudioAnswerState(boolean isAudio) {
        if(briefAnswerView == null)
            return;

        briefAnswerView.updateAudioAnswerState(isAudio);
    }

    public void adjustFontSize(){
        // Views are looked up again from getView rather than from fields, so this returns quietly
        // before the view is created or after it is destroyed.
        View view = getView();
        if(view == null)
            return;
        QueseBodyView tv_quesIndex = view.findViewById(R.id.quese_body_view);
        tv_quesIndex.adjustFontSize();

        BriefAnswerView briefAnswerView = view.findViewById(R.id.bref_answer_view);
        briefAnswerView.adjustFontSize();
    }

    public void markQuestion() {
        View view = getView();
        if(view == null)
            return;
        QueseBodyView tv_quesIndex = view.findViewById(R.id.quese_body_view);
        tv_quesIndex.markQuestion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers an empty result array when the request is interrupted; that case is
        // ignored.
        if(grantResults.length == 0)
            return;

        // Only the first permission's result is checked. On denial the app's system details page
        // is opened so the user can grant it there, and a failure to start that screen is only
        // printed.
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
