/*
 * Gives fragments the same loading and error screens as the activity base. onCreateView inflates
 * the subclass layout once into convertView and reuses it, and the stub-based loading and error
 * views are looked up inside that view. Taps on the error screen come back through onClick, which
 * either opens Wi-Fi settings or reloads the stored server addresses before calling the subclass's
 * reloadRequest. A short toast is prepared for each view and cancelled in onDestroyView.
 */
package zenreren.com.learningbaselib.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.R;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and returned again when the fragment's view is recreated, so inflated stubs
     * keep their state; every lookup below needs onCreateView to have run first.
     */
    public View convertView; //当前Fragment的布局
    /**
     * 加载中的布局
     */
    protected RelativeLayout loadingView;

    /**
     * 无网络或者加载数据异常的布局
     */
    protected FrameLayout netTipLayout;

    /**
     * Not read anywhere in this class.
     */
    protected long clickSubTime;

    protected LinearLayoutManager layoutManager; // 布局管理器

    /**
     * Built from the application context with empty text, so one toast can be reused through
     * setText; cancelled in onDestroyView.
     */
    protected Toast mToast;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("John", getClass().getName());
        if (getContext() != null) {
            mToast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        if (convertView == null) {
            convertView = inflater.inflate(getContentViewId(), container, false);
        }
        return convertView;
    }

    /**
     * 加载数据失败
     *
     * @param errorType 是1，则是网络连接问题。2=数据异常
     */
    protected void showFailureLoad(int errorType) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The first failure inflates the stub and wires the buttons; later failures show
        // netTipLayout again, which needs this stub in the layout. error_text is then looked up on
        // every call without a null check.
        ViewStub vsNet = (ViewStub) convertView.findViewById(R.id.viewstub_error_network);
        if (vsNet != null) {
            vsNet.inflate();
            netTipLayout = (FrameLayout) convertView.findViewById(R.id.network_not_connected);
            TextView bt_refresh = (TextView) convertView.findViewById(R.id.reload);
            TextView checkNet = (TextView) convertView.findViewById(R.id.checkNet);
            bt_refresh.setOnClickListener(this);
            checkNet.setOnClickListener(this);
            netTipLayout.setOnClickListener(this);//设置网络断开布局的点击事件
        } else {
            netTipLayout.setVisibility(View.VISIBLE);
        }
        TextView error_text = (TextView) convertView.findViewById(R.id.error_text);
        // 1 shows the connection message; any other code shows the generic error.
        if (errorType == 1) { //1,网络断开错误显示
            error_text.setText(R.string.fsbl_net_error_connection);
        } else {
            error_text.setText(R.string.fsbl_net_error);
        }
    }

    /**
     * 得到布局文件
     */
    protected abstract int getContentViewId();

    /**
     * 设置RecycleView的LayoutManager
     *
     * @param recyclerView 重新布局
     */
    protected void setRecycleViewConfig(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 显示加载进度
     */
    protected void showLoadingProgress() {
        // The stub leaves convertView once inflated, so only the first call inflates it; later
        // calls just show loadingView.
        ViewStub vsLoading = (ViewStub) convertView.findViewById(R.id.viewstub_loading);
        if (vsLoading != null) {
            vsLoading.inflate();
            loadingView = (RelativeLayout) convertView.findViewById(R.id.do_translate_loadView);
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        //如果显示了错误布局，则需要隐藏错误界面
        if(netTipLayout != null && netTipLayout.getVisibility() == View.VISIBLE){
            netTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkNet) { //检查网络
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.reload) {   //重新加载
            showLoadingProgress();
            reloadRequest();
        } else if (id == R.id.network_not_connected) {
            // A detached fragment has no context for SharedPreferences, so the tap is ignored.
            if (getContext() == null) {
                return;
            }
            SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            // As in the activity base, the fallback for Network.baseUrl is PublicLibUrl as it
            // stood before the next line replaces it.
            Network.baseUrl = sp.getString("fsUrl", HttpConnectionConstants.PublicLibUrl);
            HttpConnectionConstants.PublicLibUrl = sp.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
            HttpConnectionConstants.klgUrl = sp.getString("klgUrl", HttpConnectionConstants.klgUrl);
            HttpConnectionConstants.multimediaUrl = sp.getString("multimediaUrl", HttpConnectionConstants.multimediaUrl);
            HttpConnectionConstants.classLessonPlanUrl = sp.getString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
            HttpConnectionConstants.noteUrl = sp.getString("noteUrl", HttpConnectionConstants.noteUrl);
            HttpConnectionConstants.teachPlanEvaluationUrl = sp.getString("teach_Plan_Evaluation_Url", HttpConnectionConstants.teachPlanEvaluationUrl);
            HttpConnectionConstants.relatedTeachingAidsUrl = sp.getString("related_teaching_aids_url", HttpConnectionConstants.relatedTeachingAidsUrl);
            showLoadingProgress();
            reloadRequest();
        }
    }

    /**
     * 重新请求
     */
    protected void reloadRequest() {
    }

    /**
     * Cancels any pending toast so it does not outlive this view; onCreateView makes a new one
     * next time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
