/*
 * Builds and shows a rounded white popup menu of study actions from a Builder's settings. The
 * Builder collects visibility flags, a horizontal shift, an unread count and a click adapter, and
 * build binds them to a context. Each show call creates a fresh vertical list of text items in a
 * fixed order, wraps it in a focusable PopupWindow and drops it below the anchor. Each item click
 * first dismisses the window stored by the latest show and then calls the matching adapter method
 * if an adapter is set.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 学习工具弹窗：收藏、词典、笔记、重点、在线讨论(带未读数，默认显示)，由 Builder 决定显示哪几项
 */
public class StudyToolPop {

    private final Context context;
    private final Builder builder;
    /**
     * Set by each show call and read by item clicks to dismiss the popup.
     */
    private PopupWindow popupWindow;

    private StudyToolPop(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    /**
     * 显示在 anchor 旁边，x / y 为偏移
     */
    public void show(View anchor, int x, int y) {
        // Nothing is built or shown without an anchor.
        if (anchor == null) {
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setPadding(dp(4), dp(4), dp(4), dp(4));

        // Captured here and possibly null; the lambdas below call it directly, which is why
        // addItem checks the builder's adapter before running them.
        IStudyToolClickAdapter adapter = builder.iStudyToolClickAdapter;
        if (builder.showCollect) {
            addItem(root, "收藏", () -> adapter.onCollectClick());
        }
        if (builder.showDic) {
            addItem(root, "词典", () -> adapter.onDicClick());
        }
        if (builder.showNote) {
            addItem(root, "笔记", () -> adapter.onNoteCLick());
        }
        if (builder.showKeyPoint) {
            addItem(root, "重点", () -> adapter.onKeyPointClick());
        }
        // The talk item is on by default and shows the unread count only when it is positive; e.g.
        // 3 gives "讨论(3)", while 0 or a negative count gives "讨论".
        if (builder.showTalk) {
            addItem(root, builder.unReadMsgCount > 0 ? "讨论(" + builder.unReadMsgCount + ")" : "讨论",
                    () -> adapter.onTalkClick());
        }

        // A focusable window sized to its content; with a transparent ColorDrawable as the window
        // background, only root's rounded white shape is visible.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        popupWindow.setElevation(dp(4));
        // The builder's translateX is subtracted from the x offset, so the popup moves left by
        // that many pixels; e.g. x 0 with translateX 20 gives an offset of -20, aligned to the
        // anchor's end edge.
        popupWindow.showAsDropDown(anchor, x - builder.translateX, y, Gravity.END);
    }

    /**
     * Adds one full-width, centred 15sp row. A click closes the popup before running the action,
     * and skips the action when no adapter is set.
     */
    private void addItem(LinearLayout root, String name, Runnable action) {
        TextView tv = new TextView(context);
        tv.setText(name);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), dp(10), dp(16), dp(10));
        tv.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (builder.iStudyToolClickAdapter != null) {
                action.run();
            }
        });
        root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels with the context's display metrics, truncating toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Every method has an empty default, so callers override only the items they show.
     */
    public interface IStudyToolClickAdapter {
        default void onCollectClick() {
        }

        default void onDicClick() {
        }

        default void onNoteCLick() {
        }

        default void onKeyPointClick() {
        }

        default void onTalkClick() {
        }
    }

    /**
     * Fluent settings read by show. Every item except talk starts hidden, translateX and
     * unReadMsgCount start at 0, and the adapter starts null. Each setter returns the same
     * builder, and build keeps a reference to it rather than a copy, so setters called later still
     * change what the popup's next show displays.
     */
    public static class Builder {
        private boolean showCollect;
        private boolean showDic;
        private boolean showNote;
        private boolean showKeyPoint;
        private boolean showTalk = true;
        private int translateX;
        private int unReadMsgCount;
        private IStudyToolClickAdapter iStudyToolClickAdapter;

        public Builder setShowCollect(boolean showCollect) {
            this.showCollect = showCollect;
            return this;
        }

        public Builder setShowDic(boolean showDic) {
            this.showDic = showDic;
            return this;
        }

        public Builder setShowNote(boolean showNote) {
            this.showNote = showNote;
            return this;
        }

        public Builder setShowKeyPoint(boolean showKeyPoint) {
            this.showKeyPoint = showKeyPoint;
            return this;
        }

        public Builder setShowTalk(boolean showTalk) {
            this.showTalk = showTalk;
            return this;
        }

        public Builder setTranslateX(int translateX) {
            this.translateX = translateX;
            return this;
        }

        public Builder setUnReadMsgCount(int unReadMsgCount) {
            this.unReadMsgCount = unReadMsgCount;
            return this;
        }

        public Builder setiStudyToolClickAdapter(IStudyToolClickAdapter iStudyToolClickAdapter) {
            this.iStudyToolClickAdapter = iStudyToolClickAdapter;
            return this;
        }

        public StudyToolPop build(Context context) {
            return new StudyToolPop(context, this);
        }
    }
}
