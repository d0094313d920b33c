/*
 * Lets the user pick teachers from an organisation tree and returns the chosen set to the caller
 * as a list of TaskSetting.Tea. The caller starts it through start with the teachers already
 * chosen, and loadData then checks storage permission before call fetches the tree with
 * GetTeaTree. The fetched nodes are stored in UserNodeDatabase, and every later view is rebuilt
 * from queries against it. The screen has three lists: the chosen teachers (TeacherAdapter), a
 * title row holding the levels opened so far with the last entry being the level shown, and the
 * nodes of that level (SelectAdapter). Each tap changes the in-memory node, shows a blocking
 * dialog and updates the database on Global.submit, then posts view changes to the UI thread. Back
 * press turns the checked set into the result.
 */
package com.zenreren.ai.mark.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.common.adapter.SelectAdapter;
import com.zenreren.ai.mark.common.adapter.SelectTitleAdapter;
import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.mark.common.bean.SelectTitleNode;
import com.zenreren.ai.mark.common.call.GetTeaTree;
import com.zenreren.ai.mark.common.impl.UserNodeDatabase;
import com.zenreren.ai.mark.common.widget.LookMoreTeacher;
import com.zenreren.ai.mark.common.widget.OnSelectedNodeRemoveListener;
import com.zenreren.ai.mark.setting.bean.TaskSetting;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FontUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LD;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;

import java.util.ArrayList;

/**
 * Each tap handler shares one pattern: LD.pop shows a dialog, the database work runs on
 * Global.submit, and the dialog is dismissed from a Global.runOnUiThread post once that work ends.
 */
public class SelectTeacherActivity extends BaseTitleActivity {

    /**
     * Created only when call succeeds, so it stays null until the first successful load.
     */
    private UserNodeDatabase mDatabase;
    /**
     * Node passed as the extend value of a successful fetch. It is always put at position 0 of the
     * top level, and its checked flag is copied from the database or from the matching node
     * whenever the two can differ.
     */
    private SelectNode mSelf;
    /**
     * True between opening the app settings screen and the next onResume. While it is true,
     * cancelling the permission dialog does not close the activity.
     */
    private boolean mIsRequestPermission;

    private RecyclerView mRvSelected, mRvTitle, mRvContent;
    private TeacherAdapter mTeacherAdapter;
    private SelectTitleAdapter mTitleAdapter;
    private SelectAdapter mContentAdapter;

    /**
     * Launches SelectSearchActivity; a RESULT_OK return reloads both the chosen list and the
     * current level from the database.
     */
    private ActivityResultLauncher<Intent> mSearchLauncher;

    /**
     * Teachers chosen before this screen opened, handed to GetTeaTree. It is null if the caller
     * sent no "Tea" extra.
     */
    private ArrayList<TaskSetting.Tea> mTeaList;

    /**
     * The result arrives in the caller's launcher, filled by onBackPressed under the same "Tea"
     * key.
     */
    public static void start(Activity activity, ActivityResultLauncher<Intent> launcher, ArrayList<TaskSetting.Tea> teaList) {
        Intent intent = new Intent(activity, SelectTeacherActivity.class);
        intent.putParcelableArrayListExtra("Tea", teaList);
        launcher.launch(intent);
    }

