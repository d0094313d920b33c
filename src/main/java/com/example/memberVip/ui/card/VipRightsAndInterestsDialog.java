package com.example.memberVip.ui.card;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.memberVip.databinding.VipFragmentDialogVipRightsAndInterestsBinding;
import com.example.memberVip.util.TxtTypeFaceUtil;

/**
 * 会员权益说明弹框：列出会员的六项权益，“我知道了”关闭
 */
public class VipRightsAndInterestsDialog extends DialogFragment {

    public static void showVipRightsAndInterestsDialog(FragmentManager manager) {
        new VipRightsAndInterestsDialog().show(manager, "VipRightsAndInterestsDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VipFragmentDialogVipRightsAndInterestsBinding binding =
                VipFragmentDialogVipRightsAndInterestsBinding.inflate(inflater, container, false);
        binding.recyclerViewModule.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewModule.setAdapter(new VipRightAndInterestsAdapter());
        TxtTypeFaceUtil.setShuHeiTiBoldTxtStyle(binding.tvTitle);
        binding.tvIKnow.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getResources().getDisplayMetrics().widthPixels * 320 / 375;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
