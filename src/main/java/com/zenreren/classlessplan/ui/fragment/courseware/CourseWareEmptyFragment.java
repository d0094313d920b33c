/*
 * Supplies only its layout id to CourseWareResourceFragment; all other behaviour is inherited.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;

/**
 * 资源内容为空时显示的提示页
 */
public class CourseWareEmptyFragment extends CourseWareResourceFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_courseware_empty;
    }
}