    @Override
    protected void initData() {
        mTeaList = getIntent().getParcelableArrayListExtra("Tea");

        // Only RESULT_OK triggers a reload. Any other result leaves both lists as they were.
        mSearchLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Dialog ld = LD.pop(mActivity);
                            Global.submit(new Runnable() {
                                @Override
                                public void run() {
                                    updateSelected();
                                    updateCurrentContent();
                                    Global.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ld.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_common_select_teacher;
    }

    @Override
    protected void findView() {
        super.findView();
        mRvSelected = findViewById(R.id.rv_selected);
        mRvTitle = findViewById(R.id.rv_title);
        mRvContent = findViewById(R.id.rv_content);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("选择教师");
        TextView tvNull = findViewById(R.id.tv_null);
        tvNull.setTypeface(FontUtil.getMsgFont(getApplicationContext()));

        mRvSelected.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mTeacherAdapter = new TeacherAdapter();
        mRvSelected.setAdapter(mTeacherAdapter);

        // Horizontal manager whose smooth scroll centres the target title in the row, instead of
        // LinearSmoothScroller's default of scrolling just far enough to show it.
        mRvTitle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    // 重写该方法来达到不同的滚动效果
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Returns the distance from the view's centre to the box's centre. With a
                        // box of 0..1000 (centre 500) and a view at 800..1000 (centre 900), it
                        // returns -400, which moves the view back to the middle.
                        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
                    }

                    // 该方法是控制平滑移动速度的，可以通过放回值的大小来控制速度
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // LinearSmoothScroller reads this as milliseconds per pixel, so a 400 px
                        // scroll takes about 120 ms.
                        return 0.3f;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        mTitleAdapter = new SelectTitleAdapter("示例学院");
        mRvTitle.setAdapter(mTitleAdapter);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new SelectAdapter();
        mRvContent.setAdapter(mContentAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);
        findViewById(R.id.tv_look_more).setOnClickListener(this);

        // Only touches whose raw X is within 48 × Constant.DP of the screen's left edge remove a
        // teacher. Raw X counts from the screen, not from the item. Touches anywhere else are
        // still consumed.
        mRvSelected.addOnItemTouchListener(new OnItemClickListener(mRvSelected) {
            final float x = Constant.DP * 48;

            @Override
            public boolean onItemClick(@NonNull RecyclerView.ViewHolder vh, @NonNull MotionEvent e) {
                if (e.getRawX() <= x) {
                    int position = vh.getLayoutPosition();
                    // The row leaves the adapter on the UI thread first, so removeSelected can
                    // read the adapter's updated cap without querying the database again.
                    SelectNode node = mTeacherAdapter.remove(getApplicationContext(), position);

                    Dialog ld = LD.pop(mActivity);
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            removeSelected(node);
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ld.dismiss();
                                }
                            });
                        }
                    });
                }
                return true;
            }
        });
        mRvTitle.addOnItemTouchListener(new OnItemClickListener(mRvTitle) {
            @Override
            public boolean onItemClick(@NonNull RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // click returns null when the tapped title needs no reload, and the tap is then
                // consumed with no further work.
                SelectTitleNode current = mTitleAdapter.click(position);
                if (current == null) {
                    return true;
                }
                Dialog ld = LD.pop(mActivity);
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<SelectNode> list = mDatabase.query(current.getNodeIndex());
                        // Node index 0 is the top level, which must look the same as in
                        // showFirstLeve: mSelf first, with its checked flag re-read from the
                        // database.
                        if (current.getNodeIndex() == 0) {
                            SelectNode node = mDatabase.queryNode(mSelf.getNodeIndex());
                            mSelf.setChecked(node.isChecked());
                            list.add(0, mSelf);
                        }
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mContentAdapter.refresh(list);
                                mRvTitle.smoothScrollToPosition(position);
                                ld.dismiss();
                            }
                        });
                    }
                });
                return true;
            }
        });
        // A tap flips the node's checked flag at once on the UI thread, and changeState then saves
        // it and fixes the related rows.
        mRvContent.addOnItemTouchListener(new OnItemClickListener(mRvContent) {
            final float x = Constant.DP * 48;

            @Override
            public boolean onItemClick(@NonNull RecyclerView.ViewHolder vh, @NonNull MotionEvent e) {
                int position = vh.getLayoutPosition();
                SelectNode node = mContentAdapter.getItem(position);
                int type = node.getType();
                boolean isChecked = node.isChecked();
                // For types 0 and 1, a tap within 48 × Constant.DP of the left edge toggles the
                // check box. A tap anywhere else opens the node as a new level. Every other type
                // toggles wherever it is tapped.
                if (type == 0 || type == 1) {
                    if (e.getRawX() <= x) {
                        node.setChecked(!isChecked);
                        Dialog ld = LD.pop(mActivity);
                        Global.submit(new Runnable() {
                            @Override
                            public void run() {
                                changeState(position, node);
                                Global.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ld.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        // Adds the opened node to the title row. next returns the title's index,
                        // which is then scrolled to the centre.
                        SelectTitleNode titleNode = new SelectTitleNode(node.getId(), node.getName(), node.getNodeIndex());
                        int index = mTitleAdapter.next(titleNode);
                        Dialog ld = LD.pop(mActivity);
                        Global.submit(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<SelectNode> list = mDatabase.query(node.getNodeIndex());
                                Global.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContentAdapter.refresh(list);
                                        mRvTitle.smoothScrollToPosition(index);
                                        ld.dismiss();
                                    }
                                });
                            }
                        });
                    }
                } else {
                    node.setChecked(!isChecked);
                    Dialog ld = LD.pop(mActivity);
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            changeState(position, node);
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ld.dismiss();
                                }
                            });
                        }
                    });
                }
                return true;
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_look_more) {
            // The dialog gets the full chosen list, including the rows hidden by TeacherAdapter's
            // display cap. Removing from it takes the same path as a swipe-area tap in the chosen
            // list.
            LookMoreTeacher dialog = new LookMoreTeacher(mTeacherAdapter.dataList, new OnSelectedNodeRemoveListener() {
                @Override
                public void onSelectedNodeRemove(int position) {
                    SelectNode node = mTeacherAdapter.remove(getApplicationContext(), position);

                    Dialog ld = LD.pop(mActivity);
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            removeSelected(node);
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ld.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            dialog.pop(getSupportFragmentManager());
        } else if (id == com.zenreren.ai.test.base.R.id.iv_right) {
            // The scale-up animation grows from the top-right corner of the tapped search icon.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth(), 0, 0, 0);
            SelectSearchActivity.start(this, mSearchLauncher, options);
        } else if (id == com.zenreren.ai.test.base.R.id.iv_load_state) {
            // Retry after a failed or offline load. It skips the permission check and calls the
            // server again directly.
            SateLoader.showLoading(findViewById(SateLoader.getRootId()));
            call();
        }
    }

    @Override
    protected void loadData() {
        SateLoader.showLoading(findViewById(SateLoader.getRootId()));
        checkSelfPermission();
    }

    private void checkSelfPermission() {
        // Request code 0 is not checked in onRequestPermissionsResult, which handles any result as
        // this request.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults counts as a denial, as happens when the request is interrupted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("权限申请");
            builder.setMessage("在设置-应用-" + Util.getAppName(getApplicationContext())
                    + "-权限中开启存储权限，才可以正常使用当前功能");
            // Pressing the button dismisses the dialog rather than cancelling it, so onCancel does
            // not run and the activity stays open while the user is in settings.
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    try {
                        startActivity(intent);
                        // The flag is set only once the settings screen has actually started. If
                        // startActivity throws, the flag stays false and a later cancel still
                        // closes the activity.
                        mIsRequestPermission = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling by back or by an outside touch without having opened settings
                    // closes the screen, since nothing works without the permission.
                    if (!mIsRequestPermission) {
                        finish();
                    }
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the recheck, so each visit to settings leads to exactly one
        // check after returning.
        if (mIsRequestPermission) {
            mIsRequestPermission = false;
            // The recheck runs one second later and is skipped if the activity is already
            // finishing by then. A denial at that point shows the dialog again.
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    checkSelfPermission();
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // If the views were never set up there is nothing to return, so the back press goes
        // through with no result set.
        if (mTeacherAdapter == null) {
            super.onBackPressed();
            return;
        }

        // Reads the whole dataList rather than getItemCount, so teachers hidden by the display cap
        // are also returned.
        int size = mTeacherAdapter.dataList.size();
        ArrayList<TaskSetting.Tea> teas = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SelectNode node = mTeacherAdapter.dataList.get(i);
            teas.add(new TaskSetting.Tea(node.getId(), node.getName(), node.getHeaderUri()));
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("Tea", teas);
        // The result is always RESULT_OK here, even if the selection did not change.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SateLoader.release(findViewById(SateLoader.getRootId()));
    }

    private static class TeacherHolder extends RecyclerView.ViewHolder {
        TextView tv_teacher_name;
        TextView tv_teacher_id;
        ImageView iv_header;

        public TeacherHolder(@NonNull View itemView) {
            super(itemView);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_id = itemView.findViewById(R.id.tv_teacher_id);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }

    /**
     * dataList holds every checked teacher, while getItemCount may show fewer. When showNumber is
     * above 0 it caps the visible rows, and the rest are reachable through the "look more" dialog.
     */
    public static class TeacherAdapter extends RecyclerView.Adapter<TeacherHolder> {
        private ArrayList<SelectNode> dataList = new ArrayList<>();

        /**
         * Placeholder and error both use the default header image, and override sizes each request
         * to 20 × Constant.DP pixels.
         */
        private RequestOptions options;
        /**
         * 0 means every row is shown. Any positive value is the number of visible rows.
         */
        private int showNumber;

        public TeacherAdapter() {
            int hw = (int) (Constant.DP * 20);
            options = RequestOptions.placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default)
                    .override(hw);
        }

        public TeacherAdapter(ArrayList<SelectNode> list) {
            dataList.addAll(list);

            int hw = (int) (Constant.DP * 20);
            options = RequestOptions.placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default)
                    .override(hw);
        }

        /**
         * Returns true when the new list is capped, which the activity uses to show the "look
         * more" link and choose the list height.
         */
        private boolean setDataList(Context context, ArrayList<SelectNode> list) {
            showNumber = countShowNumber(context, list);
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
            return showMore();
        }

        /**
         * The limit is 4 rows on a phone and 7 on a pad. A list longer than the limit shows one
         * row less than it: 6 teachers on a phone give 3 rows, while 4 give 0, meaning all 4 are
         * shown.
         */
        public int countShowNumber(Context context, ArrayList<SelectNode> list) {
            int max = 4;
            if (Util.isPad(context)) {
                max = 7;
            }
            if (list.size() > max) {
                return max - 1;
            } else {
                return 0;
            }
        }

        private boolean showMore() {
            return showNumber > 0;
        }

        public boolean showMore(Context context) {
            return countShowNumber(context, dataList) > 0;
        }

        /**
         * The cap is recomputed after removal, and the whole list is refreshed because the row
         * count can jump. For example, removing one of 5 teachers on a phone lifts the cap of 3,
         * and all 4 rows appear.
         */
        private SelectNode remove(Context context, int position) {
            SelectNode node = dataList.remove(position);
            showNumber = countShowNumber(context, dataList);
            notifyDataSetChanged();
            return node;
        }

        /**
         * Unlike the private overload, this leaves showNumber unchanged.
         */
        public SelectNode remove(int position) {
            SelectNode data = dataList.remove(position);
            notifyItemRemoved(position);
            return data;
        }

        @Override
        public int getItemCount() {
            // When capped, only the first showNumber entries of dataList are bound.
            if (showNumber > 0) {
                return showNumber;
            }
            return dataList.size();
        }

        @NonNull
        @Override
        public TeacherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_activity_common_select_teacher_item,
                            parent, false);
            return new TeacherHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TeacherHolder holder, int position) {
            SelectNode node = dataList.get(position);
            holder.tv_teacher_name.setText(node.getName());
            holder.tv_teacher_id.setText("(" + node.getId() + ")");

            // Glide is tied to the application context, so loads are not scoped to this activity's
            // lifecycle.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .setDefaultRequestOptions(options)
                    .asBitmap()
                    .load(node.getHeaderUri())
                    .into(holder.iv_header);
        }
    }

    /**
     * Shows the no-network state without calling the server when offline. Otherwise the fetched
     * tree replaces the database contents, and on failure the state shown depends on whether the
     * network is up at that moment.
     */
    private void call() {
        if (!NetworkState.hasNetwork(getApplicationContext())) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }
        GetTeaTree call = new GetTeaTree(mTeaList);
        call.setCallback(new OnResultCallback<ArrayList<SelectNode>, String>() {
            @Override
            public boolean isCancel() {
                // The result is dropped once the activity is finishing.
                return isFinishing();
            }

            @Override
            public void onSuccess(ArrayList<SelectNode> sNode, Object extend) {
                // With an empty tree only the no-data state is shown. mDatabase stays unset, and
                // the search icon is not added.
                if (sNode.isEmpty()) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SateLoader.showNoData(findViewById(SateLoader.getRootId()));
                        }
                    });
                    return;
                }

                // Existing rows are deleted before the insert, so a retry does not keep nodes from
                // an earlier load.
                mDatabase = new UserNodeDatabase(getApplicationContext());
                mDatabase.delete();

                mDatabase.insert(sNode);
                // The fetch delivers the user's own node as the extend value, and it becomes the
                // first row of the top level.
                mSelf = (SelectNode) extend;

                // Both steps query the database, so they must follow the insert.
                updateSelected();
                showFirstLeve();
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The search icon is set only here, so searching is possible only after a
                        // successful load.
                        setRightIv(R.drawable.ai_mark_app_vector_normal_search_white);
                        SateLoader.setOk(findViewById(SateLoader.getRootId()));
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }
        });
        call.request(Constant.sMarkSystemAddress, null);
    }

    /**
     * Runs on the worker thread after the tapped node's flag has been flipped. It saves the node,
     * brings related rows in line, and finally rebuilds the chosen list. Each payload of 0 passed
     * to notify asks the adapter for a partial rebind.
     */
    private void changeState(@SuppressLint("SupportAnnotationUsage") @IntRange(from = 0) int position, SelectNode node) {
        mDatabase.update(node);

        int type = node.getType();
        boolean isChecked = node.isChecked();
        // A type 2 node acts as the select-all row at position 0 of its level, so its state is
        // copied to every row from 1 on, and mSelf follows if one of them is the same node.
        if (type == 2) {
            int count = mContentAdapter.getItemCount();
            for (int i = 1; i < count; i++) {
                SelectNode n = mContentAdapter.getItem(i);
                n.setChecked(isChecked);
                if (mSelf.getNodeIndex() == n.getNodeIndex()) {
                    mSelf.setChecked(n.isChecked());
                }
            }

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContentAdapter.notifyItemRangeChanged(0, count, 0);
                }
            });
        } else if (type == 3) {
            // Toggling the user's own row reloads the whole top level, because other rows there
            // can change with it in the database.
            if (node.isSelf()) {
                showFirstLeve();
            } else {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContentAdapter.notifyItemChanged(position, 0);
                    }
                });

                int index = 0;

                SelectNode parent = null;
                boolean isCheckAll = true;
                int count = mContentAdapter.getItemCount();
                // Finds the type 2 row and checks whether every other row is checked. The loop
                // stops at the first unchecked row found after that parent. With 3 children of
                // which 2 are checked, isCheckAll ends false and a checked parent is unchecked.
                for (int i = 0; i < count; i++) {
                    SelectNode n = mContentAdapter.getItem(i);
                    if (n.getType() == 2) {
                        parent = n;
                        index = i;
                    } else {
                        if (!n.isChecked() && isCheckAll) {
                            isCheckAll = false;
                        }
                        if (parent != null && !isCheckAll) {
                            // 父节点 && !全部选中，直接退出，无需后续操作
                            break;
                        }
                    }
                }

                // The parent row is redrawn only when its flag actually changes.
                if (parent != null && parent.isChecked() != isCheckAll) {
                    parent.setChecked(isCheckAll);
                    final int i = index;
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mContentAdapter.notifyItemChanged(i, 0);
                        }
                    });
                }

                // mSelf is a separate object from the row in the list, so its flag is copied by
                // hand when it is the same node.
                if (mSelf.getNodeIndex() == node.getNodeIndex()) {
                    mSelf.setChecked(node.isChecked());
                }
            }
        } else {
            // Covers types 0 and 1. Row 0 is refreshed only for top-level nodes (parent index 0),
            // where mSelf is shown, with its state re-read from the database.
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContentAdapter.notifyItemChanged(position, 0);
                }
            });

            if (node.getParentNodeIndex() == 0) {
                SelectNode n = mDatabase.queryNode(mSelf.getNodeIndex());
                mSelf.setChecked(n.isChecked());
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContentAdapter.notifyItemChanged(0, 0);
                    }
                });
            }
        }
        // Runs last, so the chosen list reflects the update just saved.
        updateSelected();
    }

    /**
     * Node index 0 is the top level. mSelf is put first, ahead of the queried nodes, on every load
     * of this level.
     */
    private void showFirstLeve() {
        ArrayList<SelectNode> list = mDatabase.query(0);
        list.add(0, mSelf);
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContentAdapter.refresh(list);
            }
        });
    }

    /**
     * Queries on the calling thread. The adapter swap, the list height and the count message are
     * then updated together on the UI thread.
     */
    private void updateSelected() {
        ArrayList<SelectNode> list = mDatabase.queryCheckedUser();
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean showMore = mTeacherAdapter.setDataList(getApplicationContext(), list);
                showMoreOrNot(showMore);
                freshSelectedMsg();
            }
        });
    }

    /**
     * A capped list uses the min height dimension and shows the "look more" link. An uncapped list
     * uses the max height and hides the link.
     */
    private void showMoreOrNot(boolean showMore) {
        int dim = (int) (showMore ? getResources().getDimension(R.dimen.ai_mark_app_common_selected_height_min)
                : getResources().getDimension(R.dimen.ai_mark_app_common_selected_height_max));
        mRvSelected.setMinimumHeight(dim);

        findViewById(R.id.tv_look_more).setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    private void freshSelectedMsg() {
        TextView tvMsg = findViewById(R.id.tv_msg);
        // The count is the full dataList size, including rows hidden by the cap.
        tvMsg.setText("已选择" + mTeacherAdapter.dataList.size() + "名教师");

        if (mTeacherAdapter.dataList.isEmpty()) {
            findViewById(R.id.iv_null).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_null).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_null).setVisibility(View.GONE);
            findViewById(R.id.tv_null).setVisibility(View.GONE);
        }
    }

    /**
     * The caller must already have removed the node from TeacherAdapter on the UI thread. Here it
     * is unchecked and saved, the counters are updated from the adapter's current cap, and then
     * the shown level is reloaded so its row shows as unchecked.
     */
    private void removeSelected(SelectNode node) {
        node.setChecked(false);
        mDatabase.update(node);

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean showMore = mTeacherAdapter.showMore();
                showMoreOrNot(showMore);
                freshSelectedMsg();
            }
        });

        updateCurrentContent();
    }

    /**
     * Does nothing until the first load has filled both lists. Otherwise it reloads the level
     * named by the last title, adding mSelf first with its stored state when that level is the
     * top.
     */
    private void updateCurrentContent() {
        if (mContentAdapter.getItemCount() != 0 && mTitleAdapter.getItemCount() != 0) {
            int size = mTitleAdapter.getItemCount() - 1;
            SelectTitleNode selectTitleNode = mTitleAdapter.getItem(size);
            ArrayList<SelectNode> list = mDatabase.query(selectTitleNode.getNodeIndex());
            if (selectTitleNode.getNodeIndex() == 0) {
                SelectNode node = mDatabase.queryNode(mSelf.getNodeIndex());
                mSelf.setChecked(node.isChecked());
                list.add(0, mSelf);
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContentAdapter.refresh(list);
                }
            });
        }
    }
}
