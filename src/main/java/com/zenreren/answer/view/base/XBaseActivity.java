/*
 * Activity base that inflates its ViewBinding through BaseBindingFragment.BindingReflex, sets the
 * binding's root as the content view and then calls initView. One ProgressDialog is created on the
 * first startLoad and reused after that; each call updates its message, and onDestroy dismisses
 * it.
 */
package com.zenreren.answer.view.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding Activity 基类：binding 由泛型参数的 inflate 创建，setContentView 后调用 initView；
 * startLoad/stopLoad 显示、关闭加载框。
 */
public abstract class XBaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;
    private ProgressDialog loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent is null because an activity's content root has no container to inflate
        // against.
        binding = BaseBindingFragment.BindingReflex.inflate(getClass(), getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initView();
    }

    public VB getBinding() {
        return binding;
    }

    public abstract void initView();

    public void startLoad(String message) {
        // A finishing activity gets no dialog, so no window is shown over a closing activity.
        if (isFinishing()) return;
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            // Back dismisses the dialog, but taps outside it do not.
            loadDialog.setCancelable(true);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        loadDialog.setMessage(message);
        if (!loadDialog.isShowing()) loadDialog.show();
    }

    public void stopLoad() {
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        stopLoad();
        super.onDestroy();
    }
}
