/*
 * Assembles a small square monitoring widget: a RoundCamera preview inside a RecognitionRing.
 * Lifecycle, picture and recording calls are forwarded to the camera. The size defaults to 30dp;
 * on a pad it becomes three quarters of the action bar height, and setSize can also change it.
 * onFinishInflate, also reachable through inflate, removes existing children and adds the camera.
 * On Lollipop and later the camera clips itself through setRadius; on older systems it sits in a
 * wrapper that clips its drawing to an oval. The ring is added on top, and startPreview is posted
 * to the camera rather than called directly.
 */
package com.zenreren.ai.test.examination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.examination.util.record.OnRecordStateCallback;

/**
 * @功能 ： 监考系统
 */
public class MonitorLayout extends FrameLayout {

    private RecognitionRing mRing;
    private RoundCamera mCamera;
    private int mSize = SIZE;
    /**
     * Static fields are initialized before any instance exists, so mSize can read SIZE even though
     * SIZE is declared after it.
     */
    private static final  int SIZE = (int) (30* Constant.DP);

    public MonitorLayout(Context context) {
        this(context,null);
    }

    public MonitorLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MonitorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MonitorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only measuring and children built later use the new size; call inflate afterwards so the
     * camera and ring are rebuilt to match.
     */
    public void setSize(int size){
        mSize = size;
    }

    private void init(Context context) {
        if (Util.isPad(context.getApplicationContext())){
            mSize = (int) (ScreenSizeUtil.getActionBarSize(context.getApplicationContext())*0.75f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mSize,mSize);
    }

    /**
     * Rebuilds the children on demand, e.g. after setSize or when the layout was created in code
     * rather than inflated.
     */
    public void inflate() {
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.removeAllViews();
        Context context = getContext();
        float strokeWidth = 2 * Constant.DP;
        // Despite its name this is a diameter: mSize minus one stroke on each side. E.g. 60 px
        // with a 4 px stroke gives 52, and setRadius receives 26.
        int cameraRadius = (int) (mSize - 2*strokeWidth);
        mCamera = new RoundCamera(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mCamera.setRadius(cameraRadius/2f);
            LayoutParams lp = new LayoutParams(cameraRadius, cameraRadius);
            lp.leftMargin = lp.topMargin = (int) strokeWidth;
            this.addView(mCamera, lp);
        }else {
            // The older path uses mSize minus a single stroke, inset by half a stroke on the top
            // and left.
            int cameraRadius2 = (int) (mSize - strokeWidth);
            // 低版本系统上用圆形裁剪实现圆形预览
            FrameLayout ll = new FrameLayout(context){
                Path path = new Path();
                RectF oval = new RectF();
                @Override
                protected void dispatchDraw(Canvas canvas) {
                    int width = getWidth();
                    // On a pad the clip circle sits at the bottom of the wrapper; otherwise it is
                    // centered vertically. Its size is width by width in both cases.
                    int top = getHeight()-width;
                    if (!Util.isPad(getContext().getApplicationContext())){
                        top = (int) ((getHeight()-width)/2f);
                    }
                    oval.top = top;
                    oval.left = 0;
                    oval.right = width;
                    oval.bottom = top+width;
                    path.reset();
                    path.addOval(oval, Path.Direction.CW);
                    // Clipping before super.dispatchDraw confines the camera child's drawing to
                    // the circle.
                    canvas.clipPath(path);
                    super.dispatchDraw(canvas);
                }
            };
            int stroke = (int) (strokeWidth/2f);
            LayoutParams lp = new LayoutParams(cameraRadius2,cameraRadius2);
            lp.topMargin = lp.leftMargin = stroke;
            ll.addView(mCamera,lp);
            LayoutParams lp0 = new LayoutParams(cameraRadius2,cameraRadius2);
            lp0.topMargin = lp0.leftMargin = stroke;
            this.addView(ll,lp0);
        }
        mRing = new RecognitionRing(context);
        mRing.setStrokeWidth(strokeWidth);
        LayoutParams lp2 = new LayoutParams(mSize, mSize);
        this.addView(mRing,lp2);

        // Each rebuild posts a new startPreview to the camera's queue.
        mCamera.post(new Runnable() {
            @Override
            public void run() {
                mCamera.startPreview();
            }
        });
    }

    /**
     * This and the forwarding methods below dereference mCamera, so they need onFinishInflate or
     * inflate to have run first.
     */
    public void onResume(){
        mCamera.onResume();
    }

    public void onPause(){
        mCamera.onPause();
    }

    public void setTakePictureListener(RoundCamera.OnTakePictureListener listener){
        mCamera.setTakePictureListener(listener);
    }

    public void takePicture(String path) {
        // Uses 0 as the second argument, as the two-argument overload would with an explicit
        // value.
        mCamera.takePicture(path,0);
    }

    public void takePicture(String path, int arg) {
        mCamera.takePicture(path,arg);
    }

    public void setRecordStateCallback(OnRecordStateCallback callback) {
        mCamera.setRecordStateCallback(callback);
    }

    public void startRecord(String path) {
        mCamera.startRecord(path);
    }

    public void stopRecord() {
        mCamera.stopRecord();
    }

    public void startRecordQuiet(String path) {
        mCamera.startRecordQuiet(path);
    }

    public void stopRecordQuiet() {
        mCamera.stopRecordQuiet();
    }

    public void startPreview() {
        // Returns without posting when there is no camera yet or a preview is already running.
        if (mCamera == null || mCamera.isPreviewing()){
            return;
        }
        mCamera.post(new Runnable() {
            @Override
            public void run() {
                mCamera.startPreview();
            }
        });
    }
}
