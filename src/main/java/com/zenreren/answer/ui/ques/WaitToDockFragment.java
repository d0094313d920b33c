/*
 * Placeholder page that shows a fixed not-supported message and hides its button.
 */
package com.zenreren.answer.ui.ques;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.databinding.EvFragmentNotDockingBinding;

/**
 * 暂不支持的题型或数据缺失时显示的占位页
 */
public class WaitToDockFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding stays local because nothing after creation touches these views. The text is
        // set in code, replacing whatever the layout holds.
        EvFragmentNotDockingBinding binding = EvFragmentNotDockingBinding.inflate(inflater, container, false);
        binding.tvTest.setText("该题型暂不支持在此作答");
        binding.btnTest.setVisibility(View.GONE);
        return binding.getRoot();
    }
}
