/*
 * Draws the keys of a Keyboard itself and turns touches into OnKeyboardActionListener calls. On
 * touch down it finds the key under the finger, marks it as pressed and calls onPress. Moving off
 * that key cancels it with onRelease, and lifting the finger sends onText or onKey and then
 * onRelease. Holding the delete key makes a Runnable on the main-thread Handler send onKey every
 * 50 ms after 400 ms. mPressedKey is the shared state: onDraw highlights it, the touch handler and
 * the repeat Runnable read it, and setKeyboard clears it.
 */
package org.zenreren.soft.input.inputmethodservice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * 绘制键盘并把按键事件交给 OnKeyboardActionListener：按下 onPress，抬起 onKey/onText 后 onRelease，
 * 删除键长按连删。子类可通过 getCustomLabel、getSpecialKeyBackground 改变单个按键的文字和背景。
 */
public class KeyboardView extends View {

    /**
     * These callbacks come on the UI thread, from onTouchEvent or from the main-looper Handler
     * that repeats delete.
     */
    public interface OnKeyboardActionListener {
        void onPress(int primaryCode);

        void onRelease(int primaryCode);

        void onKey(int primaryCode, int[] keyCodes);

        void onText(CharSequence text);

        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();
    }

    /**
     * Compared with codes[0] of the pressed key to decide whether auto-repeat starts; it has the
     * same value as the platform Keyboard.KEYCODE_DELETE.
     */
    private static final int KEYCODE_DELETE = -5;
    /**
     * The hold time before the first repeat. With REPEAT_INTERVAL at 50, a 1000 ms hold gives
     * about (1000 - 400) / 50 = 12 repeated deletes, plus the one onKey sent when the finger
     * lifts.
     */
    private static final long REPEAT_START_DELAY = 400;
    private static final long REPEAT_INTERVAL = 50;

