/*
 * Lets a student attach one video answer to one sub-question of the exam model held in
 * ConstantBean. The three indices from the arguments select a Child, and the first Item of that
 * Child is the answer item. A video picked from the album or recorded is posted on the EventBus as
 * a VideoEventBean. A VideoCallBackEventBean received on the main thread closes the upload dialog
 * and, if its indices match, writes the path, duration and thumbnail into the Item and shows the
 * player. The fragment registers with the bus in initView and unregisters in onDestroyView;
 * tempList and tempOperate keep the last post so a failed upload can be retried.
 */
package com.zenreren.answer.view.fragment.composition.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mellevia.EasyImageSelect;
import com.mellevia.easyphotos.models.album.entity.Photo;
import com.zenreren.answer.R;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.VideoCallBackEventBean;
import com.zenreren.answer.model.eventBean.VideoEventBean;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.answer.widget.VideoPlayView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录制视频回答
 */
public class CompositionVideoAnswerFragment extends Fragment {

    private static final String TAG = "CompositionVideoAnswerF";

    /**
     * All three stay -1 until initView reads the arguments, then locate the Item, are copied into
     * every outgoing event and are compared against every success callback.
     */
    private int kindIndex = -1;
    private int queseIndex = -1;
    private int smallQueseIndex = -1;

    /**
     * Answer item read in initView; the video path, duration and thumbnail of the answer are
     * written into it.
     */
    private Item item;

    /**
     * Dialog from the most recent non-2 post; whether it is still showing when a callback arrives
     * decides if a failure belongs to this fragment.
     */
    private AlertDialog dialog;

    private VideoPlayView videoPlayView;

    private View converView;


    private LinearLayout ll_video_choose;
    private LinearLayout ll_video_film;
    private RelativeLayout rl_video;
    private View rl_delete;

    /**
     * Last list and operation passed to postVideoEvent, reused unchanged by the retry button.
     */
    private List<String> tempList;

    private int tempOperate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        converView =inflater.inflate(R.layout.ev_fragment_composition_answer_type_video, container, false);

