/*
 * Draws a filled triangle across the drawable's bounds. The base lies on one edge and the apex
 * sits at the middle of the opposite edge, and direction chooses which edge. The path is rebuilt
 * from the current bounds on every draw, so a resize needs no extra call. setDirection invalidates
 * so the new shape gets drawn.
 */
package com.zenreren.visit.image.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A filled triangle of one colour over the whole bounds, pointing up by default (the arrow of a
 * popup bubble).
 */
public class TriangleDrawable extends Drawable {

    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws and reset before each new outline.
     */
    private final Path path = new Path();
    private Direction direction = Direction.UP;

    public TriangleDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        // Without the reset, the new triangle would be added to the previous path.
        path.reset();
        // The direction names where the apex points; DOWN on bounds (0,0,20,10) gives the points
        // (0,0), (20,0) and (10,10).
        switch (direction) {
            case DOWN:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.exactCenterY());
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.left, b.bottom);
                path.lineTo(b.right, b.exactCenterY());
                break;
            case UP:
            default:
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.exactCenterX(), b.top);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the triangle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
