/*
 * Screen for composing a new discussion post: a text box plus a horizontal strip of picked images
 * that can be long-pressed and dragged onto a red bar to delete them. Publishing and the
 * discard-confirmation dialog are handed to OnlineTalkCreatePresenter, which gets the trimmed text
 * and the same imageUrl list the adapter shows. While a drag runs, the bar grows from zero to 50
 * dp by animation and collapses to zero when the drag ends, and the touch callback is told where
 * the visible window bottom lies.
 */
package com.zenreren.onlineTalk.ui.create;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.encodeUtils.TextUtils;
import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.ui.main.OnlineTalkImageInputAdapter;
import com.zenreren.onlineTalk.widget.NewItemTouchCallback;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class OnlineTalkCreateActivity extends BaseActivity {
    private OnlineTalkCreatePresenter mPresenter;
    /**
     * One list instance is shared by the adapter, publishTalk and onBackPressed, so whatever the
     * adapter holds here is exactly what is published or checked before leaving.
     */
    private List<String> imageUrl;
    private EditText editText;
    /**
     * The only height animator for the delete bar; it is kept so performAnim and the drag-end
     * branch can cancel it before changing the height again.
     */
    private ValueAnimator va;
    private TextView tv_delete;


    /**
     * Starts the screen with no extras; the presenter reads its task and resource values from
     * OnlineTalkManager.onlineTalkParams, so those must be set before this is called.
     */
    public static void launcher(Context mContext) {
        mContext.startActivity(new Intent(mContext, OnlineTalkCreateActivity.class));
    }


    @Override
    protected int getContentViewId() {
        return R.layout.ot_activity_create;
    }

    @Override
    protected String getTitleName() {
        return "新建讨论内容";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ot_menu_publish, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sends the trimmed text and the live image list; the empty check happens in publishTalk,
        // not here.
        if (id == R.id.menu_new_publish) {
            mPresenter.publishTalk(this, editText.getText().toString().trim(), imageUrl);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setUpViewAndData() {
        // The activity serves as both context and lifecycle owner, and building the presenter also
        // resets OnlineTalkManager.isNeedRefresh to false.
        mPresenter = new OnlineTalkCreatePresenter(this, this);
        imageUrl = new ArrayList<>();
        editText = findViewById(R.id.edit_text);
        tv_delete = findViewById(R.id.tv_delete);

        int dipHeight = ToolsUtils.getHeightInPx(this);
        ViewGroup.LayoutParams params = editText.getLayoutParams();
        // The text box gets a third of the height from ToolsUtils.getHeightInPx, so a value of
        // 1920 gives 640.
        params.height = dipHeight / 3;
        editText.setLayoutParams(params);


        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        OnlineTalkImageInputAdapter adapter = new OnlineTalkImageInputAdapter(imageUrl);
        // Each image tile is 75 dp turned into pixels by dip2px.
        adapter.setSize(ToolsUtils.dip2px(this, 75));
        NewItemTouchCallback mItemTouchCallback = new NewItemTouchCallback(adapter);
        // A starting threshold only; dragState replaces it with the visible window bottom each
        // time a drag begins.
        mItemTouchCallback.setDelteTvY(ToolsUtils.getHeightInPx(this));
        // The delete zone is 50 dp tall, the same height the bar grows to in performAnim, so the
        // zone the callback checks matches what is drawn.
        mItemTouchCallback.setDeleteHeight(ToolsUtils.dip2px(this, 50));
        mItemTouchCallback.setDragListener(new NewItemTouchCallback.DragListener() {

            @Override
            public void deleteState(boolean isDelete) {
                // Dark red with a release hint while the dragged item is over the zone, light red
                // with a drag hint otherwise.
                if (isDelete) {
                    tv_delete.setBackgroundResource(android.R.color.holo_red_dark);
                    tv_delete.setText("放开手指，进行删除");
                } else {
                    tv_delete.setBackgroundResource(android.R.color.holo_red_light);
                    tv_delete.setText("拖动到此处，进行删除");
                }
            }

            @Override
            public void dragState(boolean isStart) {
                if (isStart) {
                    SoftInputUtils.hideSoftInput(OnlineTalkCreateActivity.this, 12);
                    Rect rc = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
                    // bottom edge of the visible window area, where the delete bar sits
                    final int statusBarHeight = ToolsUtils.getHeightInPx(OnlineTalkCreateActivity.this) - (ToolsUtils.getHeightInPx(OnlineTalkCreateActivity.this) - rc.bottom);
                    // The value computed above reduces to rc.bottom: with a height of 1920 and a
                    // visible bottom of 1800 it is 1920 - 120 = 1800, so the delete threshold
                    // follows the visible area and not the full screen height.
                    mItemTouchCallback.setDelteTvY(statusBarHeight);
                    // Grows the bar from 0 to 50 dp in pixels.
                    performAnim(tv_delete, ToolsUtils.dip2px(getApplicationContext(), 50));
                } else {
                    // The animation is cancelled first because a running update would set a
                    // nonzero height again after the collapse below.
                    if (null != va && va.isRunning()) {
                        va.cancel();
                    }
                    // The height is set to zero on the existing params, and requestLayout makes
                    // the change take effect.
                    ViewGroup.LayoutParams marginParams = tv_delete.getLayoutParams();
                    marginParams.height = 0;
                    tv_delete.requestLayout();
                }
            }

            @Override
            public void upDateAnswer() {
                updateSendImageState();
            }

            @Override
            public void deleteNow(RecyclerView.ViewHolder viewHolder) {
            }

        });
        // Attaching the helper is what lets the callback above receive drag events from this list.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setImageClickListener(new OnlineTalkImageInputAdapter.onImageClickListener() {
            @Override
            public void onImageChanged() {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {
                // Drag starts only for positions up to imageUrl.size(); with 3 images, positions 0
                // to 3 pass and any higher position is ignored.
                if (holder.getLayoutPosition() <= imageUrl.size()) {
                    mItemTouchHelper.startDrag(holder);
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Runs one height animation at a time on the target view, from 0 to endValue over 300 ms,
     * laying the view out again on each frame.
     */
    private void performAnim(final View targetView, int endValue) {
        targetView.clearAnimation();
        if (null != va && va.isRunning()) {
            va.cancel();
        }
        // A new animator is made on every call and kept in va so a later call or the end of a drag
        // can stop it.
        va = ValueAnimator.ofInt(0, endValue);
        va.addUpdateListener(animation -> {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.height = (int) animation.getAnimatedValue();
            targetView.requestLayout();
        });
        va.setDuration(300);
        va.start();
    }

    @Override
    public void onBackPressed() {
        // Text made only of whitespace counts as empty, so the screen closes without a prompt only
        // when there is no text and no image; otherwise the presenter asks whether to discard.
        if (TextUtils.isEmpty(editText.getText().toString().trim()) && imageUrl.size() == 0) {
            super.onBackPressed();
        } else {
            mPresenter.exit(this);
        }
    }

    private void updateSendImageState() {

    }

}
