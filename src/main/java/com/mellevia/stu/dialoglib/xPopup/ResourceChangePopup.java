/*
 * Shows a bottom sheet with a fixed heading above a ListView, bound to a ResourceChangeAdapter
 * built from resChoiceList and currentIndex as they stand when onCreate runs.
 */
package com.mellevia.stu.dialoglib.xPopup;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.xPopup.adapter.ResourceChangeAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ResourceChangePopup  extends BottomPopupView {


    private List<String> resChoiceList;
    private int currentIndex;
    private long time;

    public ResourceChangePopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_resource_refrence;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_refrence = findViewById(R.id.tv_refrence);
        tv_refrence.setText("资料列表");

        ListView listView = findViewById(R.id.listview);
        // Both values are read once here, so changing the fields after creation does not reach the
        // adapter.
        ResourceChangeAdapter  resourceChooseAdapter = new ResourceChangeAdapter(resChoiceList,currentIndex);
        listView.setAdapter(resourceChooseAdapter);

    }

}
