/*
 * Keeps all behaviour of CourseWareResourceFragment and only replaces the content layout with the
 * empty-state view.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import com.zenreren.mutimedia.R;

/**
 * 资源内容为空时显示的提示页
 */
public class CourseWareEmptyFragment extends CourseWareResourceFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_courseware_empty;
    }
}
