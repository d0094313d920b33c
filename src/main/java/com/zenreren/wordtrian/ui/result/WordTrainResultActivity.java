/*
 * Shows the outcome of a finished word-training session, using the result bean held statically in
 * WordTrainManager. Setup builds the styled count texts and a pass-rate level icon, and fills the
 * word list through WordTrainResultAdapter. It then asks the server for the cognitive score change
 * and asks again two seconds after each failed or empty answer. The score text stays hidden behind
 * a progress bar until showCogniScoreChange fills it. An inline icon next to the passed count
 * opens a popup with the pass rules.
 */
package com.zenreren.wordtrian.ui.result;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.answer.widget.span.CenteredImageSpan;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.utils.KlgPopupWindowUtil;
import com.zenreren.klgcourseware.utils.KlgToolUtils;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.WordTrainCognitionResponseBean;
import com.zenreren.wordtrian.entity.WordTrainResultBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordTrainResultActivity extends BaseActivity {

    private int times = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.wtr_activity_result;
    }

    /**
     * Finishes at once when no result bean is set, because initView and the adapter's constructor
     * both read that bean without a null check.
     */
    @Override
    protected void setUpViewAndData() {
        if (WordTrainManager.wordTrainResultBean == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {


        WordTrainResultBean resultBean = WordTrainManager.wordTrainResultBean;

        // A word counts as passed when isPass is positive.
        int isPassCount = 0;
        for (TrainWordResponseBean trainWordResponseBean : resultBean.getRecvDetail()) {
            if (trainWordResponseBean.getIsPass() > 0) {
                isPassCount++;
            }
        }

        // Integer percent picks the level icon. For example, 9 passed of 10 gives 90 and the good
        // icon, 8 of 10 gives 80 and the middle icon, and 7 of 10 gives 70 and the bad icon.
        int isPassRate = isPassCount * 100 / resultBean.getRecvDetail().size();
        TextView tv_regonitive = findViewById(R.id.tv_regonitive);
        ImageView img_level = findViewById(R.id.img_level);
        if (isPassRate >= 90) {
            img_level.setImageResource(R.mipmap.wtr_icon_level_good);
        } else if (isPassRate >= 75) {
            img_level.setImageResource(R.mipmap.wtr_icon_level_just);
        } else {
            img_level.setImageResource(R.mipmap.wtr_icon_level_bad);
        }
        // Kept hidden until the score change arrives; the text set on it below is replaced by
        // showCogniScoreChange.
        tv_regonitive.setVisibility(View.GONE);


        TextView tv_train_words_count = findViewById(R.id.tv_train_words_count);
        TextView tv_words_quality = findViewById(R.id.tv_words_quality);
        TextView tv_words_unquality = findViewById(R.id.tv_words_unquality);


        SpannableStringBuilder tvRegonitive = new SpannableStringBuilder();

        // The second AbsoluteSizeSpan argument true means the size is in dip, so this is 24dp
        // whatever the screen density.
        SpannableString SStringScore = new SpannableString(resultBean.getCognScoreChange() + "");
        SStringScore.setSpan(
                new AbsoluteSizeSpan(24, true),
                0, SStringScore.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder tvTrainTotal = new SpannableStringBuilder();
        tvTrainTotal.append("本次训练\n");
        // The trailing space separates the number from the unit span `word` that is appended after
        // it.
        SpannableString SStringCounts = new SpannableString(resultBean.getTotalNums() + " ");
        SStringCounts.setSpan(
                new AbsoluteSizeSpan(25, true),
                0, SStringCounts.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SStringCounts.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, SStringCounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One unit span is appended to three builders; each append copies its text and spans into
        // that builder, so the single instance can be shared.
        SpannableString word = new SpannableString("词");
        word.setSpan(
                new AbsoluteSizeSpan(12, true),
                0, word.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        word.setSpan(new ForegroundColorSpan(0xFF999999), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder tvWordQuality = new SpannableStringBuilder();
        tvWordQuality.append("已达标 ");

        // The placeholder text is drawn as a clickable icon that opens the rule popup
        CenteredImageSpan imageSpan = new CenteredImageSpan(this, R.mipmap.klg_icon_rank_alert);
        SpannableString img = new SpannableString("123");
        img.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showRulePopupWindow();
            }
        }, 0, img.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The image span covers the same three characters as the click span, so the icon is what
        // the user taps. The click fires only because LinkMovementMethod is set on this TextView
        // further down.
        img.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWordQuality.append(img);
        tvWordQuality.append("\n");


        SpannableString SStringQualityCounts = new SpannableString(resultBean.getPassNums() + " ");
        SStringQualityCounts.setSpan(
                new AbsoluteSizeSpan(25, true),
                0, SStringQualityCounts.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SStringQualityCounts.setSpan(new ForegroundColorSpan(0xFFFFA121), 0, SStringQualityCounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder tvWordUnquality = new SpannableStringBuilder();
        tvWordUnquality.append("未达标\n");
        // The not-passed count is derived from the totals, e.g. total 20 with 15 passed gives "5
        // ".
        SpannableString SStringUnityCounts = new SpannableString(resultBean.getTotalNums() - resultBean.getPassNums() + " ");
        SStringUnityCounts.setSpan(
                new AbsoluteSizeSpan(25, true),
                0, SStringUnityCounts.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SStringUnityCounts.setSpan(new ForegroundColorSpan(0xFFFF6759), 0, SStringUnityCounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // TypefaceSpan(Typeface) exists only from API 28, so older devices keep the default font.
        // If the asset fails to load, the exception is only logged and the sizes and colours still
        // apply.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                SStringCounts.setSpan(
                        new TypefaceSpan(typeface),
                        0, SStringCounts.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SStringQualityCounts.setSpan(
                        new TypefaceSpan(typeface),
                        0, SStringQualityCounts.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SStringUnityCounts.setSpan(
                        new TypefaceSpan(typeface),
                        0, SStringUnityCounts.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SStringScore.setSpan(
                        new TypefaceSpan(typeface),
                        0, SStringScore.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvRegonitive = tvRegonitive.append(SStringScore);
        tvRegonitive.append("分");


        tvTrainTotal.append(SStringCounts);
        tvTrainTotal.append(word);


        tvWordQuality.append(SStringQualityCounts);
        tvWordQuality.append(word);


        tvWordUnquality.append(SStringUnityCounts);
        tvWordUnquality.append(word);


        tv_regonitive.setText(tvRegonitive);
        tv_train_words_count.setText(tvTrainTotal);
        tv_words_quality.setText(tvWordQuality);
        tv_words_unquality.setText(tvWordUnquality);


        // Without this movement method the ClickableSpan on the rule icon would never receive
        // taps.
        tv_words_quality.setMovementMethod(LinkMovementMethod.getInstance());


        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the same static result bean, which setUpViewAndData has already
        // checked.
        recyclerView.setAdapter(new WordTrainResultAdapter());


        View view_dash_center = findViewById(R.id.view_dash_center);
        // The divider's position is known only after layout, so the top background is sized in a
        // pre-draw callback.
        view_dash_center.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (isFinishing()) {
                            return false;
                        }
                        // The listener removes itself on the first run, so the sizing happens
                        // once.
                        view_dash_center.getViewTreeObserver().removeOnPreDrawListener(this);
                        int height = view_dash_center.getTop();
                        View view_bg_top = findViewById(R.id.view_bg_top);
                        ViewGroup.LayoutParams layoutParams = view_bg_top.getLayoutParams();
                        // The background reaches 8dp below the divider's top edge. For example, a
                        // top of 600px at 3x density gives 600 + 24 = 624px.
                        layoutParams.height = height + ToolsUtils.dip2px(WordTrainResultActivity.this, 8.0F);
                        view_bg_top.setLayoutParams(layoutParams);
                        // Returning false cancels this frame, so the next frame draws with the new
                        // height.
                        return false;
                    }
                });


        // Starts the first request of the polling chain.
        geGetCognScoreChange();
    }

    /**
     * Requests the score change for the result's cognitive ID and the plan's exam type code, sent
     * with the current user and school. WordTrainManager.planListModel is dereferenced directly,
     * so it must be set before this runs.
     */
    private void geGetCognScoreChange() {

        PlanListModel currentPlanListModel = WordTrainManager.planListModel;
        WordTrainResultBean wordTrainResultBean = WordTrainManager.wordTrainResultBean;
        // Also ends the retry chain if the bean has been cleared between attempts.
        if (wordTrainResultBean == null) return;

        // RxLife binds the request to this activity, so a response that arrives after the activity
        // is destroyed is dropped.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.PublicLibUrl)
                .geGetCognScoreChange(wordTrainResultBean.getCognitiveID(),
                        currentPlanListModel.getExamTypeCode(),
                        CurrentUser.UserID, CurrentUser.SchoolID, "624")
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<WordTrainCognitionResponseBean>>() {
                    @Override
                    public void onNext(ApiResponse<WordTrainCognitionResponseBean> response) {
                        super.onNext(response);
                        // A status other than 1, or missing data, counts as not ready yet and
                        // schedules another attempt; there is no retry limit.
                        if (response.getStatus() != 1 || response.getData() == null) {
                            loopGeGetCogniScoreChange();
                        } else {
                            showCogniScoreChange(response.getData().getCogniChange());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors retry the same way as not-ready answers.
                        loopGeGetCogniScoreChange();
                    }
                });
    }

    // Polls again after a short delay until the score change is available
    private void loopGeGetCogniScoreChange() {
        // Single.timer emits on a background scheduler, so observeOn moves the next request onto
        // the main thread. RxLife drops the pending timer when the activity goes away, which ends
        // the loop. Timer errors are ignored.
        Single.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> geGetCognScoreChange(), throwable -> {

                });
    }

    /**
     * The sign picks the colour and the arrow, while only the magnitude is printed. For example,
     * -2.5 shows a down arrow in the amber colour and the formatted value of 2.5.
     */
    private void showCogniScoreChange(float score) {
        TextView tv_regonitive = findViewById(R.id.tv_regonitive);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        ImageView img_fenshu_arror = findViewById(R.id.img_fenshu_arror);
        SpannableString s_score = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(Math.abs(score)) + "");
        // A change of zero is shown as a rise.
        if (score >= 0) {
            tv_regonitive.setTextColor(0xFF00CCAC);
            img_fenshu_arror.setImageResource(R.mipmap.wtr_icon_arror_up);
            s_score.setSpan(new ForegroundColorSpan(0xFF00CCAC),
                    0,
                    s_score.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tv_regonitive.setTextColor(0xFFF9C96E);
            img_fenshu_arror.setImageResource(R.mipmap.wtr_icon_arror_down);
            s_score.setSpan(new ForegroundColorSpan(0xFFF9C96E),
                    0,
                    s_score.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        s_score.setSpan(
                new AbsoluteSizeSpan(18, true),
                0, s_score.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // This font asset path differs from the one used in initView; a load failure only
                // logs and leaves the default font.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "DIN ALTERNATE BOLD.TTF");
                s_score.setSpan(
                        new TypefaceSpan(typeface),
                        0, s_score.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        spannableStringBuilder.append(s_score);
        spannableStringBuilder.append("分");
        tv_regonitive.setText(spannableStringBuilder);
        tv_regonitive.setVisibility(View.VISIBLE);
        // Replaces the loading indicator with the direction arrow once a value is shown.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        findViewById(R.id.img_fenshu_arror).setVisibility(View.VISIBLE);
    }


    /**
     * Anchors a wrap-content popup to the passed-count view and fills it with three rule
     * paragraphs under a fixed heading.
     */
    private void showRulePopupWindow() {
        int toQualityWidth = findViewById(R.id.tv_words_quality).getWidth();
        int toQualityHeight = findViewById(R.id.tv_words_quality).getHeight();

        View popView = LayoutInflater.from(this).inflate(R.layout.klg_popup_rule_total_list_layout, null);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable lets outside taps dismiss the popup together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // The popup is lifted to overlap the anchor. For example, an anchor 90px tall gives -80,
        // and with a 400px popup, a 300px anchor and 20dp = 60px, the x offset is -200 + 300 + 60
        // = 160.
        int driftHeight = -toQualityHeight * 8 / 9;
        int driftWidth = -KlgToolUtils.getViewWidth(popView)
                / 2 + toQualityWidth + KlgToolUtils.dip2px(this, 20);
        KlgPopupWindowUtil.showAsDropDownCompat(
                popupWindow,
                findViewById(R.id.tv_words_quality),
                driftWidth,
                driftHeight
        );

        // The popup width used for the offset was measured before this text is set.
        TextView tvTip = popView.findViewById(R.id.tv_rule_main);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("·认知了解的生词· 学生通过中文释义选词汇原型和词汇原型选中文释义混合使用进行两次作答正确训练，使学生达到认知了解的记忆程度；");
        spannableStringBuilder.append("\n");

        spannableStringBuilder.append("·理解掌握的生词· 学生通过中文释义选词汇原型或词汇原型选中文释义进行一次作答正确训练，并进行听音选中文释义进行两次作答正确训练，使学生达到理解掌握的记忆程度；");
        spannableStringBuilder.append("\n");

        spannableStringBuilder.append("·熟练应用的生词· 学生通过中文释义选词汇原型或词汇原型选中文释义进行一次作答正确训练、进行听音选中文释义进行一次作答正确训练，并根据中文释义进行朗读训练达75分以上或中文翻译正确进行两次作答正确训练，使学生达到熟练应用的记忆程度。");
        tvTip.setText(spannableStringBuilder);

        TextView tv_name = popView.findViewById(R.id.tv_name);
        tv_name.setText("达标规则:");
        // Only the heading and the rule text are shown; the details view is hidden.
        View tv_rule_details = popView.findViewById(R.id.tv_rule_details);
        tv_rule_details.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleName() {
        return "训练成绩";
    }


}
