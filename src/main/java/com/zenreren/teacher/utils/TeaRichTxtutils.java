/*
 * Turns a duration in seconds into a styled label showing at most two units: hours and minutes,
 * minutes and seconds, or seconds alone. Each number is sized 23dp and is followed by an unsized
 * Chinese unit character.
 */
package com.zenreren.teacher.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class TeaRichTxtutils {

    public static CharSequence getRichTimeContent(int time) {
        String mContent = "" + time;
        SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        // The hours branch drops seconds: 3725 gives "1小时2分", and 3600 gives just "1小时" because a
        // zero minutes part is skipped.
        if (time >= 3600) {
            SpannableString mSpan = new SpannableString(time / 3600 + "");
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
            mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mSpan);
            mBuilder.append("小时");

            // Minutes left after whole hours, for example 3725 / 60 = 62 and 62 % 60 = 2.
            int minutes = (time / 60) % 60;

            if (minutes != 0) {
                mSpan = new SpannableString(minutes + "");
                span = new AbsoluteSizeSpan(23, true);
                mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBuilder.append(mSpan);
                mBuilder.append("分");
            }

        } else if (time >= 60) {
            SpannableString mSpan = new SpannableString(time / 60 + "");
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
            mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mSpan);
            mBuilder.append("分");

            // For example, 125 gives "2分5秒", while exactly 120 gives "2分" with no seconds segment.
            int seconds = time % 60;

            if (seconds != 0) {
                mSpan = new SpannableString(seconds + "");
                span = new AbsoluteSizeSpan(23, true);
                mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBuilder.append(mSpan);
                mBuilder.append("秒");
            }

        } else {
            // Values under 60, including zero and negatives, are shown as they are: 0 gives "0秒".
            SpannableString mSpan = new SpannableString(mContent);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(23, true);
            mSpan.setSpan(span, 0, mSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mSpan);
            mBuilder.append("秒");
        }

        return mBuilder;
    }

}
