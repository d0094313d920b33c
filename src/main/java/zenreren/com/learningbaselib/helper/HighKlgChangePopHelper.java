/*
 * Builds and shows a small popup with three selectable rows: words, phrases and sentences. The
 * public method inflates the layout, configures the window, fills each row through setItem with
 * its count and selected state, shows the popup below the anchor, and returns the window so the
 * caller can dismiss it. A row whose count is 0 or less gets no click listener, so the caller's
 * listener only hears taps on rows that have items.
 */
package zenreren.com.learningbaselib.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 重点内容(单词、词组、句子)高亮筛选的弹窗：显示在 anchor 下方，点击各项交给 listener(ll_word / ll_phrase / ll_sentence)，
 * 数量为 0 的一项置灰
 */
public class HighKlgChangePopHelper {

    public static PopupWindow HighKlgChangePop(Context context, View anchor,
                                               boolean isShowWord, boolean isShowPhrase, boolean isShowSentence,
                                               int wordCount, int phraseCount, int sentenceCount,
                                               View.OnClickListener listener) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.fsbl_pop_high_klg_change, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a transparent background, let a tap
        // outside the popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        setItem(popupView, R.id.ll_word, R.id.img_word_choice, R.id.tv_word_count, isShowWord, wordCount, listener);
        setItem(popupView, R.id.ll_phrase, R.id.img_phrase_choice, R.id.tv_phrase_count, isShowPhrase, phraseCount, listener);
        setItem(popupView, R.id.ll_sentence, R.id.img_sentence_choice, R.id.tv_sentence_count, isShowSentence, sentenceCount, listener);

        // The popup is placed 70dp to the left and 5dp below the anchor, with both offsets
        // converted from dp to pixels for the current screen density.
        PopupWindowUtil.showAsDropDownCompat(popupWindow, anchor, -ToolsUtils.dip2px(context, 70), ToolsUtils.dip2px(context, 5));
        return popupWindow;
    }

    private static void setItem(View popupView, int itemId, int imgId, int countId, boolean isShow, int count,
                                View.OnClickListener listener) {
        View item = popupView.findViewById(itemId);
        ImageView img = popupView.findViewById(imgId);
        TextView tvCount = popupView.findViewById(countId);
        // The count always appears in brackets, so 3 gives "(3)" and an empty row shows "(0)".
        tvCount.setText("(" + count + ")");
        // An empty row ignores isShow: it is dimmed to 30% opacity, keeps the unselected icon and
        // stays unclickable.
        if (count <= 0) {
            item.setAlpha(0.3f);
            img.setImageResource(R.mipmap.fsbl_icon_klg_type_unchoice);
        } else {
            item.setOnClickListener(listener);
            img.setImageResource(isShow ? R.mipmap.fsbl_icon_klg_type_choiced : R.mipmap.fsbl_icon_klg_type_unchoice);
        }
    }
}
