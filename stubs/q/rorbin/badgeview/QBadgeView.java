// Stand-in for QBadgeView 1.x (not served): draws a small rounded badge (number, text or dot)
// over a corner of the bound target view. The badge is painted on the target's overlay, so it
// moves, hides and animates with the target and leaves the target's layout untouched.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

public class QBadgeView extends View implements Badge {

    protected int mBadgeNumber;
    protected String mBadgeText;
    protected int mColorBackground = 0xFFE84E40;
    protected int mColorBadgeText = 0xFFFFFFFF;
    protected float mBadgeTextSize;
    protected float mBadgePadding;
    protected int mBadgeGravity = Gravity.END | Gravity.TOP;
    protected float mGravityOffsetX;
    protected float mGravityOffsetY;
    protected View mTargetView;
    protected OnDragStateChangedListener mDragStateChangedListener;

    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private final BadgeDrawable mOverlayDrawable = new BadgeDrawable();
    private final OnLayoutChangeListener mTargetLayoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateBounds();

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgeTextSize = DisplayUtil.sp2px(context, 11);
        mBadgePadding = DisplayUtil.dp2px(context, 5);
        mGravityOffsetX = DisplayUtil.dp2px(context, 1);
        mGravityOffsetY = DisplayUtil.dp2px(context, 1);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgeTextPaint.setFakeBoldText(true);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (mTargetView != null) {
            mTargetView.getOverlay().remove(mOverlayDrawable);
            mTargetView.removeOnLayoutChangeListener(mTargetLayoutListener);
        }
        mTargetView = targetView;
        if (targetView != null) {
            targetView.getOverlay().add(mOverlayDrawable);
            targetView.addOnLayoutChangeListener(mTargetLayoutListener);
            updateBounds();
        }
        return this;
    }

    private void updateBounds() {
        if (mTargetView != null) {
            mOverlayDrawable.setBounds(0, 0, mTargetView.getWidth(), mTargetView.getHeight());
        }
        refresh();
    }

    private void refresh() {
        invalidate();
        mOverlayDrawable.invalidateSelf();
        if (mTargetView != null) {
            mTargetView.invalidate();
        }
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        if (badgeNumber < 0) {
            mBadgeText = "";
        } else if (badgeNumber > 99) {
            mBadgeText = "99+";
        } else if (badgeNumber > 0) {
            mBadgeText = String.valueOf(badgeNumber);
        } else {
            mBadgeText = null;
        }
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        mBadgeNumber = 1;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mColorBackground = color;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mColorBadgeText = color;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mBadgeTextSize = isSpValue ? DisplayUtil.sp2px(getContext(), size) : size;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mBadgePadding = isDpValue ? DisplayUtil.dp2px(getContext(), padding) : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mBadgeGravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mGravityOffsetX = isDpValue ? DisplayUtil.dp2px(getContext(), offsetX) : offsetX;
        mGravityOffsetY = isDpValue ? DisplayUtil.dp2px(getContext(), offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        mDragStateChangedListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTargetView == null) {
            drawBadge(canvas, getWidth(), getHeight());
        }
    }

    /** Paints the badge inside a width x height area, placed by gravity and offsets. */
    protected void drawBadge(Canvas canvas, int width, int height) {
        if (mBadgeText == null || (mBadgeText.isEmpty() && mBadgeNumber >= 0) || width <= 0 || height <= 0) {
            return;
        }
        boolean dot = TextUtils.isEmpty(mBadgeText);
        mBadgeTextPaint.setTextSize(mBadgeTextSize);
        mBadgeTextPaint.setColor(mColorBadgeText);
        mBadgeBackgroundPaint.setColor(mColorBackground);
        Paint.FontMetrics metrics = mBadgeTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float badgeHeight;
        float badgeWidth;
        if (dot) {
            badgeHeight = badgeWidth = Math.max(mBadgePadding * 2, DisplayUtil.dp2px(getContext(), 8));
        } else {
            badgeHeight = textHeight + mBadgePadding * 2;
            badgeWidth = Math.max(badgeHeight, mBadgeTextPaint.measureText(mBadgeText) + mBadgePadding * 2);
        }

        int gravity = Gravity.getAbsoluteGravity(mBadgeGravity, getTargetLayoutDirection());
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = mGravityOffsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (width - badgeWidth) / 2f;
                break;
            default:
                left = width - mGravityOffsetX - badgeWidth;
                break;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = height - mGravityOffsetY - badgeHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (height - badgeHeight) / 2f;
                break;
            default:
                top = mGravityOffsetY;
                break;
        }
        mBadgeRect.set(left, top, left + badgeWidth, top + badgeHeight);
        float radius = badgeHeight / 2f;
        canvas.drawRoundRect(mBadgeRect, radius, radius, mBadgeBackgroundPaint);
        if (!dot) {
            float baseline = mBadgeRect.centerY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mBadgeText, mBadgeRect.centerX(), baseline, mBadgeTextPaint);
        }
    }

    private int getTargetLayoutDirection() {
        return mTargetView != null ? mTargetView.getLayoutDirection() : getLayoutDirection();
    }

    /** Lies on the target's overlay and paints the badge over the target. */
    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(@NonNull Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
