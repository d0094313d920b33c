/*
 * Image view whose measured height comes from its width and a width-to-height ratio, which is 1:1
 * by default. onMeasure turns an AT_MOST width into EXACTLY and forces a height computed with the
 * same formula as calculateScaleHeight.
 */
package com.zenreren.ai.test.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class FitHeightImageView extends AppCompatImageView {

    /**
     * The ratio parts are used as height = width * mHeightScale / mWidthScale.
     */
    private int mWidthScale = 1;
    private int mHeightScale = 1;

    public FitHeightImageView(Context context) {
        super(context);
    }

    public FitHeightImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitHeightImageView(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置图片尺寸比例
     */
    public void setImageSizeScale(int widthScale, int heightScale) {
        // The new ratio takes effect at the next measure pass; this setter does not trigger one.
        mWidthScale = widthScale;
        mHeightScale = heightScale;
    }

    public int calculateScaleHeight(int width) {
        // Multiplying by 1.0 first keeps the division in double. Example: a width of 1080 at 16:9
        // gives 607.5, which is truncated to 607.
        return (int) (width * 1.0 * mHeightScale / mWidthScale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }

        // The height is taken from the spec's size whatever its mode. It is then imposed as
        // EXACTLY, so the parent's height constraint is ignored.
        int height = (int) (widthSize * 1.0 * mHeightScale / mWidthScale);
        int heightSize = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightSize);
    }
}
