/*
 * A bottom sheet for picking one option per filter group. On creation it copies each group's saved
 * choice index into its options' flags, so the grid opens showing the saved choice. Taps in the
 * child grids then change only those flags. Confirm writes the first flagged option of each group
 * back into its index, calls onEnsureClick and dismisses. Close dismisses without touching the
 * indexes, though changed flags stay on the option objects until the next onCreate resets them.
 */
package com.zenreren.lessonPlan.aiTest.ui.main.popup;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.common.entity.ConditionFilerChildInfo;
import com.zenreren.lessonPlan.common.entity.ConditionFilterBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 筛选状态弹窗
 */
public class ConditionalFilterPopup extends BottomPopupView {

    /**
     * May be null, and setCallback can replace it after construction. Both the confirm handler and
     * onDismiss check for null before calling it.
     */
    private Callback callback;

    private final List<ConditionFilterBean> conditionFilterBeanList;

    private int currentCoursePosition;

    private int currentStatusPosition;

    public ConditionalFilterPopup(@NonNull Context context, List<ConditionFilterBean> conditionFilerList, Callback callback) {
        super(context);
        this.conditionFilterBeanList = conditionFilerList;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_popup_conditional_filter_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView tvClose = findViewById(R.id.tv_close);
        TextView tvAdd = findViewById(R.id.tv_add);
        // Write-back happens only when a callback is set; without one, confirm just dismisses and
        // every index keeps its old value. A group with no flagged option also keeps its old
        // index. The break keeps the first flagged option if several are set.
        tvAdd.setOnClickListener(v -> {
            if (callback != null) {
                for (ConditionFilterBean bean : conditionFilterBeanList) {
                    List<ConditionFilerChildInfo> list = bean.getConditionList();
                    for (int index = 0; index < list.size(); index++) {
                        if (list.get(index).isChoice()) {
                            bean.setChoiceIndex(index);
                            break;
                        }
                    }
                }
                callback.onEnsureClick();
            }
            dismiss();
        });
        // This must run before setAdapter so the first bind already sees the right flags. For
        // example, choiceIndex 2 over four options gives flags false, false, true, false. An index
        // of -1 or one past the end leaves every flag false.
        for (ConditionFilterBean bean : conditionFilterBeanList) {
            int choiceIndex = bean.getChoiceIndex();
            List<ConditionFilerChildInfo> list = bean.getConditionList();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoice(choiceIndex == i);
            }
        }
        tvClose.setOnClickListener(v -> dismiss());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ConditionalFilterAdapter(conditionFilterBeanList));
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    /**
     * Called on every dismissal, whether from the close button, from confirm after onEnsureClick,
     * or from any dismissal the base popup performs itself.
     */
    @Override
    protected void onDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * The measured list height is only logged. The returned height is always 80 percent of
     * ToolsUtils.getHeightInPx, truncated by the int cast: a value of 2000 gives 1600.
     */
    @Override
    protected int getPopupHeight() {
        int viewHeight = ToolsUtils.getViewHeight(findViewById(R.id.recycler_view));
        Log.e("getPopupHeight", "viewHeight:" + viewHeight);
        return (int) (ToolsUtils.getHeightInPx(getContext()) * 0.8f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * onEnsureClick fires after each group's index has been updated from the flags. onDismiss
     * fires on every dismissal, including the one after confirm.
     */
    public interface Callback {

        void onEnsureClick();

        void onDismiss();
    }
}