    private Keyboard mKeyboard;
    private OnKeyboardActionListener mKeyboardActionListener;
    private boolean mPreviewEnabled;
    /**
     * The key held between down and up, or null. onDraw highlights it and the delete repeat sends
     * its codes.
     */
    private Keyboard.Key mPressedKey;

    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mKeyBackground;
    private final Drawable mKeyPressedBackground;
    /**
     * Reused for every key's background so onDraw does not allocate a Rect per key.
     */
    private final Rect mPadding = new Rect();
    /**
     * Bound to the main looper, so the repeat Runnable runs on the same thread as touch handling
     * and drawing.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRepeatDelete = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every REPEAT_INTERVAL only while a key is still pressed and a
            // listener is set; once the touch clears mPressedKey the chain stops.
            if (mPressedKey != null && mKeyboardActionListener != null) {
                mKeyboardActionListener.onKey(KEYCODE_DELETE, mPressedKey.codes);
                mHandler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    /**
     * The key look is built in code: 18 sp dark label text, white keys with 5 dp rounded corners,
     * a darker pressed shape of the same radius, and a flat view background.
     */
    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setColor(Color.parseColor("#333333"));
        mLabelPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.WHITE);
        normal.setCornerRadius(5 * density);
        mKeyBackground = normal;
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(Color.parseColor("#D5D8DD"));
        pressed.setCornerRadius(5 * density);
        mKeyPressedBackground = pressed;
        setBackground(new ColorDrawable(Color.parseColor("#E8EAED")));
    }

    /**
     * Clearing mPressedKey drops a highlight that belongs to the old keyboard. requestLayout is
     * needed because onMeasure takes the view's size from the keyboard.
     */
    public void setKeyboard(Keyboard keyboard) {
        mKeyboard = keyboard;
        mPressedKey = null;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        mKeyboardActionListener = listener;
    }

    public OnKeyboardActionListener getOnKeyboardActionListener() {
        return mKeyboardActionListener;
    }

    /**
     * 按键放大预览（此键盘以按下背景代替预览）
     */
    public void setPreviewEnabled(boolean previewEnabled) {
        mPreviewEnabled = previewEnabled;
    }

    public boolean isPreviewEnabled() {
        return mPreviewEnabled;
    }

    /**
     * 键盘切换后按新键盘的尺寸重新测量
     */
    public void resize() {
        requestLayout();
    }

    public void invalidateAllKeys() {
        invalidate();
    }

    /**
     * 按键显示的文字；返回 null 时使用键盘定义中的 label
     */
    protected String getCustomLabel(Keyboard.Key key) {
        // With the default null, onDraw falls back to key.label, and then to key.icon if there is
        // no label either.
        return null;
    }

    /**
     * 按键背景；默认为普通按键背景
     */
    protected Drawable getSpecialKeyBackground(Keyboard.Key key) {
        // Not asked for the pressed key, which always gets mKeyPressedBackground; returning null
        // draws no background for that key.
        return mKeyBackground;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a keyboard the view is only as large as its padding.
        if (mKeyboard == null) {
            setMeasuredDimension(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
            return;
        }
        int width = mKeyboard.getMinWidth() + getPaddingLeft() + getPaddingRight();
        // For EXACTLY and AT_MOST specs the width is capped by the parent's size, e.g. a 1080 px
        // keyboard plus 20 px padding in an AT_MOST 1000 spec gives 1000. The height always
        // follows the keyboard and ignores heightMeasureSpec.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, mKeyboard.getHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mKeyboard == null) {
            return;
        }
        List<android.inputmethodservice.Keyboard.Key> keys = mKeyboard.getKeys();
        float density = getResources().getDisplayMetrics().density;
        // Each key is drawn 2 dp in from every edge, so neighbouring keys show a 4 dp strip of the
        // view background between them.
        int inset = (int) (2 * density);
        for (android.inputmethodservice.Keyboard.Key k : keys) {
            // This cast depends on Keyboard.createKeyFromXml building every key as Keyboard.Key.
            Keyboard.Key key = (Keyboard.Key) k;
            int left = getPaddingLeft() + key.x + inset;
            int top = getPaddingTop() + key.y + inset;
            int right = getPaddingLeft() + key.x + key.width - inset;
            int bottom = getPaddingTop() + key.y + key.height - inset;
            // An identity comparison: findKey returns the same key objects that getKeys lists.
            Drawable background = key == mPressedKey ? mKeyPressedBackground : getSpecialKeyBackground(key);
            if (background != null) {
                background.getPadding(mPadding);
                background.setBounds(left, top, right, bottom);
                background.draw(canvas);
            }
            String label = getCustomLabel(key);
            if (label == null && key.label != null) {
                label = key.label.toString();
            }
            if (label != null) {
                Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
                // The baseline that centers the text vertically. ascent is negative and descent
                // positive, so e.g. ascent -40 and descent 10 put the baseline 15 px below the
                // key's center.
                float cy = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
                // Labels longer than one character are drawn at 14 sp, single characters at 18 sp.
                mLabelPaint.setTextSize((label.length() > 1 ? 14 : 18) * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText(label, (left + right) / 2f, cy, mLabelPaint);
            } else if (key.icon != null) {
                int w = key.icon.getIntrinsicWidth();
                int h = key.icon.getIntrinsicHeight();
                int cx = (left + right) / 2;
                int cy = (top + bottom) / 2;
                key.icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                key.icon.draw(canvas);
            }
        }
    }

    /**
     * Hit test in keyboard coordinates: padding is subtracted to match key.x and key.y, and the
     * first key in list order whose isInside accepts the point is returned. Returns null outside
     * all keys or when there is no keyboard.
     */
    private Keyboard.Key findKey(float x, float y) {
        if (mKeyboard == null) {
            return null;
        }
        int px = (int) x - getPaddingLeft();
        int py = (int) y - getPaddingTop();
        for (android.inputmethodservice.Keyboard.Key k : mKeyboard.getKeys()) {
            if (k.isInside(px, py)) {
                return (Keyboard.Key) k;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A down outside every key still consumes the event but leaves mPressedKey null,
                // so the rest of that gesture sends nothing.
                mPressedKey = findKey(event.getX(), event.getY());
                if (mPressedKey != null) {
                    if (mKeyboardActionListener != null) {
                        // Press and release report only codes[0]; the full codes array goes to
                        // onKey.
                        mKeyboardActionListener.onPress(mPressedKey.codes[0]);
                    }
                    if (mPressedKey.codes[0] == KEYCODE_DELETE) {
                        // Auto-repeat starts only for the delete key, and the first repeated onKey
                        // comes after REPEAT_START_DELAY.
                        mHandler.postDelayed(mRepeatDelete, REPEAT_START_DELAY);
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Keyboard.Key key = findKey(event.getX(), event.getY());
                // Moving within the same key does nothing. After a cancel, mPressedKey is null, so
                // moving back onto a key does not press it again.
                if (key != mPressedKey && mPressedKey != null) {
                    // 滑出按下的键：取消这次按键
                    mHandler.removeCallbacks(mRepeatDelete);
                    if (mKeyboardActionListener != null) {
                        mKeyboardActionListener.onRelease(mPressedKey.codes[0]);
                    }
                    mPressedKey = null;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                mHandler.removeCallbacks(mRepeatDelete);
                // mPressedKey is cleared and a redraw requested before the listener is called, so
                // the key shows as released during the callbacks.
                Keyboard.Key key = mPressedKey;
                mPressedKey = null;
                invalidate();
                if (key != null && mKeyboardActionListener != null) {
                    // A key with text in the layout sends onText instead of onKey, and onRelease
                    // follows either way. After a delete repeat, lifting still sends one more
                    // onKey for delete.
                    if (key.text != null) {
                        mKeyboardActionListener.onText(key.text);
                    } else {
                        mKeyboardActionListener.onKey(key.codes[0], key.codes);
                    }
                    mKeyboardActionListener.onRelease(key.codes[0]);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture releases the key without sending onKey or onText.
                mHandler.removeCallbacks(mRepeatDelete);
                if (mPressedKey != null && mKeyboardActionListener != null) {
                    mKeyboardActionListener.onRelease(mPressedKey.codes[0]);
                }
                mPressedKey = null;
                invalidate();
                return true;
            }
            default:
                // Other actions, such as a second finger going down, are consumed so the view
                // keeps receiving the rest of the gesture.
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending delete repeat so it stops firing once the view has left the window.
        mHandler.removeCallbacks(mRepeatDelete);
    }
}
