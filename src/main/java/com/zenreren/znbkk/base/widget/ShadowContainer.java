/*
 * FrameLayout that draws a white rounded rectangle with a drop shadow behind its children. The
 * padding equals the shadow radius, so the children sit inside that rectangle and the margin
 * around it is left for the shadow.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带投影的容器：在子视图四周画一圈柔和阴影
 */
public class ShadowContainer extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float shadowRadius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 8 * density;
        shadowRadius = 4 * density;
        shadowPaint.setColor(Color.WHITE);
        // The shadow is blurred by shadowRadius and offset downward by half of it, so it shows
        // mostly below the box.
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, Color.parseColor("#33000000"));
        // A software layer is used because hardware rendering ignores shadow layers on shapes on
        // older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; without this line, the rectangle and its shadow would
        // never be painted.
        setWillNotDraw(false);
        int pad = (int) shadowRadius;
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the shadow radius on all sides, e.g. 8 px at density 2, so the blurred edge
        // stays within the view.
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        // The rectangle is painted before super.onDraw, and the children are drawn after onDraw,
        // so they appear on top of it.
        super.onDraw(canvas);
    }
}
