/*
 * Shows a bottom sheet listing students and whether each has submitted work, titled with the given
 * name and topped by a coloured tally of submitted versus unsubmitted entries. The constructor
 * only stores the list, name and callback. The popup library then calls getImplLayoutId for the
 * layout, onCreate to wire the list, buttons and tally, and getPopupHeight to size the sheet. The
 * Callback hears about dismissals and about taps on the add button, which onCreate hides.
 */
package com.mellevia.stu.dialoglib.xPopup;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.mellevia.stu.dialoglib.xPopup.adapter.UnFinishStuAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.List;

public class UnFinishStuPopup extends BottomPopupView {
    VerticalRecyclerView recyclerView;
    private Context mContext;
    private Callback callback;
    /**
     * Handed as-is to UnFinishStuAdapter and counted for the tally; onCreate calls its size, so it
     * must be non-null by then.
     */
    private List<UnFinishStu> data;
    private String name;

    public UnFinishStuPopup(Context activity, List<UnFinishStu> data, String name, Callback callback) {
        super(activity);
        this.mContext = activity;
        this.data = data;
        this.callback = callback;
        this.name = name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llm);
        UnFinishStuAdapter adapter = new UnFinishStuAdapter(mContext, data);
        recyclerView.setAdapter(adapter);

        TextView textView = findViewById(R.id.tv_add);

        // Hidden here, so the click listener below fires only if something makes the button
        // visible again.
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onAddClick();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // One pass over the list: for five rows with three isSubmit true, submitted is 3 and the
        // unsubmitted figure, total - submitted, is 2.
        int total = data.size();
        int submitted = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSubmit()) {
                submitted++;
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText("作业完成状态(" + name + ")");
        TextView tv_tip = findViewById(R.id.tv_tip);
        // Built from five pieces so only the two counts are coloured, the submitted one green and
        // the unsubmitted one red, giving text such as 已提交（3）/未提交（2）.
        SpannableStringBuilder span = new SpannableStringBuilder();
        SpannableString spanStr = new SpannableString("已提交（");
        SpannableString spanStr1 = new SpannableString(submitted + "");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#009900"));
        spanStr1.setSpan(colorSpan1, 0, spanStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        SpannableString spanStr2 = new SpannableString("）/未提交（");
        SpannableString spanStr3 = new SpannableString((total - submitted) + "");
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        spanStr3.setSpan(colorSpan2, 0, spanStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        SpannableString spanStr4 = new SpannableString("）");

        span.append(spanStr).append(spanStr1).append(spanStr2).append(spanStr3).append(spanStr4);
        tv_tip.setText(span);
        findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    @Override
    protected void onDismiss() {
        // Forwards the dismissal to the callback when one is set, including closes started by the
        // iv_close button.
        Log.e("tag", "知乎评论 onDismiss");
        if (callback != null) {
            callback.onDimiss();
        }

    }

    @Override
    protected int getPopupHeight() {
        // Fixes the sheet at 55% of screen height whatever the row count: a 2000 px screen gives
        // (int)(2000 * 0.55) = 1100 px.
        return (int) (ToolsUtils.getScreenHeight(getContext()) * .55f);
    }

    /**
     * Replaces the callback given to the constructor; null silences both notifications.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onAddClick();

        void onDimiss();
    }

    /**
     * One row: a name for the adapter and a flag that decides whether it counts toward the
     * submitted total.
     */
    public static class UnFinishStu {
        String ResName;
        boolean isSubmit;

        public UnFinishStu(String resName, boolean isSubmit) {
            ResName = resName;
            this.isSubmit = isSubmit;
        }

        public String getResName() {
            return ResName;
        }

        public void setResName(String resName) {
            ResName = resName;
        }

        public boolean isSubmit() {
            return isSubmit;
        }

        public void setSubmit(boolean submit) {
            isSubmit = submit;
        }
    }
}
