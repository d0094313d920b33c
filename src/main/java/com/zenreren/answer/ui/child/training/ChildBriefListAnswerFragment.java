/*
 * Shows one short-answer sub-question as a list: the question body sits on top of a RecyclerView
 * whose ShortAnswerAdapter renders the answer rows. loadChildFragment packs the indices and a
 * fallback answer type into the arguments. initView resolves the sub-question from the exam in
 * ConstantBean, derives the answer type and builds the adapter. The public methods let the parent
 * drive scrolling and focus, audio-answer state, font size and marking through recyclerView and
 * mAdapter, which stay null if initView returned early.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.view.fragment.shortAnswer.ShortAnswerAdapter;
import com.zenreren.answer.widget.combinationView.QueseBodyView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChildBriefListAnswerFragment extends Fragment {
    /**
     * Assigned in initView just before mAdapter with no return in between, so whenever this is
     * non-null the adapter is set too.
     */
    private RecyclerView recyclerView;
    private ShortAnswerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_brief_answer_list_quese, container, false);
    }

    /**
     * 加载简答题小题答题页面
     *
     */
    public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex,int answerTypes){
        // Uses the same argument layout as the sibling fragments: indices under "typeIndex",
        // "quesIndex" and "childIndex", and the fallback type under "answerType".
        ChildBriefListAnswerFragment fragment = new ChildBriefListAnswerFragment();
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

        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");
        if(ConstantBean.Companion.getConstantExamBean() == null)
            return;

        List<Type> types = ConstantBean.Companion.getConstantExamBean().getTypeList();
        Log.e("eee","听力简答进来了。。。");
        // Only the type and question indices are range-checked. childIndex must exist in the
        // question's child list, which is read without a check.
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
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        String quesChild_cnOrEng = ques.getQuesChild_CnOrEng();
        // Entry childIndex of the "|"-separated quesChild_cnOrEng decides the type passed to the
        // adapter. "0" gives 1, anything else gives 0, and a missing entry keeps the argument. For
        // "1|0" with childIndex 1 the entry is "0", so answerType becomes 1.
        int answerType = getArguments().getInt("answerType");
        if(!TextUtils.isEmpty(quesChild_cnOrEng)){
           String[] split = quesChild_cnOrEng.split("\\|");
           Log.e("split","length:" + split.length);
           //数量不对时候的默认值
           if(childIndex < split.length){
               String s = split[childIndex];
               if(TextUtils.equals(s,"0")){
                    answerType = 1;
               }else{
                    answerType = 0;
               }
           }
        }
        Log.e("eee",quesChild_cnOrEng+"听力简答进来了。。。" + answerType);

        // The adapter gets the child, the question's type number and genre ID, and the derived
        // answer type.
        mAdapter = new ShortAnswerAdapter(child,ques.getTypeNo(),ques.getGenreID(),answerType);
        mAdapter.setAudioAnswerInterface(()->{
            // Here the paper fragment is found from this fragment itself rather than from the
            // parent, and all its media playback is closed when an audio answer starts.
            FragmentCommunicationUtils.closeAllMediaPlay(FragmentCommunicationUtils.getPaperFragment(this));
        });
        mAdapter.setPermissionCallBack(()->{
            // The permission dialog is shown in the child fragment manager with the code 4.
            PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
        });
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * 滚动到当前答题位置并设置焦点
     */
    public void updateKeyboardShowState(boolean isShowKeyboard) {
        // When the keyboard is shown, the list first scrolls to the adapter's current answer row.
        // Focus is then requested 200 ms later on the main thread, with RxLife dropping the
        // callback once this fragment's lifecycle ends. A non-null recyclerView also guarantees
        // mAdapter here, since both are set together in initView.
        if(!isShowKeyboard)
            return;

        if(recyclerView != null) {
            recyclerView.smoothScrollToPosition(mAdapter.getCurrentAnswerIndex());
        }
        Single.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe((a)->{
                    if(mAdapter != null){
                        mAdapter.requestFocus();
                    }
                });
    }

    public void closeAudioAnswer() {
        if(mAdapter == null)
            return;
        mAdapter.closeAudioAnswer();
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
        if(mAdapter == null)
            return;

        mAdapter.updateAudioAnswerState(isAudio);
    }

    public void adjustFontSize(){

        View view = getView();
        if(view == null)
            return;
        // Every row is bound again and the question body is resized; nothing happens when the view
        // is gone.
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();

        QueseBodyView tv_quesIndex = view.findViewById(R.id.quese_body_view);
        tv_quesIndex.adjustFontSize();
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
        // An empty result array, as Android delivers for an interrupted request, is ignored.
        if(grantResults.length == 0)
            return;

        // Only the first result is examined. When it is denied, the system app-details page is
        // opened, and if that activity cannot start the error is only printed.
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
