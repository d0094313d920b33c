/*
 * Shows the courseware list for one teaching material: the header is filled from the TeachMaterial
 * passed in the intent, and the lessons appear either as a flat list or as a unit-grouped list in
 * a second RecyclerView. Pull-to-refresh asks TeachMaterialPresenter for data. The presenter
 * answers through loadingSuccess, loadUnitDateSuccess, loadingFailure or getRecordStudyMessage,
 * and those callbacks switch which list is visible. Tapping a lesson, or the resume popup, opens
 * CourseWareDetailsActivity. The screen registers with EventBus on setup so that outside refresh
 * events reload the list, and it unregisters when it is closing.
 */
package com.zenreren.mutimedia.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.mellevia.stu.dialoglib.xPopup.XPopupManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.ITeachMaterialView;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.UnitCoursewareBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.presenters.TeachMaterialPresenter;
import com.zenreren.mutimedia.view.adapter.CourseWareAdapter;
import com.zenreren.mutimedia.view.adapter.UnitCoursewareAdapter;
import com.zenreren.mutimedia.view.dialog.ExamineSuggestionPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseWareListActivity extends BaseActivity implements OnItemClickListener,
    OnRefreshListener, ITeachMaterialView {

  /**
   * Intent extra key under which both launch methods store the Serializable TeachMaterial;
   * setUpViewAndData reads it back and dereferences it straight away, so it must be present.
   */
  public static final String KEY_TEACHMATERIAL = "teachMaterial";
  protected TeachMaterialPresenter mPresenter;
  protected TeachMaterial teachMaterial;
  protected CourseWareAdapter mAdapter;
  protected UnitCoursewareAdapter unitAdapter;
  //无数据时的空布局
  protected RelativeLayout emptyLayout;
  protected RefreshLayout refreshLayout;
  protected RelativeLayout rl_head;
  protected AppBarLayout appbar;

  /**
   * Backs mAdapter. Both load callbacks also fill it, and item clicks and the empty-state checks
   * read from it. It is cleared and refilled in place so the adapter keeps the same list instance.
   */
  private List<MaterialCourse> teachMaterialList;  //旧样式
  /**
   * Backs unitAdapter. It is refilled only by loadUnitDateSuccess and cleared by loadingFailure.
   */
  private List<UnitCoursewareBean> unitCoursewareBeanList; //新样式
  /**
   * The "resume last lesson" popup. createPopupWindow replaces it, and item clicks and onDestroy
   * dismiss it.
   */
  private PopupWindow popupWindow;
  /**
   * Latest details delivered by the presenter. The review dialog reads it, so it is null until the
   * first successful load.
   */
  private TeachMaterialDetails teachMaterialDetails;

  @Override
  protected int getContentViewId() {
    return R.layout.mtm_activity_course_ware_list;
  }

  @Override
  protected String getTitleName() {
    return null;
  }

  @Override
  protected void setUpViewAndData() {
    // The guard stops a second registration, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    mToolbar.setBackgroundResource(R.color.transparent);
    mToolbar.setFocusable(false);
    teachMaterial = (TeachMaterial) getIntent().getSerializableExtra(KEY_TEACHMATERIAL);
    TeachMaterialManager.isForbidAddStudyTime = false;
    //是否是三级页进入
    boolean isThridEnter = getIntent().getBooleanExtra("isThridEnter", false);
    // initView must run first because it creates refreshLayout and the lists. The presenter must
    // exist before autoRefresh, because the refresh fires onRefresh, which calls
    // mPresenter.requestInfo.
    initView();
    mPresenter = new TeachMaterialPresenter(this, this, teachMaterial.getTeachMaterialID(), this,
        isThridEnter);
    refreshLayout.autoRefresh();//第一次

    // Shows a logo at once from the intent's scene, but only for new-type materials not opened
    // from the third-level page. Both load callbacks later show the logo using the scene from the
    // server.
    if (MultiMediaManager.isNewTypeMaterial && !isThridEnter) {
      ImageView img_logo = findViewById(R.id.img_logo);
      img_logo.setVisibility(View.VISIBLE);
      img_logo.setImageResource(getImgLogeSrc(teachMaterial.getScene()));
    }
  }

  /**
   * Maps scene codes 1 to 6 to their logos. Any other value, including 0, falls back to the same
   * logo as scene 1.
   */
  private int getImgLogeSrc(int scene) {
    switch (scene) {
      case 1:
        return R.mipmap.mtm_icon_logo_examing;
      case 2:
        return R.mipmap.mtm_icon_logo_esp;
      case 3:
        return R.mipmap.mtm_icon_logo_curlure;
      case 4:
        return R.mipmap.mtm_icon_logo_helping;
      case 5:
        return R.mipmap.mtm_icon_logo_listening;
      case 6:
        return R.mipmap.mtm_icon_logo_shangwu;
      default:
        return R.mipmap.mtm_icon_logo_examing;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.e("ttttt", "CourseWareListActivity onResume");
  }

  /**
   * 初始化控件
   */
  private void initView() {
    teachMaterialList = new ArrayList<>();
    unitCoursewareBeanList = new ArrayList<>();
    findViewById(R.id.tv_examined).setOnClickListener(this);
    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    mAdapter = new CourseWareAdapter(teachMaterialList, this);
    recyclerView.setAdapter(mAdapter);

    refreshLayout = findViewById(R.id.refreshLayout);
    refreshLayout.setOnRefreshListener(this);
    // Only pull-to-refresh is used; one request delivers the whole list, so loading more is off.
    refreshLayout.setEnableLoadMore(false);

    TextView tv_teach_material_title = findViewById(R.id.tv_teach_material_title);
    TextView tv_teach_material_range = findViewById(R.id.tv_teach_material_range);
    TextView tv_coursewave_number = findViewById(R.id.tv_coursewave_number);
    AlwaysMarqueeTextView tv_teacherName = findViewById(R.id.tv_teacherName);
    tv_teacherName.setText(teachMaterial.getUsername());

    tv_teach_material_title.setText(teachMaterial.getTeachMaterialLibraryName());
    tv_teach_material_range.setText(teachMaterial.getLearningPare());
    // For example, a fasciculeinfo of 12 renders as "共12课".
    tv_coursewave_number.setText(String.format("共%s课", teachMaterial.getFasciculeinfo()));

    ImageView bgImageView = findViewById(R.id.img_teach_material_cover);
    RequestOptions options = new RequestOptions();
    options
        .fitCenter()
        .placeholder(R.mipmap.mtm_icon_teach_material_default)
        .error(R.mipmap.mtm_icon_teach_material_default);
    // If building the request with the raw cover path throws, the catch retries once with a
    // URL-encoded path and the same placeholder and error images.
    try {
      Glide.with(this).load(teachMaterial.getCoverImagePath()).apply(options)
          .into(bgImageView);
    } catch (Exception e) {
      e.printStackTrace();

      Glide.with(this)
          .load(UrlEncodeUtils.urlencodChange(teachMaterial.getCoverImagePath())).apply(options)
          .into(bgImageView);
    }

    setTiltlName(teachMaterial.getTeachMaterialLibraryName());
    title_tv.setBackgroundResource(R.color.transparent);
    rl_head = findViewById(R.id.rl_head);
    // The toolbar starts fully transparent over the header image; the offset listener below fades
    // it in as the app bar collapses.
    mToolbar.setBackgroundColor(0);
    appbar = findViewById(R.id.appbar);
    appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is fully expanded and minus the total scroll range when it
        // is collapsed. With a range of 300 and an offset of -150, radio is 0.5, so both the blue
        // toolbar and the white title are drawn at half of their alpha.
        float radio = Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
        mToolbar
            .setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_app_main_blue), radio));
        title_tv
            .setTextColor(changeAlpha(getResources().getColor(R.color.white), radio));
      }
    });

    CircleImageView img_head = findViewById(R.id.img_head);

    // Only the first avatar path is used. A null or empty list shows the default head image
    // without calling Glide.
    if (teachMaterial.getUserAvatarPath() != null && teachMaterial.getUserAvatarPath().size() > 0) {
      RequestOptions avatarOptions = new RequestOptions();
      avatarOptions.fitCenter()
          .placeholder(R.mipmap.mtm_icon_teacher_head_default)
          .error(R.mipmap.mtm_icon_teacher_head_default);
      //加时间戳避免使用缓存的老师头像
      Glide.with(this)
          .load(teachMaterial.getUserAvatarPath().get(0) + "?t=" + System.currentTimeMillis()).apply(avatarOptions)
          .into(img_head);
    } else {
      img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
    }

    RecyclerView recycler_view_new = findViewById(R.id.recycler_view_new);
    recycler_view_new.setLayoutManager(new LinearLayoutManager(this));
    unitAdapter = new UnitCoursewareAdapter(unitCoursewareBeanList, this);
    recycler_view_new.setAdapter(unitAdapter);
  }

  /**
   * 修改透明度
   *
   * @param fraction 0~1
   */
  public int changeAlpha(int color, float fraction) {
    // The fraction scales only the existing alpha and is not clamped. Opaque blue (alpha 255) at
    // 0.5 gives alpha 127 after int truncation, and red, green and blue stay unchanged.
    int alpha = (int) (Color.alpha(color) * fraction);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    return Color.argb(alpha, red, green, blue);
  }

  /**
   * 跳转
   */
  public static void launch(Activity mActivity, String moduleName, TeachMaterial teachMaterial) {
    Intent intent = new Intent(mActivity, CourseWareListActivity.class);
    intent.putExtra(KEY_TEACHMATERIAL, teachMaterial);
    intent.putExtra("moduleName", moduleName);
    // Both launch methods use request code 9300. This variant omits isThridEnter, so
    // setUpViewAndData reads it as false.
    mActivity.startActivityForResult(intent, 9300);
    Log.e("qwq", "launch1");
  }

  /**
   * 跳转
   *
   * @param isThridEnter 是否是三级页进入的
   */
  public static void launch(Activity activity, String teachMaterialName, String teachMaterialID,
      TeachMaterial teachMaterial, boolean isThridEnter) {
    String teachMaterialLibraryName = teachMaterial.getTeachMaterialLibraryName();
    String moduleName = "AI教材学习";
    Intent intent = new Intent(activity, CourseWareListActivity.class);
    intent.putExtra("teachMaterialName", teachMaterialName);
    intent.putExtra("teachMaterialID", teachMaterialID);
    intent.putExtra(KEY_TEACHMATERIAL, teachMaterial);
    intent.putExtra("isThridEnter", isThridEnter);
    // For example, a library named "X" yields the module name "AI教材学习-X". Of these extras,
    // setUpViewAndData reads only KEY_TEACHMATERIAL and isThridEnter.
    moduleName = moduleName + "-" + teachMaterialLibraryName;
    intent.putExtra("moduleName", moduleName);
    activity.startActivityForResult(intent, 9300);
    Log.e("qwq", "launch2");
  }

  /**
   * Item点击事件
   */

    @Override
    public void onItemClick(int position) {
      // Debounce: taps within 500 ms of the last accepted tap are ignored. clickTime is shared
      // with onClick and with the popup's resume button, so a tap on any of them blocks the others
      // briefly.
      if (System.currentTimeMillis() - clickTime < 500) {
        return;
      }
      // -1 is the value RecyclerView uses for NO_POSITION. It is rejected before clickTime is
      // updated, so it does not start a debounce window.
      if (position == -1) {
        return;
      }
      clickTime = System.currentTimeMillis();
      // The position indexes the flat teachMaterialList, which both load callbacks fill, whichever
      // list is on screen.
      MaterialCourse item = teachMaterialList.get(position);
      String teachMaterialLibraryName = teachMaterial.getTeachMaterialLibraryName();
      String materialName = item.getMaterialName();
      // Topic and format go into static fields on MultiMediaManager before the details screen
      // starts, so they are set when it opens.
      MultiMediaManager.theme = item.getSecTopicName();
      MultiMediaManager.coursewareFormat = item.getCoursewareFormat();
      int materialType = teachMaterialList.get(position).getMaterialType();
      // Passes the tapped row, its index and the whole list, plus a breadcrumb made of "我的AI教材库",
      // the library name and the lesson name joined by "-".
      CourseWareDetailsActivity.launch(this, teachMaterial, item.getMaterialID(),
          item.getMaterialName(),
          "我的AI教材库" + "-" + teachMaterialLibraryName + "-" + materialName,
          item.getClassNo(), materialType, position, teachMaterialList);

      // Closes any resume popup so it does not stay over this screen after navigation.
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
    }

  /**
   * 刷新事件
   */
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Each refresh, whether from a pull, autoRefresh, an EventBus event or a retry, ends up in
    // this one request.
    mPresenter.requestInfo(null);
  }


  /**
   * 显示单元课件（这里是新样式）
   */
  @Override
  public void loadUnitDateSuccess(List<UnitCoursewareBean> unitBeanList,
      TeachMaterialDetails teachMaterialDetails) {
    // New-style result: the unit list is shown and the flat list hidden. teachMaterialList is
    // still filled from the row data, so item clicks and the empty check below keep working.
    this.teachMaterialDetails = teachMaterialDetails;
    findViewById(R.id.recycler_view_new).setVisibility(View.VISIBLE);
    findViewById(R.id.recycler_view).setVisibility(View.GONE);

    teachMaterialList.clear();
    if (teachMaterialDetails != null) {
      teachMaterialList.addAll(teachMaterialDetails.getTeachMaterialRowDatas());
    }

    unitCoursewareBeanList.clear();
    if (unitBeanList != null) {
      unitCoursewareBeanList.addAll(unitBeanList);
    }

    // Stops the refresh spinner and hides any empty or network-error layer left by an earlier
    // result.
    refreshLayout.finishRefresh();
    if (emptyLayout != null) {
      emptyLayout.setVisibility(View.GONE);
    }

    if (netTipLayout != null) {
      netTipLayout.setVisibility(View.GONE);
    }

    AlwaysMarqueeTextView tv_teacherName = findViewById(R.id.tv_teacherName);
    tv_teacherName.setText(teachMaterialDetails.getUsername());

    ImageView img_logo = findViewById(R.id.img_logo);
    img_logo.setVisibility(View.VISIBLE);
    img_logo.setImageResource(getImgLogeSrc(teachMaterialDetails.getScene()));

    // Scene and speed rate are stored as shared static state on MultiMediaManager.
    MultiMediaManager.sence = teachMaterialDetails.getScene();
    MultiMediaManager.speedRate=teachMaterialDetails.getSpeedRate();


    // The review button appears only when CurrentUser.UserType is 1 and either the general comment
    // or the audit file is non-empty. For example, user type 1 with no comment but an audit file
    // shows it; any other user type hides it.
    findViewById(R.id.tv_examined).setVisibility(
        (CurrentUser.UserType == 1 && (!TextUtils.isEmpty(teachMaterialDetails.getGeneralcomment())
            || (!TextUtils.isEmpty(teachMaterialDetails.getAuditFile())))) ? View.VISIBLE
            : View.GONE);

    unitAdapter.notifyDataSetChanged();

    // Emptiness is judged by the flat lesson list, not by the units, so units without lesson rows
    // still bring up the empty overlay.
    if (teachMaterialList.size() == 0) {
      showEmpty();//无数据
      appbar.setExpanded(false);
    }

    Log.e("eee", "unitCoursewareBeanList:" + unitCoursewareBeanList.size());
    Log.e("eee", "teachMaterialList:" + teachMaterialList.size());
  }


    @Override
    public void loadingSuccess(TeachMaterialDetails teachMaterialDetails,
        BasePresenter.LoadStatus mLoadStatus) {
      this.teachMaterialDetails = teachMaterialDetails;

      findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
      findViewById(R.id.recycler_view_new).setVisibility(View.GONE);

      refreshLayout.finishRefresh();
      if (emptyLayout != null) {
        emptyLayout.setVisibility(View.GONE);
      }

      if (netTipLayout != null) {
        netTipLayout.setVisibility(View.GONE);
      }

      AlwaysMarqueeTextView tv_teacherName = findViewById(R.id.tv_teacherName);
      tv_teacherName.setText(teachMaterialDetails.getUsername());

      ImageView img_logo = findViewById(R.id.img_logo);
      img_logo.setVisibility(View.VISIBLE);
      img_logo.setImageResource(getImgLogeSrc(teachMaterialDetails.getScene()));

      // The adapter receives the scene as well, separately from the logo.
      mAdapter.setScene(teachMaterialDetails.getScene());


      MultiMediaManager.sence = teachMaterialDetails.getScene();
      MultiMediaManager.speedRate=teachMaterialDetails.getSpeedRate();


      findViewById(R.id.tv_examined).setVisibility(
          (CurrentUser.UserType == 1 && (!TextUtils.isEmpty(teachMaterialDetails.getGeneralcomment())
              || (!TextUtils.isEmpty(teachMaterialDetails.getAuditFile())))) ? View.VISIBLE
              : View.GONE);

      // The list is replaced only when the response has rows. With no rows the previous entries
      // stay, so the empty overlay below appears only if nothing had been loaded before.
      if (teachMaterialDetails != null && teachMaterialDetails.getTeachMaterialRowDatas() != null
          && teachMaterialDetails.getTeachMaterialRowDatas().size() > 0
      ) {
        teachMaterialList.clear();
        teachMaterialList.addAll(teachMaterialDetails.getTeachMaterialRowDatas());
        mAdapter.notifyDataSetChanged();
      }

      if (teachMaterialList.size() == 0) {
        showEmpty();//无数据
        appbar.setExpanded(false);
      }
    }

  @Override
  public void loadingFailure(int type) {
    // On failure the spinner stops, the empty overlay is hidden in favour of the base failure view
    // for this type, and both lists are cleared so no stale lessons remain tappable.
    Log.e("eee", "课时列表加载异常：" + type);
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
    }
    Log.e("eee", "课时列表加载异常：");
    if (emptyLayout != null) {
      emptyLayout.setVisibility(View.GONE);
    }
    showFailureLoad(type);

    if(teachMaterialList != null) {
      teachMaterialList.clear();
    }
    if(mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
    if(unitCoursewareBeanList != null) {
      unitCoursewareBeanList.clear();
    }
    if(unitAdapter != null) {
      unitAdapter.notifyDataSetChanged();
    }

    netTipLayout.setClickable(false);
  }


  @Override
  public void showLoadingPg() {

  }

  //网络错误的情况下，重新请求网络
  @Override
  protected void reloadRequest() {
    // Retries go through autoRefresh, so they reach the presenter by the same onRefresh path as a
    // pull.
    Log.e("eee", "重新请求数据");
    if (refreshLayout != null) {
      refreshLayout.autoRefresh();
    }
  }

  /**
   * 点击事件
   */
  @Override
  public void onClick(View v) {
    // super.onClick runs before the 500 ms debounce check, so only the handling below is
    // debounced.
    super.onClick(v);
    if (System.currentTimeMillis() - clickTime < 500) {
      return;
    }

    int id = v.getId();
    if (id == R.id.img_empty) {
      refreshLayout.autoRefresh();
    } else if (id == R.id.tv_examined) {
      //审阅点评
      showExamineSuggestionDialog();
    }
  }

  /**
   * 页面退出
   */
  @Override
  protected void onPause() {
    super.onPause();
    // When the activity is finishing, cleanup happens here rather than waiting for onDestroy. That
    // cuts the presenter connection and stops EventBus delivery while the exit is still in
    // progress.
    if (this.isFinishing()) {
      if (mPresenter != null) {
        mPresenter.removeConnection();
      }

      if (popupWindow != null && popupWindow.isShowing()) {
        // Animation style 0 disables popup animations, so the popup does not animate as the screen
        // leaves.
        popupWindow.setAnimationStyle(0);
        popupWindow.update();
      }

      try {
        EventBus.getDefault().unregister(this);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  protected void onDestroy() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    // If the activity is destroyed without finishing, onPause skipped cleanup, so it is done here.
    // The isRegistered check avoids unregistering twice.
    if (!isFinishing()) {
      if (mPresenter != null) {
        mPresenter.removeConnection();
      }
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    }

    super.onDestroy();
  }

  /**
   * 有浏览记录时弹出返回上次浏览的提示
   *
   * @param previewRecordBean 返回值对象
   */
  @Override
  public void getRecordStudyMessage(PreviewRecordBean previewRecordBean,
      TeachMaterialDetails teachMaterialDetails, int position) {
    // A null record means there is no earlier viewing to resume, so no popup is shown.
    if (previewRecordBean == null) {
      return;
    }
    //有回顾记录
    Context context = getApplicationContext();
    View popView = LayoutInflater.from(context)
        .inflate(R.layout.mtm_popup_layout_record_enter, null);
    // createPopupWindow shows the popup immediately; the listeners below are attached to the view
    // that is already on screen.
    createPopupWindow(popView);

    popView.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
      }
    });

    // User type 1 gets its own label on the resume button.
    if (CurrentUser.UserType == 1) {
      //老师
      TextView tv = popView.findViewById(R.id.tv_record_enter);
      tv.setText("返回上次浏览课时");
    }

    popView.findViewById(R.id.tv_record_enter).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //这里进入新的界面（课件详情）
        CourseWareListActivity thisActivity = CourseWareListActivity.this;

          // Uses the details passed to this callback, not the field, and does nothing if they are
          // null.
          if (teachMaterialDetails != null) {
            //对点击事件多次点击的处理
            if (System.currentTimeMillis() - clickTime < 500) {
              return;
            }
            // The bounds are checked against teachMaterialList, but the item is read from the
            // callback's row data. This relies on both holding the same rows at the same index,
            // which the load callbacks set up.
            if (position < 0 || position >= teachMaterialList.size()) {
              return;
            }
            clickTime = System.currentTimeMillis();
            MaterialCourse item = teachMaterialDetails.getTeachMaterialRowDatas().get(position);
            String teachMaterialLibraryName = teachMaterial.getTeachMaterialLibraryName();
            String materialName = item.getMaterialName();
            int materialType = teachMaterialList.get(position).getMaterialType();
            MultiMediaManager.theme = item.getSecTopicName();
            MultiMediaManager.coursewareFormat = item.getCoursewareFormat();
            // Same navigation as an item tap, but it also passes the record so the details screen
            // can resume from it.
            CourseWareDetailsActivity.launch(thisActivity, teachMaterial, item.getMaterialID(),
                item.getMaterialName(),
                "我的AI教材库" + "-" + teachMaterialLibraryName + "-" + materialName,
                item.getClassNo(), materialType, position, previewRecordBean, teachMaterialList);
          }
      }
    });
  }

  /**
   * measure(0, 0) measures with unspecified specs. The popup spans the full width, wraps its
   * height, and is shown at the bottom of the toolbar's window. Outside touches do not dismiss it,
   * so the ignore button or navigation has to close it.
   */
  private PopupWindow createPopupWindow(View contentView) {
    contentView.measure(0, 0);
    int width = WindowManager.LayoutParams.MATCH_PARENT;
    int height = WindowManager.LayoutParams.WRAP_CONTENT;
    popupWindow = new PopupWindow(contentView, width, height);
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(false);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow
        .setAnimationStyle(R.style.lg_DialogAnimation_tranlate);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popupWindow.showAtLocation(mToolbar, Gravity.BOTTOM, 0, 0);
    return popupWindow;
  }


  /**
   * 审阅弹框
   */
  private void showExamineSuggestionDialog() {

    // Reads teachMaterialDetails without a check; the button that opens this dialog is shown only
    // after a load has stored the details.
    ExamineSuggestionPopupView examineSuggestionPopupView = new ExamineSuggestionPopupView(this);
    examineSuggestionPopupView.setAuditFiles(teachMaterialDetails.getAuditFile());
    examineSuggestionPopupView.setTeachMateialID(teachMaterialDetails.getTeachMaterialID());
    examineSuggestionPopupView.setTeachMaterialName(teachMaterialDetails.getTeachMaterialLibraryName());
    examineSuggestionPopupView.setGeneralcomment(teachMaterialDetails.getGeneralcomment());
    examineSuggestionPopupView.setCoursecomments(teachMaterialDetails.getCoursecomments());
    XPopupManager.showBottomDragViewPopup(examineSuggestionPopupView);
  }

  /**
   * 刷新列表
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(FootTrackRefreshEvent event) {
    Log.e("aaa", "需要更新列表数据");
    if (refreshLayout != null) {
      refreshLayout.autoRefresh();
    }
  }

  /**
   * 无数据的蒙层（列表为空）
   */
  private void showEmpty() {
    // A ViewStub can be found by id only until it is inflated. The first call inflates it and
    // caches emptyLayout; later calls just make that layout visible again.
    ViewStub stub = this.findViewById(R.id.mtm_viewstub_empty);
    if (stub != null) {
      stub.inflate();
      emptyLayout = this.findViewById(R.id.mtm_now_not_data);
      TextView tv_empty_description = this.findViewById(R.id.tv_empty_description);
      tv_empty_description.setText(R.string.mtm_empty_courseware);
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
    }
    if (appbar != null) {
      appbar.setExpanded(false);
    }
  }
}
