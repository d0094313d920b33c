/*
 * Shows a listening passage's original text under a title, with a placeholder when the passage is
 * empty. The title is shifted left when the view is inflated, and font sizes are applied then and
 * again whenever adjustFontSize is called.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTextUtils;

/**
 * 听力原文组合View
 */
public class ListenArticleView extends RelativeLayout {
    private static final String TAG = "ListenArticleView";
    /**
     * Cached in init so setArticle can fill it without a lookup.
     */
    private TextView tv_analysis;

    public ListenArticleView(Context context) {
        super(context);
        init(context);
    }

    public ListenArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListenArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_listen_article, this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_analysis = findViewById(R.id.tv_analysis);
        // Shifts the title left by a third of the bracket glyph's width, measured with the title's
        // own paint at inflation.
        float width = tv_title.getPaint().measureText("【");
        Log.e(TAG, "width:" + width);
        tv_title.setTranslationX(-width / 3);
        adjustFontSize();
    }
    public void setArticle(String article, boolean isNeedTr) {
        // A null or empty article shows the ev_item_null string. Otherwise RichTextUtils builds
        // the displayed text, with isNeedTr passed through unchanged.
        if (TextUtils.isEmpty(article)) {
            tv_analysis.setText(R.string.ev_item_null);
        } else {
            Log.e("听力题", "isNeedTr:" + isNeedTr);
            tv_analysis.setText(RichTextUtils.getAudioArticle(article,isNeedTr));
        }
    }

    public void adjustFontSize() {

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_analysis = findViewById(R.id.tv_analysis);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_analysis,13);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_title,14);

        // Invalidates the title and requests layout so the new sizes are redrawn and measured
        // again.
        tv_title.invalidate();
        requestLayout();
        Log.e("qwewq","ListenArticleQuseBodyFragment adjustFontSize");
    }
}
