/*
 * Lists every word of the current training result. The list is read from WordTrainManager's static
 * result bean when the adapter is constructed, so that bean must be set first. Each row shows the
 * word with a coloured icon and a state line derived from isPass and learnDay. Tapping the row's
 * detail icon opens a knowledge card for that word's ID through KlgManager.
 */
package com.zenreren.wordtrian.ui.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.manager.WordTrainManager;

import java.util.List;

public class WordTrainResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the bean's list reference itself, so the row count follows that list.
     */
    private final List<TrainWordResponseBean> recvDetail;

    public WordTrainResultAdapter() {
        recvDetail = WordTrainManager.wordTrainResultBean.getRecvDetail();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wtr_list_item_word_result, parent, false);
        // There is only one view type, so every row uses the same layout and holder.
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((VH) holder).initData(recvDetail.get(position));
    }

    @Override
    public int getItemCount() {
        return recvDetail.size();
    }

    /**
     * The click listener is registered once per holder, and each bind replaces the bean, so a tap
     * always refers to the row currently shown.
     */
    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.img_look_details).setOnClickListener(this);
        }

        private TrainWordResponseBean bean;

        private void initData(TrainWordResponseBean bean) {
            this.bean = bean;
            TextView tv_word = itemView.findViewById(R.id.tv_word);
            tv_word.setText(bean.getWord());

            TextView tv_state = itemView.findViewById(R.id.tv_state);

            // isPass 0 gives red. A pass with learnDay other than -1 gives blue. A pass with
            // learnDay -1 gives grey text with the green icon.
            int drawable;
            if (bean.getIsPass() == 0) {
                drawable = R.mipmap.wtr_icon_result_red;
                tv_state.setTextColor(0xFFFF6666);
            } else if (bean.getLearnDay() != -1) {
                tv_state.setTextColor(0xFF0099FF);
                drawable = R.mipmap.wtr_icon_result_blue;
            } else {
                tv_state.setTextColor(0xFF999999);
                drawable = R.mipmap.wtr_icon_result_green;
            }

            // learnDay -1 shows a fixed label, and 0 shows a same-day label. A larger value prints
            // the day count, with wording chosen by isPass; e.g. learnDay 3 with isPass 1 gives
            // "3天后复习".
            if (bean.getLearnDay() == -1) {
                tv_state.setText("已掌握");
            } else if (bean.getLearnDay() == 0) {

                if (bean.getIsPass() == 0) {
                    tv_state.setText("今天内可学习");
                } else {
                    tv_state.setText("今天内可复习");
                }
            } else {
                if (bean.getIsPass() == 0) {
                    tv_state.setText(String.format("%s天后学习", bean.getLearnDay()));
                } else {
                    tv_state.setText(String.format("%s天后复习", bean.getLearnDay()));
                }
            }

            tv_word.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);

        }

        @Override
        public void onClick(View v) {
            // Builds the card configuration from the word ID and the current user's details, with
            // an empty name.
            String word = bean.getWordID();
            KlgConfigBean klgConfigBean = new KlgConfigBean();
            klgConfigBean.setKlgCode(word);
            klgConfigBean.setKlgName("");
            klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
            klgConfigBean.setUserName(CurrentUser.UserName);
            klgConfigBean.setUserID(CurrentUser.UserID);
            // The base plate URL is read from AddressOperater for the view's context at click
            // time.
            klgConfigBean.setBasePlateUrl(new AddressOperater(v.getContext()).getBaseAddress());
            KlgManager.gotoKlgCardMainActivity(v.getContext(), klgConfigBean);
        }
    }
}
