/*
 * Shows third-party account entries in a RecyclerView, one row per ThirdAccount in the list given
 * at construction. onCreateViewHolder inflates the row layout and hands the current click listener
 * to each VH, which reports clicks by adapter position. onBindViewHolder passes the item to
 * VH.initData, which fills the type label, avatar, user name and action text. A row whose
 * nickname, open ID and photo path are all empty is drawn as an empty slot with the add-account
 * action and a per-type icon; any other row is drawn as bound, with its photo, nickname and the
 * cancel-bind action.
 */
package com.zenreren.useraccount.bindthird.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.useraccount.R;
import com.zenreren.useraccount.bindthird.bean.ThirdAccount;
import com.zenreren.useraccount.library.LoaderImageUtil;
import com.zenreren.useraccount.library.RoundImageView;

import java.util.List;

public class ThridAdapter1 extends RecyclerView.Adapter<ThridAdapter1.VH> {

    /**
     * The caller's list is kept by reference, so later changes to it show only after the caller
     * notifies the adapter.
     */
    private final List<ThirdAccount> data;
    private OnItemClickListener onItemClickListener;
    public ThridAdapter1(List<ThirdAccount> data) {
        this.data = data;
    }


    /** 列表项点击回调接口 */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The listener is read when a holder is created, so it must be set before rows are created;
     * holders built earlier keep whatever listener, possibly null, was set then.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.useraccount_item_third, parent, false);
        // Each holder captures the listener at creation instead of reading the adapter field on
        // click.
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        private final OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // The position is read at click time so it follows moves; it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed on unchanged.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
        }

        /**
         * 初始化数据项操作
         */
        @SuppressLint("SetTextI18n")
        private void initData(ThirdAccount account) {
            Context context = itemView.getContext();
            int accountType=account.getAccountType();
            String userNickName=account.getNickName();
            String openID=account.getOpenID();
            String ImagePath=account.getPhotoPath();
            boolean isAddAccount;
            // Example: nickname "", open ID null, photo "" gives an add row; nickname "" with open
            // ID "abc" gives a bound row with an empty name.
            if (TextUtils.isEmpty(userNickName) && TextUtils.isEmpty(openID) && TextUtils.isEmpty(ImagePath)) {
                isAddAccount = true;
            } else {
                isAddAccount = false;
            }

            //绑定类型
            TextView tvThirdType = itemView.findViewById(R.id.tv_type_name);
            // Types 0, 1 and 2 select the label; any other value sets no text here.
            if (accountType == 0) {
                tvThirdType.setText(R.string.useraccount_weixin);
            } else if (accountType == 1) {
                tvThirdType.setText(R.string.useraccount_qq);
            } else if (accountType == 2) {
                tvThirdType.setText(R.string.useraccount_weibo);
            }
            RoundImageView riv_user_image = itemView.findViewById(R.id.riv_user_image);
            TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);
            TextView tv_unbind_account = itemView.findViewById(R.id.tv_unbind_account);
          // Add rows get the add-account text and colour plus an icon for types 0 to 2, and the
          // name field shows the unbound-account string.
          if(isAddAccount){
              tv_unbind_account.setText(context.getResources().getString(R.string.useraccount_add_account));
              tv_unbind_account.setTextColor(context.getResources().getColor(R.color.cpuseraccount_bind_color));

              //加载图片
              if (accountType == 0) {
                  LoaderImageUtil.loadImageNoEffect(context, R.drawable.useraccount_third_wechat, riv_user_image);
              } else if (accountType == 1) {
                  LoaderImageUtil.loadImageNoEffect(context, R.drawable.useraccount_third_qq, riv_user_image);
              } else if (accountType == 2) {
                  LoaderImageUtil.loadImageNoEffect(context, R.drawable.useraccount_third_weibo, riv_user_image);
              }

              tv_user_name.setText(context.getResources().getString(R.string.useraccount_unbind_account));
          }else{
              // Bound rows load the photo path with the same default head drawable passed for both
              // fallback arguments.
              tv_unbind_account.setText(context.getResources().getString(R.string.useraccount_cancle_bind));
              tv_unbind_account.setTextColor(context.getResources().getColor(R.color.cpuseraccount_unbind_color));
               //加载图片
              LoaderImageUtil.loadImage(context, ImagePath,
                      R.drawable.useraccount_cpbase_default_head,
                      R.drawable.useraccount_cpbase_default_head, riv_user_image);

              // A null or empty nickname is shown as an empty string.
              tv_user_name.setText(TextUtils.isEmpty(userNickName)?"":userNickName);
          }

        }
    }

}
