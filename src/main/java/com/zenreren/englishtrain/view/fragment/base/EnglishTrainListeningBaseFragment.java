/*
 * Adds a WebView and a ViewPager of reading-material pages to the training base fragment for
 * listening screens. setWebViewSetting enables JavaScript, scales text and padding for tablets and
 * exposes a Plugin bridge named plugin. When page script calls the bridge with an ID, it switches
 * to the UI thread, publishes the current user's details into static configuration and opens a
 * knowledge card dialog for that ID. initViewPager builds one page per content item and keeps all
 * of them loaded, and onDestroy releases the WebView.
 */
package com.zenreren.englishtrain.view.fragment.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.view.fragment.reading.ReadingSelectFragment;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

public abstract class EnglishTrainListeningBaseFragment extends EnglishTrainBaseFragment {
    protected WebView webView;
    protected ViewPager viewPager;
    protected String content;
    protected List<ReadingSelectFragment> fragmentList;

    protected Handler mHandler = new Handler();

    /**
     * Does nothing if the subclass has not yet assigned webView, so it must be called after the
     * view is bound.
     */
    protected void setWebViewSetting() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Tablets get 120 percent text zoom and other devices the normal 100.
        settings.setTextZoom(ToolsUtils.isPad(getContext()) ? 120 : 100);
        webView.setWebChromeClient(new WebChromeClient());
        // An empty client subclass keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient() {
        });
        // Page script reaches the Plugin instance as window.plugin; only methods marked
        // @JavascriptInterface, here just call, are visible to it.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        // Tablets also get 20dp of left and right padding, converted to pixels for the current
        // screen density.
        if (ToolsUtils.isPad(getContext())) {
            int padding = ToolsUtils.dip2px(getContext(), 20);
            webView.setPadding(padding, 0, padding, 0);
        }
    }

    public class Plugin {
        @JavascriptInterface
        public void call(final String string) {
            Log.e("aaaa", "点击-->" + string);
            // Bridge methods run on a WebView thread, not the main thread, so all dialog and
            // fragment-manager work is posted to the UI thread; the parameter is final so the
            // Runnable can capture it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String USERINFO = "zenreren_freeStudy_sp";
                    SharedPreferences preferences = getContext().getSharedPreferences(USERINFO, 0);
                    KlgConfigBean klgConfigBean = new KlgConfigBean();
                    klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                    klgConfigBean.setUserID(CurrentUser.UserID);
                    klgConfigBean.setUserName(CurrentUser.UserName);
                    AddressOperater addressOperater = new AddressOperater(getContext());
                    klgConfigBean.setBasePlateUrl(addressOperater.getBaseAddress());
                    // This is a static assignment: the config built here replaces the shared one
                    // used by the knowledge-card code for every later caller, not only for this
                    // dialog.
                    KlgManager.klgConfigBean = klgConfigBean;
                    KlgCardDialogConfigBean config = new KlgCardDialogConfigBean(CurrentUser.UserType);

                    // The public library URL comes from the saved preference when present and from
                    // the built-in constant otherwise, and it is also stored statically.
                    KlgDbConstant.klgPublicUrl = preferences.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);

                    // The string from the page is used as the card ID; the card service URL
                    // follows the same preference-or-constant rule, and the last argument is
                    // passed as null.
                    KlgCardDialogManager.openKlgCardByID(getContext(),
                            getChildFragmentManager(),
                            string,
                            preferences.getString("klgUrl", HttpConnectionConstants.klgUrl),
                            config, null);
                }
            });

        }
    }


    /**
     * A null list leaves fragmentList and the adapter untouched, while an empty list still
     * installs an adapter with no pages.
     */
    protected void initViewPager(List<TContent> tContentList, int tag) {
        if (tContentList == null) {
            return;
        }
        fragmentList = new ArrayList<>();
        for (TContent tContent : tContentList) {
            ReadingSelectFragment fragment = new ReadingSelectFragment();
            fragment.getQContent(tContent);
            Bundle bundle = new Bundle();
            // Every page receives the same tag under the key trainState, so all pages share one
            // training state.
            bundle.putInt("trainState", tag);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        //预加载全部阅读材料
        int num = fragmentList.size();
        // The limit equals the page count, e.g. 4 materials keep 4 pages alive on each side, so
        // every page stays created while swiping; ViewPager raises a value below 1, as from an
        // empty list, to 1.
        viewPager.setOffscreenPageLimit(num);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView may never have been assigned, hence the null check before destroy.
        if (webView != null) {
            webView.destroy();
        }
    }
}
