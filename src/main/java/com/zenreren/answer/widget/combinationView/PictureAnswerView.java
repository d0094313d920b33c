/*
 * A composite layout that lets a user answer a question with photos and edit the text recognised
 * from them. initData binds an Item: it loads the item's recognition text into the editor, writes
 * every edit back to the item and the callback, and hands showImgList, seeded from the item's
 * image paths, to the adapter. The adapter's callbacks add photos (permission check, then an exam
 * camera dialog that posts a CaptureEvent, or a practice picker with recognition), delete them or
 * preview them. updateRecognitionStyle switches between a hint and the text editor. setMaxSize
 * must come before initData for the adapter to see it, and setCallBack must come before the user
 * taps add.
 */
package com.zenreren.answer.widget.combinationView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mellevia.EasyImageSelect;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.mellevia.easyphotos.constant.CaptureEvent;
import com.mellevia.easyphotos.models.album.entity.Photo;
import com.zenreren.answer.R;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.PictureRecognitionHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.EditTextInputUtil;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.view.fragment.composition.adapter.ImageAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片作答及识别文本编辑 Layout
 */
public class PictureAnswerView extends LinearLayout implements View.OnClickListener {
     /**
      * Created in initData, so it is null before that, and updateImgAdapterData does nothing until
      * then.
      */
     private ImageAdapter mAdapter;
     /**
      * The same list instance is given to the adapter, so removing or refilling it and then
      * calling notifyDataSetChanged is how the thumbnails change.
      */
     private List<String> showImgList;
     private PictureAnswerCallBack callBack;
     private Item item;
     /**
      * Time of the last click accepted by onClick. It is per instance, unlike the picker's shared
      * click time kept in ConstantBean.
      */
     private long subTime;
     /**
      * Upper limit on photos. It is passed to the adapter once, in initData, and read again
      * whenever the practice picker opens.
      */
     private int maxSize = 3;
     private TaskControlBean taskControlBean;
     /**
      * These five indexes are copied unchanged into the CaptureEvent posted from the exam camera
      * dialog.
      */
     private int typeIndex;
     private int quesIndex;
     private int childIndex;
     private int itemIndex;
     private int itemAskIndex;
     private String typeNo;

     public PictureAnswerView(Context context) {
          super(context);
          initView();
     }

