/*
 * Picture answer for one item of the shared exam, found by four indices from the arguments and
 * shown through PictureAnswerView. The fragment stays registered with EventBus from initView until
 * onDestroyView. Deletions and new batches from the view go out as ImageEventBean posts. Upload
 * results come back as ImageCallBackEventBean on the main thread; each is matched by the four
 * indices, appended to the item's image paths and mirrored into its recognition list. When the
 * task control's media save type is 0, the result is built locally instead of awaited, and an
 * empty result offers a retry of the last batch.
 */
package com.zenreren.answer.view.fragment.composition.answer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.ImgRecognitionCollectionBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.ImageCallBackEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.widget.combinationView.PictureAnswerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompositionPictureAnswerFragment extends Fragment {

    private static final String TAG = "CompositionPictureAnswe";

    private PictureAnswerView pictureAnswerView;
    private AlertDialog loadDialog;

    /**
     * The -1 defaults keep events with real, non-negative indices from matching before initView
     * reads the arguments.
     */
    private int typeIndex = -1, quesIndex = -1, childIndex = -1, itemIndex = -1;
    /**
     * Last batch given to upLoadImgFiles. The retry dialog resends it, and the result handler
     * builds recognition entries from it.
     */
    private List<String> tempImgList;
    private Item item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_composition_answer_type_picture, container, false);
    }

    /**
     * A value set here is replaced once initView's lookup reaches the item.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    public static Fragment loadFragment(int typeIndex, int queseIndex, int childIndex, int itemIndex) {
        Log.e(TAG, "pic loadFragment itemIndex:" + itemIndex);
        CompositionPictureAnswerFragment fragment = new CompositionPictureAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", queseIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView. EventBus throws when a subscriber registers
        // twice, so a recreated view can register again only because this ran.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        Log.e("aaaa", "图片作答初始化view");
        // Registered before the early returns, so every created view has a registration for
        // onDestroyView to remove.
        EventBus.getDefault().register(this);


        if (getArguments() == null) {
            return;
        }

        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        itemIndex = getArguments().getInt("itemIndex");
        Log.e(TAG, "pic  initView:" + itemIndex);

        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        if (taskControlBean == null){
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null){
            return;
        }
        // Each level is checked for null, and initView stops at the first missing one, which
        // leaves the view unbound.
        Type type = typeList.get(typeIndex);
        if (type == null){
            return;
        }
        List<Ques> quesList = type.getQuesList();
        if (quesList == null){
            return;
        }
        Ques ques = quesList.get(quesIndex);
        if (ques == null){
            return;
        }
        List<Child> childList = ques.getChildList();
        if (childList == null){
            return;
        }
        Child child = childList.get(childIndex);
        if (child == null || child.getItemList() == null) {
            return;
        }
        this.item = child.getItemList().get(itemIndex);
        pictureAnswerView = view.findViewById(R.id.pav);
        pictureAnswerView.setIndex(typeIndex, quesIndex, childIndex, itemIndex, 0);
        // The view gets the item and the question's type number.
        pictureAnswerView.initData(item,ques.getTypeNo());
        pictureAnswerView.setCallBack(new PictureAnswerView.PictureAnswerCallBack() {

            @Override
            public void showPermissionDialog() {
                PermissionDialogHelper.showDialog(getChildFragmentManager(),3);
            }

            // Only posts a delete request with operate type 1 and the image position; the item
            // itself is not changed here.
            @Override
            public void onDeletCallBack(int position) {
                ImageEventBean bean = new ImageEventBean();
                bean.setTypeIndex(typeIndex);
                bean.setQueseIndex(quesIndex);
                bean.setChildIndex(childIndex);
                bean.setItemIndex(itemIndex);
                bean.setOperateType(1);
                bean.setPosition(position);
                Log.e("imgO", "外部开始图片上传" + new Gson().toJson(bean));
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onImgListUpLoad(List<String> cacheImgList) {
                upLoadImgFiles(cacheImgList);
            }

            @Override
            public void onImgTxtUpdate(String txt) {

            }
        });
    }



    /**
     * The batch is stored first so a retry can resend it, even when a missing task control bean
     * stops the upload on the next lines.
     */
    private void upLoadImgFiles(List<String> cacheImgList) {
        Log.e("66666666"," upLoadImgFiles");
        tempImgList = cacheImgList;
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean==null){
            return;
        }
        int mediaSaveType = taskControlBean.getMediaAnswerSaveType();


        ImageEventBean eventBean = new ImageEventBean();
        eventBean.setTypeIndex(typeIndex);
        eventBean.setQueseIndex(quesIndex);
        eventBean.setChildIndex(childIndex);
        eventBean.setItemIndex(itemIndex);
        // Position is the count of images already stored, so new images follow them; for example,
        // two stored images give position 2.
        if (item.getImagePathList() == null) {
            eventBean.setPosition(0);
        } else {
            eventBean.setPosition(item.getImagePathList().size());
        }
        eventBean.setImgList(cacheImgList);
        // 发送eventBus
        EventBus.getDefault().post(eventBean);

        // Save type 0 builds a success result carrying this fragment's own indices and the same
        // paths, and handles it at once, synchronously. Any other type shows a loading dialog and
        // waits for the result to arrive through EventBus.
        if (mediaSaveType == 0) {
            ImageCallBackEventBean imageCallBackEventBean = new ImageCallBackEventBean();
            imageCallBackEventBean.setSuccess(true);
            imageCallBackEventBean.setTypeIndex(typeIndex);
            imageCallBackEventBean.setChildIndex(childIndex);
            imageCallBackEventBean.setQueseIndex(quesIndex);
            imageCallBackEventBean.setItemIndex(itemIndex);
            imageCallBackEventBean.setImgList(cacheImgList);
            onImageEventCallBack(imageCallBackEventBean);
        } else{
            // 读秒加载
            loadDialog = LoadDialogHelper.showLoadDialog(getContext(), R.string.ev_uploading, false);
            // 上传完成后eventbus 回调上传结果
             for (String path:cacheImgList){
                 Log.e("aaa","收到图片："+path);
             }
        }

    }

    /**
     * The index check drops events meant for other items, and a null or empty image list counts as
     * a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventCallBack(ImageCallBackEventBean event) {
        Log.e(TAG, "图片上传执行结果回调");
        Log.e(TAG, typeIndex + "," + quesIndex + "," + childIndex + "," + itemIndex + ",");
        Log.e(TAG, new Gson().toJson(event));
        if (event.getTypeIndex() != typeIndex ||
                event.getQueseIndex() != quesIndex ||
                event.getChildIndex() != childIndex ||
                event.getItemIndex() != itemIndex)
            return;

        List<String> imgList = event.getImgList();
        if (loadDialog != null && loadDialog.isShowing())
            loadDialog.dismiss();

        Log.e(TAG, "1 item 图片大小" + (item.getImagePathList() == null ? 0 : item.getImagePathList().size()));

        if (imgList != null && imgList.size() > 0) {

            Log.e("aaa", "回调：" + imgList.get(0));

            // Result paths are appended to the stored list, which is created when absent.
            List<String> imagePathList = item.getImagePathList();
            if (imagePathList == null) {
                imagePathList = new ArrayList<>();
            }
            imagePathList.addAll(imgList);
            item.setImagePathList(imagePathList);
            Log.e(TAG, "2 item 图片大小" + item.getImagePathList().size());

            List<ImgRecognitionCollectionBean> cacheRecognitionList = new ArrayList<>();
            if (item.getImagePathList() == null)
                item.setImagePathList(new ArrayList<>());
            Log.e(TAG, "3 item 图片大小" + item.getImagePathList().size());
            // If the batch size equals the new total, the item held no images before, and each
            // batch path gets one entry. Otherwise the older stored paths come first, then the
            // batch. Example: two stored images plus a batch of three give a total of 5. Entries
            // are made for stored paths 0 and 1, then for the three local batch paths.
            if (tempImgList.size() == item.getImagePathList().size()) {
                for (String path : tempImgList) {
                    ImgRecognitionCollectionBean imgRecognitionCollectionBean = new ImgRecognitionCollectionBean();
                    imgRecognitionCollectionBean.setLocalPath(path);
                    cacheRecognitionList.add(imgRecognitionCollectionBean);
                }
                // 连续上传时进入else缓存
            } else {
                for (int i = 0; i < item.getImagePathList().size() - tempImgList.size(); i++) {
                    ImgRecognitionCollectionBean imgRecognitionCollectionBean = new ImgRecognitionCollectionBean();
                    imgRecognitionCollectionBean.setLocalPath(item.getImagePathList().get(i));
                    cacheRecognitionList.add(imgRecognitionCollectionBean);
                }
                for (String path : tempImgList) {
                    ImgRecognitionCollectionBean imgRecognitionCollectionBean = new ImgRecognitionCollectionBean();
                    imgRecognitionCollectionBean.setLocalPath(path);
                    cacheRecognitionList.add(imgRecognitionCollectionBean);
                }

            }
            Log.e(TAG, "4 item 图片大小" + item.getImagePathList().size());
            // The recognition list is replaced as a whole, not merged.
            item.setImgRecognitionDataList(cacheRecognitionList);
            if (pictureAnswerView != null) {
                pictureAnswerView.updateImgAdapterData();
            }
        } else {
            showImgUploadFailureDialog();
        }
    }

    /**
     * Confirming resends tempImgList unless it is null or empty.
     */
    private void showImgUploadFailureDialog() {
        ConfirmDialogHelper.showConfirmDialog(getContext(), 2,
                getString(R.string.ev_picture_upload_failure),
                getString(R.string.ev_upload_retry),
                getString(R.string.ev_cancel),
                new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        if (tempImgList == null || tempImgList.size() == 0) return;
                        upLoadImgFiles(tempImgList);
                    }
                });
    }


    /**
     * Wraps the single URL in a list for the view; ignored until the view is bound.
     */
    public void updateImgAnswerCallBack(ImgAnswerCallBackBean imgAnswerCallBackBean) {
        if (pictureAnswerView == null)
            return;
        String imgUrl = imgAnswerCallBackBean.getImgUrl();
        List<String> imgList = new ArrayList<>();
        imgList.add(imgUrl);
        pictureAnswerView.updateImgAnswerCallBack(imgList);
    }

    /**
     * Has no effect until the view is bound.
     */
    public void adjustFontSize() {
        if (pictureAnswerView == null) return;
        pictureAnswerView.adjustFontSize();
    }

    /**
     * Keyboard state has no use in picture answering, so this is empty; the pencil fragment uses
     * it to focus its editor.
     */
    public void updateKeyboardShowState(boolean showState) {

    }
}
