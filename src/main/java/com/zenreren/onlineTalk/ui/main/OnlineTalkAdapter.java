/*
 * Renders a scrolling list of discussion themes. Each row shows the author, a relative time, a top
 * badge, HTML content as plain text, an image strip, like and reply controls, and a nested list of
 * replies. The adapter reads rows by position from the caller's list. Callers change a theme
 * object in place and then call onLikeStateUpdate or onReplyDataUpdate, which queue a payload so
 * only that part of the row is redrawn. Each click in a row, including clicks from its operate
 * popup, becomes one onThemeItemClick call. That call carries the theme position, -1 for the reply
 * slot, the operate button's screen y and an operation code. Replies are drawn by a nested
 * OnlineTalkReplyAdapter that gets the same listener.
 */
package com.zenreren.onlineTalk.ui.main;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.answer.view.fragment.composition.adapter.ImageAdapter;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeDetails;
import com.zenreren.onlineTalk.widget.RoundImageView;

import java.util.Date;
import java.util.List;

import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class OnlineTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, kept by reference. Rows read it at bind time, so any change made to it
     * needs a notify call before the screen matches.
     */
    private final List<OnlineTalkThemeDetails> list;
    /**
     * Handed to each Vh in its constructor, so it has to be set before the RecyclerView creates
     * its first rows. Holders created earlier keep the value they were given.
     */
    private OnTalkThemeClickListener onTalkThemeClickListener;

    public OnlineTalkAdapter(List<OnlineTalkThemeDetails> list) {
        this.list = list;
    }

    public void setOnTalkThemeClickListener(OnTalkThemeClickListener onTalkThemeClickListener) {
        this.onTalkThemeClickListener = onTalkThemeClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, with no view types.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_list_item_theme, parent, false);
        return new Vh(itemView,onTalkThemeClickListener);
    }

    /**
     * Full bind: initData redraws every part of the row from the theme at this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).initData(list.get(position));
    }

    /**
     * Payload tokens for partial updates. The payload bind looks for these exact strings with
     * contains.
     */
    private final String TAG_LIKE = "tag_like";
    private final String TAG_REPLY = "tag_reply";
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Vh vh = (Vh) holder;
        // Each queued tag runs its own update, so a row can get both the like and reply updates.
        if (payloads.contains(TAG_LIKE)){
            vh.updateLikeState(list.get(position));
        }
        if (payloads.contains(TAG_REPLY)){
            vh.updateReplyState(list.get(position));
        }
        // With neither tag present, as after notifyItemChanged without a payload, the base class
        // falls through to the full bind.
        if (!payloads.contains(TAG_LIKE) && !payloads.contains(TAG_REPLY)){
            super.onBindViewHolder(holder,position,payloads);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Queues a like-only refresh for one theme row. updateLikeState then redraws the theme's like
     * count and, when the theme records a reply index, that reply's like.
     */
    public void onLikeStateUpdate(int position) {
        notifyItemChanged(position,TAG_LIKE);
    }

    /**
     * Queues a reply-only refresh, which redraws the reply count and arrow and rebuilds the row's
     * reply adapter.
     */
    public void onReplyDataUpdate(int position) {
        notifyItemChanged(position,TAG_REPLY);
    }

    /**
     * Row holder. It keeps the last bound theme, so click handling and the popup read its current
     * like, expand, owner and top state.
     */
    public static class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnTalkThemeClickListener onTalkThemeClickListener;
        private OnlineTalkThemeDetails talkThemeDetails;
        public Vh(@NonNull View itemView, OnTalkThemeClickListener onTalkThemeClickListener) {
            super(itemView);
            this.onTalkThemeClickListener = onTalkThemeClickListener;
            // Only these three views are wired at creation. The popup's items are wired each time
            // showOperate builds the popup.
            itemView.findViewById(R.id.tv_theme_like_count).setOnClickListener(this);
            itemView.findViewById(R.id.tv_reply).setOnClickListener(this);
            itemView.findViewById(R.id.iv_operate).setOnClickListener(this);
        }

        /**
         * Sets every widget of the row, because recycled holders would otherwise show the previous
         * theme's values.
         */
        private void initData(OnlineTalkThemeDetails talkThemeDetails){
            this.talkThemeDetails = talkThemeDetails;
            RoundImageView headView = itemView.findViewById(R.id.iv_head);
            Glide.with(itemView.getContext())
                    .asBitmap()
                    .load(talkThemeDetails.getUserImageUrl())
                    .into(headView);
            TextView nameView = itemView.findViewById(R.id.tv_name);
            // User type "1" gets red text and the 老师 suffix. Any other value, null included, gets
            // the plain name in blue.
            if (TextUtils.equals(talkThemeDetails.getUserType(),"1")){
                nameView.setTextColor(Color.parseColor("#FF0000"));
                nameView.setText(String.format("%s(老师)",talkThemeDetails.getUserName()));
            }else {
                nameView.setTextColor(Color.parseColor("#218be4"));
                nameView.setText(talkThemeDetails.getUserName());
            }
            TextView timeView = itemView.findViewById(R.id.tv_time);
            // Replacing the T between date and time with a space makes the value fit the
            // yyyy-MM-dd HH:mm:ss pattern that parseTime parses. For example, a value ending
            // T08:30:00 becomes one ending in a space and then 08:30:00.
            String parseTime = parseTime(talkThemeDetails.getCreateTime().replace("T"," "));
            timeView.setText(parseTime);
            TextView topView = itemView.findViewById(R.id.tv_top);
            // An empty or null top ID means the theme is not pinned, so the badge is hidden.
            if (TextUtils.isEmpty(talkThemeDetails.getTopID())){
                topView.setVisibility(View.GONE);
            }else {
                topView.setVisibility(View.VISIBLE);
                String userType = talkThemeDetails.getUserType();
                String topUserID = talkThemeDetails.getTopID();
                // The label follows the theme's user type. Type "1" always shows 教师置顶. Otherwise
                // the top ID is compared with the signed-in user's ID to choose between 我置顶的 and
                // 学生置顶.
                if (TextUtils.equals(userType,"1")){
                    topView.setText("教师置顶");
                    topView.setBackgroundResource(R.drawable.ot_shape_item_top_tch);
                }else {
                    if (TextUtils.equals(topUserID, CurrentUser.UserID)){
                        topView.setText("我置顶的");
                    }else {
                        topView.setText("学生置顶");
                    }
                    topView.setBackgroundResource(R.drawable.ot_shape_item_top_stu);
                }
            }
            TextView contentView = itemView.findViewById(R.id.tv_content);
            // fromHtml parses the markup and toString drops its styling, so the view shows plain
            // text with surrounding whitespace trimmed. The view is hidden only when the raw
            // content is empty.
            CharSequence charSequence = Html.fromHtml(talkThemeDetails.getThemeConent());
            contentView.setText(charSequence.toString().trim());
            contentView.setVisibility(TextUtils.isEmpty(talkThemeDetails.getThemeConent()) ? View.GONE : View.VISIBLE);
            RecyclerView rv_img = itemView.findViewById(R.id.rv_img);
            List<String> imageUrl = talkThemeDetails.getImageUrl();
            // A null or empty image list hides the strip. Otherwise each bind installs a
            // horizontal layout and a fresh ImageAdapter.
            if (imageUrl == null || imageUrl.size() == 0){
                rv_img.setVisibility(View.GONE);
            }else{
                rv_img.setVisibility(View.VISIBLE);
                rv_img.setLayoutManager(new LinearLayoutManager(itemView.getContext(),RecyclerView.HORIZONTAL,false));
                ImageAdapter mAdapter = new ImageAdapter(imageUrl,1);
                // 等待布局完成后再按列表宽度设置图片适配器
                rv_img.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the setup runs only once.
                        // Returning false skips this frame, and the next frame draws with the
                        // adapter already sized to the measured width.
                        rv_img.getViewTreeObserver().removeOnPreDrawListener(this);
                        int viewWidth = rv_img.getWidth();
                        mAdapter.setWidth(viewWidth);
                        rv_img.setAdapter(mAdapter);
                        return false;
                    }
                });
                mAdapter.setImageOperateCallBack(new ImageAdapter.ImageOperateCallBack() {
                    @Override
                    public void lookChoiceImage(int position) {
                        // Previews all the theme's images starting at the tapped index. The cast
                        // requires the row's context to be a FragmentActivity.
                        EasyPhotos.startPreviewPaths((FragmentActivity) itemView.getContext(), GlideEngine.getInstance(), imageUrl, true, position);
                    }

                    @Override
                    public void deletChoiceImage(int position) {

                    }

                    @Override
                    public void gotoImageLibChoice() {

                    }
                });
            }
            TextView from = itemView.findViewById(R.id.tv_from);
            from.setText(String.format("来自 %s",talkThemeDetails.getResName()));
            TextView replyView = itemView.findViewById(R.id.tv_reply);
            // The collapsed arrow is set first. updateReplyState, called below, chooses up or down
            // from the expand state.
            replyView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ot_icon_list_item_reply_down,0,0,0);
            // The reply list must not be null here. Zero replies hide the reply toggle.
            int replySize = talkThemeDetails.getReplyList().size();
            replyView.setText(String.format("回复(%s)",replySize));
            replyView.setVisibility(replySize == 0 ? View.GONE : View.VISIBLE);
            TextView likeView = itemView.findViewById(R.id.tv_theme_like_count);
            likeView.setText(String.format("[%s]",talkThemeDetails.getLikeCount()));
            likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    talkThemeDetails.isIs_Like() ? R.mipmap.ot_talk_ic_like_selected : R.mipmap.ot_icon_like_unselected,
                    0,0,0);

            RecyclerView replyList = itemView.findViewById(R.id.rv_reply);
            // The reply adapter is created by updateReplyState.
            replyList.setVisibility(talkThemeDetails.isExpand() ? View.VISIBLE : View.GONE);
            updateReplyState(talkThemeDetails);

        }
        /**
         * Returns 今天 HH:mm for times from the start of today on, 昨天 HH:mm for times in the day
         * before, and MM-dd HH:mm for anything older. For example, a post made yesterday at 21:15
         * gives 昨天 21:15.
         */
        private String parseTime(String timeStr) {
            Date dateTime = TimeUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm:ss");
            // Formats now with its time, then parses it with the date-only pattern to get the
            // start of the current day as the lower bound for 今天.
            Date today = TimeUtils.parseDate(TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
            // week lies exactly 24 hours before today, so the second branch covers only the
            // previous day.
            Date week = new Date(today.getTime() - ((long) 24 * 60 * 60 * 1000));
            if (dateTime.getTime() >= today.getTime()){
                return "今天 " + TimeUtils.formatDate(dateTime, "HH:mm");
            }else if (dateTime.getTime() >= week.getTime()){
                return "昨天 " + TimeUtils.formatDate(dateTime, "HH:mm");
            }else {
                return TimeUtils.formatDate(dateTime, "MM-dd HH:mm");
            }
        }

        /**
         * Redraws only the like widgets. A negative reply index stops there and leaves the reply
         * list untouched. Otherwise that reply is refreshed through the nested adapter, if one is
         * attached.
         */
        private void updateLikeState(OnlineTalkThemeDetails talkThemeDetails) {
            TextView likeView = itemView.findViewById(R.id.tv_theme_like_count);
            likeView.setText(String.format("[%s]",talkThemeDetails.getLikeCount()));
            likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    talkThemeDetails.isIs_Like() ? R.mipmap.ot_talk_ic_like_selected : R.mipmap.ot_icon_like_unselected,
                    0,0,0);
            int replyPos = talkThemeDetails.getOperateReplyIndex();
            if (replyPos < 0){
                return;
            }
            RecyclerView replyView = itemView.findViewById(R.id.rv_reply);
            RecyclerView.Adapter adapter = replyView.getAdapter();
            if (adapter instanceof OnlineTalkReplyAdapter){
                ((OnlineTalkReplyAdapter) adapter).onLikeStateUpdate(replyPos);
            }
        }
        /**
         * Called from a full bind, a reply payload and a reply-toggle click. It sets the arrow
         * from the expand state and always installs a new OnlineTalkReplyAdapter. That adapter is
         * given this row's current adapter position as the theme position its replies will report.
         */
        private void updateReplyState(OnlineTalkThemeDetails talkThemeDetails) {
            boolean isExpand = talkThemeDetails.isExpand();
            TextView replyView = itemView.findViewById(R.id.tv_reply);
            replyView.setCompoundDrawablesRelativeWithIntrinsicBounds(isExpand ? R.mipmap.ot_icon_list_item_reply_up : R.mipmap.ot_icon_list_item_reply_down,0,0,0);
            int replySize = talkThemeDetails.getReplyList().size();
            replyView.setText(String.format("回复(%s)",replySize));
            replyView.setVisibility(replySize == 0 ? View.GONE : View.VISIBLE);

            RecyclerView replyList = itemView.findViewById(R.id.rv_reply);
            replyList.setVisibility(talkThemeDetails.isExpand() ? View.VISIBLE : View.GONE);
            replyList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            OnlineTalkReplyAdapter mAdapter = new OnlineTalkReplyAdapter(talkThemeDetails.getReplyList(),getBindingAdapterPosition(),onTalkThemeClickListener);
            replyList.setAdapter(mAdapter);
        }

        /**
         * Kept so that a popup item click can dismiss the window opened from this row.
         */
        private PopupWindow popupWindow;
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = getBindingAdapterPosition();
            // locationY is the top of the operate button in global coordinates: the bottom of its
            // visible rectangle minus its height. For example, bottom 900 and height 60 give 840.
            // It is sent with every operation code.
            Rect rect = new Rect();
            itemView.findViewById(R.id.iv_operate).getGlobalVisibleRect(rect);
            View operateView = itemView.findViewById(R.id.iv_operate);
            int locationY = rect.bottom - operateView.getHeight();
            if (id == R.id.tv_theme_like_count){
                // The like code carries the state before the tap: 1 when already liked, 0 when
                // not. The like state itself is not changed here.
                int operateType = talkThemeDetails.isIs_Like() ? 1 : 0;
                onTalkThemeClickListener.onThemeItemClick(position,-1,locationY,operateType);
            }else if (id == R.id.tv_reply){
                // Expand is toggled on the model first, so the rebuilt reply list and arrow follow
                // the new state. Code 6 is reported after that.
                talkThemeDetails.setExpand(!talkThemeDetails.isExpand());
                updateReplyState(talkThemeDetails);
                onTalkThemeClickListener.onThemeItemClick(position,-1,locationY,6);
            }else if (id == R.id.iv_operate){
                // Reports code 6, the same code as the reply toggle, and then opens the popup.
                onTalkThemeClickListener.onThemeItemClick(position,-1,locationY,6);
                showOperate(v);
            }else if (id == R.id.tv_delete){
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(position,-1,locationY,5);
            }else if (id == R.id.tv_top){
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(position,-1,locationY,3);
            }else if (id == R.id.tv_cancel_top){
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(position,-1,locationY,4);
            }else if (id == R.id.tv_input_reply){
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(position,-1,locationY,2);
            }
        }
        /**
         * Builds a new popup on every call, focusable and closed by a touch outside it, with an
         * empty ColorDrawable as its background.
         */
        private void showOperate(View view) {
            View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.ot_popup_operate, null);
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            View tv_delete = inflate.findViewById(R.id.tv_delete);
            tv_delete.setOnClickListener(this);
            View tv_top = inflate.findViewById(R.id.tv_top);
            tv_top.setOnClickListener(this);
            View tv_cancel_top = inflate.findViewById(R.id.tv_cancel_top);
            tv_cancel_top.setOnClickListener(this);
            View tv_input_reply = inflate.findViewById(R.id.tv_input_reply);
            tv_input_reply.setOnClickListener(this);
            // Delete shows when the theme belongs to the signed-in user. Otherwise a signed-in
            // user of type 2 never sees it. Any other user sees it only for themes whose author
            // type is "2".
            if(TextUtils.equals(talkThemeDetails.getUserID(),CurrentUser.UserID)){
                inflate.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.view_delete).setVisibility(View.VISIBLE);
            }else {
                if (CurrentUser.UserType == 2){
                    inflate.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    inflate.findViewById(R.id.view_delete).setVisibility(View.GONE);
                }else {
                    if (TextUtils.equals(talkThemeDetails.getUserType(),"2")){
                        inflate.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                        inflate.findViewById(R.id.view_delete).setVisibility(View.VISIBLE);
                    }else {
                        inflate.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                        inflate.findViewById(R.id.view_delete).setVisibility(View.GONE);
                    }
                }
            }
            // Exactly one of top and cancel top is shown, chosen by whether the theme already has
            // a top ID.
            if (TextUtils.isEmpty(talkThemeDetails.getTopID())){
                inflate.findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.tv_cancel_top).setVisibility(View.GONE);
                inflate.findViewById(R.id.view_cancel_top).setVisibility(View.GONE);
            }else {
                inflate.findViewById(R.id.tv_top).setVisibility(View.GONE);
                inflate.findViewById(R.id.view_top).setVisibility(View.GONE);
                inflate.findViewById(R.id.tv_cancel_top).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.view_cancel_top).setVisibility(View.VISIBLE);
            }
            // Both offsets are passed negated. The popup therefore moves left by the button width
            // plus the popup width less 10dp, and up by half of each height plus 8dp.
            int moveRightX = ToolsUtils.getViewWidth(view) + ToolsUtils.getViewWidth(inflate) - ToolsUtils.dip2px(view.getContext(),10);
            int moveDownY = ToolsUtils.getViewHeight(inflate)/2 + ToolsUtils.getViewHeight(view)/2 + ToolsUtils.dip2px(view.getContext(),8);
            PopupWindowUtil.showAsDropDownCompat(popupWindow, view, -moveRightX,-moveDownY);
        }
        /**
         * Does nothing when no popup was created or it is already closed.
         */
        private void dismissPop() {
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }
}
