/*
 * Lists sentence analyses parsed from the resource's JSON content, keeping only entries whose
 * knowledge category has the 2 bit set.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.SentenceAnalysicBean;
import com.zenreren.mutimedia.view.adapter.SyntacticParsingAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 语法解析
 */
public class CourseWareSyntacticParsingFragment extends CourseWareResourceFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_courseware_syntactic_parsing;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_syntactic_parsing);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // courseWareResource must arrive through getCourseWareResource before the view is created;
        // its content is parsed as a JSON array of SentenceAnalysicBean.
        String content = courseWareResource.getContent();
        Type type = new TypeToken<List<SentenceAnalysicBean>>() {
        }.getType();
        List<SentenceAnalysicBean> datas = new Gson().fromJson(content, type);
        List<SentenceAnalysicBean> showDatas = new ArrayList<>();
        for (SentenceAnalysicBean sentenceAnalysicBean : datas) {
            if (sentenceAnalysicBean.getKlgCategory() == 0) {
                continue;
            }
            // Category is read as bit flags: 3 or 6 is kept, while 1 or 4 is dropped because x & 2
            // is zero.
            if ((sentenceAnalysicBean.getKlgCategory() & 2) != 0) {
                showDatas.add(sentenceAnalysicBean);
            }
        }
        Log.e("eee", "size:" + showDatas.size());
        SyntacticParsingAdapter adapter = new SyntacticParsingAdapter(showDatas);
        recyclerView.setAdapter(adapter);

    }
}
