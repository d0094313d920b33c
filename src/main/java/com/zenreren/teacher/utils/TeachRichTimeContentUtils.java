/*
 * Builds styled number-plus-unit labels: durations, scores, counts, percentages and
 * answered-person tallies. Each method puts a 23dp AbsoluteSizeSpan on the numeric part. On API 28
 * and above it also adds a TypefaceSpan built from a bundled font asset, and a trailing unit
 * character is left unstyled. Font loading errors are caught and printed, so the label then keeps
 * only its size span. Several methods pass their number through DecimalFormatUtils before the unit
 * is appended.
 */
package com.zenreren.teacher.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

/**
 * All methods are static and share no state; each call loads its font asset again instead of
 * reusing a Typeface.
 */
public class TeachRichTimeContentUtils {


    // 获取设置字号和字体后的时间文字
    public static CharSequence getRichTimeContent(Context context, int time) {
        // Seconds are split into at most two units and each number gets both spans: 3725 becomes
        // "1小时2分" and 125 becomes "2分5秒".
        String mContent = "" + time;
        SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        if (time >= 3600) {
            SpannableString mSpan = new SpannableString(time / 3600 + "");
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
            mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so older
            // devices get the size span alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // Each number segment loads the font from assets separately; if loading
                    // throws, the exception is caught and this segment keeps only its 23dp size.
                    Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                    mSpan.setSpan(typefaceSpan, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The unit is appended after the styled segment as plain text, so it renders at the
            // TextView's own size and font.
            mBuilder.append(mSpan);
            mBuilder.append("小时");

            // Minutes left after whole hours; zero minutes means no minute segment, so 7200 yields
            // just "2小时".
            int minutes = (time / 60) % 60;

            if (minutes != 0) {
                mSpan = new SpannableString(minutes + "");
                span = new AbsoluteSizeSpan(23, true);
                mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                        TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                        mSpan.setSpan(typefaceSpan, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                mBuilder.append(mSpan);
                mBuilder.append("分");
            }

        } else if (time >= 60) {
            // Whole minutes, for times from 60 through 3599 seconds.
            SpannableString mSpan = new SpannableString(time / 60 + "");
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
            mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                    mSpan.setSpan(typefaceSpan, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mBuilder.append(mSpan);
            mBuilder.append("分");

            // Leftover seconds; 180 yields "3分" with no seconds segment.
            int seconds = time % 60;

            if (seconds != 0) {
                mSpan = new SpannableString(seconds + "");
                span = new AbsoluteSizeSpan(23, true);
                mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                        TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                        mSpan.setSpan(typefaceSpan, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mBuilder.append(mSpan);
                mBuilder.append("秒");
            }

        } else {
            // Times below 60, including 0 and negatives, are shown as they are: 0 yields "0秒".
            SpannableString mSpan = new SpannableString(mContent);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
            mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                    TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                    mSpan.setSpan(typefaceSpan, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mBuilder.append(mSpan);
            mBuilder.append("秒");
        }

        // The builder itself is returned as the CharSequence, carrying every span it collected.
        return mBuilder;
    }



    // 分数
    public static CharSequence getRichScoreContent(Context context, float source) {
        // The number is rounded through DecimalFormatUtils before 分 is added; the spans end at
        // length - 1, so the unit keeps the surrounding size and font.
        String mContent = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(source) + "分";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        // For example, if formatting produced "85.5", the text would be "85.5分", length 5, and the
        // span would cover indices 0 to 4, leaving 分 unstyled.
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }


    // 分数
    public static CharSequence getRichScoreContent(Context context, String source) {
        // The caller supplies already formatted text, which is appended unchanged; everything
        // except the final 分 is styled.
        String mContent = source + "分";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }


// "0个"
    public static CharSequence getRichNumContent(Context context, float source) {
        // Count label: the rounded value followed by 个, with only that unit character excluded
        // from both spans.
        String mContent = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(source) + "个";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }



//      0份
    public static CharSequence getRichFenContent(Context context, int source) {
        // The int goes through the same rounding helper before 份 is added; only the unit character
        // stays unstyled.
        String mContent = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(source) + "份";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }

//      0次
    public static CharSequence getRichPersonContent(Context context, int source) {
        // Plain integer text with no rounding: 7 becomes "7次", and both spans cover only "7".
        String mContent = source +  "次";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }


//      0道
    public static CharSequence getRichTaskNumContent(Context context, int source) {
        // 12 yields "12道", with both spans covering only "12".
        String mContent = source +  "道";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }


//        完成率 0%
    public static CharSequence getRichCompleteRateContent(Context context, float source) {
        // The percent sign is the single trailing character left out of both spans.
        String mContent = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(source) + "%";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }


    // 完成率
    public static CharSequence getRichCompleteRateContent(Context context, String source) {
        // Caller-formatted percentage text; everything but the final % is sized and given the
        // bundled font.
        String mContent = source + "%";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }


    // 作答人数 0/0人
    public static CharSequence getRichAnswerNumContent(Context context, int a, int b) {
        // Text has the form a/b人: a = 12 and b = 30 give "12/30人".
        String mContent = a + "/" + b + "人";

        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        // The size span covers only a's digits (indices 0 to 2 in "12/30人"), so "/30" stays at
        // normal size.
        mSpan.setSpan(span, 0, String.valueOf(a).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                // The font span reaches length - 1 and covers "12/30", so both numbers and the
                // slash use the bundled font even though only the first number is enlarged.
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

       return mSpan;
    }


    /**
     * Single-count variant: the size span covers a's digits and the font span everything but 人;
     * for 8 the text is "8人", and both spans cover index 0 only.
     */
    public static CharSequence getRichAnswerNumContent(Context context, int a) {
        String mContent = a + "人";
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, String.valueOf(a).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }






    /**
     * A bare number with no unit, so both spans cover the whole string; the int goes through the
     * rounding helper first.
     */
    public static CharSequence getKeyNumRichContent(Context context, int key){
        String mContent = "" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(key);
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
             try {
                 Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
                 TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                 mSpan.setSpan(typefaceSpan, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }



    /**
     * Shows the given text unchanged over its full length, sized 23dp and set in a different
     * bundled font from the other labels here.
     */
    public static CharSequence getLevelRichContent(Context context, String key){
        String mContent = key ;
        SpannableString mSpan = new SpannableString(mContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
        mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // This method alone loads this font file; if loading fails, the text keeps only
                // its size span.
                Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/YouSheBiaoTiHei.ttf");
                TypefaceSpan typefaceSpan = new TypefaceSpan(fontTypeface);
                mSpan.setSpan(typefaceSpan, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSpan;
    }


}
