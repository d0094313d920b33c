/*
 * Shows a dialog listing comments through ComomAdapter, with a title built as "共", the count in
 * red, and "条评论", plus an empty-state panel when there are none. Text submitted in the embedded
 * CommonInputLayout comes back through onInputText, which hides the keyboard and forwards the text
 * to ICommentInput. A global-layout listener on the decor view compares the visible frame with the
 * screen height to show or collapse the input as the keyboard opens or closes. setCommentList and
 * setEnable are meant to be called before the dialog is shown, since onCreate and onStart read
 * them.
 */
package com.zenreren.visit.image.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.visit.image.R;
import com.zenreren.visit.image.adapter.ComomAdapter;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ScreenSizeUtil;

import java.util.List;

public class CommentDialog extends AlertDialog implements View.OnClickListener, CommonInputLayout.IGetInputText {

    /**
     * Assigned only by the theme constructor; the other constructors leave it null.
     */
    private Context mContext;
    private ComomAdapter adapter;
    private CommonInputLayout commonInputLayout;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private LinearLayout ll_empty;

    private ICommentInput iCommentInput;
    private LayoutTransition layoutTransition;
    private boolean isKeyBoardOpen;
    private MyGlobalLayoutListener globalLayoutListener;
    private ScrollView scrollView;
    private boolean isEnable;
    public void setiCommentInput(ICommentInput iCommentInput) {
        this.iCommentInput = iCommentInput;
    }

    private List<ComomAdapter.Comment> commentList;
    private LinearLayout ll_comment;

    /**
     * Before onCreate the adapter does not exist, so the list is only kept for onCreate.
     * Afterwards the adapter is refreshed, but the title and empty-state panel are not updated
     * here.
     */
    public void setCommentList(List<ComomAdapter.Comment> commentList) {
        this.commentList = commentList;
        if(adapter!=null){
            adapter.reFreshData(commentList);
        }
    }

    protected CommentDialog(Context context) {
        super(context);
    }

    protected CommentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        Log.e("aaaaaaaaaaaaaaa", "AddNoteDialog构造器");
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_image_dialog_comment_layout);

        commonInputLayout = findViewById(R.id.commonInputLayout);

        tv_title = findViewById(R.id.tv_title);

        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        ll_comment = findViewById(R.id.ll_comment);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ComomAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The title is set only when a list was supplied; a null list leaves the layout's own
        // title text.
        if(commentList!=null){
            adapter.reFreshData(commentList);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString descp1 = new SpannableString("共");
            SpannableString num = new SpannableString(""+commentList.size());
            num.setSpan(new ForegroundColorSpan(Color.RED),0,num.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString descp2 = new SpannableString("条评论");
            builder.append(descp1).append(num).append(descp2);
            tv_title.setText(builder);
        }
        // A null list and an empty list both show the empty panel with "暂无评论".
        if(commentList==null||commentList.size()==0){
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            ((TextView) ll_empty.findViewById(R.id.tv_empty)).setText("暂无评论");
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }




        // The input starts collapsed. Registering this dialog as IGetInputText is what routes
        // submitted text to onInputText.
        commonInputLayout.hideInput(0);
        commonInputLayout.setiGetInputText(CommentDialog.this);

        View decorView = getWindow().getDecorView();
        // Returning early also skips the ll_comment visibility setting below, so that row keeps
        // its layout default.
        if (decorView == null) {
            return;
        }
        globalLayoutListener = new MyGlobalLayoutListener(decorView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        if (isEnable) {
            findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_comment).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Disabled dialogs never auto-open the keyboard.
        if (!isEnable) {
            return;
        }
        // Each onStart starts a new thread that waits 500 ms and then switches back through
        // Global.runOnUiThread to toggle the soft keyboard and expand the input.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        commonInputLayout.showInput(0);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    public interface ICommentInput {
        void onComment(String comment);
    }

    @Override
    public void onInputText(String inputtext, Object userObj) {
        // The keyboard is hidden before the callback runs; userObj is ignored.
        hideSystemKeyBoard(getContext(), commonInputLayout);
        if (iCommentInput != null) {
            iCommentInput.onComment(inputtext);
        }
    }

    /**
     * 弹出键盘
     */
    public void opeSystemKeyBoard() {
        if (getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard for whatever view currently has focus in the dialog's window.
        imm.showSoftInput(this.getWindow().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSystemKeyBoard(Context context, View v) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the given view, so that view must be attached for the hide to
        // apply.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public class MyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View activityRoot;
        /**
         * Last visible-frame bottom that was handled. It starts at 0, so the first layout pass is
         * always evaluated, and repeated passes with the same bottom return early.
         */
        private int yLocation;
        private boolean hasShow;

        public MyGlobalLayoutListener(View decorView) {
            this.activityRoot = decorView;
        }

        @Override
        public void onGlobalLayout() {
            if (activityRoot == null) return;
            Rect r = new Rect();
            //获取当前界面可视部分
            activityRoot.getWindowVisibleDisplayFrame(r);

            if (yLocation == r.bottom) return;

            //获取屏幕的高度
            if (Math.abs(ScreenSizeUtil.getScreenHeight(getContext()) - r.bottom) > ScreenSizeUtil.getScreenHeight(getContext()) / 5) {
                //如果相差超过屏幕的1/5，说明软键盘打开
                yLocation = r.bottom;
                commonInputLayout.showInput(0);
            } else {
                //如果相差没超过屏幕的1/5，说明软键盘隐藏
                yLocation = r.bottom;
                commonInputLayout.hideInput(0);
            }
        }
    }


    /**
     * 更新评论
     */
    public void updateComment(ComomAdapter.Comment comment)  {
        // Views used below are assigned in onCreate, so this method expects the dialog to have
        // been created.
        if(adapter!=null){
            adapter.updateComment(comment);
        }
        // Visibility and the count come from the adapter's own list after the update, not from the
        // list given to setCommentList.
        if (adapter.getCommentList()!=null&&adapter.getCommentList().size() > 0) {
            ll_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The list is scrolled to the top after each update.
        recyclerView.scrollToPosition(0);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString descp1 = new SpannableString("共");
        SpannableString num = new SpannableString(""+adapter.getCommentList().size());
        num.setSpan(new ForegroundColorSpan(Color.RED),0,num.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString descp2 = new SpannableString("条评论");
        builder.append(descp1).append(num).append(descp2);
        tv_title.setText(builder);
    }

    private void addCustomTransition() {
        ObjectAnimator appearingAnim = ObjectAnimator.ofFloat(null, "scaleX", 1f, 0f).setDuration(2500);
        //添加出场特效
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, appearingAnim);

        ObjectAnimator disappearingAnim = ObjectAnimator.ofFloat(null, "scaleX", 0.5f, 1f).setDuration(2500);
        //添加入场特效
        layoutTransition.setAnimator(LayoutTransition.APPEARING, disappearingAnim);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        if (decorView != null && globalLayoutListener != null) {
            // Registers the keyboard listener again when the dialog is shown after a dismiss.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Removing the listener here stops keyboard checks while the dialog is off screen;
            // onAttachedToWindow adds it back.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * onCreate reads this flag only once per dialog, for the ll_comment row, while onStart reads
     * it on every show, so later changes affect only the keyboard auto-open.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
