/*
 * Shows a bottom sheet with a three-column grid of note systems, sized to 45% of the screen
 * height. The adapter reports each click to this popup, which forwards it to its own Callback and
 * then dismisses. The close icon only dismisses. Every dismissal, whatever its cause, ends in
 * onDimiss on the callback.
 */
package com.zenreren.note.ui.list.popup;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.ToolsUtils;
import com.zenreren.note.R;
import com.zenreren.note.entity.list.SystemConfigBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class SystemSelectPopup extends BottomPopupView implements SystemSelectAdapter.Callback {
    private final List<SystemConfigBean> data;
    private Callback callback;
    /**
     * Sets only the initial highlight; later clicks move the adapter's own index, not this field.
     */
    private final int currentIndex;
    RecyclerView recyclerView;

    @Override
    public void onItemClick(String systemID, int position) {
        // Without a callback the click is ignored and the popup stays open, although the adapter
        // still moves its highlight.
        if (callback != null) {
            callback.onClassSelected(systemID, position);
            dismiss();
        }
    }


    public interface Callback {
        void onClassSelected(String systemID, int position);

        void onDimiss();
    }

    public SystemSelectPopup(@NonNull Context context, List<SystemConfigBean> data, int currentIndex, Callback callback) {
        super(context);
        this.data = data;
        this.callback = callback;
        this.currentIndex = currentIndex;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.note_custom_bottom_popup_system_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The popup passes itself as the adapter callback, so item clicks come back through
        // onItemClick.
        SystemSelectAdapter adapter = new SystemSelectAdapter(data, currentIndex, this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            Log.e("aaaa", "点击了关闭");
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
        // Runs after any dismissal, whether it comes from a selection or from the close icon.
        if (callback != null) {
            callback.onDimiss();
        }
    }


    @Override
    protected int getPopupHeight() {
        // A 2000-pixel screen gives 900 pixels; the cast drops any fraction.
        return (int) (ToolsUtils.getScreenHeight(getContext()) * 0.45f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