        return converView;
    }

    /**
     * initView always replaces item with the one found through the argument indices, so a value
     * set here before onViewCreated is overwritten.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * The keys must match those read in initView; typeIndex is stored under "kindIndex".
     */
    public static Fragment loadFragment(int typeIndex,int quesIndex,int childIndex){
        CompositionVideoAnswerFragment compositionPencilAnswerFragment = new CompositionVideoAnswerFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("kindIndex",typeIndex);
        bundle.putInt("queseIndex",quesIndex);
        bundle.putInt("smallQueseIndex",childIndex);
        compositionPencilAnswerFragment.setArguments(bundle);
        return compositionPencilAnswerFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        adjustFontSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView so a destroyed view receives no more callbacks.
        EventBus.getDefault().unregister(this);
    }
    private void initView(View view) {
        // The guard prevents a second registration of the same instance, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        kindIndex = getArguments().getInt("kindIndex");
        queseIndex = getArguments().getInt("queseIndex");
        smallQueseIndex = getArguments().getInt("smallQueseIndex");

        // Walks Type by kindIndex, then Ques by queseIndex, then Child by smallQueseIndex, and
        // takes the first Item of that Child.
        Type currentType = ConstantBean.Companion.getConstantExamBean().getTypeList().get(kindIndex);
        item = currentType.getQuesList().get(queseIndex).getChildList().get(smallQueseIndex).getItemList().get(0);
        Log.e(TAG, "" + new Gson().toJson(item));
        videoPlayView = view.findViewById(R.id.videoPlayView);
        rl_delete = view.findViewById(R.id.rl_delet);
        rl_delete.bringToFront();
        ImageView iv_local_video = view.findViewById(R.id.iv_local_video);
        ImageView iv_film_video = view.findViewById(R.id.iv_film_video);
        rl_video = view.findViewById(R.id.rl_video);
        ll_video_choose = view.findViewById(R.id.ll_video_choose);
        ll_video_film = view.findViewById(R.id.ll_video_film);

        iv_local_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocalVideoAblum();
            }
        });



        iv_film_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filmVideo();
            }
        });

        // 录制视频可以回显的反显
        if (TextUtils.isEmpty(item.getVideoPath())) {
            hideVideoView();
        } else {
            Log.e("aaaa", "展示videoview" + item.getVideoPath());
            Log.e("aaaa", "展示videoview" + item.getVideoDuration());
            Log.e("aaaa", "展示videoview" + item.getVideoThumbnail());
            showVideoView(item.getVideoPath(), item.getVideoDuration() * 1000L,item.getVideoThumbnail());
        }

        // Deleting only resets the view and clears path and thumbnail on the item; no event is
        // posted and the stored duration stays.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideVideoView();
            }
        });
    }



    /**
     * 展示本地视频相册
     */
    private void showLocalVideoAblum() {
        // Album picker limited to one compressed video; the result is posted as operation 0, which
        // shows the upload dialog.
        EasyImageSelect.withVideo(getActivity())
                .setNeedCompress(true) //是否需要压缩
                .setMaxImageNumber(1)
                .setUseCustomCamera(true)
                .setCallBack(new EasyImageSelect.ImageSelectCallBack() {
                    @Override
                    public void onImageSelectResult(List<String> selectPhotos, List<Photo> photos) {
                        for (String path : selectPhotos) {
                            Log.e("aaaa", "拿到的本地视频路径：" + path);
                        }
                        //视频上传
                        postVideoEvent(selectPhotos, 0);

                        // The local path is stored at once; a matching successful callback later
                        // overwrites it with the path it returns.
                        item.setVideoPath(selectPhotos.get(0));
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .openVideoAlbum();
    }

    /**
     * 视频录制
     */
    private void filmVideo() {
        // Same flow as the album picker, but opens the recorder; both post operation 0.
        EasyImageSelect.withVideo(getActivity())
                .setNeedCompress(true) //是否需要压缩
                .setMaxImageNumber(1)
                .setUseCustomCamera(true)
                .setCallBack(new EasyImageSelect.ImageSelectCallBack() {
                    @Override
                    public void onImageSelectResult(List<String> selectPhotos, List<Photo> photos) {
                        for (String path : selectPhotos) {
                            Log.e("aaaa", "拿到的本地视频路径：" + path);
                        }

                        //视频上传
                        postVideoEvent(selectPhotos, 0);

                        item.setVideoPath(selectPhotos.get(0));
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                 .filmVideo();
    }


    /**
     * Operation 0 is used for a new selection and 2 for a tap on the shown video; only operations
     * other than 2 open the upload dialog.
     */
    private void postVideoEvent(List<String> selectPhotos, int operate) {
        // Saved before posting so that showVideoUploadFailureDialog can repeat exactly this post.
        this.tempList = selectPhotos;
        this.tempOperate = operate;
        if (operate != 2) {
            dialog = LoadDialogHelper.showLoadDialog(getActivity(), R.string.ev_uploading, false);

        }
        VideoEventBean eventBean = new VideoEventBean();
        eventBean.setTypeIndex(kindIndex);
        eventBean.setQueseIndex(queseIndex);
        eventBean.setChildIndex(smallQueseIndex);
        eventBean.setVideoList(selectPhotos);
        eventBean.setOperateType(operate);
        EventBus.getDefault().post(eventBean);
    }

    private void hideVideoView() {
        rl_delete.setVisibility(View.GONE);
        videoPlayView.setVisibility(View.GONE);
        // Dropping the click listener stops a hidden player from posting operation 2.
        videoPlayView.setiVideoClick(null);
        ll_video_film.setVisibility(View.VISIBLE);
        ll_video_choose.setVisibility(View.VISIBLE);
        // An empty path is what initView treats as having no video, so a recreated view starts
        // with the choose and record buttons.
        item.setVideoPath("");
        item.setVideoThumbnail("");
    }


    private void showVideoView(String videoPath, long videoLength, String thumb) {
        rl_delete.setVisibility(View.VISIBLE);
        videoPlayView.setVisibility(View.VISIBLE);
        Log.e("aaa", "duration:" + videoLength);
        Log.e("aaaa", "thumb:" + thumb);
        videoPlayView.reFresh(videoPath, false, videoLength,thumb);
        // A tap posts operation 2 with just this path; no upload dialog is opened for it.
        videoPlayView.setiVideoClick(new VideoPlayView.IVideoClick() {
            @Override
            public void onVideoClick(String videoPath, boolean isLocalVideo) {

                List<String> videoList = new ArrayList<>();
                videoList.add(videoPath);

                postVideoEvent(videoList, 2);
            }

            @Override
            public void onVideoLongClick(String videoPath) {

            }
        });

        // While a video is shown, the choose and record buttons are hidden; the delete button is
        // the only way back to them.
        ll_video_film.setVisibility(View.GONE);
        ll_video_choose.setVisibility(View.GONE);
    }


    /**
     * Runs on the main thread because it changes views. Every instance receives every callback, so
     * the dialog closes even for another question's result. Only a success whose three indices
     * match this fragment is applied. A failure event carries no indices, so the retry dialog shows
     * only in the fragment whose upload dialog was still open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallbcak(VideoCallBackEventBean eventBean) {
        // Read before dismiss, because dismiss makes isShowing false and the failure branch needs
        // the earlier state.
        boolean uploading = dialog != null && dialog.isShowing();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (eventBean.isSuccess()) {
            if ((eventBean.getTypeIndex() == kindIndex && eventBean.getQueseIndex() == queseIndex && eventBean.getChildIndex() == smallQueseIndex)) {
                // An empty or null list is only logged; the dialog is already closed and the view
                // is left as it was.
                if (eventBean.getVideoList() != null && eventBean.getVideoList().size() > 0) {
                    Log.e("aaa", "音频上传回调：" + eventBean.getVideoList().get(0));

                    item.setVideoPath(eventBean.getVideoList().get(0));
                    // The duration is stored as received and multiplied by 1000 only for the
                    // player, matching the conversion in initView.
                    item.setVideoDuration(eventBean.getDuration());
                    item.setVideoThumbnail(eventBean.getThumb());
                    showVideoView(eventBean.getVideoList().get(0), eventBean.getDuration() * 1000L,eventBean.getThumb());
                } else {
                    Log.e("aaa", "回传的视频为空");
                }
            }
        } else if (uploading) {
            showVideoUploadFailureDialog();
        }

    }

    private void showVideoUploadFailureDialog() {
        ConfirmDialogHelper.showConfirmDialog(getContext(), 2, getString(R.string.ev_video_upload_failure), getString(R.string.ev_upload_retry), getString(R.string.ev_cancel), new ConfirmDialogHelper.ConfirCallBack() {

            @Override
            public void onSure() {
                super.onSure();
                // Retry happens only when a non-empty list was posted before, and it repeats the
                // operation of that post.
                if (tempList != null && tempList.size() != 0) {
                    // Reposting operation 0 opens the upload dialog again, so a second failure
                    // shows this dialog once more.
                    postVideoEvent(tempList, tempOperate);
                }
            }

        });
    }

    /**
     * Public so the host can reapply sizes later; before onCreateView has run, converView is null
     * and nothing happens. Both labels are given the base size 14.
     */
    public void adjustFontSize() {
        if (converView == null) return;
        TextView tv_local_choice = (TextView) converView.findViewById(R.id.tv_local_choice);
        TextView tv_video = (TextView) converView.findViewById(R.id.tv_video);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_local_choice, 14);
        ExamFontSizeAdjustUtils.adjustTextViewFontSize(tv_video, 14);
    }
}
