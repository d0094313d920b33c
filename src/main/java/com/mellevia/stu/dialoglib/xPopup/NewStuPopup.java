/*
 * Shows a bottom sheet listing NewStuItem groups, each a class name with its StuItem entries, in a
 * vertical list. The add button does not close the popup: it hands the popup itself to
 * Callback.onAddClick, so the caller decides whether to dismiss it or keep it open. The close icon
 * dismisses, and every dismissal reaches Callback.onDimiss.
 */
package com.mellevia.stu.dialoglib.xPopup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.mellevia.stu.dialoglib.xPopup.adapter.NewStuAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class NewStuPopup extends BottomPopupView {
    private Context mContext;
    private Callback callback;
    /**
     * Groups handed to the adapter once in onCreate.
     */
    private List<NewStuItem> data;
    RecyclerView recyclerView;
    public NewStuPopup(@NonNull Context context, List<NewStuItem> data, Callback callback) {
        super(context);
        this.mContext = context;
        this.data=data;
        this.callback = callback;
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
        // Built with the data alone; unlike the other list popups here, no starting position is
        // passed.
        NewStuAdapter adapter = new NewStuAdapter(mContext,data);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_add)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // NewStuPopup.this is needed because a plain this inside the anonymous listener
                // would be the listener; the receiver gets the popup as a BasePopupView it can
                // dismiss.
                if (callback != null) {
                    callback.onAddClick(NewStuPopup.this);
                }
            }
        });
       findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the add button, this closes the popup; onDimiss still follows through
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
        // Height is 55% of the screen, truncated to an int: a 1999-pixel screen gives 1099.45, so
        // 1099.
        return (int) (ToolsUtils.getScreenHeight(getContext()) * .55f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public interface Callback {
        /**
         * The popup stays open after this call unless the receiver dismisses the popup it is
         * given.
         */
        void onAddClick(BasePopupView popup);

        void onDimiss();

    }


    /**
     * Fields are package-private, so code in this package can read them without the getters.
     */
    public static class NewStuItem{
        String className;
        List<StuItem> stuItemList;

        public NewStuItem(String className, List<StuItem> stuItemList) {
            this.className = className;
            this.stuItemList = stuItemList;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<StuItem> getStuItemList() {
            return stuItemList;
        }

        public void setStuItemList(List<StuItem> stuItemList) {
            this.stuItemList = stuItemList;
        }
    }

    /**
     * Plain holder for one student with a name, an id and an image string, nested inside a
     * NewStuItem.
     */
    public static class StuItem{
        private String stuName;
        private String stuID;
        private String stuImg;

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getStuID() {
            return stuID;
        }

        public void setStuID(String stuID) {
            this.stuID = stuID;
        }

        public String getStuImg() {
            return stuImg;
        }

        public void setStuImg(String stuImg) {
            this.stuImg = stuImg;
        }
    }

}
