/*
 * Shows a grid of images passed in by intent, lets the user mark some of them, and on confirm
 * broadcasts the chosen paths with the caller's Flag and then finishes. mData holds the images,
 * mSelect holds a parallel list of flags, and mSelectCount keeps their running total. Two things
 * toggle those flags under the same optional limit: the select button on each cell, and a result
 * from the preview opened by tapping a cell. onCreate must run initData first, because the adapter
 * and the scroll listener read the lists and options it builds. Thumbnail loading follows the
 * scroll state through mIsIdle and by pausing and resuming Glide.
 */
package com.zenreren.visit.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.global.ScreenSizeUtil;
import com.zenreren.visit.image.global.ToastUtil;

import java.util.ArrayList;

public class ImageListActivity extends AppCompatActivity implements View.OnClickListener {

    private GridView mGridView;
    private TextView mSelectTv;

    /**
     * Set by the scroll listener: true when idle or touch-scrolling, false while flinging; getView
     * starts thumbnail loads only while it is true.
     */
    private boolean mIsIdle = true;

    /**
     * Caller's tag, sent back unchanged in the result broadcast.
     */
    private String mFlag;
    /**
     * Selection limit; the default of -1, or any value up to 0, means no limit, since every check
     * requires it to be above 0.
     */
    private int mMaxImageNumber;
    /**
     * Custom toast text shown when the limit is hit; when null, a default message containing the
     * limit is built instead.
     */
    private String mPromptWhenMaxImageNumber;

    private RequestOptions mRequestOptions;

    private ArrayList<ImageHouseActivity.Image> mData;
    /**
     * One flag per entry of mData at the same index; mSelectCount must stay equal to the number of
     * true flags, because both toggle paths only step it by one and the label shows it.
     */
    private ArrayList<Boolean> mSelect;

