/*
 * Shows a list of word-training plans in a RecyclerView, one card per PlanListModel, and sends
 * taps on a card to the plan details, training, adjustment or VIP screens. The adapter inflates
 * one layout per row and hands each row's model to VH.initData. initData fills the status
 * sentence, the progress ring and the totals. It then picks exactly one of three card styles: new
 * or continuing training, add-more training, or all words mastered. Each style sets the visibility
 * of the views it uses, because a recycled holder still shows whatever the previous row left.
 * onClick reads the same model fields to choose where a tap leads, and it shares a debounce
 * timestamp and the selected plan through static fields on WordTrainManager.
 */
package com.zenreren.wordtrian.ui.main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.details.WordTrainDetailsActivity;
import com.zenreren.wordtrian.ui.widget.WTCircleProgress;

import java.util.List;

import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

import net.center.blurview.ShapeBlurView;

/**
 * Uses a single view type, so every holder created here is a VH, and onBindViewHolder can cast
 * without checking.
 */
public class WordTrainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the caller's list reference, not a copy. Binding and the item count read it directly,
     * so any change to the list must be followed by the usual RecyclerView notify call.
     */
    private final List<PlanListModel> list;

    public WordTrainListAdapter(List<PlanListModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself. Passing
        // the parent still lets the row's layout params resolve against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wtl_list_item_word_review, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds, since onCreateViewHolder only ever returns VH.
        VH vh = (VH) holder;
        vh.initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Every list entry becomes exactly one row; an empty list shows no rows.
        return list.size();
    }

    /**
     * Holds one row. It is also the click listener for its title, start button, adjust icon and
     * VIP flag, and routes a click by the id of the view that was tapped.
     */
    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The plan last bound to this holder. initData sets it, and the style methods and onClick
         * read it. Because holders are reused, it always refers to the row currently on screen,
         * not the row the holder was first made for.
         */
        private PlanListModel model;

        /**
         * Registers the listeners once per holder rather than on every bind. onClick reads the
         * current model field, so later rebinds need no new registration.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_titleName).setOnClickListener(this);
            itemView.findViewById(R.id.bt_start_train).setOnClickListener(this);
            itemView.findViewById(R.id.img_adjust).setOnClickListener(this);
        }

        /**
         * Binds one plan. It first writes the status sentence, then the progress ring and counts,
         * then the summary of words trained and mastered. After that it applies one of the three
         * styles and, last, the VIP overlay. examTypeCode must not be null, because both helper
         * switches on it would throw a NullPointerException.
         */
        private void initData(PlanListModel model) {
            this.model = model;

            int residueCount =  model.getNewLearnTotal();
            int trainCountPerDay = model.getPlanNum();
            // Divides as float and rounds up, so any partial day counts as a whole day. For
            // example, 95 remaining words at 20 per day gives 4.75, which becomes 5. The result is
            // used only in the "days studied / days left" sentence.
            int residueDayCount = (int) Math.ceil((residueCount + 0.0f) / trainCountPerDay);

            TextView tv_titleName = itemView.findViewById(R.id.tv_titleName);
            tv_titleName.setText(model.getExamName());
            // getImgFlag returns 0 for an unknown code, and 0 here means no start drawable. The
            // arrow at the end is always set.
            tv_titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(getImgFlag(model.getExamTypeCode()), 0, R.drawable.wt_vector_right_arror, 0);
            TextView tv_alarum = itemView.findViewById(R.id.tv_alarum);
            SpannableStringBuilder wordNameBuilder = new SpannableStringBuilder();

            // The same test, wordCount equal to masterAllNum, chooses the complete style further
            // down. So the congratulation text and the complete card always appear together.
            if (model.getWordCount() == model.getMasterAllNum()) {
                wordNameBuilder.append("真棒！你当前考试阶段的生词已全部掌握了！");
                tv_alarum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wrl_icon_safflower, 0, 0, 0);

            } else {
                // With no new words left to learn, the sentence reports how many words still wait
                // for review, computed as wordCount minus masterAllNum. For example, 120 words
                // with 100 mastered shows 20.
                if (model.getNewLearnTotal() == 0) {
                    wordNameBuilder.append("你当前阶段还有 ");
                    // Number highlights in this file share one pattern: a 24dp size span, a color
                    // span, and on newer platforms a custom font span. Only the number is styled;
                    // the surrounding text keeps the view's own style.
                    SpannableString blueSpanWordNumber = new SpannableString("" + (model.getWordCount() - model.getMasterAllNum()));
                    blueSpanWordNumber.setSpan(new AbsoluteSizeSpan(24, true), 0, blueSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    blueSpanWordNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 0, blueSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // TypefaceSpan(Typeface) exists only from Android P onward, so older devices
                    // keep the default font. If loading the asset throws, the error is logged and
                    // the size and color spans still apply.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_alarum.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                            TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                            blueSpanWordNumber.setSpan(typefaceSpan, 0, blueSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    wordNameBuilder.append(blueSpanWordNumber);
                    wordNameBuilder.append(" 个词汇待复习，请继续努力哦~");

                } else {
                    wordNameBuilder.append("你已坚持学习了 ");
                    // Here the sentence shows two numbers: days of study so far, from insistNum,
                    // and the rounded-up days left, from residueDayCount, in a different color.
                    SpannableString blueSpanWordNumber = new SpannableString("" + model.getInsistNum());
                    blueSpanWordNumber.setSpan(new AbsoluteSizeSpan(24, true), 0, blueSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    blueSpanWordNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 0, blueSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_alarum.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                            TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                            blueSpanWordNumber.setSpan(typefaceSpan, 0, blueSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wordNameBuilder.append(blueSpanWordNumber);
                    wordNameBuilder.append(" 天，剩余 ");
                    SpannableString redSpanWordNumber = new SpannableString("" + residueDayCount);
                    redSpanWordNumber.setSpan(new AbsoluteSizeSpan(24, true), 0, redSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    redSpanWordNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9900")), 0, redSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_alarum.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                            TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                            redSpanWordNumber.setSpan(typefaceSpan, 0, redSpanWordNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wordNameBuilder.append(redSpanWordNumber);
                    wordNameBuilder.append(" 天");

                }
            }

            // A SpannableStringBuilder is passed as the text, so all spans added above are kept in
            // the view.
            tv_alarum.setText(wordNameBuilder);
            WTCircleProgress progress = itemView.findViewById(R.id.progress_circle);
            progress.setGradientColors(new int[]{0xFF00A0FF, 0xFF00CBFF});
            // Gives the mastered share as a percentage. For example, 30 of 120 words gives 25.0.
            progress.setValue(model.getMasterAllNum() * 100.0f / model.getWordCount());
            // Both split colors are fully transparent, because the alpha byte is 00.
            progress.setSpiltColors(new int[]{0x00000000, 0x00000000});
            TextView tv_total_count = itemView.findViewById(R.id.tv_total_count);
            // The view named total_count is given masterAllNum, and the view named master_count is
            // given wordCount; each value is converted to text with %s.
            tv_total_count.setText(String.format("%s", model.getMasterAllNum()));
            TextView tv_master_count = itemView.findViewById(R.id.tv_master_count);
            tv_master_count.setText(String.format("%s", model.getWordCount()));
            TextView tv_recent_study_result = itemView.findViewById(R.id.tv_recent_study_result);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("共训练 ");
            // The summary line puts tTrainNum in blue and tPassNum in orange, using the same span
            // pattern as the status sentence.
            SpannableString blueSpan = new SpannableString("" + model.getTTrainNum());
            blueSpan.setSpan(new AbsoluteSizeSpan(24, true), 0, blueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            blueSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 0, blueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_recent_study_result.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                    blueSpan.setSpan(typefaceSpan, 0, blueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuilder.append(blueSpan);
            stringBuilder.append(" 个，已掌握 ");
            SpannableString redSpan = new SpannableString("" + model.getTPassNum());
            redSpan.setSpan(new AbsoluteSizeSpan(24, true), 0, redSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            redSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9900")), 0, redSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_recent_study_result.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                    redSpan.setSpan(typefaceSpan, 0, redSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuilder.append(redSpan);
            stringBuilder.append(" 个");
            tv_recent_study_result.setText(stringBuilder);


            // The order of checks matters. "All mastered" wins first. Next, zero new, zero added
            // and zero review words selects the add-more card. Everything else gets the normal
            // training card. onClick repeats the second test, so the button it shows here and the
            // action a tap triggers stay matched.
            if (model.getWordCount() == model.getMasterAllNum()) { // 所有单词是否掌握完
                showCompleteTrain();
                // 今日待学、加量、待复习数均为0
            } else if (model.getNewLearnNum() == 0 && model.getIncLearningNum() == 0 && model.getRecLearnNum() == 0) {
                showAddTrainStyle();
            } else {
                showNewTrainStyle();
            }

            TextView tv_vip_flag = itemView.findViewById(R.id.tv_vip_flag);
            ShapeBlurView blurview = itemView.findViewById(R.id.blurview);



            // The VIP overlay is considered only when VIP support is on and the member list has
            // loaded; otherwise both the blur and the flag are hidden. The row counts as member
            // content when any member entry has the same product type as this exam and isMember is
            // true.
            if (VipManager.isVipOpened && VipManager.memberInfoBeanList != null) {
                boolean isVip = false;
                for (MemberInfoBean bean : VipManager.memberInfoBeanList) {
                    if (getProductType(model.getExamTypeCode()) == bean.getProductType() && bean.getIsMember()) {
                        isVip = true;
                        break;
                    }
                }
                if (isVip){
                    blurview.setVisibility(View.GONE);
                    tv_vip_flag.setVisibility(View.GONE);
                }else {
                    blurview.setVisibility(View.VISIBLE);
                    tv_vip_flag.setVisibility(View.VISIBLE);
                }
                // The flag's listener is added only in this branch, so the flag is clickable only
                // when VIP support is on.
                itemView.findViewById(R.id.tv_vip_flag).setOnClickListener(this);
            } else {
                blurview.setVisibility(View.GONE);
                tv_vip_flag.setVisibility(View.GONE);
            }
        }

        /**
         * Normal training card. First it shows the plan views and hides the views of the other two
         * styles. Then it fills the to-learn count, the to-review count and the estimated time,
         * and sets the button. At the end it hides the parts whose counts are zero. Because those
         * last two blocks run after the general settings, their visibility choices take
         * precedence.
         */
        private void showNewTrainStyle() {
            itemView.findViewById(R.id.img_fireworks).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_dp70_height).setVisibility(View.GONE);

            itemView.findViewById(R.id.tv_today_plan).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_star).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.VISIBLE);

            itemView.findViewById(R.id.img_clock).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_study_time).setVisibility(View.VISIBLE);
            TextView tv_count_wait_study = itemView.findViewById(R.id.tv_count_wait_study);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            int wordNumOfWaitStudy = 0;
            // An added-words count overrides the daily new count. For example, new 10 and added 0
            // shows 10; added 15 shows 15, whatever the new count is.
            if (model.getIncLearningNum() != 0) { // 开启加量学习的时候,待学习的单词数改为加量训练的数量
                wordNumOfWaitStudy = model.getIncLearningNum();
            } else {
                wordNumOfWaitStudy = model.getNewLearnNum();
            }
            SpannableString spannableString = new SpannableString("" + wordNumOfWaitStudy);
            spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_count_wait_study.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                    spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuilder.append(spannableString);
            stringBuilder.append(" 个");
            tv_count_wait_study.setText(stringBuilder);
            TextView tv_count_wait_review = itemView.findViewById(R.id.tv_count_wait_review);
            SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder();
            SpannableString spannableString1 = new SpannableString("" + model.getRecLearnNum());
            spannableString1.setSpan(new ForegroundColorSpan(0xFF333333), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_count_wait_review.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                    spannableString1.setSpan(typefaceSpan, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuilder1.append(spannableString1);
            stringBuilder1.append(" 个");
            tv_count_wait_review.setText(stringBuilder1);
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);

            // Estimates one minute per word. With no new and no review words, the added count is
            // used. Otherwise the estimate is review plus new; for example, 8 + 12 shows 20
            // minutes, and the added count is left out.
            if (model.getNewLearnNum() <= 0 && model.getRecLearnNum() <= 0) {
                tv_study_time.setText(String.format("预计用时%s分钟", model.getIncLearningNum()));
            } else {
                tv_study_time.setText(String.format("预计用时%s分钟", (model.getRecLearnNum() + model.getNewLearnNum())));
            }

            itemView.findViewById(R.id.img_smile_face).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_kindly_1).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_train_total_count).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_complete).setVisibility(View.GONE);
            TextView bt_start_train = itemView.findViewById(R.id.bt_start_train);
            // The button says start only when the new count still equals the daily plan. For
            // example, a plan of 20 with 20 new words says start; with 12 left it says continue.
            if (model.getNewLearnNum() == model.getPlanNum()) {
                bt_start_train.setText("开始训练");
            } else {
                bt_start_train.setText("继续训练");
            }
            // This method is only reached when masterAllNum differs from wordCount, so this always
            // resolves to VISIBLE here.
            bt_start_train.setVisibility(model.getMasterAllNum() == model.getWordCount() ? View.GONE : View.VISIBLE);
            bt_start_train.setBackgroundResource(R.drawable.wtl_start_train_bg);
            View rl_btn = itemView.findViewById(R.id.rl_btn);
            rl_btn.setVisibility(View.VISIBLE);
            // Re-anchors the button row below the time estimate. The add-more style anchors it
            // below a different view, so this must be reset on every bind of a recycled holder.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_btn.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.tv_study_time);
            rl_btn.setLayoutParams(layoutParams2);
            rl_btn.requestLayout();

            // With nothing to learn, the study column is removed with GONE, so it takes up no
            // space.
            if (wordNumOfWaitStudy == 0) { // 待学习数为0
                itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
                itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.view_point).setVisibility(View.VISIBLE);

                itemView.findViewById(R.id.img_star).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            }

            // With nothing to review, the review column uses INVISIBLE, so it keeps its space.
            // This block runs after the study block, so its INVISIBLE wins for the shared dot and
            // divider.
            if (model.getRecLearnNum() == 0) { // 待复习数为0
                itemView.findViewById(R.id.view_point).setVisibility(View.INVISIBLE);

                itemView.findViewById(R.id.img_clock).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.INVISIBLE);
            } else {
                // The dot is turned back on only when both columns have content. img_clock is not
                // set again here; it keeps the VISIBLE value given at the top of this method.
                if (wordNumOfWaitStudy != 0) { // 待学数 != 0 才显示 view_point
                    itemView.findViewById(R.id.view_point).setVisibility(View.VISIBLE);
                }
                itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            }
        }

        /**
         * Add-more card, used when today's new, added and review counts are all zero. It hides the
         * plan columns and the time estimate, shows the total trained, and turns the button into
         * an entry to add more words. onClick opens the add-words dialog for this same state.
         */
        private void showAddTrainStyle() { // 加量训练样式
            itemView.findViewById(R.id.img_fireworks).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_dp70_height).setVisibility(View.GONE);

            itemView.findViewById(R.id.tv_today_plan).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);

            itemView.findViewById(R.id.img_clock).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_study_time).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_smile_face).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_kindly_1).setVisibility(View.VISIBLE);

            itemView.findViewById(R.id.tv_train_total_count).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_complete).setVisibility(View.VISIBLE);
            TextView tv_train_total_count = itemView.findViewById(R.id.tv_train_total_count);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("共训练：");
            // newAndRecLearn is shown as the total trained, with the same 24dp pattern and a dark
            // color.
            SpannableString spannableString = new SpannableString("" + model.getNewAndRecLearn());
            spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    Typeface diSmiBlackTypeface = Typeface.createFromAsset(tv_train_total_count.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(diSmiBlackTypeface);
                    spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuilder.append(spannableString);
            stringBuilder.append("  个");
            tv_train_total_count.setText(stringBuilder);
            TextView tv_kindly_1 = itemView.findViewById(R.id.tv_kindly_1);
            tv_kindly_1.setTextColor(0xFF333333);
            SpannableString spannableString1 = new SpannableString(itemView.getResources().getString(R.string.wta_kindly_train_complete));
            // Bolds characters 0 to 5 of the string resource, so the resource text must be at
            // least five characters long, or setSpan throws.
            spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_kindly_1.setText(spannableString1);
            itemView.findViewById(R.id.bt_start_train).setBackgroundResource(R.drawable.wta_shape_add_train_bg);
            TextView bt_start_train = itemView.findViewById(R.id.bt_start_train);
            bt_start_train.setText("加量训练");
            // The condition is false for every row reaching this method, so the button always
            // stays visible here.
            bt_start_train.setVisibility(model.getMasterAllNum() == model.getWordCount() ? View.GONE : View.VISIBLE);

            View rl_btn = itemView.findViewById(R.id.rl_btn);
            rl_btn.setVisibility(View.VISIBLE);

            // Anchors the button row below the total-trained line. The normal style resets this
            // anchor when the holder is rebound to it.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_btn.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.tv_train_total_count);
            rl_btn.setLayoutParams(layoutParams2);
            rl_btn.requestLayout();

        }

        /**
         * Complete card for a plan whose words are all mastered. It hides every plan, count and
         * button view, including the whole button row, and shows the congratulation text with the
         * fireworks image and the spacer.
         */
        private void showCompleteTrain() { // 生词全部掌握样式
            itemView.findViewById(R.id.tv_today_plan).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_clock).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_study_time).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_train_total_count).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_complete).setVisibility(View.GONE);

            itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_clock).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            // Hiding the whole button row removes the start button. So a mastered plan can only be
            // opened through its title.
            itemView.findViewById(R.id.rl_btn).setVisibility(View.GONE);


            itemView.findViewById(R.id.tv_kindly_1).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the smiley's space, so the text stays in the same
            // place as in the add-more card.
            itemView.findViewById(R.id.img_smile_face).setVisibility(View.INVISIBLE);
            TextView tv_kindly_1 = itemView.findViewById(R.id.tv_kindly_1);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString head = new SpannableString("恭喜你！\n");
            head.setSpan(new ForegroundColorSpan(0xFF333333), 0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            head.setSpan(new AbsoluteSizeSpan(16, true), 0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(head);

            SpannableString body = new SpannableString("本考试阶段的生词已全部掌握，若需要复习，\n请进入计划详情查看生词。");
            body.setSpan(new ForegroundColorSpan(0xFF999999), 0, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            body.setSpan(new AbsoluteSizeSpan(13, true), 0, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Recolors the four characters from nine to five before the end, "计划详情", in blue over
            // the grey body. Changing the sentence's ending means these offsets must change too.
            body.setSpan(new ForegroundColorSpan(0xFF0099FF), body.length() - 9, body.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(body);
            tv_kindly_1.setText(stringBuilder);

            // Shows the spacer and the fireworks that the two other styles hide.
            itemView.findViewById(R.id.view_dp70_height).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_fireworks).setVisibility(View.VISIBLE);
        }

        /**
         * Maps an exam type code to its title icon. Any other code returns 0, which leaves the
         * title with no start icon.
         */
        private int getImgFlag(String examTypeCode) {
            switch (examTypeCode) {
                case "E":
                    return R.mipmap.wtc_icon_gaozhi_a;
                case "D":
                    return R.mipmap.wtc_icon_gaozhi_b;
                case "M":
                    return R.mipmap.wt_icon_tab_kaoyan_2;
                case "J":
                    return R.mipmap.wt_icon_tab_kaoyan_1;
                case "H":
                    return R.mipmap.wtc_icon_tem_4;
                case "I":
                    return R.mipmap.wtc_icon_tem_8;
                case "F":
                    return R.mipmap.wtc_icon_cet_4;
                case "G":
                    return R.mipmap.wtc_icon_cet_6;
            }
            return 0;
        }

        /**
         * Maps an exam type code to the integer product type. The result is used both to match
         * member entries and to open the VIP page for this exam. Any other code returns 0.
         */
        private int getProductType(String examTypeCode) {
            switch (examTypeCode) {
                case "E":
                    return 1;
                case "D":
                    return 2;
                case "F":
                    return 3;
                case "H":
                    return 4;
                case "G":
                    return 5;
                case "I":
                    return 6;
                case "J":
                    return 7;
                case "M":
                    return 8;
            }
            return 0;
        }

        /**
         * Handles every clickable view in the row. It ignores the click if less than 500 ms have
         * passed since the last accepted one. Otherwise it records the time, publishes this row's
         * plan, and dispatches by view id.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The timestamp is static on WordTrainManager, so the 500 ms window applies across all
            // rows. For example, a second tap 300 ms later on any row is dropped.
            if (System.currentTimeMillis() - WordTrainManager.clickTime < 500) return;
            WordTrainManager.clickTime = System.currentTimeMillis();
            // Stores this row's plan in the shared static field before any screen is launched, for
            // every id handled below.
            WordTrainManager.planListModel = model;
            if (id == R.id.tv_titleName) {
                WordTrainDetailsActivity.launch(v.getContext());
            } else if (id == R.id.bt_start_train) {
                WordTrainManager.collectionWordsTrainCount = 0;
                // Mirrors the add-more style test in initData. When all three counts are zero the
                // button reads "加量训练", and it opens the add-words dialog. The cast requires the
                // row's context to be an AppCompatActivity.
                if (model.getNewLearnNum() == 0 && model.getIncLearningNum() == 0 && model.getRecLearnNum() == 0) {
                    AddWordsDialog.launch(((AppCompatActivity) v.getContext()).getSupportFragmentManager());
                } else {
                    // Otherwise the daily plan size is published as the normal training count
                    // before training starts, and the collection count is reset just above.
                    WordTrainManager.normalTrainCount = model.getPlanNum();
                    WordTrainManager.launchTrain(v.getContext());
                }
            } else if (id == R.id.img_adjust) {
                WordTrainManager.launchAdjust(itemView.getContext());
            } else if (id == R.id.tv_vip_flag) {
                // Opens the VIP page for this exam's product type, the same value used to decide
                // the overlay in initData.
                VipManager.gotoVipMemberActivity(v.getContext(), getProductType(model.getExamTypeCode()));
            }
        }
    }
}
