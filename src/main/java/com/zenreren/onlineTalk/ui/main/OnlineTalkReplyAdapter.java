/*
 * Shows the replies under one theme as rows of styled text, with an optional pin icon, an optional
 * horizontal image strip and a like counter. The adapter keeps the reply list by reference and
 * gives every row holder the same listener and theme position. Each tap in a row, and in the
 * operate popup that a row opens, becomes one onThemeItemClick call carrying the theme position,
 * the row position, a screen offset and an action code. A like change is redrawn through
 * onLikeStateUpdate, which rebinds the row with a payload so only the counter and its icon are
 * refreshed.
 */
package com.zenreren.onlineTalk.ui.main;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.answer.view.fragment.composition.adapter.ImageAdapter;
import com.zenreren.answer.widget.span.CenteredImageSpan;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.entity.main.OnlineTalkReplyInfo;

import java.util.List;

import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 回复列表适配器
 */
public class OnlineTalkReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, so the caller's later changes show once the matching notify call runs;
     * the row count and the last-row check both read its current size.
     */
    private final List<OnlineTalkReplyInfo> list;//回复列表
    /**
     * Index of the theme these replies belong to; passed unchanged as the first argument of every
     * listener call.
     */
    private final int themePosition;//主题列表位置
    private final OnTalkThemeClickListener onTalkThemeClickListener;//主题列表操作接口
    /**
     * Payload key that onLikeStateUpdate attaches and that the payload overload of
     * onBindViewHolder looks for.
     */
    private final String TAG_LIKE = "tag_like";

    public OnlineTalkReplyAdapter(List<OnlineTalkReplyInfo> list, int themePosition, OnTalkThemeClickListener onTalkThemeClickListener) {
        this.list = list;
        this.themePosition = themePosition;
        this.onTalkThemeClickListener = onTalkThemeClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored; attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_list_item_reply, parent, false);
        return new Vh(view, onTalkThemeClickListener, themePosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Vh hd = ((Vh) holder);
        // The second argument hides the divider under the final row, e.g. with 4 replies only
        // position 3 gets true.
        hd.initData(list.get(position), position == list.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload bind carrying TAG_LIKE skips the full rebind and leaves the text and images as
        // they are; any other payload list, including an empty one, falls through to super, which
        // runs the full two-argument bind.
        if (payloads.contains(TAG_LIKE)) {
            ((Vh) holder).updateLikeState();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 点赞更新
     */
    public void onLikeStateUpdate(int position) {
        // The reply at this position must already hold its new like count and flag, because the
        // partial rebind reads them from the object the holder received in its last full bind.
        notifyItemChanged(position, TAG_LIKE);
    }

    /**
     * One reply row; it is also the click listener for the row's two buttons and for every entry
     * of its popup, so all taps go through onClick.
     */
    private static class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnTalkThemeClickListener onTalkThemeClickListener;
        private final int themePosition;

        /**
         * Set on each full bind and read by the like refresh, the click handling and the popup, so
         * updateLikeState relies on a full bind having run first.
         */
        private OnlineTalkReplyInfo replyInfo;

        /**
         * The popup most recently opened by this row, kept so that a tap on a popup entry can
         * close it.
         */
        private PopupWindow popupWindow;

        public Vh(@NonNull View itemView, OnTalkThemeClickListener onTalkThemeClickListener, int themePosition) {
            super(itemView);
            this.onTalkThemeClickListener = onTalkThemeClickListener;
            this.themePosition = themePosition;
            itemView.findViewById(R.id.tv_theme_like_count).setOnClickListener(this);
            itemView.findViewById(R.id.iv_operate).setOnClickListener(this);
        }

        private void initData(OnlineTalkReplyInfo replyInfo, boolean isLast) {
            this.replyInfo = replyInfo;
            TextView tv_reply = itemView.findViewById(R.id.tv_reply);
            String userName;
            // User type "2" gets one name color; any other value, null included, gets the other
            // color plus the "(老师)" suffix. Names are HTML-escaped before they go into the markup
            // so their characters stay plain text, and String.valueOf turns a null name into the
            // text "null".
            if (TextUtils.equals("2", replyInfo.getUserType())) {
                userName = "<font color='#218be4'>" + TextUtils.htmlEncode(String.valueOf(replyInfo.getUserName())) + "</font>";
            } else {
                userName = "<font color='#FF0000'>" + TextUtils.htmlEncode(String.valueOf(replyInfo.getUserName())) + "(老师)</font>";
            }
            String toUserName;
            if (TextUtils.equals("2", replyInfo.getToUserType())) {
                toUserName = "<font color='#218be4'>" + TextUtils.htmlEncode(String.valueOf(replyInfo.getToUserName())) + "</font>";
            } else {
                toUserName = "<font color='#FF0000'>" + TextUtils.htmlEncode(String.valueOf(replyInfo.getToUserName())) + "(老师)</font>";
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // A non-empty pin id prefixes the text with " 置顶 ", whose whole span is drawn as the
            // pin icon, followed by a plain space.
            if (!TextUtils.isEmpty(replyInfo.getTopTchID())) {
                SpannableString spanStr = new SpannableString(" 置顶 ");
                spanStr.setSpan(new CenteredImageSpan(itemView.getContext(), R.mipmap.ot_icon_reply_top),
                        0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spanStr);
                spannableStringBuilder.append(" ");
            }
            // isComment 0 gives "sender 回复 receiver:content"; any other value drops the receiver
            // and gives "sender:content". The content is escaped too, so only the font tags built
            // above turn into styling.
            if (replyInfo.getIsComment() == 0) {
                spannableStringBuilder.append(Html.fromHtml(userName + " 回复 " + toUserName + ":" + TextUtils.htmlEncode(String.valueOf(replyInfo.getReplyConent()))));
            } else {
                spannableStringBuilder.append(Html.fromHtml(userName + ":" + TextUtils.htmlEncode(String.valueOf(replyInfo.getReplyConent()))));
            }
            tv_reply.setText(spannableStringBuilder);
            itemView.findViewById(R.id.view_line).setVisibility(isLast ? View.GONE : View.VISIBLE);

            final RecyclerView rv_reply = itemView.findViewById(R.id.rv_reply_image);
            final List<String> imageUrl = replyInfo.getImageUrl();
            // With no URLs, whether null or empty, the strip is hidden and no image adapter is
            // created.
            if (imageUrl == null || imageUrl.size() == 0) {
                rv_reply.setVisibility(View.GONE);
            } else {
                rv_reply.setVisibility(View.VISIBLE);
                rv_reply.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                final ImageAdapter mAdapter = new ImageAdapter(imageUrl, 1);
                // The image width depends on the strip's laid-out width, which is only known at
                // draw time, so the adapter is attached in a one-shot pre-draw listener. It
                // removes itself first so it runs once, and it returns false to drop that frame so
                // the strip is drawn with its adapter in place. E.g. a 600px strip gives images
                // 500px wide (600*5/6).
                rv_reply.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        rv_reply.getViewTreeObserver().removeOnPreDrawListener(this);
                        mAdapter.setWidth(rv_reply.getWidth() * 5 / 6);
                        mAdapter.setMarginWidth(ToolsUtils.dip2px(itemView.getContext(), 2));
                        rv_reply.setAdapter(mAdapter);
                        return false;
                    }
                });
                mAdapter.setImageOperateCallBack(new ImageAdapter.ImageOperateCallBack() {
                    @Override
                    public void lookChoiceImage(int position) {
                        // Assumes the row's context is a FragmentActivity, since the cast throws
                        // otherwise; the preview opens over all of this reply's images at the
                        // tapped index.
                        EasyPhotos.startPreviewPaths((FragmentActivity) itemView.getContext(),
                                GlideEngine.getInstance(), imageUrl, true, position);
                    }

                    @Override
                    public void deletChoiceImage(int position) {
                    }

                    @Override
                    public void gotoImageLibChoice() {
                    }
                });
            }

            TextView tv_theme_like_count = itemView.findViewById(R.id.tv_theme_like_count);
            // The count is shown in brackets, e.g. 12 becomes "[12]", and the start-side icon
            // follows the like flag.
            tv_theme_like_count.setText(String.format("[%s]", replyInfo.getLikeCount()));
            tv_theme_like_count.setCompoundDrawablesRelativeWithIntrinsicBounds(replyInfo.isIs_Like() ?
                    R.mipmap.ot_talk_ic_like_selected : R.mipmap.ot_icon_like_unselected, 0, 0, 0);
        }

        /**
         * 点赞更新
         */
        private void updateLikeState() {
            // Same counter and icon logic as the end of initData; both places must change together
            // if the like display changes.
            TextView tv_theme_like_count = itemView.findViewById(R.id.tv_theme_like_count);
            tv_theme_like_count.setText(String.format("[%s]", replyInfo.getLikeCount()));
            tv_theme_like_count.setCompoundDrawablesRelativeWithIntrinsicBounds(replyInfo.isIs_Like() ?
                    R.mipmap.ot_talk_ic_like_selected : R.mipmap.ot_icon_like_unselected, 0, 0, 0);
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // The offset is measured from the operate button on every tap, popup entries included:
            // its global visible bottom minus its height. E.g. a bottom of 900 and a height of 60
            // give 840, the button's top on screen while it is fully visible.
            Rect rect = new Rect();
            itemView.findViewById(R.id.iv_operate).getGlobalVisibleRect(rect);
            int offsetY = rect.bottom - itemView.findViewById(R.id.iv_operate).getHeight();
            if (id == R.id.tv_theme_like_count) {//点赞按钮
                // Code 1 when the reply is already liked, 0 otherwise; the row position is -1
                // (NO_POSITION) if the holder is no longer bound.
                onTalkThemeClickListener.onThemeItemClick(themePosition, getBindingAdapterPosition(), offsetY, replyInfo.isIs_Like() ? 1 : 0);
            } else if (id == R.id.iv_operate) {//展开菜单
                // Opening the menu reports code 6 with row position -1 before the popup is shown.
                onTalkThemeClickListener.onThemeItemClick(themePosition, -1, offsetY, 6);
                showOperate(v);
            } else if (id == R.id.tv_delete) {//删除
                // Each popup entry closes the popup first, then reports its code: 5 for delete, 2
                // for reply, 7 for pin, 8 for unpin.
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(themePosition, getBindingAdapterPosition(), offsetY, 5);
            } else if (id == R.id.tv_input_reply) {//输入回复
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(themePosition, getBindingAdapterPosition(), offsetY, 2);
            } else if (id == R.id.tv_top) {//置顶
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(themePosition, getBindingAdapterPosition(), offsetY, 7);
            } else if (id == R.id.tv_cancel_top) {//取消置顶
                dismissPop();
                onTalkThemeClickListener.onThemeItemClick(themePosition, getBindingAdapterPosition(), offsetY, 8);
            }
        }

        /**
         * 展开底操作菜单
         */
        private void showOperate(View anchorView) {
            // A new popup is built on every open and replaces the stored one; its entries use this
            // holder as their listener, so their taps come back into onClick.
            final View popView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.ot_popup_operate, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable, with a background drawable set, lets a tap
            // outside the popup or a back press close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popView.findViewById(R.id.tv_delete).setOnClickListener(this);
            popView.findViewById(R.id.tv_input_reply).setOnClickListener(this);
            popView.findViewById(R.id.tv_top).setOnClickListener(this);
            popView.findViewById(R.id.tv_cancel_top).setOnClickListener(this);

            // User type 2 never sees the pin entries; other user types see exactly one of pin or
            // unpin, with its divider, chosen by whether the reply has a pin id.
            if (CurrentUser.UserType == 2) {//学生
                popView.findViewById(R.id.tv_top).setVisibility(View.GONE);
                popView.findViewById(R.id.view_top).setVisibility(View.GONE);
                popView.findViewById(R.id.tv_cancel_top).setVisibility(View.GONE);
                popView.findViewById(R.id.view_cancel_top).setVisibility(View.GONE);
            } else {//老师
                if (TextUtils.isEmpty(replyInfo.getTopTchID())) {//未被置顶
                    popView.findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
                    popView.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                    popView.findViewById(R.id.tv_cancel_top).setVisibility(View.GONE);
                    popView.findViewById(R.id.view_cancel_top).setVisibility(View.GONE);
                } else {//被置顶
                    popView.findViewById(R.id.tv_cancel_top).setVisibility(View.VISIBLE);
                    popView.findViewById(R.id.view_cancel_top).setVisibility(View.VISIBLE);
                    popView.findViewById(R.id.tv_top).setVisibility(View.GONE);
                    popView.findViewById(R.id.view_top).setVisibility(View.GONE);
                }
            }

            // On the current user's own reply, delete is shown and reply is hidden. On other
            // users' replies, reply is shown, and delete appears only when the current user type
            // is 1 and the reply's user type is "2".
            if (TextUtils.equals(replyInfo.getUserID(), CurrentUser.UserID)) {//自己
                popView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                popView.findViewById(R.id.view_delete).setVisibility(View.VISIBLE);
                popView.findViewById(R.id.tv_input_reply).setVisibility(View.GONE);
            } else {//他人
                if (CurrentUser.UserType == 1 && TextUtils.equals(replyInfo.getUserType(), "2")) {//老师且该条回复是学生的
                    popView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                    popView.findViewById(R.id.view_delete).setVisibility(View.VISIBLE);
                } else {
                    popView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    popView.findViewById(R.id.view_delete).setVisibility(View.GONE);
                }
                popView.findViewById(R.id.tv_input_reply).setVisibility(View.VISIBLE);
            }

            // Both offsets are negated when passed, moving the popup left and up from its
            // drop-down spot. It moves left by the anchor width plus the popup width less 10dp,
            // and up by half of each height plus 8dp. E.g. an anchor of 40px, a popup of 300px and
            // 10dp as 30px give a shift of 310px to the left.
            int offsetX = ToolsUtils.getViewWidth(anchorView) + ToolsUtils.getViewWidth(popView) - ToolsUtils.dip2px(anchorView.getContext(), 10);
            int offsetY = ToolsUtils.getViewHeight(popView) / 2 + ToolsUtils.getViewHeight(anchorView) / 2 + ToolsUtils.dip2px(anchorView.getContext(), 8);
            PopupWindowUtil.showAsDropDownCompat(popupWindow, anchorView, -offsetX, -offsetY);
        }

        /**
         * 取消底操作菜单
         */
        private void dismissPop() {
            // Null before any popup has opened; a popup that is already closed is left alone.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
