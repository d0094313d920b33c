/*
 * Shows one text box for a passage-dictation question answered as typed text, and keeps the
 * student's answer in the shared exam model. It finds the answer item by walking the exam bean
 * with three indices stored in the fragment arguments. It fills the box with the saved answer and
 * writes every later edit, trimmed, back into that item. Input can start disabled through the task
 * control flag and be turned back on later through enableAnswer.
 */
package com.zenreren.answer.view.fragment.dictation.answer;

import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.EditTextInputUtil;
import com.zenreren.answer.util.SoftInputUtils;

public class PassageDictationPencilAnswerFragment extends Fragment {
    private View converView;
    private EditText editText;
    private Item item;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        converView = inflater.inflate(R.layout.ev_fragment_passage_dictation_answer_type_pencil, container, false);
        return converView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The indices go into the arguments Bundle so the fragment can be recreated by the system with
     * them intact. initView reads them back and uses them as list positions, so any index out of
     * range throws there.
     */
    public static Fragment loadFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        PassageDictationPencilAnswerFragment fragment = new PassageDictationPencilAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any item set here before the view exists is replaced, because initView always assigns the
     * child's first item.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    private void initView(View view) {
        int kindIndex = getArguments().getInt("kindIndex");
        int queseIndex = getArguments().getInt("queseIndex");
        int smallQueseIndex = getArguments().getInt("smallQueseIndex");
        // The path is type at kindIndex, then question at queseIndex, then child at
        // smallQueseIndex; the arguments are expected to have been set by loadFragment.
        Child child = ConstantBean.Companion.getConstantExamBean().getTypeList().get(kindIndex).getQuesList().get(queseIndex).getChildList().get(smallQueseIndex);
        // Only the first item of the child is used; an empty item list throws here.
        item = child.getItemList().get(0);

        editText = view.findViewById(R.id.edittext);
        // The saved answer is restored before the watcher is attached, so restoring it does not
        // write back into the item.
        editText.setText(item.getStuAnswer());
        EditTextInputUtil.disableCopyAndPaste(editText);
        SoftInputUtils.setEditTextInputSpace(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, so typing "  cat " saves "cat" while the box still
                // shows the spaces.
                item.setStuAnswer(s.toString().trim());
            }
        });
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        // With no task control bean the box stays enabled; only an enable flag of 0 disables it.
        if (taskControlBean != null){
            if(taskControlBean.getEnableAnwer() == 0){
                editText.setEnabled(false);
            }
        }
    }

    /**
     * Does nothing when called before initView has found the text box.
     */
    public void enableAnswer(){
        Log.e("1122","短文听写文本作答");
        if (editText != null)
            editText.setEnabled(true);
    }

    public void updateKeyboardShowState(boolean isShow) {

    }

    /**
     * Returns early when the view has not been inflated yet, and looks the text box up again from
     * the root view.
     */
    public void adjustFontSize() {
        if (converView == null) return;
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(converView.findViewById(R.id.edittext), 15);
    }
}
