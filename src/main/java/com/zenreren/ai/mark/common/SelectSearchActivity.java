/*
 * Runs a keyword search over the node records held by UserNodeDatabase and lets the user check or
 * uncheck results in a list. Each search and each tap does its database work in a Runnable given
 * to Global.submit, and adapter updates are posted back through Global.runOnUiThread. A tap flips
 * the node's checked flag, writes it back in changeState, and refreshes only that row through a
 * payload. When the activity is started with a grade and course, each tap is first vetted by
 * checkGradeIdAndCourse, which keeps mGradeId and mCourseId as the pair that every checked node
 * must share.
 */
package com.zenreren.ai.mark.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.base.BaseSearchActivity;
import com.zenreren.ai.mark.common.adapter.SelectAdapter;
import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.mark.common.impl.UserNodeDatabase;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.widget.LD;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;

public class SelectSearchActivity extends BaseSearchActivity {

    private UserNodeDatabase mDatabase;

    private SelectAdapter mAdapter;

    private RecyclerView mRv;
    /**
     * Set by changeState once any node has been written back; onBackPressed reads it to decide
     * whether to report RESULT_OK.
     */
    private boolean isUpdate;

    /**
     * True only when the five-argument start overload was used; mGradeId and mCourseId start as
     * that overload's arguments and are later replaced by checkGradeIdAndCourse.
     */
    private boolean mShouldFilterByGradeAndCourse;
    private String mGradeId;
    private String mCourseId;

    public static void start(Activity act,
                             ActivityResultLauncher<Intent> launcher,
                             ActivityOptionsCompat optionsCompat) {
        final Intent intent = new Intent(act, SelectSearchActivity.class);
        // Launch options are passed only on API 23 and up; older devices launch without them.
        if (Build.VERSION.SDK_INT >= 23) {
            launcher.launch(intent, optionsCompat);
        } else {
            launcher.launch(intent);
        }
    }

    public static void start(Activity act,
                             ActivityResultLauncher<Intent> launcher,
                             ActivityOptionsCompat optionsCompat,
                             String gradeId,
                             String courseId) {
        final Intent intent = new Intent(act, SelectSearchActivity.class);
        // These keys must match the ones initData reads back, or the filter stays off and the seed
        // ids are lost.
        intent.putExtra("ShouldFilterByGradeAndCourse", true);
        intent.putExtra("GradeId", gradeId);
        intent.putExtra("CourseId", courseId);
        if (Build.VERSION.SDK_INT >= 23) {
            launcher.launch(intent, optionsCompat);
        } else {
            launcher.launch(intent);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        final Intent intent = getIntent();
        // Defaults to false, so the three-argument start overload skips the grade and course
        // check.
        mShouldFilterByGradeAndCourse = intent.getBooleanExtra("ShouldFilterByGradeAndCourse", false);
        mGradeId = intent.getStringExtra("GradeId");
        mCourseId = intent.getStringExtra("CourseId");

        mDatabase = new UserNodeDatabase(getApplicationContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_mark_app_layout_common_search_rv;
    }

    @Override
    protected void initView() {
        super.initView();

        mRv = findViewById(R.id.rv);

        mRv.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new SelectAdapter();
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                // The position is taken at tap time and reused after the submitted work, both for
                // getItem and for notifyItemChanged.
                final int position = vh.getLayoutPosition();
                final SelectNode node = mAdapter.getItem(position);

                // The dialog returned by LD.pop stays up until the submitted work ends; both exit
                // paths below dismiss it.
                final Dialog ld = LD.pop(mActivity);

                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        // A node whose grade or course cannot be resolved, or differs from the
                        // remembered pair, is refused: its checked flag is left unchanged and a
                        // toast is shown.
                        if (mShouldFilterByGradeAndCourse && !checkGradeIdAndCourse(node)) {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.forbid("请选择同一个年级、课程的班级");
                                    ld.dismiss();
                                }
                            });
                            return;
                        }

                        boolean checked = node.isChecked();
                        // The flag is flipped on the same object the adapter holds, so the payload
                        // rebind shows the new state.
                        node.setChecked(!checked);

