/*
 * Text answer editor for the first item of one child question in the shared exam held by
 * ConstantBean. initView finds that item by the three indices in the arguments and fills the
 * EditText with the stored answer. From then on it writes every edit back to the item, trimmed.
 * After each write, and once at start, updateAnswerCount counts words on the computation scheduler
 * and shows the result on the main thread. Both the count and the delayed focus in
 * updateKeyboardShowState are bound to the fragment's lifecycle through RxLife.
 */
package com.zenreren.answer.view.fragment.composition.answer;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.util.SoftInputUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CompositionPencilAnswerFragment extends Fragment {

    private EditText editText;
    private Item item;
    /**
     * Kept from onCreateView so updateAnswerCount can find the count label.
     */
    private View converView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        converView = inflater.inflate(R.layout.ev_fragment_composition_answer_type_pencil, container, false);
        return converView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * These keys differ from the other answer fragments' keys; initView reads these same three.
     */
    public static Fragment loadFragment(int typeIndex, int queseIndex, int childIndex) {
        CompositionPencilAnswerFragment fragment = new CompositionPencilAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", typeIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", childIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A value set here before the view is created is replaced by initView, which always takes item
     * 0.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    private void initView(View view) {

        int kindIndex = getArguments().getInt("kindIndex");
        int queseIndex = getArguments().getInt("queseIndex");
        int smallQueseIndex = getArguments().getInt("smallQueseIndex");
        Child child = ConstantBean.Companion.getConstantExamBean().getTypeList().get(kindIndex).getQuesList().get(queseIndex).getChildList().get(smallQueseIndex);
        item = child.getItemList().get(0);
        editText = view.findViewById(R.id.edittext);
        // Filled before the watcher is added, so loading the stored answer does not write it back.
        editText.setText(item.getStuAnswer());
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
                // Only the stored copy is trimmed. For example, typing "  hi " leaves the editor
                // text as typed and stores "hi".
                item.setStuAnswer(s.toString().trim());
                updateAnswerCount();
            }
        });


        // Shows the count for an answer already loaded from the item.
        updateAnswerCount();
    }


    /**
     * Newlines become spaces, the text is split on single spaces, and empty pieces are subtracted.
     * Example: "a  b\nc" becomes "a  b c", splits into "a", "", "b" and "c", and counts 4 - 1 = 3.
     * Tabs are not treated as separators, and an empty or null answer counts 0.
     */
    private void updateAnswerCount() {

        TextView textView = converView.findViewById(R.id.tv_answer_count);
        // 开启异步任务,
        Single.fromCallable(() -> {
            int integer = 0;
            if (!TextUtils.isEmpty(item.getStuAnswer())) {
                String answer = item.getStuAnswer().replace("\n", " ");
                String[] split = answer.split(" ");
                integer = split.length;
                for (int i = 0; i < split.length; i++) {
                    String word = split[i];
                    if (word.isEmpty()) {
                        integer--;
                    }
                }
            }
            integer = Math.max(integer, 0);
            return integer;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(integer -> {
                    // The label reads "Word Count:" followed by the number in grey.
                    SpannableStringBuilder textSpannableStringBuilder = new SpannableStringBuilder();
                    String wordCount = "Word Count:";
                    textSpannableStringBuilder.append(wordCount);
                    SpannableString countWord = new SpannableString("" + integer);
                    countWord.setSpan(new ForegroundColorSpan(0xff666666), 0, (countWord.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textSpannableStringBuilder.append(countWord);
                    textView.setText(textSpannableStringBuilder);
                });
    }


    /**
     * A hidden keyboard is ignored. A shown keyboard focuses the editor 100 ms later on the main
     * thread, and only once the editor exists.
     */
    public void updateKeyboardShowState(boolean showState) {
        if (!showState)
            return;
        Single.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    if (editText != null)
                        editText.requestFocus();
                });

    }
}