    private ImageAdapter mImageAdapter;
    private int mSelectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_image_activity_image);
        initData();
        findView();
        initView();
        setListener();
    }

    private void initData() {
        Intent intent = getIntent();
        mFlag = intent.getStringExtra("Flag");
        mMaxImageNumber = intent.getIntExtra("MaxImageNumber", -1);
        mPromptWhenMaxImageNumber = intent.getStringExtra("PromptWhenMaxImageNumber");
        // The "data" extra is required, since its size is read right after.
        mData = intent.getParcelableArrayListExtra("data");
        mSelect = new ArrayList<>(mData.size());
        // Every image starts unselected, so the flag list has exactly mData.size() entries and its
        // indexes line up with adapter positions.
        for (int i = 0; i < mData.size(); i++) {
            mSelect.add(false);
        }

        // Thumbnails are requested at a square target of a third of the screen width, e.g. a 1080
        // px wide screen gives 360 by 360.
        int size = ScreenSizeUtil.getScreenWidth(getApplicationContext()) / 3;

        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.visit_image_ic_image_default)
                .error(R.mipmap.visit_image_ic_image_default)
                .override(size);
    }

    private void findView() {
        mGridView = findViewById(R.id.gridView);
        mSelectTv = findViewById(R.id.selectBtn);
    }

    private void initView() {
        // Sizes the placeholder view to the status bar height so the layout leaves room for the
        // bar; skipped when the view has no layout params.
        View statusBarView = findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
            statusBarView.setLayoutParams(layoutParams);
        }

        // A transparent selector hides the default highlight on tapped cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mImageAdapter = new ImageAdapter();
        mGridView.setAdapter(mImageAdapter);
    }

    private void setListener() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.selectBtn).setOnClickListener(this);

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling counts as idle so cells still load; only a fling stops new
                // loads, and refreshing the adapter on these states rebinds cells that were
                // skipped while flinging.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mIsIdle = true;
                    mImageAdapter.notifyDataSetChanged();
                } else {
                    mIsIdle = false;
                }


                // Glide itself runs only when fully idle, so its requests wait during both drag
                // and fling.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Glide.with(view.getContext()).resumeRequests();
                } else {
                    Glide.with(view.getContext()).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens a one-image preview of the tapped path and remembers its position so
                // onActivityResult can toggle it.
                String string = mData.get(position).getPath();

                selectPosition = position;

                ArrayList<String> paths=new ArrayList<>();
                paths.clear();
                paths.add(string);

                EasyPhotos.startPreviewPaths(ImageListActivity.this, GlideEngine.getInstance(), paths, false, position);

            }
        });
    }

    /**
     * Position last opened for preview; it stays -1 until a grid tap, so a preview result arriving
     * before any tap toggles nothing.
     */
    private int selectPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("aaaaaaaaa","onActivityResult");

        Log.e("aaaaaaaaaa","requestCode"+resultCode);
        Log.e("aaaaaaaaaa","requestCode"+requestCode);

        // Cancelled or failed results leave the selection unchanged.
        if ( Activity.RESULT_OK != resultCode) {
            return;
        }

        // A result with request code 1000 toggles the item remembered in selectPosition, under the
        // same rules as a cell's select button.
        if (1000 == requestCode) {

            Log.e("aaaaaaaaaa"," selectPosition"+selectPosition);



            if (selectPosition!=-1){


                if (mSelect.get(selectPosition)) {

                    Log.e("aaaaaaaaaa","重复选择");
                    mSelect.set(selectPosition, false);
                    mImageAdapter.notifyDataSetChanged();
                    mSelectCount--;
                } else {
                    // At the limit, e.g. 9 selected of 9, a new pick is refused with a toast and
                    // the label is left as it was.
                    if (mMaxImageNumber > 0 && mSelectCount >= mMaxImageNumber) {
                        if (mPromptWhenMaxImageNumber != null) {
                            ToastUtil.show(getApplicationContext(), mPromptWhenMaxImageNumber);
                        } else {
                            ToastUtil.show(getApplicationContext(), "最多选" + mMaxImageNumber + "张图片哦~");
                        }
                        return;
                    }
                    mSelect.set(selectPosition, true);
                    mImageAdapter.notifyDataSetChanged();
                    mSelectCount++;
                }

                // The label reads count/limit when a limit is set, e.g. 2 of 9 gives "完成(2/9)",
                // and only the count otherwise. It reverts to "选择" at zero.
                if (mSelectCount > 0) {
                    mSelectTv.setText(mMaxImageNumber > 0 ? "完成(" + mSelectCount + "/" + mMaxImageNumber + ")" : "完成(" + mSelectCount + ")");
                } else {
                    mSelectTv.setText("选择");
                }

            }


        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.selectBtn) {
            // Collects selected paths in grid order; with none selected the click does nothing and
            // the screen stays open.
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < mSelect.size(); i++) {
                if (mSelect.get(i)) {
                    paths.add(mData.get(i).getPath());
                }
            }
            if (paths.size() > 0) {

                String[] pathArray = new String[paths.size()];

                paths.toArray(pathArray);

                // The paths go out as a String array by broadcast, tagged with Flag; the activity
                // result itself carries no data.
                Intent intent = new Intent("visit_image_action_broadcast_image");
                intent.putExtra("Flag", mFlag);
                intent.putExtra("visit_image_image_path", pathArray);
                sendBroadcast(intent);
                setResult(Activity.RESULT_OK, null);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending toast so it does not outlive the screen.
        ToastUtil.cancel();
    }

    /**
     * Binds mData to grid cells and also handles the click on each cell's select button.
     */
    private class ImageAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_image_activity_image_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The file URI is both the Glide source and the tag compared below.
            String path = "file://" + mData.get(position).getPath();
            // 通过 setImageResource() 先清除可能存在的图片
            Object object = viewHolder.iv.getTag(R.id.image_loader_uri);
            // Only a cell that last held a different path is reset, so rebinding the same image
            // does not flash the placeholder.
            if (object == null || !(object.toString().equals(path))) {
                viewHolder.iv.setImageResource(R.mipmap.visit_image_ic_image_default);
            }
            // During a fling nothing is loaded and the tag is left as it was; the adapter refresh
            // on the next idle or touch state binds the cell again.
            if (mIsIdle) {
                viewHolder.iv.setTag(R.id.image_loader_uri, path);

                Glide.with(parent.getContext()).setDefaultRequestOptions(mRequestOptions).asBitmap().load(path).into(viewHolder.iv);

            }

            if (mSelect.get(position)) {
                viewHolder.radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio_checked);
            } else {
                viewHolder.radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio);
            }
            // The position rides on the button's tag because recycled cells reuse the same button
            // for other positions.
            viewHolder.selectBtn.setTag(position);
            viewHolder.selectBtn.setOnClickListener(ImageAdapter.this);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag set in getView gives the cell's current position.
            int position = (int) v.getTag();
            // radioIv is searched under the clicked button, so it is found only if the layout
            // nests the icon inside selectBtn; the icon is updated in place without a full adapter
            // refresh.
            ImageView radioIv = v.findViewById(R.id.radioIv);
            if (mSelect.get(position)) {
                mSelect.set(position, false);
                radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio);
                mSelectCount--;
            } else {
                if (mMaxImageNumber > 0 && mSelectCount >= mMaxImageNumber) {
                    if (mPromptWhenMaxImageNumber != null) {
                        ToastUtil.show(getApplicationContext(), mPromptWhenMaxImageNumber);
                    } else {
                        ToastUtil.show(getApplicationContext(), "最多选" + mMaxImageNumber + "张图片哦~");
                    }
                    return;
                }
                mSelect.set(position, true);
                radioIv.setImageResource(R.mipmap.visit_image_ic_image_radio_checked);
                mSelectCount++;
            }

            if (mSelectCount > 0) {
                mSelectTv.setText(mMaxImageNumber > 0 ? "完成(" + mSelectCount + "/" + mMaxImageNumber + ")" : "完成(" + mSelectCount + ")");
            } else {
                mSelectTv.setText("选择");
            }
        }

        /**
         * Caches a cell's views; the constructor also shows the select button and hides the tv
         * text for every inflated cell.
         */
        private class ViewHolder {
            private 	ImageView radioIv;
            private   View selectBtn;
            private   ImageView iv;

            ViewHolder(View v) {
                iv = v.findViewById(R.id.iv);
                radioIv = v.findViewById(R.id.radioIv);
                selectBtn = v.findViewById(R.id.selectBtn);
                selectBtn.setVisibility(View.VISIBLE);
                v.findViewById(R.id.tv).setVisibility(View.GONE);

            }
        }

    }

}
