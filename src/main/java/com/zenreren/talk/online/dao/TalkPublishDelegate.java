/*
 * Drives a post-composing screen laid out as a staggered grid: the first item holds the text and
 * source, the middle items are images, and the last position acts as the add-image item. Tapping
 * the add item opens an image picker whose results arrive through a broadcast receiver, are
 * trimmed to the image limit and passed to the upload interface; finished images are added back
 * through addUploadedImage. Long-pressing an image starts a drag that toggles a delete hint bar.
 * The source chooser is opened from the adapter, and the chosen source is returned through the
 * callback the adapter gave back when the listener was set. getPublishMsg gathers the text, source
 * and image URLs into one message.
 */
package com.zenreren.talk.online.dao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.adapter.PublishAdapter;
import com.zenreren.talk.online.api.IUpload;
import com.zenreren.talk.online.api.PublishConfiguration;
import com.zenreren.talk.online.bean.IFrom;
import com.zenreren.talk.online.bean.publish.Publish;
import com.zenreren.talk.online.bean.publish.PublishContent;
import com.zenreren.talk.online.bean.publish.PublishImage;
import com.zenreren.talk.online.bean.publish.PublishMsg;
import com.zenreren.talk.online.global.NetworkState;
import com.zenreren.talk.online.global.OnItemClickListener;
import com.zenreren.talk.online.global.SoftInput;
import com.zenreren.talk.online.widget.FromSelect;
import com.zenreren.talk.online.widget.ImageSelect;
import com.zenreren.visit.image.global.ScreenSizeUtil;
import com.zenreren.visit.image.global.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TalkPublishDelegate extends TalkDelegate implements PublishAdapter.OnOpenFromSelectListener, FromSelect.OnFromSelectedListener {
    /**
     * Tags picker requests from this screen; the receiver drops any broadcast whose "Flag" extra
     * differs, so picks made for other screens are ignored.
     */
    private static final String FLAG = "com.zenreren.talk.online.dao.TalkPublishDelegate";

    private static final int SPAN_COUNT = 4;
    /**
     * Starts at 4, but initData may raise it so that no column is wider than about 240
     * screen-width units.
     */
    private int mSpanCount = SPAN_COUNT;

    private ImageBroadcastReceiver mReceiver;
    private RecyclerView mRecyclerView;
    private TextView mDeleteTv;

    private PublishAdapter mAdapter;
    private ItemTouchCallback mItemTouchCallback;
    private ItemTouchHelper mItemTouchHelper;

    private ImageSelect mImageSelect;
    private FromSelect mFromSelect;

    /**
     * Returned by the adapter when this class registers as its listener, and used to push a newly
     * chosen source into the adapter; it is null until setListener has run.
     */
    private PublishAdapter.OnFromSelectedCallback mOnFromSelectedCallback;

    private int mMaxImageNumber;
    private String[] mImageTypeFilter;
    private ArrayList<IFrom> mFromList;
    private int mFromIndex;
    private IUpload mUpload;
    /**
     * Defaults to empty; the value "930" makes initView pass openFrom as true whatever the source
     * list holds.
     */
    private String mSystemId = "";
    private String groupName;

    public TalkPublishDelegate(Activity activity, PublishConfiguration configuration) {
        super(activity);
        mMaxImageNumber = configuration.getMaxImageNumber();
        mImageTypeFilter = configuration.getImageTypeFilter();
        mFromList = configuration.getFromList();
        mFromIndex = configuration.getFromIndex();
        mUpload = configuration.getUpload();
    }
    /**
     * Like the first constructor, but it also keeps a system id and the configuration's group
     * name, which initView puts in front of the initial source label.
     */
    public TalkPublishDelegate(Activity activity, PublishConfiguration configuration,String systemID) {
        super(activity);
        mMaxImageNumber = configuration.getMaxImageNumber();
        mImageTypeFilter = configuration.getImageTypeFilter();
        mFromList = configuration.getFromList();
        mFromIndex = configuration.getFromIndex();
        mUpload = configuration.getUpload();
        mSystemId = systemID;
        groupName = configuration.getGroupName();
        Log.e("aaaa","传进来的groupName："+groupName);
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
    }

    // 点击空白位置 隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EditText editText = mAdapter.getEditText();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (editText != null) {
                View v = mActivity.getCurrentFocus();
                // Acts only on ACTION_DOWN while the adapter has an edit text; SoftInput decides
                // from the focused view and the touch point whether the keyboard should close.
                if (SoftInput.shouldHideInput(v, ev)) {
                    SoftInput.hideSoftInput(v.getWindowToken(), mActivity.getApplicationContext());
                }
            }
        }
        return false;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        // The receiver is registered only on the first tap of the add item, so it is still null if
        // the picker was never opened.
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
        }
        ToastUtil.cancel();
    }

    @Override
    protected void initData() {
        float mScreenWidth = ScreenSizeUtil.getScreenWidth(mActivity.getApplicationContext());
        // Widens the grid on large screens: at width 1440 and 4 spans a column would be 360, so
        // the span becomes (int)(1440/240) = 6; at 1080 it becomes (int)4.5 = 4; at 720 a column
        // is 180 and the span stays 4. This must run before initView, which reads mSpanCount.
        if (1.0f * mScreenWidth / mSpanCount > 240) {
            mSpanCount = (int) (mScreenWidth / 240.0f);
        }
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mDeleteTv = (TextView) findView(R.id.deleteTv);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(mSpanCount, StaggeredGridLayoutManager.VERTICAL));

        final ArrayList<IFrom> fromList = mFromList;
        IFrom iFrom = null;
        boolean openFrom = true;
        // The initial source is taken at mFromIndex when that index is in range, and openFrom
        // becomes true only for a single-source list; with a null list or an index out of range,
        // iFrom stays null and openFrom stays true.
        if (fromList != null && mFromIndex < fromList.size()) {
            iFrom = fromList.get(mFromIndex);
            openFrom = fromList.size() == 1;
        }
        if(mSystemId!=null){
            if(mSystemId.equals("930")){
                openFrom = true;
            }
        }
        // This calls setFrom on the IFrom object held in mFromList, so the list entry itself now
        // carries the group-name prefix.
        if (!TextUtils.isEmpty(groupName) && iFrom!=null) {
            iFrom.setFrom(groupName+" "+iFrom.getFrom());
        }
        mAdapter = new PublishAdapter(mActivity, mSpanCount, iFrom, openFrom, mMaxImageNumber);
        mRecyclerView.setAdapter(mAdapter);

        // The callback receives the adapter and its data list so a drag can move items or drop
        // them on the delete area.
        mItemTouchCallback = new ItemTouchCallback(mAdapter, mAdapter.getDataList());
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        // The source chooser exists only when there is at least one source.
        if (mFromList != null && !mFromList.isEmpty()) {
            mFromSelect = new FromSelect(mActivity, mFromList);
        }
    }

    @Override
    protected void setListener() {
        mOnFromSelectedCallback = mAdapter.setOnOpenFromSelectListener(this);
        if (mFromSelect != null) {
            mFromSelect.setOnFromSelectedListener(this);
        }

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                int position = holder.getLayoutPosition();
                // The last position is the add item; the grid holds one content item, the images,
                // and that add item.
                if (position == mAdapter.getItemCount() - 1) {
                    // A count of at least max + 2 means the image limit is reached; for example,
                    // with a max of 9, 11 items means 9 images, and the tap is ignored.
                    if (mAdapter.getItemCount() >= mMaxImageNumber + 2) {
                        return;
                    }

                    if (!NetworkState.hasNetwork(mActivity.getApplicationContext())) {
                        Toast.makeText(mActivity.getApplicationContext(), "没有网路，不能插入图片哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // On the first tap the picker is built for the full limit and the receiver is
                    // registered as not exported, so only broadcasts from this app reach it.
                    if (mImageSelect == null) {
                        ImageSelect.Builder builder = new ImageSelect.Builder()
                                .setFlag(FLAG)
                                .setMaxImageNumber(mMaxImageNumber)
                                .setImageTypeFilter(mImageTypeFilter);
                        mImageSelect = new ImageSelect(mActivity, builder);

                        IntentFilter intentFilter = new IntentFilter("visit_image_action_broadcast_image");
                        mReceiver = new ImageBroadcastReceiver();
                        ContextCompat.registerReceiver(mActivity, mReceiver, intentFilter,
                                ContextCompat.RECEIVER_NOT_EXPORTED);

                        mImageSelect.show();
                    } else {
                        // On later taps the picker may return only the remaining room; for
                        // example, a max of 9 with 3 images already shown (5 items) allows 9 - 3 =
                        // 6.
                        int maxImageNumber = mMaxImageNumber - (mAdapter.getItemCount() - 2);
                        if (maxImageNumber == 0) {
                            ToastUtil.show(mActivity, "超过图片数量限制，不能插入图片哦~");
                        } else {
                            mImageSelect.setMaxImageNumber(maxImageNumber);
                            mImageSelect.show();
                        }
                    }
                } else {
                    // Position 0 is the content item, and a tap on it is passed to the adapter as
                    // a click on its source label.
                    if (position == 0) {
                        mAdapter.onClick(((PublishAdapter.ContentViewHolder) holder).fromTv);
                    } else {
                        // Every other position is an image; subtracting 1 turns the grid position
                        // into an index within the adapter's image list.
                        EasyPhotos.startPreviewPaths(((FragmentActivity) mActivity), GlideEngine.getInstance()
                                , mAdapter.getPublishImgList(), true, position - 1);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {
                int position = holder.getLayoutPosition();
                // Only image items can be dragged; the content item and the add item are excluded.
                if (position != 0 && position != mAdapter.getItemCount() - 1) {
                    mItemTouchHelper.startDrag(holder);
                }
            }
        });

        mItemTouchCallback.setDragListener(new ItemTouchCallback.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                // Shows a darker red background and a release hint while the dragged item is over
                // the delete area, and the lighter default otherwise.
                if (isDelete) {
                    mDeleteTv.setBackgroundResource(android.R.color.holo_red_dark);
                    mDeleteTv.setText("放开手指，进行删除");
                } else {
                    mDeleteTv.setBackgroundResource(android.R.color.holo_red_light);
                    mDeleteTv.setText("拖动到此处，进行删除");
                }
            }

            @Override
            public void dragState(boolean isStart) {
                // The delete bar is visible only for the length of a drag.
                if (isStart) {
                    mDeleteTv.setVisibility(View.VISIBLE);
                } else {
                    mDeleteTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onOpenFrom(IFrom iFrom) {
        // Opens the chooser with the currently selected index preselected.
        mFromSelect.show(mFromIndex);
    }

    @Override
    public void onFromSelected(int fromIndex, IFrom iFrom) {
        // The index is kept so that the next opening of the chooser highlights this choice; the
        // chosen source is then handed to the adapter.
        mFromIndex = fromIndex;
        mOnFromSelectedCallback.onFromSelected(iFrom);
    }

    public void addUploadedImage(List<PublishImage> imageList) {
        // Entry point for the owner to add images that have finished uploading to the grid.
        mAdapter.addUploadedImage(imageList);
    }

    public PublishMsg getPublishMsg() {
        PublishMsg msg = new PublishMsg();
        ArrayList<Publish> datas = mAdapter.getDataList();
        int size = datas.size();
        ArrayList<String> imageUrlList = new ArrayList<>();
        ArrayList<String> imageOriUrlList = new ArrayList<>();

        // Type 0 is the content item and supplies text, spanned text and source; type 1 is an
        // image; other types are skipped. Image URLs are collected in grid order, so the order
        // left by dragging is the order sent.
        for (int i = 0; i < size; i++) {
            Publish publish = datas.get(i);
            int type = publish.getType();
            if (type == 0) {
                PublishContent content = (PublishContent) publish;
                msg.setContent(content.getContent());
                msg.setContentSpaned(content.getContentSpaned());
                msg.setFrom(content.getFrom());
            } else if (type == 1) {
                PublishImage image = (PublishImage) publish;
                imageUrlList.add(image.getUrl());
                imageOriUrlList.add(image.getPrimaryUrl());
            }
        }

        // The URL arrays are set on the message only when images exist, so a text-only message
        // leaves both fields untouched.
        if (!imageUrlList.isEmpty()) {
            String[] urls = new String[imageUrlList.size()];
            imageUrlList.toArray(urls);
            imageUrlList.clear();
            msg.setImageHttpUrls(urls);
        }
        if (!imageOriUrlList.isEmpty()) {
            String[] urls = new String[imageOriUrlList.size()];
            imageOriUrlList.toArray(urls);
            imageOriUrlList.clear();
            msg.setImageOriUrls(urls);
        }
        return msg;
    }

    private class ImageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both the action and this screen's flag must match before any paths are read.
            if (!TextUtils.equals(action, "visit_image_action_broadcast_image")) {
                return;
            }

            String flag = intent.getStringExtra("Flag");
            if (!TextUtils.equals(flag, FLAG)) {
                return;
            }

            String[] imagePaths = intent.getStringArrayExtra("visit_image_image_path");
            int selectedSize = imagePaths.length;
            // Subtracts the content item and the add item to count the images already present.
            int existSize = mAdapter.getItemCount() - 2;
            // Trims the selection to the remaining room: with a max of 9, 7 existing images and 4
            // picked, a toast is shown and only the first 2 paths are kept; if there is no room at
            // all, nothing is uploaded.
            if (existSize + selectedSize > mMaxImageNumber) {
                ToastUtil.show(mActivity.getApplicationContext(), "最多只能发布" + mMaxImageNumber + "张图片哦");
                selectedSize = mMaxImageNumber - existSize;
                if (selectedSize > 0) {
                    String[] paths = new String[selectedSize];
                    for (int i = 0; i < selectedSize; i++) {
                        paths[i] = imagePaths[i];
                    }
                    imagePaths = paths;
                } else {
                    imagePaths = null;
                }
            }
            if (imagePaths != null && imagePaths.length > 0) {
                // The trimmed paths are handed to the upload interface; the grid is not changed
                // here.
                mUpload.startUpload(imagePaths);
            }
        }
    }
}
