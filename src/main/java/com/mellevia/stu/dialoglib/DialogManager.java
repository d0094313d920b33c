/*
 * Lazily created process-wide singleton that builds and shows toasts, progress dialogs and confirm
 * dialogs, from layouts or in code. It tracks three slots: one toast, one progress dialog, and one
 * alert made by createDialog. Replacing a slot or calling release dismisses what it holds; the
 * check dialog and the subtitle sheet are not tracked. The dialog paths skip showing when the
 * context is a finishing Activity. The instance outlives activities, so a slot keeps its page's
 * dialog referenced until it is replaced or released.
 */
package com.mellevia.stu.dialoglib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.adapter.SubTitleChoiceAdapter;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局弹框管理：吐司、进度弹框与各类确认弹框。同一时间只保留一个进度弹框与一个提示弹框，
 * release() 关闭它们（页面销毁时调用）。
 */
public class DialogManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile DialogManager instance;

    private Toast mToast;
    private ProgressLoadDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    //防止用户多次点击弹窗按钮
    private long clickTime;

    /**
     * The first check avoids locking in the common case. The second, under the class lock, makes
     * two threads racing on first use create only one instance.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private DialogManager() {
    }

    /**
     * 弹框按钮的回调；onCancel、onDismiss 按需重写
     */
    public interface DialogCallBack {
        void onEnsure(AlertDialog dialog);

        /**
         * Because only onEnsure is abstract, callers can pass a lambda and ignore cancel and
         * dismiss.
         */
        default void onCancel(AlertDialog dialog) {
        }

        default void onDismiss() {
        }
    }

    /**
     * 带“不再提示”勾选框的弹框回调
     */
    public interface DialogCheckListener {
        void onEnsure(AlertDialog dialog, boolean isBoxChecked);

        default void onCancel(AlertDialog dialog) {
        }

        default void onDismiss() {
        }
    }

    /**
     * 搜索结果高亮：text 中所有 key（不区分大小写）标为主题蓝色，key 为空时原样返回
     */
    public static CharSequence highlight(String text, String key) {
        // Null text returns "" for any key, and non-empty text with an empty key comes back
        // unstyled.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return text == null ? "" : text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Both strings are lowercased so matching ignores case. Spans are placed on the
        // original-case text at the same indexes.
        String lowerText = text.toLowerCase();
        String lowerKey = key.toLowerCase();
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2C7BE5")), index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the current match, so matches never overlap: key "aa" in
            // "aaaa" highlights 0–2 and 2–4.
            index = lowerText.indexOf(lowerKey, index + key.length());
        }
        return builder;
    }

    /**
     * 屏幕中央的提示，图标按类型区分
     *
     * @param type 0 失败，1 提示，2 成功
     */
    public void showToast(Context context, int type, String msg) {
        // A null context or empty message shows nothing and leaves any current toast showing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Cancelling the previous toast makes rapid calls replace each other instead of queueing.
        if (mToast != null) {
            mToast.cancel();
        }
        // The view and toast are built on the application context, so they hold no reference to
        // the calling activity.
        Context appContext = context.getApplicationContext();
        float density = appContext.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        layout.setPadding(padH, padV, padH, padV);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);
        ImageView icon = new ImageView(appContext);
        // 2 picks green and 1 yellow; any other value, including 0, falls to the red icon.
        icon.setImageResource(type == 2 ? R.drawable.dialog_vector_correct_green
                : type == 1 ? R.drawable.dialog_vector_prompt_yellow : R.drawable.dialog_vector_error_red);
        int iconSize = (int) (18 * density);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.rightMargin = (int) (8 * density);
        layout.addView(icon, iconLp);
        TextView text = new TextView(appContext);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        layout.addView(text);
        mToast = new Toast(appContext);
        mToast.setView(layout);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void showToast(Context context, int type, int msgRes) {
        if (context == null) {
            return;
        }
        // Resolves the resource, then reuses the text overload, so an empty resource string also
        // shows nothing.
        showToast(context, type, context.getString(msgRes));
    }

    /**
     * 关闭当前的进度弹框、提示弹框与吐司
     */
    public void release() {
        // Each slot is dismissed only if it is showing, and is nulled either way, so calling
        // release twice is harmless.
        hideProgressDialog();
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                // dismiss can throw once the owning window is gone. The error is ignored because
                // the slot is cleared anyway.
                try {
                    mAlertDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            mAlertDialog = null;
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public ProgressLoadDialog showProgressDialog(Context context, boolean cancelable, ProgressLoadDialog.IDismissCallBack callBack) {
        return showProgressDialog(context, "加载中...", cancelable, callBack);
    }

    /**
     * 显示进度弹框（0%），进度由 upDataProgress 更新，hideProgressDialog 关闭
     */
    public ProgressLoadDialog showProgressDialog(Context context, String msg, boolean cancelable, ProgressLoadDialog.IDismissCallBack callBack) {
        // Any existing progress dialog is dismissed first, so the slot holds only one.
        hideProgressDialog();
        mProgressDialog = new ProgressLoadDialog(context, msg, cancelable, callBack);
        // On a finishing activity the dialog is still created, stored and returned, but never
        // shown; hideProgressDialog still clears it.
        if (!isFinishing(context)) {
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /**
     * Ignored when no progress dialog is tracked; otherwise the value is passed on as given.
     */
    public void upDataProgress(int progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setCurrent(progress);
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            mProgressDialog = null;
        }
    }

    /**
     * The shorter overloads in this class all default cancelable to true.
     */
    public AlertDialog showEnsureDialog(Context context, String title, CharSequence content, String ensure, DialogCallBack callBack) {
        return showEnsureDialog(context, title, content, ensure, true, callBack);
    }

    /**
     * 单按钮提示弹框
     */
    public AlertDialog showEnsureDialog(Context context, String title, CharSequence content, String ensure, boolean cancelable, DialogCallBack callBack) {
        // A null cancel text selects the single-button layout in createDialog.
        return createDialog(context, title, content, ensure, null, cancelable, callBack);
    }

    public AlertDialog showSubmitDialog(Context context, String title, CharSequence content, String ensure, String cancel, DialogCallBack callBack) {
        return showSubmitDialog(context, title, content, ensure, cancel, true, callBack);
    }

    /**
     * 提交/退出确认弹框
     */
    public AlertDialog showSubmitDialog(Context context, String title, CharSequence content, String ensure, String cancel, boolean cancelable, DialogCallBack callBack) {
        return createDialog(context, title, content, ensure, cancel, cancelable, callBack);
    }

    /**
     * 确定/取消弹框（无标题）
     */
    public AlertDialog showEnsureAndCancelDialog(Context context, CharSequence content, String ensure, String cancel, DialogCallBack callBack) {
        // The title is null, so the title view shows empty text.
        return showEnsureAndCancelDialog(context, null, content, ensure, cancel, true, callBack);
    }

    public AlertDialog showEnsureAndCancelDialog(Context context, String title, CharSequence content, String ensure, String cancel, DialogCallBack callBack) {
        return showEnsureAndCancelDialog(context, title, content, ensure, cancel, true, callBack);
    }

    /**
     * 确定/取消弹框
     */
    public AlertDialog showEnsureAndCancelDialog(Context context, String title, CharSequence content, String ensure, String cancel, boolean cancelable, DialogCallBack callBack) {
        return createDialog(context, title, content, ensure, cancel, cancelable, callBack);
    }

    /**
     * 发言雷同提示：第二段内容以橙色强调
     */
    public AlertDialog showTalkSameTipDialog(Context context, String title, String content, String highlight, String ensure, boolean cancelable, DialogCallBack callBack) {
        // Null content becomes "", and the highlight is appended after it. Example: content "Same
        // as " plus highlight "item 3" colors only "item 3".
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        if (!TextUtils.isEmpty(highlight)) {
            // start is the length before appending, so the span covers exactly the appended text.
            int start = builder.length();
            builder.append(highlight);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return createDialog(context, title, builder, ensure, null, cancelable, callBack);
    }

    /**
     * 版本更新等带“不再提示”勾选框的弹框；关闭按钮由调用方处理
     */
    public AlertDialog showEnsureAndCheckDialog(Context context, String title, CharSequence content, String ensure, DialogCheckListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ensure_and_check, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_NoBgColorStyle).setView(view).create();
        // Back and outside taps never close this dialog; only the close icon or the listener's own
        // code does.
        dialog.setCancelable(false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvEnsure = view.findViewById(R.id.tv_ensure);
        tvEnsure.setText(ensure);
        CheckBox checkBox = view.findViewById(R.id.checkbox_no_longer);
        // Close dismisses and notifies onCancel; the dismiss listener also reports onDismiss.
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onCancel(dialog);
        });
        // Ensure does not dismiss. The listener decides and receives the checkbox state at the
        // moment of the tap.
        tvEnsure.setOnClickListener(v -> {
            if (listener != null) listener.onEnsure(dialog, checkBox.isChecked());
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss();
        });
        // Sized from 300 dp, wider than createDialog's 280 dp. It is not stored in mAlertDialog,
        // so release does not close it.
        show(context, dialog, 300);
        return dialog;
    }

    /**
     * 字幕选择弹框（底部弹出）
     *
     * @param isExistHighContent 是否有重点内容（有则第一项为“重点内容”）
     * @param subTitleCount      字幕条数
     * @param lastChoiceType     上次选择：0 重点内容，1 字幕
     * @param lastChoicePosition 上次选择的字幕下标
     */
    public void showSubTitleChoiceDialog(Context context, boolean isExistHighContent, int subTitleCount,
                                         int lastChoiceType, int lastChoicePosition,
                                         SubTitleChoiceAdapter.ChangeSubTitleCallBack callBack) {
        // A null or finishing context shows nothing, and the callback never fires.
        if (context == null || isFinishing(context)) {
            return;
        }
        // One or two type rows; the list size feeds both the adapter and the height calculation.
        List<String> types = new ArrayList<>();
        if (isExistHighContent) {
            types.add("重点内容");
        }
        types.add("字幕");
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SubTitleChoiceAdapter adapter = new SubTitleChoiceAdapter(types, subTitleCount, lastChoiceType, lastChoicePosition);
        // The list height is the smaller of half of ToolsUtils.getScreenHeight and the content
        // estimate: 48 dp per type row plus 44 dp per subtitle, plus 1 px. Example at density 2
        // with both types and 3 subtitles: (96+132)*2+1 = 457 px.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.min((int) (ToolsUtils.getScreenHeight(context) * 0.5f), (int) ((types.size() * 48 + subTitleCount * 44) * density) + 1)));
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setTextSize(16);
        tvCancel.setTextColor(Color.parseColor("#333333"));
        tvCancel.setGravity(Gravity.CENTER);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // An 8 dp gray strip separates the list from the 50 dp cancel row.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        root.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_NoBgColorStyle).setView(root).create();
        // Choosing an item closes the sheet before reporting the type and index.
        adapter.setChangeSubTitleCallBack((type, index) -> {
            dialog.dismiss();
            if (callBack != null) callBack.changeSubTitle(type, index);
        });
        recyclerView.setAdapter(adapter);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // Width, gravity and animation are set after show, which turns the dialog into a
        // full-width sheet at the bottom. It is not tracked, so release does not close it.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ToolsUtils.getWidthInPx(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.lg_DialogAnimation);
        }
    }

    /**
     * 单按钮（cancel 为空）或双按钮弹框，布局与 DialogFactory 的确认弹框相同
     */
    private AlertDialog createDialog(Context context, String title, CharSequence content, String ensure, String cancel,
                                     boolean cancelable, DialogCallBack callBack) {
        // Only null selects the single-button layout; an empty string still gets two buttons.
        boolean single = cancel == null;
        View view = LayoutInflater.from(context).inflate(single ? R.layout.dialog_single_confirm : R.layout.dialog_switch_answer_type, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_NoBgColorStyle).setView(view).create();
        // cancelable controls both back-press and outside-tap dismissal.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setText(ensure);
        // With a callback, ensure does not close the dialog; onEnsure must dismiss it. Without a
        // callback, a tap just dismisses.
        tvSure.setOnClickListener(v -> {
            if (isDoubleClick()) return;
            if (callBack != null) {
                callBack.onEnsure(dialog);
            } else {
                dialog.dismiss();
            }
        });
        if (!single) {
            ((ImageView) view.findViewById(R.id.img_logo)).setImageResource(R.drawable.dialog_vector_prompt_blue);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            tvCancel.setText(cancel);
            // Cancel notifies first and then always dismisses, with or without a callback.
            tvCancel.setOnClickListener(v -> {
                if (isDoubleClick()) return;
                if (callBack != null) {
                    callBack.onCancel(dialog);
                }
                dialog.dismiss();
            });
        }
        // onDismiss fires on every close path: buttons, back press, outside tap, release, or
        // replacement by a newer alert.
        dialog.setOnDismissListener(d -> {
            if (callBack != null) callBack.onDismiss();
        });
        // Only one alert is tracked. A previous one that is still showing is dismissed before the
        // new one takes the slot.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            try {
                mAlertDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        // The slot is updated even when show below skips a finishing activity.
        mAlertDialog = dialog;
        show(context, dialog, 280);
        return dialog;
    }

    private void show(Context context, AlertDialog dialog, int widthDp) {
        if (isFinishing(context)) {
            return;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Treats widthDp as a share of a screen 375 units wide, capped at 1.3 times widthDp in
            // dp. Example: 1080 px at density 3 with 280 dp gives 806, cap 1092, so 806 px.
            lp.width = Math.min(d.widthPixels * widthDp / 375, (int) (d.density * widthDp * 1.3f));
            lp.dimAmount = 0.3f;
            window.setAttributes(lp);
        }
    }

    /**
     * One timestamp is shared by the buttons of every dialog. A tap within 200 ms of the last
     * accepted tap is ignored and does not reset the timer. Example: taps at 0, 150 and 250 ms are
     * accepted, ignored, accepted.
     */
    private boolean isDoubleClick() {
        if (System.currentTimeMillis() - clickTime < 200) {
            return true;
        }
        clickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * A context that is not an Activity, such as the application context, is never reported as
     * finishing.
     */
    private static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
