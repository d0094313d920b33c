/*
 * Shows the images in PublicVariable.sData in a full-screen pager and lets the user select or
 * deselect the current one, sharing state with the caller through PublicVariable's static
 * selection flags, count, limit, listener and callback. Above the pager, a horizontal strip of
 * selected thumbnails (ImageSelectedAdapter) is kept in step with the pager in both directions: a
 * page change centres its thumbnail, and a tapped thumbnail moves the pager to it. Each toggle
 * updates the shared flags and count, notifies sListener, and refreshes the finish label and the
 * strip. Tapping the finish label hands the selected paths to sCallback; on API 30 and above each
 * file is first copied to a temporary directory on a background task. Single taps on the image,
 * detected in dispatchTouchEvent, show or hide the strip.
 */
package com.zenreren.ai.test.gallery;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.UiManager;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.gallery.adapter.ImagePagerAdapter;
import com.zenreren.ai.test.gallery.adapter.ImageSelectedAdapter;
import com.zenreren.ai.test.gallery.dao.PublicVariable;
import com.zenreren.ai.test.gallery.widget.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览显示页
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Index into sData and sSelect of the page to open, read from the "Position" extra; -1 when
     * the extra is missing.
     */
    private int mPosition;

    private ViewPager mViewPager;
    private RecyclerView mRecyclerView;
    private ImageSelectedAdapter mAdapter;
    private View mSelectBtn;
    private View mSelectTv;
    private ImageView mRadioIv;
    private TextView mFinishTv;
    private LoadDialog mLoadDialog;
    /**
     * Mirrors whether the strip is visible; set on start, after each toggle and on each single
     * tap.
     */
    private boolean mIsShowRv = true;

    /**
     * Movement in pixels after which a touch no longer counts as a tap.
     */
    private int mTouchSlop;
    /**
     * Despite its name, a time in milliseconds (the double-tap timeout), not a distance.
     */
    private int mDoubleTapSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Cleared during ACTION_MOVE once movement passes mTouchSlop, so the following ACTION_UP does
     * not toggle the strip.
     */
    private boolean mIsClick = true;

    /**
     * Reused for hit tests on every ACTION_UP, so they are allocated once in initData.
     */
    private Rect mRectVp;
    private Rect mRectRv;
    private Rect mRectSelect1;
    private Rect mRectSelect2;

    /**
     * Time of the previous ACTION_DOWN; a new down within mDoubleTapSlop of it sets
     * mIsDoubleClick.
     */
    private long mLastTime;
    private boolean mIsDoubleClick;


    @Override
    protected void initData() {
        UiManager.addUi(this);
        mPosition = getIntent().getIntExtra("Position", -1);
        mRectVp = new Rect();
        mRectRv = new Rect();
        mRectSelect1 = new Rect();
        mRectSelect2 = new Rect();
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mDoubleTapSlop = ViewConfiguration.getDoubleTapTimeout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_gallery_activity_pager;
    }

    @Override
    protected void findView() {
        mViewPager = findViewById(R.id.vp);
        mFinishTv = findViewById(R.id.finishTv);
        mRadioIv = findViewById(R.id.radioIv);
        mSelectBtn = findViewById(R.id.selectBtn);
        mSelectTv = findViewById(R.id.selectTv);
        mRecyclerView = findViewById(R.id.rv);
    }

    @Override
    protected int getStatusBarId() {
        return R.id.space_status_bar;
    }

    @Override
    protected void initView() {
        super.initView();
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mPosition);
        // The radio icon shows whether the opening image is already selected.
        if (PublicVariable.sSelect.get(mPosition)) {
            mRadioIv.setImageResource(R.drawable.ai_gallery_ic_radio_checked);
        } else {
            mRadioIv.setImageResource(R.drawable.ai_gallery_ic_radio_check);
        }
        // With 2 selected and a limit of 9 the label reads "完成(2/9)"; with none selected it reads
        // "选择".
        String msg = PublicVariable.sSelectCount > 0 ? "完成(" + PublicVariable.sSelectCount + "/" + PublicVariable.sMaxImageNumber + ")" : "选择";
        mFinishTv.setText(msg);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration());
        // Overrides smoothScrollToPosition so strip scrolls use a scroller that centres the target
        // thumbnail.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                    /**
                     * 该方法返回的是每个条目显示速度的比

                     *将该方法的返回值调小，速度就会变快，将该方法的返回值调大，速度就会变慢
                     */
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // LinearSmoothScroller reads this as milliseconds per pixel, so a 300 px
                        // scroll takes about 90 ms no matter the screen density.
                        return 0.3F;
                    }

                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Returns the shift that aligns the view's centre with the box's centre:
                        // box 0..1000 (centre 500) and view 800..900 (centre 850) give -350.
                        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                    }

                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        mAdapter = new ImageSelectedAdapter(mPosition);
        mRecyclerView.setAdapter(mAdapter);

        // The strip is shown only when it has thumbnails.
        if (mAdapter.getItemCount() > 0) {
            mIsShowRv = true;
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mIsShowRv = false;
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.finishTv).setOnClickListener(this);
        mSelectBtn.setOnClickListener(this);
        mSelectTv.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PublicVariable.sSelect.get(position)) {
                    mRadioIv.setImageResource(R.drawable.ai_gallery_ic_radio_checked);
                } else {
                    mRadioIv.setImageResource(R.drawable.ai_gallery_ic_radio_check);
                }
                // notifyPosition gives the path's index in the strip, or a negative value when the
                // image is not in it; the strip only scrolls for a real index.
                int index = mAdapter.notifyPosition(PublicVariable.sData.get(position).getPath());
                if (index >= 0) {
                    mRecyclerView.smoothScrollToPosition(index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // A strip position is not a pager index; getOriginalIndex maps it back to the
                // image's index in sData.
                int index = mAdapter.getOriginalIndex(position);
                mViewPager.setCurrentItem(index);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.selectBtn
                || id == R.id.selectTv) {
            // The toggle always acts on the page currently shown.
            int position = mViewPager.getCurrentItem();
            if (PublicVariable.sSelect.get(position)) {
                PublicVariable.sSelect.set(position, false);
                mRadioIv.setImageResource(R.drawable.ai_gallery_ic_radio_check);
                PublicVariable.sSelectCount--;
            } else {
                // The limit applies only when sMaxImageNumber is positive. With a limit of 9 and 9
                // already selected, a warning is shown and the method returns before any shared
                // state or UI changes.
                if (PublicVariable.sMaxImageNumber > 0 && PublicVariable.sSelectCount >= PublicVariable.sMaxImageNumber) {
                    ToastUtil.warning("最多选" + PublicVariable.sMaxImageNumber + "张图片哦~");
                    return;
                }
                PublicVariable.sSelect.set(position, true);
                mRadioIv.setImageResource(R.drawable.ai_gallery_ic_radio_checked);
                PublicVariable.sSelectCount++;
            }
            String msg = PublicVariable.sSelectCount > 0 ? "完成(" + PublicVariable.sSelectCount + "/" + PublicVariable.sMaxImageNumber + ")" : "选择";
            // The shared listener receives the page index and the new label so the caller's side
            // can reflect the same state.
            PublicVariable.sListener.onStateChange(position, msg);

            mFinishTv.setText(msg);
            // The second argument is true when the image was just deselected and false when it was
            // just selected.
            mAdapter.notifyData(PublicVariable.sData.get(position).getPath(), !PublicVariable.sSelect.get(position));
            if (PublicVariable.sSelect.get(position)) {
                // After a selection the strip scrolls to its last thumbnail.
                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
            // Visibility is recomputed because the toggle may have emptied the strip or added its
            // first item.
            if (mAdapter.getItemCount() > 0) {
                mIsShowRv = true;
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mIsShowRv = false;
                mRecyclerView.setVisibility(View.GONE);
            }
        } else if (id == R.id.finishTv) {
            goToOk();
        }
    }

    /**
     * 选择完成
     */
    private void goToOk() {
        // Without a registered callback, the finish tap does nothing.
        if (PublicVariable.sCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            // A non-cancelable dialog is built once, reused on later taps and shown while files
            // are copied off the UI thread.
            if (mLoadDialog == null) {
                mLoadDialog = new LoadDialog.Builder(this).setMsg("请稍后...").setCancelable(false).build();
            }
            mLoadDialog.show();
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    File root = FileManager.getRootDir();
                    File tmpDir = FileManager.getDir(root, "tmp");
                    ArrayList<String> list = new ArrayList<>();
                    String path;
                    // The loop walks sSelect by index, so results follow sData order, not the
                    // order of selection.
                    for (int i = 0; i < PublicVariable.sSelect.size(); i++) {
                        if (!PublicVariable.sSelect.get(i)) {
                            continue;
                        }
                        path = PublicVariable.sData.get(i).getPath();
                        String fileName = new File(path).getName();
                        String[] fileName2;
                        String fileSuffix = "";
                        // "IMG_01.jpg" splits into ["IMG_01","jpg"], giving MD5(millis + "IMG_01")
                        // + ".jpg"; in "a.b.png" only "a" is hashed and ".png" kept; a name with
                        // no dot is used unchanged.
                        if (fileName.contains(".")) {
                            fileName2 = fileName.split("\\.", -1);
                            fileName = MD5.string2Md5(System.currentTimeMillis() + fileName2[0]);
                            fileSuffix = "." + fileName2[fileName2.length - 1];
                        }
                        File file = FileManager.getFile(tmpDir, fileName + fileSuffix);
                        path = file.getAbsolutePath();
                        // A file is listed only if its copy succeeded; failed copies are silently
                        // left out.
                        if (Util.copyFile(getApplicationContext(), PublicVariable.sData.get(i).getPath(), path)) {
                            list.add(path);
                        }
                    }
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If every copy failed, the dialog closes but the page stays open and
                            // the callback is not called.
                            mLoadDialog.dismiss();
                            if (list.size() > 0) {
                                PublicVariable.sCallback.onImageSelected(list);
                                setResult(RESULT_OK, null);
                                finish();
                            }
                        }
                    });
                }
            });

        } else {
            // Below API 30 the original paths are passed without copying.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < PublicVariable.sSelect.size(); i++) {
                if (!PublicVariable.sSelect.get(i)) {
                    continue;
                }
                list.add(PublicVariable.sData.get(i).getPath());
            }
            // With nothing selected, the tap has no effect.
            if (list.size() > 0) {
                PublicVariable.sCallback.onImageSelected(list);
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the shared data is null the page closes and the event is not dispatched.
        if (PublicVariable.sData == null) {
            finish();
            return false;
        }

        int action = ev.getAction();
        switch (action) {
            // Starts a new tap. A down within the double-tap timeout of the previous down marks a
            // double tap, so its ACTION_UP will not toggle the strip.
            case MotionEvent.ACTION_DOWN:
                mIsClick = true;
                mDownX = (int) ev.getRawX();
                mDownY = (int) ev.getRawY();
                mIsDoubleClick = false;
                if (System.currentTimeMillis() - mLastTime <= mDoubleTapSlop) {
                    mIsDoubleClick = true;
                }
                mLastTime = System.currentTimeMillis();
                break;
            // Toggles the strip only for a single, unmoved tap inside the pager that misses the
            // strip and both select controls, and only when the strip has items.
            case MotionEvent.ACTION_UP:
                if (!mIsDoubleClick) {
                    if (mIsClick && mAdapter.getItemCount() > 0) {
                        mViewPager.getGlobalVisibleRect(mRectVp);
                        int x = (int) ev.getRawX(), y = (int) ev.getRawY();
                        if (mRectVp.contains(x, y)) {
                            mRecyclerView.getGlobalVisibleRect(mRectRv);
                            mSelectBtn.getGlobalVisibleRect(mRectSelect1);
                            mSelectTv.getGlobalVisibleRect(mRectSelect2);
                            if (!mRectRv.contains(x, y)
                                    && !mRectSelect1.contains(x, y)
                                    && !mRectSelect2.contains(x, y)) {
                                if (mIsShowRv) {
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                                mIsShowRv = !mIsShowRv;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the raw position saved at ACTION_DOWN, on each axis
                // separately.
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                if (mIsClick && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mIsClick = false;
                }
                break;
            default:
                break;
        }
        // Every event is still passed on, so the pager, strip and buttons handle it as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from UiManager, matching the addUi call in initData, and cancels any pending
        // toast.
        UiManager.removeUi(this);
        ToastUtil.cancel();
    }
}
