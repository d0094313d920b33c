/*
 * A layout that shows one child question's body in a single TextView. initData stores the Child
 * and renders it through RichTxtDealTuils. showType 3 and 2 pick dedicated renderers, and any
 * other value, including the default 4, uses the normal one. The setters for showType,
 * enableShowChildAsk, genreId and showItemIndex only change fields, so they must be called before
 * initData or before a later re-render. adjustFontSize and markQuestion render again with the same
 * branch. pause, release, changeUIStyle and setCallBack do nothing beyond logging.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTxtDealTuils;
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack;

/**
 *  综合理解子题干Item
 */
public class QueseBodyView  extends RelativeLayout {
    private static final String TAG = "QueseBodyView";

    private TextView tv_queseBody;
    private boolean enableShowChildAsk=true;
    private Child child;
    /**
     * Default 4 falls through to the normal renderer, as does any value other than 2 or 3.
     */
    private int showType = 4;
    private int showItemIndex = 0;
    private String genreId = "";
    private String typeNo = "";

    public QueseBodyView(Context context) {
        super(context);
        init(context);
    }

    public QueseBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QueseBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ev_layout_quese_body_view, this);
        tv_queseBody = findViewById(R.id.tv_quese_body);
        // At construction child is still null, so this call does nothing. Sizing first takes
        // effect in initData.
        adjustFontSize();
    }

    public void initData(Child child) {
        // A null child is only logged, and the view keeps any earlier content.
        if (child == null) {
            Log.e(TAG, "child is null");
            return;
        }
        this.child = child;
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_queseBody,15);
        if (showType == 3) {
            RichTxtDealTuils.getFillLookingAnswerChildAsk(tv_queseBody, child, enableShowChildAsk, genreId);
        } else if (showType == 2) {
            RichTxtDealTuils.getFillOrginalAnswerChildAsk(tv_queseBody, child, enableShowChildAsk);
        } else {
            RichTxtDealTuils.getNormalChildBody(tv_queseBody, child, enableShowChildAsk, showItemIndex, genreId);
        }
        // Makes clickable spans in the rendered text respond to taps.
        tv_queseBody.setMovementMethod(new LinkMovementMethod());
    }

    public void pause() {
        Log.e(TAG, "pause");
    }

    public void release() {
    }


    public void changeUIStyle() {

    }


    /**
     * 设置音频播放交互回调
     */
    public void setCallBack(AudioPlayCallBack callBack) {

    }

    public void setEnableShowChildAsk(boolean enableShowChildAsk) {
        this.enableShowChildAsk = enableShowChildAsk;
    }

    public void setShowType(int type) {
        this.showType = type;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setShowItemIndex(int index) {
        this.showItemIndex = index;
    }

    public void updateChildBody() {
        if (tv_queseBody == null) {
            return;
        }
        // Only redraws the current text. It does not run the renderers again, so changed child
        // data is not shown until initData, adjustFontSize or markQuestion runs.
        tv_queseBody.invalidate();
    }

    public void adjustFontSize(){
        // Re-renders only after initData has stored a child, so the font change reaches the rich
        // text.
        if(tv_queseBody!=null&&child!=null){
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_queseBody,15);
            if (showType == 3) {
                RichTxtDealTuils.getFillLookingAnswerChildAsk(tv_queseBody, child, enableShowChildAsk, genreId);
            } else if (showType == 2) {
                RichTxtDealTuils.getFillOrginalAnswerChildAsk(tv_queseBody, child, enableShowChildAsk);
            } else {
                RichTxtDealTuils.getNormalChildBody(tv_queseBody, child, enableShowChildAsk, showItemIndex, genreId);
            }
        }
    }

    public void markQuestion() {
        if(tv_queseBody!=null&&child!=null){
            // Toggles the mark on the first item of the child's item list, then re-renders so the
            // change shows. The item list must be non-empty, or get(0) throws.
            Item item = child.getItemList().get(0);
            item.setItemMark(!item.getItemMark());
            if (showType == 3) {
                RichTxtDealTuils.getFillLookingAnswerChildAsk(tv_queseBody, child, enableShowChildAsk, genreId);
            } else if (showType == 2) {
                RichTxtDealTuils.getFillOrginalAnswerChildAsk(tv_queseBody, child, enableShowChildAsk);
            } else {
                RichTxtDealTuils.getNormalChildBody(tv_queseBody, child, enableShowChildAsk,showItemIndex,genreId);
            }
        }
    }
}
