// Stand-in for ShapeBlurView (not served): a frosted pane. Before each frame it draws the window
// behind it at 1/8 size, blurs that and draws it stretched over its bounds under a light overlay,
// so what lies behind shows through blurred.
package net.center.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class ShapeBlurView extends View {
    /**
     * Down-sampling and blur radius are fixed here, and the attrs passed to the constructors are
     * only handed to View, so XML cannot change them. The library view instead reads its blur and
     * shape settings from its attributes, and this stub only ever fills a plain rectangle.
     */
    private static final int DOWN_SAMPLE = 8;
    private static final int BLUR_RADIUS = 2;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();
    private int mOverlayColor = Color.argb(0x66, 0xff, 0xff, 0xff);
    private Bitmap mBlurredBitmap;
    private boolean mCapturing;

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = () -> {
        if (isShown() && getWidth() > 0 && getHeight() > 0) {
            capture();
        }
        return true;
    };

    public ShapeBlurView(Context context) {
        this(context, null);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverlayColor(int color) {
        mOverlayColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        if (mBlurredBitmap != null) {
            mBlurredBitmap.recycle();
            mBlurredBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    private void capture() {
        View root = getRootView();
        if (root == null || root == this) {
            return;
        }
        int w = Math.max(1, getWidth() / DOWN_SAMPLE);
        int h = Math.max(1, getHeight() / DOWN_SAMPLE);
        if (mBlurredBitmap == null || mBlurredBitmap.getWidth() != w || mBlurredBitmap.getHeight() != h) {
            if (mBlurredBitmap != null) {
                mBlurredBitmap.recycle();
            }
            mBlurredBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        mBlurredBitmap.eraseColor(Color.TRANSPARENT);
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        Canvas canvas = new Canvas(mBlurredBitmap);
        canvas.scale(w / (float) getWidth(), h / (float) getHeight());
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        mCapturing = true;
        try {
            root.draw(canvas);
        } catch (RuntimeException ignored) {
            // A view that can't draw into a software canvas leaves that part unblurred.
        } finally {
            mCapturing = false;
        }
        boxBlur(mBlurredBitmap, BLUR_RADIUS);
        boxBlur(mBlurredBitmap, BLUR_RADIUS);
    }

    /** One horizontal and one vertical box-blur pass. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        blurPass(in, out, w, h, radius, true);
        blurPass(out, in, w, h, radius, false);
        bitmap.setPixels(in, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (c >>> 24) & 0xff;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // While the window is drawn for the blur, this pane leaves itself out.
        if (mCapturing) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredBitmap != null && !mBlurredBitmap.isRecycled()) {
            mSrcRect.set(0, 0, mBlurredBitmap.getWidth(), mBlurredBitmap.getHeight());
            mDstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBlurredBitmap, mSrcRect, mDstRect, mBitmapPaint);
        }
        canvas.drawColor(mOverlayColor);
    }
}
