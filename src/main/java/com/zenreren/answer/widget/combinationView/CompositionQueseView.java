/*
 * A question header that shows the item number and four answer-mode icons (pencil 0 for text,
 * microphone 1 for audio, photograph 2 for image, video 3 for video). It also keeps the chosen
 * mode in the selected Item and reports it through OnAnswerTypeChangeCallback. The close flags and
 * the callback are read inside intData, so they must be set before it is called. intData picks the
 * item, applies the task's answer switch, hides closed icons and selects the icon for the item's
 * stored mode. A click then goes through showSwitchAnswerTypeDialog, which either switches at once
 * or asks first depending on a stored preference, and switchAnswerType applies the change. One
 * subTime timestamp debounces both the icon clicks and the dialog buttons.
 */
package com.zenreren.answer.widget.combinationView;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.RichTxtDealTuils;

public class CompositionQueseView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "CompositionQueseView";
    private TextView tv_queseBody;
    private Child child;
    private Item item;
    /**
     * Time of the last accepted click, shared by the icon handler and both dialog buttons, so a
     * tap within 200 ms of any earlier accepted tap is dropped.
     */
    private long subTime;
    //当前作答类型
    private int currentAnswerType = 0;
    //作答类型改变的回调
    private OnAnswerTypeChangeCallback onAnswerTypeChangeCallback;
    /**
     * Preference file and key that record whether the switch confirmation was turned off; once the
     * key holds true, mode changes skip the dialog.
     */
    private final String SP_NAME = "sp_exame";
    private final String KEY_ALEART_AGAIN = "key_aleart_again";

    //是否关闭音频作答
    private boolean isCloseAudioAnswer;
    //是否关闭视频作答
    private boolean isCloseVideoAnswer;
    //是否关闭文本作答
    private boolean isCloseTxtAnswer;
    //是否关闭图片作答
    private boolean isCloseImgAnswer;



    public CompositionQueseView(Context context) {
        super(context);
        init(context);
    }

    public CompositionQueseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompositionQueseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Log.e(TAG, "init view");
        LayoutInflater.from(context).inflate(R.layout.ev_layout_composition, this);
        tv_queseBody = findViewById(R.id.tv_quese_body);
        adjustFontSize();
    }


    public void intData(Child child) {
        Log.e(TAG, "intData child");
        if (child == null) {
            Log.e(TAG, "child is null");
            return;
        }
        // Expects a non-empty item list; the selected index is clamped to the last item, so index
        // 5 with 3 items picks index 2.
        this.child = child;

        //取一题，显示题号
        item = child.getItemList().get(Math.min(child.getSelectedItemIndex(), child.getItemList().size() - 1));
        // The number label shows the selected item's sort index. Whether it is hidden also depends
        // on the selected item's sort index.
        tv_queseBody.setText(String.format("%s.", item.getSortIndex()));
        // The number text is set before this check, so an empty sort index only hides the label
        // rather than leaving it blank.
        if (TextUtils.isEmpty(item.getSortIndex())) {
            tv_queseBody.setVisibility(GONE);
        }

        //设置是否可以作答
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        // When the task disables answering, all four icons are disabled, so they fire no clicks
        // and the mode set below cannot be changed by the user.
        if (taskControlBean != null && taskControlBean.getEnableAnwer() == 0) {
            findViewById(R.id.img_pencil).setEnabled(false);
            findViewById(R.id.img_photograph).setEnabled(false);
            findViewById(R.id.img_microphone).setEnabled(false);
            findViewById(R.id.img_video).setEnabled(false);
        }

        //设置图标点击事件
        findViewById(R.id.img_pencil).setOnClickListener(this);
        findViewById(R.id.img_photograph).setOnClickListener(this);
        findViewById(R.id.img_microphone).setOnClickListener(this);
        findViewById(R.id.img_video).setOnClickListener(this);

        //设置图标是否显示
        findViewById(R.id.img_video).setVisibility(isCloseVideoAnswer ? GONE : VISIBLE);
        findViewById(R.id.img_microphone).setVisibility(isCloseAudioAnswer ? GONE : VISIBLE);
        findViewById(R.id.img_pencil).setVisibility(isCloseTxtAnswer ? GONE : VISIBLE);
        findViewById(R.id.img_photograph).setVisibility(isCloseImgAnswer ? GONE : VISIBLE);

        //如果关闭文本作答，需要将麦克风图标换成笔的图标
        if (isCloseTxtAnswer) {
            ((ImageView) findViewById(R.id.img_microphone)).setImageResource(R.drawable.ev_vector_pencil);
        }

        //获取item作答类型
        Log.e("aaaa", "之前i：" + item.getWrittingAnswerType());
        //文本作答关闭时，作答类型为0则改为1
        if (item.getWrittingAnswerType() == 0 && isCloseTxtAnswer) {
            // Writes back into the shared Item model, so the stored mode becomes audio, not only
            // the icon state.
            item.setWrittingAnswerType(1);
        }
        Log.e("aaaa", "当前答题点answerType：" + item.getWrittingAnswerType());
        // Values 1 to 3 select their own icon; any other value falls to default, which uses text
        // (0), or audio (1) when text answering is closed. For example, a stored 0 with text
        // closed was already rewritten to 1 above and selects the microphone.
        switch (item.getWrittingAnswerType()) {
            case 1://音频作答
                findViewById(R.id.img_microphone).setSelected(true);
                currentAnswerType = 1;
                break;
            case 2://图片作答
                findViewById(R.id.img_photograph).setSelected(true);
                currentAnswerType = 2;
                break;
            case 3://视频作答
                findViewById(R.id.img_video).setSelected(true);
                currentAnswerType = 3;
                break;
            default:
                if (isCloseTxtAnswer) {//文本作答关闭时，选中麦克风位置的图标
                    findViewById(R.id.img_microphone).setSelected(true);
                    currentAnswerType = 1;
                    item.setWrittingAnswerType(1);
                } else {
                    findViewById(R.id.img_pencil).setSelected(true);
                    currentAnswerType = 0;
                }
                break;
        }

        //通知外部当前的作答类型
        if (onAnswerTypeChangeCallback != null) {
            // Fires even though the user changed nothing, so a listener set beforehand learns the
            // starting mode.
            onAnswerTypeChangeCallback.onAnswerTypeSelected(currentAnswerType);
        }
    }


    @Override
    public void onClick(View v) {
        // Debounce: with an accepted tap at 1000 ms, a tap at 1150 ms is ignored and one at 1250
        // ms is handled.
        if (System.currentTimeMillis() - subTime < 200) {
            return;
        }
        subTime = System.currentTimeMillis();
        int id = v.getId();
        // The microphone icon always maps to 1, even when it shows the pencil drawable because
        // text answering is closed.
        if (id == R.id.img_pencil) {
            showSwitchAnswerTypeDialog(0);
        } else if (id == R.id.img_microphone) {
            showSwitchAnswerTypeDialog(1);
        } else if (id == R.id.img_photograph) {
            showSwitchAnswerTypeDialog(2);
        } else if (id == R.id.img_video) {
            showSwitchAnswerTypeDialog(3);
        }
    }

    /**
     * Updates four things together: icon selection, currentAnswerType, the item's stored mode and
     * the callback. For a value outside 0 to 3, no icon is selected and the item stores 0, but
     * currentAnswerType and the callback get the raw value.
     */
    private void switchAnswerType(int answerType) {
        //根据作答类型设置图标选中状态
        findViewById(R.id.img_pencil).setSelected(answerType == 0);
        findViewById(R.id.img_microphone).setSelected(answerType == 1);
        findViewById(R.id.img_photograph).setSelected(answerType == 2);
        findViewById(R.id.img_video).setSelected(answerType == 3);
        //根据答案类型来修改item的作答类型
        currentAnswerType = answerType;
        switch (answerType) {
            case 0:
                item.setWrittingAnswerType(0);
                break;
            case 1:
                item.setWrittingAnswerType(1);
                break;
            case 2:
                item.setWrittingAnswerType(2);
                break;
            case 3:
                item.setWrittingAnswerType(3);
                break;
            default:
                item.setWrittingAnswerType(0);
                break;
        }
        //返回作答类型
        if (onAnswerTypeChangeCallback != null) {
            onAnswerTypeChangeCallback.onAnswerTypeSelected(answerType);
        }
    }

    private void showSwitchAnswerTypeDialog(int answerType) {
        //如果点击的图标类型和当前类型一样，就不切换
        if (currentAnswerType == answerType) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        //判断提示是否提醒过，如果提醒过就直接切换
        SharedPreferences sp = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // The default is false, so the first switch on a device shows the dialog.
        boolean isAleartAgain = sp.getBoolean(KEY_ALEART_AGAIN, false);
        if (isAleartAgain) {
            switchAnswerType(answerType);
            return;
        }
        //没提醒过
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.ev_dialog_switch_answer_type, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ev_dialogStyle);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The window attributes are read and set only after show(), once the dialog has a window
        // to size.
        WindowManager.LayoutParams windowParams = alertDialog.getWindow().getAttributes();

        int width;
        int height;
        // The width is three quarters of the screen width, for example 1080 px becomes 810 px;
        // height equals width, so the min is that same value, and only the width is applied.
        int minWidth = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4;
        width = minWidth;
        height = width;
        windowParams.width = Math.min(width, height);
        alertDialog.getWindow().setAttributes(windowParams);
        // Cancel still switches the mode; it differs from confirm only by saving the flag, so
        // later switches skip the dialog.
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shares subTime with the icon click that opened the dialog, so a button tap
                // within 200 ms of that click is ignored.
                if (System.currentTimeMillis() - subTime < 200) {
                    return;
                }
                subTime = System.currentTimeMillis();
                alertDialog.dismiss();
                SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(KEY_ALEART_AGAIN, true);
                editor.apply();
                //切换图标
                switchAnswerType(answerType);
            }
        });

        // Confirm switches without saving the flag, so the dialog appears again on the next
        // switch.
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - subTime < 200) {
                    return;
                }
                subTime = System.currentTimeMillis();
                alertDialog.dismiss();
                //切换图标
                switchAnswerType(answerType);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.e(TAG, "onWindowFocusChanged:" + hasWindowFocus);
    }


    /**
     * 当前作答类型改变的回调，将回调方式给外面一层处理
     */
    public abstract static class OnAnswerTypeChangeCallback {
        /**
         * 当前作答方式选择的回调
         *
         * @param answerType 作答类型
         */
        public void onAnswerTypeSelected(int answerType) {
        }
    }

    /**
     * 添加设置答案类型回调监听方式
     *
     * @param onAnswerTypeChangeCallback
     */
    public void setOnAnswerTypeChangeCallback(OnAnswerTypeChangeCallback onAnswerTypeChangeCallback) {
        this.onAnswerTypeChangeCallback = onAnswerTypeChangeCallback;
    }

    /**
     * Each close flag takes effect only at the next intData call.
     */
    public void setCloseAudioAnswer(boolean isCloseAudioAnswer) {
        this.isCloseAudioAnswer = isCloseAudioAnswer;
    }

    public void setCloseVideoAnswer(boolean isCloseVideoAnswer) {
        this.isCloseVideoAnswer = isCloseVideoAnswer;
    }

    public void setCloseTxtAnswer(boolean isCloseTxtAnswer) {
        this.isCloseTxtAnswer = isCloseTxtAnswer;
    }

    public void setCloseImgAnswer(boolean isCloseImgAnswer) {
        this.isCloseImgAnswer = isCloseImgAnswer;
    }


    /**
     * 隐藏题号
     */
    public void hideSortIndex() {
        if (tv_queseBody == null) return;
        // INVISIBLE keeps the label's space in the layout, unlike the GONE used in intData for an
        // empty sort index.
        tv_queseBody.setVisibility(INVISIBLE);
    }

    /**
     * 调整文本的字体大小
     */
    public void adjustFontSize() {
        if (tv_queseBody == null) return;
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_queseBody, 15);
    }

    /**
     * 切换题目的标记状态，并刷新题号前的标记图标
     */
    public void markQuestion() {
        // Does nothing until intData has set item. Each call flips the mark, so two calls restore
        // it, and rebuilds the label as mark image plus number.
        if (tv_queseBody != null && item != null) {
            //切换标记状态
            boolean mark = item.getItemMark();
            item.setItemMark(!mark);

            //这加上标题前的图片
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(RichTxtDealTuils.addMarkTagImg(getContext(), item));
            spannableStringBuilder.append(String.format("%s.", item.getSortIndex()));
            tv_queseBody.setText(spannableStringBuilder);
        }
    }
}
