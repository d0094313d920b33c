/*
 * Lists AnswerSheetBean rows in a RecyclerView and picks one view holder kind from the trainSence
 * value fixed at construction: 1 gives GeneralTestVH, 2 or 3 give GradeTestVH, and any other value
 * gives PracticeVH. Binding casts each holder to that same kind and hands it the position and the
 * bean at that position. Clicks reported through onAnswerSheetItemClick go to the registered
 * callback if there is one, and are otherwise posted on the default EventBus.
 */
package com.zenreren.answer.ui.answerSheet;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.ui.answerSheet.vh.GeneralTestVH;
import com.zenreren.answer.ui.answerSheet.vh.GradeTestVH;
import com.zenreren.answer.ui.answerSheet.vh.PracticeVH;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int trainSence;
    private OnClickAnswerSheetCallBack onCallBack;
    /**
     * Held by reference, so outside edits change getItemCount at once and RecyclerView must be
     * notified of them.
     */
    private final List<AnswerSheetBean> list;
    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created to reach them.
     */
    private int enableShowAnswerScore = 0;

    public void setEnableShowAnswerScore(int enableShowAnswerScore) {
        this.enableShowAnswerScore = enableShowAnswerScore;
    }

    public AnswerSheetAdapter(List<AnswerSheetBean> list, int trainSence) {
        this.list = list;
        this.trainSence = trainSence;
    }

    public void setOnCallBack(OnClickAnswerSheetCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: trainSence is final, so every holder is the same kind and the casts
        // in onBindViewHolder always match.
        switch (trainSence) {
            case 1:
                return GeneralTestVH.getGeneralTestVH(parent, enableShowAnswerScore);
            case 2:
            case 3:
                return GradeTestVH.getGradeTestVH(parent, enableShowAnswerScore);
            default:
                return PracticeVH.getPracticeVH(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (trainSence) {
            case 1:
                GeneralTestVH generalVH = (GeneralTestVH) holder;
                generalVH.initData(position, list.get(position));
                break;
            case 2:
            case 3:
                GradeTestVH gradeVH = (GradeTestVH) holder;
                gradeVH.initData(position, list.get(position));
                break;
            default:
                PracticeVH practiceVH = (PracticeVH) holder;
                practiceVH.initData(position, list.get(position));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Exactly one receiver gets each event: the callback wins when set, and EventBus is used only
     * when it is null.
     */
    public void onAnswerSheetItemClick(AnswerSheetEventBean answerSheetEventBean) {
        // Serializes the whole event bean to JSON for the log on every click.
        Log.e("eee", "点击了" + new Gson().toJson(answerSheetEventBean));
        if (onCallBack != null) {
            onCallBack.onClickAnswerSheet(answerSheetEventBean);
        } else {
            EventBus.getDefault().post(answerSheetEventBean);
        }
    }
}
