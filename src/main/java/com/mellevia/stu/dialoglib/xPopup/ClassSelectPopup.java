/*
 * Shows a bottom sheet listing classes in a vertical list, with currentIndex handed to the adapter
 * as the starting position. The popup registers itself as the adapter's callback, so a row tap
 * arrives in onItemClick, which forwards the class name and index to the caller's Callback and
 * then dismisses. The close icon only dismisses. Every way of closing ends in onDismiss, which
 * notifies the same Callback.
 */
package com.mellevia.stu.dialoglib.xPopup;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.mellevia.stu.dialoglib.xPopup.adapter.ClassSelectAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.List;

public class ClassSelectPopup extends BottomPopupView implements ClassSelectAdapter.Callback {

    private Context mContext;
    private Callback callback;
    private List<ClassInfo> data;
    /**
     * Passed to the adapter once in onCreate; taps in the list do not write back to this field.
     */
    private int currentIndex;
    VerticalRecyclerView recyclerView;

    public ClassSelectPopup(@NonNull Context context, List<ClassInfo> data,int currentIndex, Callback callback) {
        super(context);
        this.mContext = context;
        this.data=data;
        this.callback = callback;
        this.currentIndex = currentIndex;
    }

    /**
     * 返回自定义弹窗的布局
     * xml布局是dialog_custom_bottom_popup_class_select
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_bottom_popup_class_select;
    }

    /**
     * Runs when the base popup builds its content from getImplLayoutId's layout, so recyclerView
     * and the other views are only available from here on.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // Passing this as the adapter's callback is what routes row taps into onItemClick below.
        ClassSelectAdapter adapter = new ClassSelectAdapter(getContext(),data,currentIndex,this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("aaaa","点击了关闭");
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
            // Reached on every dismissal path, including the one after a row tap, so a caller sees
            // onClassSelected first and onDimiss after it.
            callback.onDimiss();
        }

    }

    @Override
    public void onItemClick(String className,int index) {
        if(callback!=null){
            // Selection is reported before dismiss is requested; with a null callback a row tap
            // neither reports nor closes the popup.
            callback.onClassSelected(className,index);
            dismiss();
        }
    }

    @Override
    protected int getPopupHeight() {
        // Height is 65% of the screen, truncated to an int: a 1999-pixel screen gives 1299.35, so
        // 1299.
        return (int) (ToolsUtils.getScreenHeight(getContext()) * .65f);
    }

    /**
     * Replaces the listener from the constructor; because every use is null-checked, setting null
     * silences both selection and dismissal reports.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public interface Callback {
        void onClassSelected(String className,int index);

        void onDimiss();

    }

    /**
     * Plain holder for one class entry; this popup only hands the list to the adapter, which
     * decides what is shown.
     */
    public static class ClassInfo{
        private String ClassName;
        private String ClassID;
        private int classIndex;

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String classID) {
            ClassID = classID;
        }

        public int getClassIndex() {
            return classIndex;
        }

        public void setClassIndex(int classIndex) {
            this.classIndex = classIndex;
        }
    }

}
