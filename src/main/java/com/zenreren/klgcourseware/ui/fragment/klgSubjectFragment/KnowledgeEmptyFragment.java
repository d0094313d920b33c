/*
 * A placeholder subject page: it shows an empty layout, loads nothing and reports a load failure
 * to the host at once.
 */
package com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment;

import android.view.View;

import com.zenreren.klgcourseware.R;

/**
 * 没有对应学科内容的知识点：只显示空页面
 */
public class KnowledgeEmptyFragment extends SubjectKnowledgeFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_knowledge_empty;
    }

    @Override
    protected void initView(View view) {
        if (loadDataSuccess != null) {
            loadDataSuccess.onLoadFailure();
        }
    }
}
