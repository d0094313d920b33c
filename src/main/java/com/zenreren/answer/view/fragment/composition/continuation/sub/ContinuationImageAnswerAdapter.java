/*
 * Lists every ask of one item as a row for a single-image answer and keeps the item's image and
 * recognition fields in step with the rows. Each row builds a small Item for its picture view.
 * Deleting, picking or uploading an image updates the ask, rebuilds the item's image list and
 * posts an ImageEventBean tagged with the three indices and the row position. Upload results come
 * back from the host through onImgUploadCallBack as payload updates, which dismiss the loading
 * dialog and then refresh the row or offer a retry, without a full rebind. The host supplies a
 * callback that is used when the picture view needs permissions.
 */
package com.zenreren.answer.view.fragment.composition.continuation.sub;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.answer.R;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.util.encodeUtils.TextUtils;
import com.zenreren.answer.widget.combinationView.PictureAnswerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContinuationImageAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared item whose asks are the rows; the rows write their answers straight into it.
     */
    private final Item item;

    /**
     * The indices are handed to each row, which uses them to tag posted events and its picture
     * view.
     */
    private final int typeIndex;

    private final int quesIndex;

    private final int childIndex;

    /**
     * May be null; rows check it before asking for the permission dialog.
     */
    private AnswerCallBack callBack;

    public ContinuationImageAnswerAdapter(Item item, int typeIndex, int quesIndex, int childIndex) {
        this.item = item;
        this.typeIndex = typeIndex;
        this.quesIndex = quesIndex;
        this.childIndex = childIndex;
    }

    public void setCallBack(AnswerCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_list_continuation_answer_image_item_layout, parent, false);
        return new VH(view, typeIndex, quesIndex, childIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // A full bind rebuilds the row's picture data and callbacks from its ask.
        vh.initData(item, position, callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        VH vh = (VH) holder;
        // The payload markers set by onImgUploadCallBack only update upload state and keep the
        // row's current data; a change with any other payload falls back to a full bind.
        if (payloads.contains("111")) {
            vh.imgUploadSuccess();
        } else if (payloads.contains("222")) {
            vh.imgUploadFailure();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // A missing ask list means no rows.
        return item.getItemAskList() == null ? 0 : item.getItemAskList().size();
    }

    /**
     * Called by the host when an upload finishes, after the host has stored the path on the ask in
     * the success case.
     */
    public void onImgUploadCallBack(int position, boolean success) {
        if (success) {
            notifyItemChanged(position, "111");
        } else {
            notifyItemChanged(position, "222");
        }
    }


    public void adjustFontSize() {
        // Rebinds every row, and each full bind ends by reapplying the font sizes.
        notifyDataSetChanged();
    }


    /**
     * Keeps one row's state between its bind and later upload results: the ask, the picture view,
     * the item given to that view, the loading dialog and the last picked list for a retry.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private final int typeIndex;

        private final int quesIndex;

        private final int childIndex;

        private Item item;
        private ItemAsk itemAsk;
        private PictureAnswerView pictureAnswerView;
        /**
         * Built on each bind for the picture view, holding this ask's prompt and recognition text
         * and at most one image path.
         */
        private Item dataItem;
        private AlertDialog loadDialog;
        /**
         * Last picked images, reused by the retry button after a failed upload.
         */
        private List<String> tempImgList;


        public VH(@NonNull View itemView, int typeIndex, int quesIndex, int childIndex) {
            super(itemView);
            this.typeIndex = typeIndex;
            this.quesIndex = quesIndex;
            this.childIndex = childIndex;
        }

        /**
         * Looks the views up again, so it can run whether or not initData has set the fields.
         */
        public void adjustFontSize() {
            TextView tvOrder = itemView.findViewById(R.id.tv_order);
            PictureAnswerView pictureAnswerView = itemView.findViewById(R.id.pav);
            ExamFontSizeAdjustUtils.adjustTextViewFontSize(tvOrder, 15);
            pictureAnswerView.adjustFontSize();
        }

        private void initData(Item item, int position, AnswerCallBack callBack) {
            this.item = item;
            // If the list or the ask is missing, the row keeps its previous views and callbacks.
            if (item.getItemAskList() == null) return;
            itemAsk = item.getItemAskList().get(position);
            if (itemAsk == null) return;
            pictureAnswerView = itemView.findViewById(R.id.pav);

            dataItem = new Item();
            dataItem.setImgRecognitionTxt(itemAsk.getImgRecognitionTxt() + "");
            dataItem.setItemAsk(itemAsk.getAsk());
            // An ask with no path gives an empty image list.
            List<String> imgList = new ArrayList<>();
            if (!TextUtils.isEmpty(itemAsk.getImagePath())) {
                imgList.add(itemAsk.getImagePath());
            }
            dataItem.setImagePathList(imgList);
            // Limits the picker to one image per ask and tags the view with item 0 and this row's
            // position.
            pictureAnswerView.setMaxSize(1);
            pictureAnswerView.setIndex(typeIndex, quesIndex, childIndex, 0, position);
            pictureAnswerView.initData(dataItem, "");

            TextView tvOrder = itemView.findViewById(R.id.tv_order);
            String askTip = itemAsk.getAskTip();
            // The order label is hidden when the ask has no tip.
            if (askTip == null || android.text.TextUtils.isEmpty(askTip)) tvOrder.setVisibility(View.GONE);
            else tvOrder.setVisibility(View.VISIBLE);
            tvOrder.setText(askTip);
            pictureAnswerView.setCallBack(new PictureAnswerView.PictureAnswerCallBack() {
                                              @Override
                                              public void onImgTxtUpdate(String txt) {
                                                  // Stores the new text on this ask, then joins every
                                                  // ask's non-empty text with single spaces onto the
                                                  // shared item; texts "x", "" and "y" give "x y" with
                                                  // no trailing space.
                                                  itemAsk.setImgRecognitionTxt(txt);
                                                  StringBuilder stringBuilder = new StringBuilder();
                                                  for (ItemAsk itemAsk : item.getItemAskList()) {
                                                      if (!TextUtils.isEmpty(itemAsk.getImgRecognitionTxt())) {
                                                          if (!TextUtils.isEmpty(stringBuilder.toString()))
                                                              stringBuilder.append(" ");
                                                          stringBuilder.append(itemAsk.getImgRecognitionTxt());
                                                      }
                                                  }
                                                  item.setImgRecognitionTxt(stringBuilder.toString());
                                              }

                                              @Override
                                              public void onDeletCallBack(int imgIndex) {
                                                  // 删除逻辑
                                                  itemAsk.setImagePath("");
                                                  // Rebuilds the item's image list without this image
                                                  // before the removal is announced.
                                                  updateAnswer();
                                                  ImageEventBean eventBean = new ImageEventBean();
                                                  eventBean.setTypeIndex(typeIndex);
                                                  eventBean.setQueseIndex(quesIndex);
                                                  eventBean.setChildIndex(childIndex);
                                                  // The position is read when the callback runs rather
                                                  // than at bind, so it stays correct after rows move.
                                                  eventBean.setItemAskIndex(getBindingAdapterPosition());
                                                  eventBean.setPosition(0);
                                                  eventBean.setOperateType(1);
                                                  // The deletion event carries an empty image list and
                                                  // operate type 1 instead of any path.
                                                  eventBean.setImgList(new ArrayList<>());
                                                  EventBus.getDefault().post(eventBean);
                                              }

                                              @Override
                                              public void showPermissionDialog() {
                                                  if (callBack != null) callBack.showPermissionDialog();
                                              }

                                              @Override
                                              public void onImgListUpLoad(List<String> imgList) {
                                                  // 上传逻辑
                                                  tempImgList = imgList;
                                                  // The list is kept first, so a failed upload can be
                                                  // retried with the same images.
                                                  upLoadImgFiles(imgList);
                                              }
                                          }
            );
            // Font sizes are applied at the end of every full bind.
            adjustFontSize();
        }

        /**
         * Rebuilds the item's image list from every ask's non-empty path, in row order; paths "a",
         * "" and "c" give ["a", "c"]. The empty list is set first, so a missing ask list leaves
         * the item with no images.
         */
        private void updateAnswer() {
            if (item == null) return;
            List<ItemAsk> itemAskList = item.getItemAskList();
            List<String> imgList = new ArrayList<>();
            item.setImagePathList(imgList);
            if (itemAskList == null) return;
            for (int i = 0; i < itemAskList.size(); i++) {
                ItemAsk itemAsk = itemAskList.get(i);
                if (itemAsk == null) continue;
                String imgPath = itemAsk.getImagePath();
                if (!TextUtils.isEmpty(imgPath)) imgList.add(imgPath);
            }
            item.setImagePathList(imgList);
        }

        /**
         * Returns without posting when there are no task settings; otherwise it posts the picked
         * list with this row's indices before choosing how to save.
         */
        private void upLoadImgFiles(List<String> imgList) {
            TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
            if (taskControlBean == null) return;
            int mediaAnswerSaveType = taskControlBean.getMediaAnswerSaveType();
            ImageEventBean eventBean = new ImageEventBean();
            eventBean.setTypeIndex(typeIndex);
            eventBean.setQueseIndex(quesIndex);
            eventBean.setChildIndex(childIndex);
            eventBean.setItemAskIndex(getBindingAdapterPosition());
            eventBean.setItemIndex(0);
            eventBean.setPosition(0);
            eventBean.setImgList(imgList);
            EventBus.getDefault().post(eventBean);
            Log.e("eee", "upLoadImgFiles:" + new Gson().toJson(eventBean));

            // Save type 0 stores the first picked path on the ask at once and refreshes the view
            // without waiting; any other type shows a loading dialog that the later success or
            // failure payload dismisses.
            if (mediaAnswerSaveType == 0) {
                if (imgList != null && imgList.size() > 0) {
                    itemAsk.setImagePath(imgList.get(0));
                    updateAnswer();
                    dataItem.setImagePathList(imgList);
                    pictureAnswerView.updateImgAdapterData();
                }
            } else {
                loadDialog = LoadDialogHelper.showLoadDialog(itemView.getContext(), R.string.ev_uploading, false);
            }
        }

        /**
         * Runs on the success payload; the host has already written the uploaded path to the ask,
         * and this reads it back into the item's list and the picture view.
         */
        private void imgUploadSuccess() {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            updateAnswer();
            String imagePath = itemAsk.getImagePath();
            List<String> imgList = new ArrayList<>();
            imgList.add(imagePath);
            dataItem.setImagePathList(imgList);
            dataItem.setImgRecognitionTxt(itemAsk.getImgRecognitionTxt());
            pictureAnswerView.updateImgAnswerCallBack(imgList);

            // The follow-up event with the final path is posted only when task settings exist.
            TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
            if (taskControlBean == null) return;

            ImageEventBean eventBean = new ImageEventBean();
            eventBean.setTypeIndex(typeIndex);
            eventBean.setQueseIndex(quesIndex);
            eventBean.setChildIndex(childIndex);
            eventBean.setItemAskIndex(getBindingAdapterPosition());
            eventBean.setItemIndex(0);
            eventBean.setPosition(0);
            eventBean.setImgList(imgList);
            EventBus.getDefault().post(eventBean);
        }

        /**
         * Runs on the failure payload; it closes the loading dialog and offers a retry.
         */
        private void imgUploadFailure() {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            showImgUploadFailureDialog();
        }

        private void showImgUploadFailureDialog() {
            Context context = itemView.getContext();
            ConfirmDialogHelper.showConfirmDialog(
                    context,
                    2, context.getString(R.string.ev_picture_upload_failure), context.getString(R.string.ev_upload_retry), context.getString(R.string.ev_cancel),
                    new ConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onSure() {
                            super.onSure();
                            // A retry does nothing if no images were kept.
                            if (tempImgList == null || tempImgList.size() == 0) return;
                            upLoadImgFiles(tempImgList);
                        }
                    }
            );
        }

    }

    /**
     * Lets the host show the permission dialog when the picture view asks for it.
     */
    public interface AnswerCallBack {

        void showPermissionDialog();
    }
}