     public PictureAnswerView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView();
     }

     public PictureAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          initView();
     }


     private void initView() {
          // Inflates the layout into this view itself, so every findViewById below searches the
          // inflated children.
          LayoutInflater.from(getContext()).inflate(R.layout.ev_layout_picture_answer_view, this);
          showImgList = new ArrayList<>();
          taskControlBean = ConstantBean.Companion.getTaskControlBean();
          // At construction item is still null. This only needs the TextViews, so it is safe to
          // call before initData.
          adjustFontSize();
     }

     public void setCallBack(PictureAnswerCallBack callBack) {
          this.callBack = callBack;
     }

     public void setMaxSize(int maxSize) {
          this.maxSize = maxSize;
     }

     public void setIndex(int typeIndex, int quesIndex, int childIndex, int itemIndex, int itemAskIndex) {
          this.typeIndex = typeIndex;
          this.quesIndex = quesIndex;
          this.childIndex = childIndex;
          this.itemIndex = itemIndex;
          this.itemAskIndex = itemAskIndex;
     }

     public void initData(Item item, String typeNo) {
          this.item = item;
          this.typeNo = typeNo;
          EditText et_txt = findViewById(R.id.edittext);
          // Once the task has expired the editor is disabled, and gotoImageLibChoice below also
          // returns early, so nothing can be changed.
          if (taskControlBean.getExpired()) {
               et_txt.setEnabled(false);
          }
          // Turns null into "", so the item holds a non-null string before it is put into the
          // editor.
          if (TextUtils.isEmpty(item.getImgRecognitionTxt())) {
               item.setImgRecognitionTxt("");
          }
          et_txt.setText(item.getImgRecognitionTxt());
          // Moves the cursor to the end of the loaded text.
          et_txt.setSelection(et_txt.getText().length());

          findViewById(R.id.tv_clear_txt).setOnClickListener(this);
          EditTextInputUtil.disableCopyAndPaste(et_txt);
          SoftInputUtils.setEditTextInputSpace(et_txt);
          et_txt.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {

               }

               @Override
               public void afterTextChanged(Editable s) {
                    // Stores the trimmed text. Text set by code through setText, as in
                    // updateRecognitionContent, also passes through here, so it too is trimmed,
                    // reported to the callback and recounted.
                    updateAnswerContent(s.toString().trim());
                    et_txt.requestLayout();
                    updateAnswerCount();
               }
          });

          RecyclerView recyclerView = findViewById(R.id.recyclerView);
          recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
          List<String> listUrls = item.getImagePathList();
          // A list that is null, empty or starts with a null entry counts as no photos, and the
          // item gets a fresh empty list.
          if (listUrls == null || listUrls.size() == 0 || listUrls.get(0) == null) {
               item.setImagePathList(new ArrayList<>());
          } else {
               showImgList.addAll(item.getImagePathList());
          }
          // Runs before the adapter exists, because it depends only on showImgList and the item's
          // text.
          updateRecognitionStyle(false);
          mAdapter = new ImageAdapter(showImgList, 0);
          mAdapter.setMaxSize(maxSize);
          mAdapter.setImageOperateCallBack(new ImageAdapter.ImageOperateCallBack() {
               @Override
               public void gotoImageLibChoice() {
                    if (taskControlBean.getExpired()) {
                         return;
                    }
                    // Despite its name, this becomes true as soon as any of the three permissions
                    // is not granted. The callback then asks for permissions and no picker opens.
                    boolean hasPremission = false;
                    String[] permisssions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (String permission : permisssions) {
                         if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                              hasPremission = true;
                              break;
                         }
                    }
                    if (hasPremission) {
                         // Called without a null check, so setCallBack must have been called
                         // before the user can reach this branch.
                         callBack.showPermissionDialog();
                         return;
                    }
                    // A trainSence other than 0 opens the exam camera-only dialog. 0 opens the
                    // practice picker.
                    if (ConstantBean.Companion.getTaskControlBean().getTrainSence() != 0) {//模拟考试
                         showPictureChoiceDialog();
                    } else {//练习
                         startImageViewChoice();
                    }
               }

               @Override
               public void deletChoiceImage(int position) {
                    // Order matters: the list entry is removed first, then the adapter is redrawn
                    // and the same list object is handed to the item. After that the hint/editor
                    // state is recomputed and the callback gets the old position.
                    showImgList.remove(position);
                    if (mAdapter != null) {
                         mAdapter.notifyDataSetChanged();
                    }
                    item.setImagePathList(showImgList);
                    updateRecognitionStyle(false);
                    onDeletImgCallBack(position);
               }

               @Override
               public void lookChoiceImage(int position) {
                    // Casts the context, so this view must live inside a FragmentActivity.
                    // Previews start at the tapped index.
                    EasyPhotos.startPreviewPaths((FragmentActivity) getContext(), GlideEngine.getInstance(), showImgList, true, position);
               }
          });
          recyclerView.setAdapter(mAdapter);
          // Read fresh from ConstantBean and null-checked. The text area is hidden only when a
          // control bean exists and closes media answers.
          TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
          findViewById(R.id.ll_txt).setVisibility(taskControlBean != null && taskControlBean.isCloseMediaAnswer()
                  ? View.GONE : View.VISIBLE);
          // Shows the initial word count for the loaded text.
          updateAnswerCount();
     }


     /**
      * 考试进入选择图片（相机）弹窗
      */
     private void showPictureChoiceDialog() {
          // Builds a bottom-anchored sheet that offers only the camera. The gallery button and its
          // separator line are hidden.
          AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
          Window window = dialog.getWindow();
          window.setBackgroundDrawableResource(android.R.color.white);
          window.getAttributes().gravity = Gravity.BOTTOM;
          // A colour of 0 makes the decor view transparent behind the white window background.
          window.getDecorView().setBackgroundColor(0);
          View v = LayoutInflater.from(getContext()).inflate(R.layout.easy_image_select, null);
          v.findViewById(R.id.selectBtn).setVisibility(View.GONE);
          v.findViewById(R.id.cameraBtn).setBackgroundResource(R.drawable.easy_shape_image_bg_4);
          v.findViewById(R.id.line1).setVisibility(View.GONE);

          v.findViewById(R.id.cameraBtn).setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View view) {
                    // No photo is returned here. The dialog only posts a CaptureEvent on the
                    // default EventBus, carrying this view's five indexes and the item's own
                    // index, for whatever subscriber handles the capture.
                    dialog.dismiss();
                    CaptureEvent data = new CaptureEvent();
                    data.setTypeIndex(typeIndex);
                    data.setQuesIndex(quesIndex);
                    data.setChildIndex(childIndex);
                    data.setItemIndex(itemIndex);
                    data.setItemAskIndex(itemAskIndex);
                    data.setItemIndexInPaper(item.getItemIndex());
                    Log.e("eee", "考试进来了:" + new Gson().toJson(data));
                    EventBus.getDefault().post(data);
               }
          });
          v.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View view) {
                    dialog.dismiss();
               }
          });
          // The content is set after show(), so it replaces the layout that AlertDialog installs
          // when it is first shown.
          dialog.show();
          dialog.setContentView(v);
     }


     /**
      * 更新显示样式（图片 文本气泡，识别文本）
      *
      * @param cover true 隐藏图片列表， false 显示图片列表
      */
     public void updateRecognitionStyle(boolean cover) {
          // cover only controls the thumbnail row. It does not affect the hint/editor switch
          // below.
          findViewById(R.id.recyclerView).setVisibility(cover ? View.GONE : View.VISIBLE);
          TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
          TextView tv_picture_answer_alert = findViewById(R.id.tv_picture_answer_alert);
          // The hint is shown only when there are no photos and the recognition text is empty. For
          // example, one photo with empty text shows the editor, and zero photos with text "abc"
          // also shows the editor. This dereferences item, so it must not run before initData.
          boolean isShowAlert = showImgList == null || showImgList.size() <= 0;
          if (isShowAlert) {
               isShowAlert = TextUtils.isEmpty(item.getImgRecognitionTxt());
          }
          // In practice mode both hint texts are replaced with practice wording. In exam mode, or
          // with no control bean, the layout's own texts stay.
          if (taskControlBean != null && taskControlBean.getTrainSence() == 0) {//练习
               tv_picture_answer_alert.setText(R.string.ev_ai_exame_picture_anwer_practice_alert);
               ((TextView) findViewById(R.id.tv_paper_answer_alert)).setText(R.string.ev_exame_submit_answer_txt_alert);
          }
          if (isShowAlert) {
               findViewById(R.id.tv_picture_answer_alert).setVisibility(View.VISIBLE);
               findViewById(R.id.tv_answer_count).setVisibility(View.GONE);
               findViewById(R.id.edittext).setVisibility(View.GONE);
               findViewById(R.id.ll_clear_txt).setVisibility(View.GONE);
               findViewById(R.id.view_12dp).setVisibility(View.GONE);
               findViewById(R.id.tv_ask).setVisibility(View.GONE);
          } else {
               findViewById(R.id.tv_picture_answer_alert).setVisibility(View.GONE);
               findViewById(R.id.tv_answer_count).setVisibility(View.VISIBLE);
               findViewById(R.id.edittext).setVisibility(View.VISIBLE);
               findViewById(R.id.ll_clear_txt).setVisibility(View.VISIBLE);
               findViewById(R.id.view_12dp).setVisibility(View.VISIBLE);

               // The question prompt appears above the editor only when the item has one.
               String itemAsk = item.getItemAsk();
               if (!TextUtils.isEmpty(itemAsk)) {
                    findViewById(R.id.tv_ask).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_ask)).setText(itemAsk);
               } else {
                    findViewById(R.id.tv_ask).setVisibility(View.GONE);
               }

          }
     }


     /**
      * 练习进入选择图片(相机) ImageSlector必须使用activty Context 集成
      */
     private void startImageViewChoice() {
          // A 500 ms guard shared through ConstantBean, so repeated taps across all these views
          // within half a second open only one picker.
          long lastOnClickSubTime = ConstantBean.Companion.getOnClickSubTime();
          if (System.currentTimeMillis() - lastOnClickSubTime < 500) {
               return;
          }
          ConstantBean.Companion.setOnClickSubTime(System.currentTimeMillis());
          TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
          if (taskControlBean == null) {
               return;
          }
          Log.e("aaaa", "当前模式：" + taskControlBean.getTrainSence());
          // The cast requires a FragmentActivity context. The picker is camera-only, compresses
          // images and runs recognition through PictureRecognitionHelper, which is given this
          // item.
          EasyImageSelect.ImageBuilder easyImageSelect = EasyImageSelect.withImage((FragmentActivity) getContext())
                  .setNeedCompress(true)
                  .setNeedRecognite(true)
                  .setUseCustomCamera(true)
                  .setIsfilpCamera(false)
                  .setOnlyCapture(true)
                  .setMaxImageNumber(maxSize - showImgList.size())
                  .setRecognitionEngine((context, imgList, callBack) -> PictureRecognitionHelper.startPictureRecognition(context, imgList, callBack, item, "f"))
                  .setCallBack(new EasyImageSelect.ImageSelectCallBack() {
                       @Override
                       public void onDismiss() {

                       }

                       @Override
                       public void onImageSelectResult(List<String> resultPaths, List<Photo> resultPhotos) {
                            Log.e("choice img", "获取图片回来");
                            // The returned paths are only forwarded to the callback; showImgList
                            // is not changed here. Afterwards the editor is reloaded from the
                            // item, so any text the item received during recognition appears.
                            onImgsUploadCallBack(resultPaths);
                            updateRecognitionStyle(false);
                            updateRecognitionContent();
                       }
                  });

          easyImageSelect.show();

     }


     /**
      * 更新回答字数
      */
     private void updateAnswerCount() {
          Log.e("eeee", "updateAnswerCount:" + item.getImgRecognitionTxt());
          TextView tv_answer_count = findViewById(R.id.tv_answer_count);
          // Counts words on a computation thread, delivers the result on the main thread and ties
          // the subscription to this view through RxLife.
          Single.fromCallable(() -> {
                    int size;
                    if (!TextUtils.isEmpty(item.getImgRecognitionTxt())) {
                         // Newlines become spaces, then the text is split on single spaces and
                         // empty pieces are subtracted. For "a  b\nc" the split gives
                         // ["a","","b","c"], so the count is 4 − 1 = 3. Trailing empties are
                         // already dropped by split.
                         String[] strings = item.getImgRecognitionTxt().replace("\n", " ").split(" ");
                         size = strings.length;
                         //去除空白结果
                         for (String string : strings) {
                              if (string.isEmpty()) {
                                   size--;
                              }
                         }
                    } else {
                         size = 0;
                    }

                    // The count cannot go below 0.
                    return Math.max(size, 0);
               })
               .subscribeOn(Schedulers.computation())
               .observeOn(AndroidSchedulers.mainThread())
               .as(RxLife.as(this, true))
               .subscribe((Integer size) -> {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append("Word Count:");
                    SpannableString ss = new SpannableString("" + size);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(0xff666666);
                    // Only the number is coloured, with a fixed opaque colour; the "Word Count:"
                    // label keeps the TextView's colour.
                    ss.setSpan(fcs, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss);
                    tv_answer_count.setText(ssb);
               });
     }


     /**
      * 更新识别文本内容
      */
     private void updateRecognitionContent() {
          EditText et_txt = findViewById(R.id.edittext);
          // setText fires the TextWatcher added in initData, which trims the text, stores it,
          // reports it to the callback and recounts.
          et_txt.setText(item.getImgRecognitionTxt());
          et_txt.setSelection(et_txt.getText().length());
          et_txt.requestLayout();
     }


     /**
      * 显示清除文本配置框 保存回答，父布局从新设置样式
      */
     private void showClearTxtConfigDialog() {
          ConfirmDialogHelper.showConfirmDialog(getContext(), 1, "温馨提示", "您确认清空文本吗？", "确定", "取消", new ConfirmDialogHelper.ConfirCallBack() {
               @Override
               public void onSure() {
                    super.onSure();
                    // On confirm the text is cleared in the item first, so the editor, counter and
                    // hint/editor state below all see the empty text. With no photos this switches
                    // the view back to the hint.
                    item.setImgRecognitionTxt("");
                    updateRecognitionContent();
                    updateAnswerCount();
                    updateRecognitionStyle(false);
                    // The keyboard is hidden only with a non-null context, which is cast to
                    // Activity.
                    if (getContext() == null) {
                         return;
                    }
                    SoftInputUtils.hideSoftInput((Activity) getContext());
               }
          });

     }

     /**
      * 更新图片数据 重新布局
      */
     public void updateImgAdapterData() {
          if (mAdapter != null) {
               // Rebuilds the thumbnails from the item's list. A null list leaves everything
               // untouched.
               List<String> answerKonwledLegs = item.getImagePathList();
               Log.e("CompositionPictureAnswe", "5 item 图片大小" + (answerKonwledLegs == null ? 0 : answerKonwledLegs.size()));
               if (answerKonwledLegs == null) {
                    return;
               }
               // The item's entries are copied into a new list before showImgList is cleared. The
               // adapter keeps its same list instance, refilled in place, and the item gets the
               // copy, so afterwards the two are separate list objects.
               List<String> copyImgUrl = new ArrayList<>();
               for (int i = 0; i < answerKonwledLegs.size(); i++) {
                    copyImgUrl.add(answerKonwledLegs.get(i));
               }
               showImgList.clear();
               showImgList.addAll(copyImgUrl);
               item.setImagePathList(copyImgUrl);
               Log.e("CompositionPictureAnswe", "6 item 图片大小" + item.getImagePathList().size());
               mAdapter.notifyDataSetChanged();
               updateRecognitionStyle(false);
          }
     }

     @Override
     public void onClick(View view) {
          // Ignores clicks within 500 ms of the last accepted one. With the last click at 1000,
          // one at 1300 is dropped and one at 1600 is handled.
          if (System.currentTimeMillis() - subTime < 500) {
               return;
          }
          subTime = System.currentTimeMillis();
          int id = view.getId();
          if (id == R.id.tv_clear_txt) {
               showClearTxtConfigDialog();
          }
     }

     /**
      * 更新用户编辑内容给Item
      */
     private void updateAnswerContent(String content) {
          // Receives the already trimmed text from the TextWatcher and forwards the same value to
          // the callback when one is set.
          item.setImgRecognitionTxt(content);
          if (callBack != null) {
               callBack.onImgTxtUpdate(content);
          }
     }

     /**
      * 删除第position图片回调
      */
     private void onDeletImgCallBack(int position) {
          Log.e("imgO", "onDeletImgCallBack" + position);
          if (callBack != null) {
               callBack.onDeletCallBack(position);
          }
     }

     /**
      * 回调图片上传
      */
     private void onImgsUploadCallBack(List<String> imgUrls) {
          if (callBack != null) {
               callBack.onImgListUpLoad(imgUrls);
          }
     }

     /**
      * 外部调用图片上传成功
      */
     public void updateImgAnswerCallBack(List<String> imgUrls) {
          // Runs the same steps as the practice picker's result: forward the URLs, recompute the
          // hint/editor state, then reload the editor from the item.
          onImgsUploadCallBack(imgUrls);
          updateRecognitionStyle(false);
          updateRecognitionContent();
     }

     /**
      * 图片回答组件交互回调
      */
     public interface PictureAnswerCallBack {

          /**
           * 图片上传回调
           */
          void onImgListUpLoad(List<String> result);

          /**
           * 选择图片需要使用权限回调
           */
          void showPermissionDialog();

          /**
           * 更新回答文本
           */
          void onImgTxtUpdate(String result);

          /**
           * 删除第index张图片
           */
          void onDeletCallBack(int index);

     }

     /**
      * Applies base sizes of 14 and 13 through ExamFontSizeAdjustUtils to the hint, counter,
      * editor, paper hint and clear button.
      */
     public void adjustFontSize(){
          TextView tv_picture_answer_alert = findViewById(R.id.tv_picture_answer_alert);
          TextView tv_answer_count = findViewById(R.id.tv_answer_count);
          TextView edittext = findViewById(R.id.edittext);
          TextView tv_paper_answer_alert = findViewById(R.id.tv_paper_answer_alert);
          TextView tv_clear_txt = findViewById(R.id.tv_clear_txt);

          ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_picture_answer_alert,14);
          ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_answer_count,13);
          ExamFontSizeAdjustUtils.adjustTextViewFontSize(edittext,13);
          ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_paper_answer_alert,13);
          ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_clear_txt,13);
     }
}
