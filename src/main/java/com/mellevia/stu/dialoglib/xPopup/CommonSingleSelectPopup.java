/*
 * Shows a bottom sheet with a vertical list of entries and a confirm button for choosing one
 * entry. After creation the adapter holds the live selection: the confirm button reads
 * adapter.getCurrentPosition() at click time, reports it through Callback.onEnsureCLick and
 * dismisses. The close icon dismisses without reporting anything. Every dismissal ends in
 * onDismiss, which notifies Callback.onDimiss.
 */
package com.mellevia.stu.dialoglib.xPopup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.mellevia.stu.dialoglib.xPopup.adapter.ComSingleSelectAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.List;

public class CommonSingleSelectPopup extends BottomPopupView {

    private Context mContext;
    private Callback callback;
    private List<CommonBean> data;
    /**
     * Only the starting selection; the value reported on confirm comes from the adapter, not from
     * this field.
     */
    private int currentPosition;
    VerticalRecyclerView recyclerView;
    /**
     * Kept as a field so the confirm listener can query the adapter's position at the moment of
     * the click.
     */
    private ComSingleSelectAdapter adapter;

    public CommonSingleSelectPopup(@NonNull Context context, List<CommonBean> data,int currentPosition, Callback callback) {
        super(context);
        this.mContext = context;
        this.data=data;
        this.callback = callback;
        this.currentPosition = currentPosition;
    }

    /**
     * 返回自定义弹窗的布局
     * xml布局是dialog_custom_bottom_popup
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // The adapter receives the starting position, so the confirm button reports it when no
        // other row has been chosen.
        adapter = new ComSingleSelectAdapter(mContext,data,currentPosition);
        recyclerView.setAdapter(adapter);
        TextView tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Reported before dismiss, so onEnsureCLick arrives ahead of onDimiss; unlike
                    // ClassSelectPopup's row tap, this button closes the popup even when callback
                    // is null.
                    callback.onEnsureCLick(adapter.getCurrentPosition());
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without reporting a position; the caller still gets onDimiss through
                // onDismiss.
                dismiss();
            }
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
        if (callback != null) {
            callback.onDimiss();
        }

    }

    @Override
    protected int getPopupHeight() {
        // Height is 75% of the screen, truncated to an int: a 1999-pixel screen gives 1499.25, so
        // 1499.
        return (int) (ToolsUtils.getScreenHeight(getContext()) * .75f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public interface Callback {
        void onEnsureCLick(int currentPosition);

        void onDimiss();

    }

    /**
     * Plain holder for one entry with a name, an id and an image source string; this popup passes
     * the list to the adapter unread.
     */
    public static class CommonBean{
        private String name;
        private String id;
        private String imgSrc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }
    }


}
