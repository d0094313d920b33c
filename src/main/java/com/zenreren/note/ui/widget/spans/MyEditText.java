/*
 * An EditText that tells a registered IClipCallback about cut, copy and paste menu actions before
 * the platform carries them out. It also offers helpers to insert text at a position and to map a
 * touch point to a text offset. Because the callback runs first, it sees the text and clipboard as
 * they were before the action.
 */
package com.zenreren.note.ui.widget.spans;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText {

    IClipCallback mlistener;

    public void setOnImgClick(OnImgClick onImgClick) {
        this.onImgClick = onImgClick;
    }

    private OnImgClick onImgClick;


    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setMlistener(IClipCallback listener) {
        mlistener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Each clip action calls back only when a listener is set, and ids other than these three
        // skip the switch. Every id still reaches the default handling, so the callback cannot
        // cancel the action.
        switch (id) {
            case android.R.id.cut:
                if (mlistener != null) {
                    mlistener.onCut();
                }
                break;
            case android.R.id.copy:
                if (mlistener != null) {
                    mlistener.onCopy();
                }
                break;
            case android.R.id.paste:
                if (mlistener != null) {
                    mlistener.onPaste();
                }
                break;
        }
        return super.onTextContextMenuItem(id);
    }


    public interface IClipCallback {
        void onPaste();

        void onCut();

        void onCopy();
    }


    /**
     * Inserts s at startPos and puts the cursor right after it. A negative position, or one at or
     * past the end, appends instead. For example, with length 5 and startPos 5, the text is
     * appended and the cursor moves to the new end.
     */
    private void insertStringIntoEditText(CharSequence s, int startPos) {
        Editable ed = getEditableText();
        if (startPos < 0 || startPos >= ed.length()) {
            ed.append(s);
            setSelection(ed.length());
        } else {
            ed.insert(startPos, s);
            setSelection(startPos + s.length());
        }
    }

    public interface OnImgClick {
        void onImgClick();
    }

    /**
     * 获取点击事件在edittext的位置
     *
     * @param textView
     * @param text
     * @param e
     * @return
     */
    public static int getTextOffset(TextView textView, Spannable text, MotionEvent e) {
        // Turns the touch point into layout coordinates by taking off the total padding and adding
        // the scroll offset. For example, touch x 100, left padding 16 and scrollX 0 give 84. It
        // then finds the line under y and the nearest character offset to x on that line. The text
        // argument is not read, and the view must already have a layout.
        int x = (int) e.getX();
        int y = (int) e.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        final Layout layout = textView.getLayout();
        final int line = layout.getLineForVertical(y);
        final int off = layout.getOffsetForHorizontal(line, x);

        return off;
    }




}
