/*
 * Lists electronic resources, one row each, showing the name, score lines, last training time, a
 * type icon and a grade stamp. Whether getLastStudytime is empty decides between the scored layout
 * and the not-yet-trained layout. The trainModel fixed at construction picks the icon set in
 * setImageType. Taps on the rl_convert view go to an optional OnItemClickListener with the row's
 * position.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;

import java.util.List;

import zenreren.com.learningbaselib.data.model.ElectronicResources;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class ResSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ElectronicResources> electronicResourcesList;
    /**
     * Fixed for the adapter's lifetime. In setImageType, the values 1, 2 and 3 pick the icon
     * families, and any other value leaves the icon as it was.
     */
    private int trainModel;

    private OnItemClickListener onItemClickListener;

    public ResSecondAdapter(Context mContext, List<ElectronicResources> electronicResourcesList, int trainModel) {
        this.mContext = mContext;
        this.electronicResourcesList = electronicResourcesList;
        this.trainModel = trainModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_resource_second, parent, false);
        return new ResourceVh(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ResourceVh) holder).initData(electronicResourcesList.get(position));
    }

    @Override
    public int getItemCount() {
        if (electronicResourcesList == null) {
            return 0;
        } else {
            return electronicResourcesList.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class ResourceVh extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView img_typeLogo, img_qualityLevel;
        protected TextView tv_resName, tv_scoreHigher, tv_scoreRecently, tv_trainRecentTime;

        protected View view_shadow;

        public ResourceVh(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View convertView) {

            img_typeLogo = convertView.findViewById(R.id.img_type_logo);
            img_qualityLevel = convertView.findViewById(R.id.img_quality_level);
            tv_resName = convertView.findViewById(R.id.tv_res_name);
            tv_scoreHigher = convertView.findViewById(R.id.tv_score_higher);
            tv_scoreRecently = convertView.findViewById(R.id.tv_score_recently);
            tv_trainRecentTime = convertView.findViewById(R.id.tv_train_recent_time);
            view_shadow = convertView.findViewById(R.id.view_shadow);
            convertView.findViewById(R.id.rl_convert).setOnClickListener(this);
        }

        public void initData(ElectronicResources entity) {

            tv_resName.setText(entity.getResName());

            // A non-empty last study time is the only test for showing the recent score, the
            // recent-time line and the grade stamp.
            boolean haveTrainQuality = !TextUtils.isEmpty(entity.getLastStudytime());

            if (haveTrainQuality) {
                tv_scoreRecently.setVisibility(View.VISIBLE);
                tv_trainRecentTime.setVisibility(View.VISIBLE);
                img_qualityLevel.setVisibility(View.VISIBLE);
                // The int cast truncates rather than rounds, so a highest score of 87.9 shows as
                // 87.
                String scoreBest = String.format(mContext.getString(R.string.et_highest_score), (int) entity.getHightScore());
                SpannableString spannableString = new SpannableString(scoreBest);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(entity.getHightScore() < 60 ? "#ff0000" : "#009900"));
                // Colours the text from index 4 to the end, so the formatted text must be at least
                // 4 characters long or setSpan throws. A score below 60 is red and 60 or above is
                // green; for example, 59.9 shows as 59 in red.
                spannableString.setSpan(foregroundColorSpan, 4, scoreBest.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_scoreHigher.setText(spannableString);

                String scoreRecent = String.format(mContext.getString(R.string.et_recent_score), (int) entity.getLastStudyScore());
                tv_scoreRecently.setText(scoreRecent);

                // Drop the seconds from the last study time
                String scoreTrainRecent = String.format(mContext.getString(R.string.et_recent_trian_time), entity.getLastStudytime().substring(0, entity.getLastStudytime().length() - 3));
                tv_trainRecentTime.setText(scoreTrainRecent);

                // Sets the base colour, which only the unspanned first four characters show; the
                // span keeps its own colour for the rest.
                tv_scoreHigher.setTextColor(Color.parseColor("#989898"));

            } else {
                tv_scoreRecently.setVisibility(View.INVISIBLE);
                tv_trainRecentTime.setVisibility(View.INVISIBLE);
                img_qualityLevel.setVisibility(View.GONE);
                // With no study time, a positive last progress picks the not-completed text in
                // blue, and otherwise the not-trained text in grey. Here setText receives a string
                // resource id.
                tv_scoreHigher.setText(entity.getLastProgress() > 0 ? R.string.et_no_complete_train : R.string.et_no_train);
                tv_scoreHigher.setTextColor(Color.parseColor(entity.getLastProgress() > 0 ? "#0099ff" : "#989898"));

            }
            // The stamp image is set from the last study score on every bind, even when the
            // no-study branch has hidden it.
            setImageType(entity.getResType());
            setTrainGrade(entity.getLastStudyScore());
        }

        private void setImageType(String type) {
            switch (trainModel) {
                case 1:
                    // Type "3" gets the listen-choice icon, and every other type, including "1"
                    // and "2", gets the writing icon. A null type throws, as any string switch
                    // does.
                    switch (type) {
                        case "3":
                            img_typeLogo.setImageResource(R.mipmap.et_icon_type_listen_choice);
                            view_shadow.setBackgroundResource(R.mipmap.et_icon_type_listen_choice_shadow);
                            break;
                        case "1":
                        case "2":
                            img_typeLogo.setImageResource(R.mipmap.et_icon_type_write);
                            view_shadow.setBackgroundResource(R.mipmap.et_icon_type_write_shadow);
                            break;
                        default:
                            img_typeLogo.setImageResource(R.mipmap.et_icon_type_write);
                            view_shadow.setBackgroundResource(R.mipmap.et_icon_type_write_shadow);
                            break;
                    }
                    break;
                case 2:
                    // Type "3" gets the video icon and any other type the audio icon; a null type
                    // throws on equals.
                    if (type.equals("3")) {
                        img_typeLogo.setImageResource(R.mipmap.et_cion_type_speech_video);
                    } else {
                        img_typeLogo.setImageResource(R.mipmap.et_cion_type_speech_audio);
                    }
                    break;
                case 3:
                    // Model 3 uses one speech icon and shadow whatever the type.
                    img_typeLogo.setImageResource(R.mipmap.et_icon_type_speech);
                    view_shadow.setBackgroundResource(R.mipmap.et_icon_type_speech_shadow);
                    break;
            }
        }

        private void setTrainGrade(float score) {
            //Stamper
            if (score >= 90) {
                img_qualityLevel.setImageResource(R.mipmap.et_icon_stamper_perfect);
            } else if (score >= 80) {
                img_qualityLevel.setImageResource(R.mipmap.et_icon_stamper_good);
            } else if (score >= 60) {
                img_qualityLevel.setImageResource(R.mipmap.et_icon_stamper_middle);
            } else {
                img_qualityLevel.setImageResource(R.mipmap.et_icon_stamper_bad);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only taps on rl_convert report a position, and with no listener set the tap does
                // nothing.
                case R.id.rl_convert:
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getPosition());
                    }
                    break;
            }
        }
    }
}
