/*
 * Feeds a ListView of knowledge items such as words and sentence patterns, rebuilding each row's
 * text as one styled span in tv_explain. getView reuses rows through a KlgVh tag and numbers each
 * item from its position. It appends the decoded name, any American and British phonetics in
 * rounded background spans, and the explanation, falling back to usage when explain is null. The
 * collect icon and its click listener appear only when a shared preference enables them. That
 * preference is read once in the constructor and is skipped when the context is
 * WordsCollectionActivity.
 */
package com.zenreren.mutimedia.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.OnCollectItemClick;
import com.zenreren.mutimedia.model.KlgDataModel;
import com.zenreren.mutimedia.view.activity.WordsCollectionActivity;

import java.net.URLDecoder;
import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.FontsUtil;
import zenreren.com.learningbaselib.widget.RoundBackgroundColorSpan;

public class KlgNewListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<KlgDataModel> klgDataModelList;
    /**
     * Together with sentenceCount, a cumulative position boundary where row numbering restarts at
     * 1.
     */
    private int wordCount;//单词的数量
    private int sentenceCount;//句型的数量
    /**
     * Stays false for WordsCollectionActivity, and otherwise comes from the preference at
     * construction; later preference changes are not seen by this adapter.
     */
    private boolean enableOpenCollect;
    private OnCollectItemClick onCollectItemClick;

    public KlgNewListAdapter(Context mContext, List<KlgDataModel> klgDataModelList, int wordCount, int sentenceCount) {
        this.mContext = mContext;
        this.klgDataModelList = klgDataModelList;
        this.wordCount = wordCount;
        this.sentenceCount = sentenceCount;
        if (!(mContext instanceof WordsCollectionActivity)) {
            SharedPreferences spMultiFile = mContext.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            enableOpenCollect = spMultiFile.getBoolean("sp_multimedia_tool_collection", false);
        }
    }

    @Override
    public int getCount() {
        return klgDataModelList == null ? 0 : klgDataModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return klgDataModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KlgVh klgVh;
        View inflate = null;
        // New rows inflate the layout and cache their views in the tag. Recycled rows reuse the
        // cache, so every field below must be reset on each call.
        if (convertView == null) {
            klgVh = new KlgVh();
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fsbl_list_item_public_word, parent, false);
            klgVh.tv_klgType = inflate.findViewById(R.id.tv_klg_type);
            klgVh.tv_phonetic = inflate.findViewById(R.id.tv_phonetic);
            klgVh.tv_klg = inflate.findViewById(R.id.tv_klg);
            klgVh.tv_explain = inflate.findViewById(R.id.tv_explain);
            klgVh.img_search = inflate.findViewById(R.id.img_search);
            klgVh.img_collection = inflate.findViewById(R.id.img_collection);
            // Attached only at creation, which holds because enableOpenCollect cannot change after
            // the constructor.
            if (enableOpenCollect) {
                klgVh.img_collection.setOnClickListener(this);
            }
            inflate.setTag(klgVh);
        } else {
            inflate = convertView;
            klgVh = (KlgVh) inflate.getTag();
        }
        // The position is re-tagged on every bind, so a recycled row's icon always carries its
        // current position.
        klgVh.img_collection.setTag(position);
        //知识点类别
        klgVh.tv_klgType.setVisibility(klgDataModelList.get(position).isShowHead() ? View.VISIBLE : View.GONE);
        klgVh.tv_klgType.setText(klgDataModelList.get(position).getHeadName());
        //最后一条知识隐藏分割线
        inflate.findViewById(R.id.bottom_line).setVisibility(position == klgDataModelList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        //知识点
        klgVh.tv_klg.setText(UniCodeUtils.convertToChinese(klgDataModelList.get(position).getKlgData().getKlgName()));
        klgVh.tv_phonetic.setText(UniCodeUtils.convertToChinese(klgDataModelList.get(position).getKlgData().getPhonetic()));

        //知识点拼接
        String explanation = "";
        // Usage is the fallback when explain is null; if both are null, explanation stays null and
        // no meaning line is added below.
        if (klgDataModelList.get(position).getKlgData().getExplain() == null) {
            explanation = klgDataModelList.get(position).getKlgData().getUsage();
        } else {
            explanation = klgDataModelList.get(position).getKlgData().getExplain();
        }
        if (explanation != null) {
            // The marker is swapped out before Html.fromHtml, which would otherwise read the
            // leading '<' as a tag, and it is swapped back afterwards.
            explanation = explanation.replace("<&2&>", "$&2&$");
        }
        String wordMeaning = "" + UniCodeUtils.convertToChinese(explanation);
        wordMeaning = wordMeaning.replace("|", ";");
        wordMeaning = Html.fromHtml(wordMeaning) + "";
        wordMeaning = wordMeaning.replace("$&2&$", "<&2&>");

        //具体知识点的序号
        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder();
        // sentenceCount is tested first, so it must be the larger boundary. With wordCount 3 and
        // sentenceCount 5, positions 0–2 are numbered 1–3, positions 3–4 are numbered 1–2, and
        // position 5 is numbered 1.
        if ((position + 1) > sentenceCount) {
            spanStrBuilder.append(position + 1 - sentenceCount + ". ");
        } else if ((position + 1) > wordCount) {
            spanStrBuilder.append(position + 1 - wordCount + ". ");
        } else {
            spanStrBuilder.append(position + 1 + ". ");
        }

        String britishPhonetic = "" + UniCodeUtils.convertToChinese(klgDataModelList.get(position).getKlgData().getBritishPhonetic());
        String americanPhonetic = "" + UniCodeUtils.convertToChinese(klgDataModelList.get(position).getKlgData().getAmericanPhonetic());
        StringBuilder stringBuilderAmericanPhonetic = new StringBuilder();
        StringBuilder stringBuilderBritishPhonetic = new StringBuilder();
        // Each phonetic gets its label only when non-empty, so an empty builder later means that
        // phonetic is skipped.
        if (!TextUtils.isEmpty(americanPhonetic)) {
            Log.e("aaaaaaaaaa", klgDataModelList.get(position).getKlgData().getKlgName() + "   americanPhonetic:" + americanPhonetic);
            stringBuilderAmericanPhonetic.append("美：" + americanPhonetic);
        }
        if (!TextUtils.isEmpty(britishPhonetic)) {
            Log.e("aaaaaaaaaa", klgDataModelList.get(position).getKlgData().getKlgName() + "   britishPhonetic:" + britishPhonetic);
            stringBuilderBritishPhonetic.append("英：" + britishPhonetic);
        }
        //知识点
        String klgName = URLDecoder.decode(klgDataModelList.get(position).getKlgData().getKlgName());
        Log.e("eeeee", klgDataModelList.get(position).getKlgData().getKlgName() + "...." + klgName);
        Log.e("eeeee", URLDecoder.decode(klgDataModelList.get(position).getKlgData().getKlgName()) + "...." + klgName);
        SpannableString spannableStringKlgName = new SpannableString(klgName);
        SpannableString spannableStringAmericanPhonetic = new SpannableString(stringBuilderAmericanPhonetic.toString());
        SpannableString spannableStringBritishPhonetic = new SpannableString(stringBuilderBritishPhonetic.toString());
        SpannableString spannableStringMeaning = new SpannableString(wordMeaning);
        //知识点大小，颜色
        spannableStringKlgName.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(parent.getContext()) ? 20 : 17, true), 0, klgName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringKlgName.setSpan(new ForegroundColorSpan(Color.parseColor("#282828")), 0, klgName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //音标大小
        spannableStringAmericanPhonetic.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(parent.getContext()) ? 15 : 13, true), 0, stringBuilderAmericanPhonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBritishPhonetic.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(parent.getContext()) ? 15 : 13, true), 0, stringBuilderBritishPhonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //音标背景
        RoundBackgroundColorSpan roundBackgroundColorSpanAmerica = new RoundBackgroundColorSpan(Color.parseColor("#f2f2f2"), Color.parseColor("#656565"));
        RoundBackgroundColorSpan roundBackgroundColorSpanBritish = new RoundBackgroundColorSpan(Color.parseColor("#f2f2f2"),
                Color.parseColor("#656565"));

        spannableStringAmericanPhonetic.setSpan(roundBackgroundColorSpanAmerica, 0, stringBuilderAmericanPhonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBritishPhonetic.setSpan(roundBackgroundColorSpanBritish, 0, stringBuilderBritishPhonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //音标数字字体
        try {
            spannableStringAmericanPhonetic.setSpan(FontsUtil.getInstance(mContext).getMyNumTypefaceSpan(), 0, stringBuilderAmericanPhonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBritishPhonetic.setSpan(FontsUtil.getInstance(mContext).getMyNumTypefaceSpan(), 0, stringBuilderBritishPhonetic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //释义颜色，大小
        spannableStringMeaning.setSpan(new ForegroundColorSpan(Color.parseColor("#656565")), 0, wordMeaning.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringMeaning.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(parent.getContext()) ? 15 : 13, true), 0, wordMeaning.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //拼接知识点
        spanStrBuilder.append(spannableStringKlgName);
        //音标
        if (!TextUtils.isEmpty(stringBuilderAmericanPhonetic.toString()) || !TextUtils.isEmpty(stringBuilderBritishPhonetic.toString())) {
            if (ToolsUtils.isPad(parent.getContext())) {
                spanStrBuilder.append("  ");
            } else {
                spanStrBuilder.append("\n");
            }
            if (!TextUtils.isEmpty(stringBuilderAmericanPhonetic.toString())) {
                spanStrBuilder.append(spannableStringAmericanPhonetic);

            }
            if (!TextUtils.isEmpty(stringBuilderBritishPhonetic.toString())) {
                spanStrBuilder.append(spannableStringBritishPhonetic);
            }
        }
        //释义
        if (!TextUtils.isEmpty(explanation)) {
            spanStrBuilder.append("\n");
            spanStrBuilder.append(spannableStringMeaning);
        }
        if (!enableOpenCollect) {
            klgVh.img_collection.setVisibility(View.GONE);
        } else {
            // A collect flag of 0 shows the white icon; any other value shows the blue one.
            klgVh.img_collection.setImageResource(klgDataModelList.get(position).getKlgData().getIsCollectWord() == 0 ? R.mipmap.fsbl_icon_save_white : R.mipmap.fsbl_icon_save_blue);
            klgVh.img_collection.setVisibility(View.VISIBLE);
        }
        klgVh.tv_explain.setText(spanStrBuilder);
        // The name and phonetic views are filled above but hidden, because everything is shown
        // through tv_explain.
        klgVh.tv_phonetic.setVisibility(View.GONE);
        klgVh.tv_klg.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_collection) {
            if (onCollectItemClick != null) {
                // The tag is the row position stored in getView.
                int tag = (int) v.getTag();
            }
        }
    }

    public void setOnCollectItemClick(OnCollectItemClick onCollectItemClick) {
        this.onCollectItemClick = onCollectItemClick;
    }

    //ViewHolder
    private class KlgVh {
        /**
         * Filled once when a row is inflated and reached through the row's tag on reuse.
         */
        public TextView tv_klgType;
        public TextView tv_phonetic;
        public TextView tv_klg;
        public TextView tv_explain;
        public ImageView img_search;
        public ImageView img_collection;
    }
}