                        changeState(position, node);

                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ld.dismiss();
                            }
                        });
                    }
                });

                return true;
            }
        });
    }

    @Override
    protected void search(String keywords) {
        // Empty keywords clear the list at once. A query that finds nothing clears the previous
        // results from the screen.
        if (!TextUtils.isEmpty(keywords)) {
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<SelectNode> nodeArray = mDatabase.queryByKeywords(keywords);

                    if (nodeArray.size() > 0) {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.refresh(nodeArray);
                            }
                        });
                    } else {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.empty();
                            }
                        });
                    }
                }
            });
        } else {
            mAdapter.empty();
        }
    }

    private void changeState(final int position, SelectNode node) {
        // Writes the toggled node to the database, then for a class node (type 1) sets its
        // selected count to all or none. Example: a class with total 30 gets selected 30 when
        // checked and 0 when unchecked; other types keep their selected value.
        mDatabase.update(node);

        int type = node.getType();
        boolean checked = node.isChecked();

        if (type == 1) {
            int selected = checked ? node.getTotal() : 0;
            node.setSelected(selected);
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The payload 0 sends the rebind to SelectAdapter's payload overload, which
                // redraws only the check icon and, for classes, the count text.
                mAdapter.notifyItemChanged(position, 0);
            }
        });

        isUpdate = true;
    }

    @Override
    public void onBackPressed() {
        if (isUpdate) {
            setResult(Activity.RESULT_OK, null);
        }

        super.onBackPressed();
    }

    /**
     * Derives grade and course ids from the node's depth. With three or more parent indexes,
     * parent 1 is the grade and parent 2 the course; with two, parent 1 is the grade and the node
     * the course; with one, the node is the grade and its only child the course; with none, its
     * only child is the grade and that child's only child the course. A level with other than one
     * child leaves the id empty, which fails the check.
     */
    private boolean checkGradeIdAndCourse(SelectNode node) {
        final String gradeId;
        final String courseId;

        Integer[] parentIndexArray = node.getParentIndexArray();
        if (parentIndexArray.length >= 3) {
            gradeId = mDatabase.queryNode(parentIndexArray[1]).getId();
            courseId = mDatabase.queryNode(parentIndexArray[2]).getId();
        } else if (parentIndexArray.length == 2) {
            gradeId = mDatabase.queryNode(parentIndexArray[1]).getId();
            courseId = node.getId();
        } else if (parentIndexArray.length == 1) {
            gradeId = node.getId();

            int nodeIndex = node.getNodeIndex();
            ArrayList<SelectNode> childList = mDatabase.query(nodeIndex);
            if (childList.size() == 1) {
                courseId = childList.get(0).getId();
            } else {
                courseId = "";
            }
        } else {
            int nodeIndex = node.getNodeIndex();
            ArrayList<SelectNode> childList = mDatabase.query(nodeIndex);
            if (childList.size() == 1) {
                SelectNode node1 = childList.get(0);
                gradeId = node1.getId();

                nodeIndex = node1.getNodeIndex();
                ArrayList<SelectNode> childList1 = mDatabase.query(nodeIndex);
                if (childList1.size() == 1) {
                    courseId = childList1.get(0).getId();
                } else {
                    courseId = "";
                }
            } else {
                gradeId = "";
                courseId = "";
            }
        }

        // When nothing is checked, the remembered pair is cleared so the next tap can start a new
        // grade and course. The count is read before this tap's toggle is applied.
        int checkedCount = mDatabase.queryCheckedCount();
        if (checkedCount == 0) {
            mGradeId = "";
            mCourseId = "";
        }

        if (TextUtils.isEmpty(gradeId) || TextUtils.isEmpty(courseId)) {
            return false;
        }
        // An empty remembered pair adopts this node's ids. Example: a first tap resolving G1 and
        // C1 passes and stores them; a later tap resolving G2 and C1 then fails below.
        if (TextUtils.isEmpty(mGradeId) && TextUtils.isEmpty(mCourseId)) {
            mGradeId = gradeId;
            mCourseId = courseId;
            return true;
        }
        if (!TextUtils.equals(gradeId, mGradeId) || !TextUtils.equals(courseId, mCourseId)) {
            return false;
        }

        mGradeId = gradeId;
        mCourseId = courseId;
        return true;
    }
}
