/*
 * Static helpers that build styled text for TextViews. getCountDownRichTxt turns a millisecond
 * difference into whole days, hours, minutes and seconds and pads each below 10 with a leading
 * zero. decorate then wraps each number in its own RoundBgColorSpan, in orange with white text,
 * and joins them with unit labels. getStartDrawableRichTxt puts a drawable in front of text that
 * carries a blue BottomLineSpan. No state is kept between calls.
 */
package com.zenreren.lessonPlan.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.zenreren.lessonPlan.preview.widget.BottomLineSpan;
import com.zenreren.lessonPlan.preview.widget.RoundBgColorSpan;

public class CountDownUtils {


    /**
     * 根据时间差，实时获取剩余时间文字
     * 注意：典型的一个时间差变换格式就是
     * “00” 天 ” + “00” 时 ”+ “00” 分 ” + “00” 秒”，所以当前方法只针对该格式有效
     *
     * @param nowTime 当前时间
     * @param time 截止时间
     * @return 剩余时间文字的spanny
     */
    public static CharSequence getCountDownRichTxt(long nowTime, long time) {

        //背景色(0XFF7510)
        int textBgColor = Color.parseColor("#ff7510");

        //转换得失时间差
        long leftSecond = (time - nowTime) / 1000;
        //天、时、分、秒
        int leftDay = 0;
        int leftHour = 0;
        int leftMinute = 0;
        int leftSeconds = 0;

        //天
        if (leftSecond / (24 * 60 * 60) > 0) {
            // The difference is first cut to whole seconds, dropping milliseconds. Example:
            // 90061000 ms gives 90061 s. Dividing by 86400 gives 1 day with 3661 s left, then 1
            // hour with 61 s left, then 1 minute and 1 second. The result reads "01 天 01 时 01 分 01
            // 秒".
            leftDay = (int) (leftSecond / (24 * 60 * 60));
            leftSecond = leftSecond % (24 * 60 * 60);
        }
        // Only values below 10 are padded, so 100 days or more prints as three digits.
        String leftDayStr = leftDay < 10 ? "0" + leftDay : leftDay + "";
        //时
        if (leftSecond / (60 * 60) > 0) {
            leftHour = (int) (leftSecond / (60 * 60));
            leftSecond = leftSecond % (60 * 60);
        }
        String leftHourStr = leftHour < 10 ? "0" + leftHour : leftHour + "";
        //分
        if (leftSecond / (60) > 0) {
            leftMinute = (int) (leftSecond / (60));
            leftSecond = leftSecond % (60);
        }
        String leftMinuteStr = leftMinute < 10 ? "0" + leftMinute : leftMinute + "";

        //秒
        leftSeconds = (int) leftSecond;
        // Seconds need no guard: for a non-negative difference, the earlier remainders leave 0 to
        // 59 here.
        String leftSecondsStr = leftSeconds < 10 ? "0" + leftSeconds : leftSeconds + "";

        return decorate(leftDayStr, leftHourStr, leftMinuteStr, leftSecondsStr, textBgColor);
    }

    /**
     * Each number gets a separate span instance covering exactly its characters.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at its edges from picking up the background.
     */
    private static CharSequence decorate(String leftDay, String leftHour, String leftMinute, String leftSecond, int textBgColor) {

        SpannableString leftDaySpanStr = new SpannableString(leftDay);
        //设置圆角背景span
        leftDaySpanStr.setSpan(new RoundBgColorSpan(textBgColor, 0xFFFFFFFF), 0, leftDay.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString leftHourSpanStr = new SpannableString(leftHour);
        //设置圆角背景span
        leftHourSpanStr.setSpan(new RoundBgColorSpan(textBgColor, 0xFFFFFFFF), 0, leftHour.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString leftMinuteSpanStr = new SpannableString(leftMinute);
        //设置圆角背景span
        leftMinuteSpanStr.setSpan(new RoundBgColorSpan(textBgColor, 0xFFFFFFFF), 0, leftMinute.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString leftSecondSpanStr = new SpannableString(leftSecond);
        //设置圆角背景span
        leftSecondSpanStr.setSpan(new RoundBgColorSpan(textBgColor, 0xFFFFFFFF), 0, leftSecond.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The builder returned here keeps the spans of the appended SpannableStrings. The unit
        // labels carry no span, so they render as plain text between the badges.
        CharSequence html = builder.append(leftDaySpanStr)
                .append(" 天 ")
                .append(leftHourSpanStr)
                .append(" 时 ")
                .append(leftMinuteSpanStr)
                .append(" 分 ")
                .append(leftSecondSpanStr)
                .append(" 秒");
        return html;
    }


    public static CharSequence getStartDrawableRichTxt(Context context, int imgRes, String txt) {

        Resources res = context.getResources();
        if (null == res) {
            return null;
        }
        // Two spaces, but the ImageSpan covers only the first (0 to 1). The second space stays as
        // a gap between the image and the text.
        SpannableString imgSpanStr = new SpannableString("  ");
        Drawable drawable = res.getDrawable(imgRes);
        // ImageSpan draws using the drawable's bounds. Without setting them to the intrinsic size,
        // the bounds would be empty and nothing would show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 用ImageSpan对象替换
        imgSpanStr.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //需要更改的字符串
        SpannableString txtSpanStr = new SpannableString(txt);
        // txt must be non-null, because its length sets the span range.
        txtSpanStr.setSpan(new BottomLineSpan(Color.parseColor("#288af1")), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        CharSequence html = builder.append(imgSpanStr).append(txtSpanStr);
        return html;
    }

}
