/*
 * Shows a membership purchase screen. The presenter loads membership levels, each with its own
 * price options, and loadingSuccess inflates the main layout and wires three lists: levels, prices
 * for the selected level, and two payment methods. Picking a level swaps the price list and
 * restyles the header by member state, and picking a price updates the submit button's total.
 * Submitting asks the presenter to pay with the chosen method. Its result string is passed through
 * a JavaScript bridge into a WebView page, payment-app URLs from that page go to the system, and
 * onResume then asks the presenter for the trade result, which updateVipState applies.
 */
package com.example.memberVip.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.VipManager;
import com.example.memberVip.bean.VipLevelPricesBean;
import com.example.memberVip.bean.VipPayBean;
import com.example.memberVip.bean.VipPricesBeanItem;
import com.example.memberVip.util.TxtTypeFaceUtil;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class VipPayForActivity extends BaseActivity implements IVipPayForView, OnItemClickListener {
    private RecyclerView rv_vip;
    private VipPriceAdapter priceAdapter;
    private VipPayForPresenter mPresenter;
    private List<VipLevelPricesBean> vipLevelList;
    private List<VipPricesBeanItem> vipPriceList;
    private VipPayMethodAdapter payAdapter;
    /**
     * Index into vipLevelList of the level currently shown; showVipState and the pre-draw scroll
     * read it, so it must be set before changeVipLevelPrice runs.
     */
    private int currentLevelIndex = 0;
    private FrameLayout frameLayout;
    private WebView webview;
    private AlertDialog loadingDialog;
    /**
     * Set when a payment page is loaded and cleared when updateVipState reports back; while true,
     * every onResume polls the trade and enablePay lets payment-app URLs open.
     */
    private boolean isNeedRefreshOrder;


    public static void launcher(Context context) {
        launcher(context, 0);
    }

    /**
     * The product type travels as an extra and is later matched against each level's product type
     * to pick the starting level; the one-argument overload passes 0.
     */
    public static void launcher(Context context, int productType) {
        Intent intent = new Intent(context, VipPayForActivity.class);
        intent.putExtra("productType", productType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.vip_activity_payfor;
    }

    @Override
    protected void setUpViewAndData() {
        vipLevelList = new ArrayList<>();
        vipPriceList = new ArrayList<>();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mPresenter = new VipPayForPresenter(this, this, this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<VipLevelPricesBean> list, BasePresenter.LoadStatus loadStatus) {
        // Refills the existing list in place, so the field keeps the same list object.
        vipLevelList.clear();
        vipLevelList.addAll(list);
        int productType = getIntent().getIntExtra("productType", 0);
        int currentSelectIndex = 0;
        int index = 0;
        // Selects the first level whose product type equals the requested one; if none matches,
        // index 0 stays selected. For example, types [1, 2, 3] with productType 2 give index 1.
        for (VipLevelPricesBean item : vipLevelList) {
            if (productType == item.getProductType()) {
                currentSelectIndex = index;
                break;
            }
            index++;
        }
        currentLevelIndex = currentSelectIndex;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // findViewById finds the stub only until it is inflated, so the null check keeps a later
        // successful load from inflating it twice.
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            //通过 viewStub.inflate 来显示 viewStub 的布局
            viewStub.inflate();
        }

        //设置字体
        TxtTypeFaceUtil.setShuHeiTiBoldTxtStyle(findViewById(R.id.tv_vip_name));

        RecyclerView rv_level= findViewById(R.id.recycler_view_level);
        rv_level.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_level.addItemDecoration(new SpacingItemDecoration(10));
        // The level adapter gets the incoming list directly, plus this activity as its click
        // listener, so a level click ends in onItemClick.
        VipPayForLevelAdapter levelAdapter = new VipPayForLevelAdapter(list, currentSelectIndex);
        levelAdapter.setOnItemClickListener(this);
        rv_level.setAdapter(levelAdapter);

        rv_vip = findViewById(R.id.recycler_view_vip);
        rv_vip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_vip.addItemDecoration(new SpacingItemDecoration(15));
        // The price adapter shares vipPriceList, which changeVipLevelPrice refills on each level
        // change; choosing a price only rewrites the submit text.
        priceAdapter = new VipPriceAdapter(vipPriceList);
        priceAdapter.setPriceChoiceCallBack(position -> showSubmitContent());
        rv_vip.setAdapter(priceAdapter);
        // Must run after priceAdapter and rv_vip are assigned, because it resets the price choice
        // and scrolls the price list.
        changeVipLevelPrice(currentSelectIndex);

        RecyclerView rv_pay = findViewById(R.id.recycler_view_pay);
        rv_pay.setLayoutManager(new LinearLayoutManager(this));
        List<VipPayBean> payList = new ArrayList<>();
        // Order matters: gotoPay and getPayCallBack treat index 0 as the first method ("alipay")
        // and any other index as the second.
        payList.add(new VipPayBean(R.mipmap.vip_icon_pay_zfb, "支付宝支付"));
        payList.add(new VipPayBean(R.mipmap.vip_icon_pay_wx, "微信支付"));
        payAdapter = new VipPayMethodAdapter(payList);
        rv_pay.setAdapter(payAdapter);

        showSubmitContent();

        // Scrolls the level list to the selected level once, just before its first draw when items
        // are laid out; the listener removes itself so later draws are unaffected, and returning
        // false cancels that one draw pass.
        rv_level.getViewTreeObserver ().addOnPreDrawListener (
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            rv_level.getViewTreeObserver().removeOnPreDrawListener(this);
                            rv_level.scrollToPosition (currentLevelIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
        findViewById(R.id.tv_submit).setOnClickListener(this);

        View view = findViewById(R.id.rl_head);
        // Caps the header width. The available space is the screen width less 60dp, and the header
        // is set to 480dp only when 480dp is narrower than that space. For example, with 700px
        // available and 480dp equal to 600px, the width becomes 600px; otherwise the layout's own
        // width is kept.
        int pxWidth = ToolsUtils.getWidthInPx(this) - ToolsUtils.dip2px(this, 60);
        Log.e("333333", "整屏幕宽度->" + pxWidth);
        Log.e("333333", "470dp->" + ToolsUtils.dip2px(this, 470));
        int middleWidth = ToolsUtils.dip2px(this, 480);
        if (middleWidth < pxWidth) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = middleWidth;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Refills the shared price list from the chosen level, resets the price choice, scrolls prices
     * back to the start, then refreshes the button total and the header; currentIndex must be a
     * valid index into vipLevelList.
     */
    private void changeVipLevelPrice(int currentIndex) {
        vipPriceList.clear();
        vipPriceList.addAll(vipLevelList.get(currentIndex).getList());
        priceAdapter.resetPriceChoice();
        rv_vip.scrollTo(0, 0);
        showSubmitContent();
        showVipState();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        // A code of 0 is treated as an empty result and shows the empty stub; any other code goes
        // to the base class failure view.
        if (code == 0) {
            showEmpty();
        } else {
            showFailureLoad(code);
        }
    }

    private void showEmpty() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            //通过 viewStub.inflate 来显示 viewStub 的布局
            viewStub.inflate();
        }
    }

    /**
     * Writes the price of the currently chosen option into the submit button; vipPriceList must
     * hold an entry at the adapter's choice index.
     */
    private void showSubmitContent() {
        ((TextView) findViewById(R.id.tv_submit)).
                setText(String.format("确定支付¥ %s", DecimalFormatUtils.RoundToTheNearestDecimalPlace(vipPriceList.get(priceAdapter.getCurrentChoiceIndex()).getPrice())));
    }

    /**
     * Restyles the header from the member flag of the level at currentLevelIndex. Members see
     * their expiry time with the bright background set; non-members have the date hidden and get
     * the dark set.
     */
    private void showVipState() {
        VipLevelPricesBean levelPricesBean = vipLevelList.get(currentLevelIndex);
        TextView nameTv = findViewById(R.id.tv_vip_name);
        TextView timeTv = findViewById(R.id.tv_date);
        TextView alertTv = findViewById(R.id.tv_alert1);
        TextView alertTv1 = findViewById(R.id.tv_vip_alert1);
        if (levelPricesBean.isMember()) {
            //显示会员状态
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vip_icon_hg_black, 0, 0, 0);
            findViewById(R.id.iv_top_bg).setBackgroundResource(R.drawable.vip_drawable_bright_bg);
            findViewById(R.id.view_vip_line).setBackgroundColor(0x33CF843A);
            timeTv.setVisibility(View.VISIBLE);
            nameTv.setTextColor(0xFF592B08);
            alertTv.setTextColor(0x80592B08);
            alertTv1.setTextColor(0x80592B08);
            timeTv.setText(String.format("您的会员将于%s到期", levelPricesBean.getExpirationTime()));
        } else {
            //显示非会员状态
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vip_icon_hg_bright, 0, 0, 0);
            findViewById(R.id.iv_top_bg).setBackgroundResource(R.drawable.vip_drawable_dark_bg);
            findViewById(R.id.view_vip_line).setBackgroundColor(0x33F0DCB9);
            timeTv.setVisibility(View.GONE);
            nameTv.setTextColor(0xFFF0DCB9);
            alertTv.setTextColor(0x80F0DCB9);
            alertTv1.setTextColor(0x80F0DCB9);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Records the index first, because changeVipLevelPrice calls showVipState, which reads
        // currentLevelIndex.
        currentLevelIndex = position;
        changeVipLevelPrice(position);
    }

    @Override
    protected void reloadRequest() {
        // Retries after a failure by repeating the initial request; the presenter is null until
        // setUpViewAndData has run.
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    private long time = -1L;

    @Override
    public void onClick(View v) {
        //防止重复点击
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        // The stamp is taken before any handling, so clicks within the next 500ms are dropped.
        clickTime = System.currentTimeMillis();
        // The submit button is wired to this handler in loadingSuccess, so an accepted click here
        // starts gotoPay.
        super.onClick(v);
        //支付
        gotoPay();
    }

    private void gotoPay() {
        // The loading dialog stays open through the payment and is dismissed in updateVipState.
        loadingDialog = LoadDialogHelper.showLoadDialog(this, 0, false);
        // Index 0 of the payment list goes to the presenter's alipay call and any other index to
        // weiXinPay; both receive the selected price option.
        if (payAdapter.getChoicePayForIndex() == 0) {
            mPresenter.alipay(vipPriceList.get(priceAdapter.getCurrentChoiceIndex()));
        } else {
            mPresenter.weiXinPay(vipPriceList.get(priceAdapter.getCurrentChoiceIndex()));
        }
    }

    @Override
    public void getPayCallBack(String str) {
        // Marks a payment as pending so the next onResume polls the trade, and sets VipManager's
        // static refresh flag.
        isNeedRefreshOrder = true;
        VipManager.isVipStateRefresh = true;
        String payType = payAdapter.getChoicePayForIndex() == 0 ? "alipay" : "wexin";
        Log.e("callback", "getPayCallBack");
        frameLayout = findViewById(R.id.frame_layout);
        // Any earlier WebView is destroyed before a new one is made, so frameLayout holds only one
        // payment page at a time.
        clearView();
        frameLayout.removeAllViews();
        webview = new WebView(this);
        frameLayout.addView(webview);
        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // The page reads the presenter's result string and the payment type through the object
        // named AndroidStorage, which needs JavaScript enabled.
        webview.addJavascriptInterface(new Storage(str, payType), "AndroidStorage");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("6666", "shouldOverrideUrlLoading:" + url);
                // Payment-app scheme URLs are consumed here so the WebView never tries to load
                // them itself; all other URLs get default handling.
                if (enablePay(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl("https://pay.example/campuspay/mobilePay/pay.html");
    }

    @Override
    public void updateVipState(boolean isUpdateSuccess, List<VipLevelPricesBean> list, String msg) {
        // Clearing the flag stops further onResume polling whatever the result. On success the
        // level list is replaced and the header restyled, but the price list is not rebuilt.
        isNeedRefreshOrder = false;
        if (isUpdateSuccess && list != null) {
            vipLevelList.clear();
            vipLevelList.addAll(list);
            showVipState();
            ToastHelper.showToast(this, 1, msg);

        } else {
            ToastHelper.showToast(this, 2, msg);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private boolean enablePay(String url) {
        // 微信或者支付宝URL Schema拦截
        if (url.startsWith("weixin") || url.startsWith("alipay")) {
            // Ignores a repeated scheme URL that arrives within 500ms of the previous one, while
            // still refreshing the stamp, so a burst of redirects opens the payment app once.
            if (System.currentTimeMillis() - time < 500) {
                time = System.currentTimeMillis();
                return true;
            }
            time = System.currentTimeMillis();
            // Outside a pending payment, after updateVipState has cleared the flag, the URL is
            // swallowed without launching anything.
            if (!isNeedRefreshOrder) {
                return true;
            }
            try {
                // The payment page is torn down before the URL goes to the system; if no app can
                // handle it, startActivity throws and a dialog names the missing app.
                clearView();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                SingleConfirmDialogHelper.showConfirmDialog(this, "提示", "未安装" + (url.startsWith("weixin") ? "微信" : "支付宝") + "，请安装后重试", "确定", new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                    }
                });
            }
            // Every scheme URL returns true so the WebView does not load it.
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the payment app lands here, and while a payment is pending the
        // presenter's updateTrade is asked for the trade state.
        if (isNeedRefreshOrder) {
            mPresenter.updateTrade();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base class teardown so it does not outlive the activity.
        clearView();
    }

    /**
     * Detaches the WebView from its parent before blanking, disabling and destroying it, then
     * drops the reference, so a second call skips the WebView part.
     */
    private void clearView() {
        if (webview != null) {
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }

            webview.stopLoading();
            webview.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    /**
     * Bridge object exposed to the payment page's JavaScript; it holds the presenter's result
     * string and the payment type fixed when the page was created.
     */
    public class Storage {
        private String payScript;
        private String payType;

        public Storage(String str, String payType) {
            this.payScript = str;
            this.payType = payType;
        }

        // 供页面 JS 读取支付参数
        @JavascriptInterface
        public String get(String str) {
            Log.e("StorageStorage", "需要的参数：" + str);
            // Keys map as follows: __pay__form gives the result string and __pay__type gives
            // "alipay" or "wexin". __pay__url gives the page's own address for "alipay" and the
            // result string otherwise, and any other key gets an empty string.
            switch (str) {
                case "__pay__form":
                    return payScript;
                case "__pay__type":
                    return payType;
                case "__pay__url":
                    if (TextUtils.equals("alipay", payType)) {
                        return "https://pay.example/campuspay/mobilePay/pay.html";
                    } else {
                        return payScript;
                    }
            }
            return "";
        }
    }

    @Override
    protected String getTitleName() {
        return "开通会员";
    }
}
