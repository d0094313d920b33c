/*
 * Abstract fragment base that inflates a layout chosen by each subclass and then runs its setup
 * hooks. It also offers keyboard hiding, long toasts and a reusable progress dialog. onCreateView
 * inflates getContentId() and stores mContext. onViewCreated then calls init(view) followed by
 * initData(), so mContext is already set in both hooks. The dialog field is created lazily and
 * shared by the show and dismiss methods.
 */
package com.zenreren.cpbase.authentication.library;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.cpbase.authentication.utils.ToastUtil;
import com.zenreren.cpbase.authentication.view.ProDialog;

public abstract class BaseFragment extends Fragment {

    private ProDialog mProDialog;//加载框

    protected Context mContext;

    private InputMethodManager inputManager;//软键盘管理器

    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        View view = inflater.inflate(getContentId(), container, false);
        // Both branches give the host context; mContext stays null until onCreateView has run.
        if (Build.VERSION.SDK_INT >= 23) {
            mContext = getContext();
        } else {
            mContext = getActivity();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before initData, so views bound in init are ready when the data step fills
        // them.
        init(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取布局文件id
     *
     * @return 布局文件id
     */
    protected abstract int getContentId();

    protected void init(View view) {

    }

    protected void initData() {

    }

    /**
     * 刷新当前界面已设置刷新的方法
     */
    public void refreshCurrentFragment() {

    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {

        // The manager is looked up once and cached. This needs the fragment to be attached,
        // because getActivity() is null otherwise.
        if (inputManager == null) {
            //获取InputMethodManager，隐藏软键盘
            inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The whole softInputMode value is compared, so the hide is skipped only when it is
        // exactly STATE_HIDDEN.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // A focused view is needed for its window token; with nothing focused no hide is
            // requested.
            if (getActivity().getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Toast显示
     *
     * @param res
     */
    public void toast(int res) {
        // Both overloads use the long duration and the application context; getContext() must be
        // non-null, so call them only while attached.
        ToastUtil.show(this.getContext().getApplicationContext(), res, Toast.LENGTH_LONG);
    }

    /**
     * Toast显示
     *
     * @param res
     */
    public void toast(String res) {
        ToastUtil.show(this.getContext().getApplicationContext(), res, Toast.LENGTH_LONG);
    }

    protected void showProcessDialog() {
        // The first call builds and shows the dialog through ProDialog.show. Later calls reshow
        // the same instance only if it is hidden, so repeated calls do not stack dialogs.
        if (mProDialog == null) {
            mProDialog = ProDialog.show(getActivity());
        } else if (!mProDialog.isShowing()) {
            mProDialog.show();
        }
    }

    protected void dismissProcessDialog() {
        // The dialog is cancelled only while visible, and the instance is kept so the next
        // showProcessDialog reuses it.
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.cancel();
        }
    }
}
