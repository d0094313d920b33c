/*
 * Bottom sheet that lists the teachers already chosen, using the settings screen's TeacherAdapter,
 * under a title giving their count, with a close button that dismisses it. The list must be
 * supplied through the one-argument constructor before the sheet is shown, because initView reads
 * its size.
 */
package com.zenreren.ai.mark.setting.widget;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.mark.setting.bean.TaskSetting;
import com.zenreren.ai.test.base.base.BaseBottomSheet;

import java.util.ArrayList;

public class LookMoreTeacher extends BaseBottomSheet {
    private static final String TAG = LookMoreTeacher.class.getName();
    private ArrayList<TaskSetting.Tea> mTeaList;

    public LookMoreTeacher() {
    }

    public LookMoreTeacher(ArrayList<TaskSetting.Tea> teaList) {
        mTeaList = teaList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_setting_look_more_teacher;
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Title shows the list size, e.g. 3 teachers gives "已选择3名教师".
        tvTitle.setText("已选择" + mTeaList.size() + "名教师");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SettingActivity.TeacherAdapter(mTeaList));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Allowing state loss lets the close button dismiss the sheet even after the host has
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    public void pop(FragmentManager fragmentManager) {
        // The class name serves as the fragment tag.
        show(fragmentManager, TAG);
    }

}
