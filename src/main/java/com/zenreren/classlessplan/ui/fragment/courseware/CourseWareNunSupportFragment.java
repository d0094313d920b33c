/*
 * Supplies only its layout id to CourseWareResourceFragment; all other behaviour is inherited.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;

/**
 * 暂不支持的资源类型显示的提示页
 */
public class CourseWareNunSupportFragment extends CourseWareResourceFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_courseware_nun_support;
    }
}
