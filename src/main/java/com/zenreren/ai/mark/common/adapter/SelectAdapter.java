/*
 * Renders SelectNode rows in four layouts chosen by the node's type: group (0), class (1), an all
 * row (2) and user (3). getItemViewType returns the type unchanged, onCreateViewHolder maps it to
 * a holder, and both bind overloads branch on the same value to cast the holder. A full bind sets
 * names, optional rich text, counts and the user avatar; a bind with payloads, as
 * SelectSearchActivity requests after a toggle, refreshes only the check icon and the class count.
 * The list changes only through refresh or empty.
 */
package com.zenreren.ai.mark.common.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.test.base.lib.Constant;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter {

    private ArrayList<SelectNode> mDataList = new ArrayList<>();

    /**
     * Shared Glide defaults for every avatar load: the default header drawable as both placeholder
     * and error image, and a size of 20 times Constant.DP.
     */
    private RequestOptions mOptions;

    public SelectAdapter() {
        final int override = (int) (20 * Constant.DP);
        mOptions = RequestOptions.placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
                .error(R.drawable.ai_mark_app_normal_ic_header_default)
                .override(override);
    }

    /**
     * Copies the results into the adapter's own list, so later adds or removals on the caller's
     * list are not seen; any prior content is dropped.
     */
    public void refresh(ArrayList<SelectNode> resultList) {
        mDataList.clear();
        mDataList.addAll(resultList);
        notifyDataSetChanged();
    }

    public void empty() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public SelectNode getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        SelectNode node = mDataList.get(position);
        // The node type doubles as the view type, and each bind casts the holder by that same
        // value.
        return node.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 get their own layouts; any other value gets the user layout, while the
        // bind methods fill a user row only for type 3.
        if (viewType == 0) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_common_select_item_group, parent, false);
            return new GroupHolder(itemView);
        } else if (viewType == 1) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_common_select_item_class, parent, false);
            return new ClassHolder(itemView);
        } else if (viewType == 2) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_common_select_item_all, parent, false);
            return new AllHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_common_select_item_user, parent, false);
            return new UserHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // No payload means a full rebind; only the presence of a payload is checked, not its
        // content.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        final SelectNode node = mDataList.get(position);
        final int type = node.getType();
        final boolean checked = node.isChecked();

        // Payload path: only the check icon changes for every type, plus the count text for
        // classes, so names and avatars stay as last bound.
        if (type == 0) {
            GroupHolder vh = (GroupHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }
        } else if (type == 1) {
            ClassHolder vh = (ClassHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }

            // Same wording rule as the full bind; for example, after changeState sets a checked
            // class of 30 to selected 30, the all-selected form is shown.
            int total = node.getTotal();
            int selected = node.getSelected();
            String number;

            if (selected == total) {
                number = "已全选" + total + "人";
            } else {
                number = "共" + total + "人，已选" + selected + "人";
            }
            vh.tv_number.setText(number);
        } else if (type == 2) {
            AllHolder vh = (AllHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }
        } else if (type == 3) {
            UserHolder vh = (UserHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectNode node = mDataList.get(position);
        int type = node.getType();
        String name = node.getName();
        boolean checked = node.isChecked();

        if (type == 0) {
            GroupHolder vh = (GroupHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }
            vh.tv_name.setText(name);
        } else if (type == 1) {
            ClassHolder vh = (ClassHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }

            // A non-empty rich name replaces the plain name and strips tv_number's compound
            // drawables. Otherwise the drawables captured when the holder was built are put back,
            // because a recycled holder may still carry the stripped state from an earlier row.
            final CharSequence nameRich = node.getNameRich();
            if (!TextUtils.isEmpty(nameRich)) {
                vh.tv_name.setText(nameRich);
                vh.tv_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                vh.tv_name.setText(name);
                vh.restoreNumberDrawables();
            }

            int total = node.getTotal();
            int selected = node.getSelected();
            String number;

            if (selected == total) {
                number = "已全选" + total + "人";
            } else {
                number = "共" + total + "人，已选" + selected + "人";
            }
            vh.tv_number.setText(number);
        } else if (type == 2) {
            AllHolder vh = (AllHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }
        } else if (type == 3) {
            UserHolder vh = (UserHolder) holder;
            if (checked) {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check_selected);
            } else {
                vh.iv_state.setImageResource(R.drawable.ai_mark_app_vector_normal_check);
            }

            final CharSequence nameRich = node.getNameRich();
            if (!TextUtils.isEmpty(nameRich)) {
                vh.tv_name.setText(nameRich);
            } else {
                vh.tv_name.setText(name);
            }

            // The id line prefers rich text, then a self marker for the user's own node, then the
            // id in parentheses.
            final CharSequence idRich = node.getIdRich();
            if (!TextUtils.isEmpty(idRich)) {
                vh.tv_id.setText(idRich);
            } else {
                if (node.isSelf()) {
                    vh.tv_id.setText("(自己)");
                } else {
                    vh.tv_id.setText("(" + node.getId() + ")");
                }
            }

            // Loads through the application context with mOptions as defaults, so an unset or
            // failing header URI shows the default header drawable.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .setDefaultRequestOptions(mOptions)
                    .asBitmap()
                    .load(node.getHeaderUri())
                    .into(vh.iv_header);
        }
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        ImageView iv_state;
        TextView tv_name;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    static class ClassHolder extends RecyclerView.ViewHolder {
        ImageView iv_state;
        TextView tv_name;
        TextView tv_number;
        /**
         * Captured once in the constructor from the freshly inflated layout, before any bind can
         * clear them, so restoreNumberDrawables can bring back the layout's own icons.
         */
        Drawable[] numberDrawables;
        Drawable[] numberDrawablesRelative;

        public ClassHolder(@NonNull View itemView) {
            super(itemView);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            numberDrawables = tv_number.getCompoundDrawables();
            numberDrawablesRelative = tv_number.getCompoundDrawablesRelative();
        }

        /**
         * Uses the relative set when it has a start or end drawable, so those icons keep their
         * start and end placement in right-to-left layouts; otherwise it falls back to the
         * absolute left, top, right and bottom set.
         */
        private void restoreNumberDrawables() {
            final Drawable[] r = numberDrawablesRelative;
            if (r[0] != null || r[2] != null) {
                tv_number.setCompoundDrawablesRelativeWithIntrinsicBounds(r[0], r[1], r[2], r[3]);
            } else {
                final Drawable[] a = numberDrawables;
                tv_number.setCompoundDrawablesWithIntrinsicBounds(a[0], a[1], a[2], a[3]);
            }
        }
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        ImageView iv_state;
        TextView tv_name;
        TextView tv_id;
        ImageView iv_header;

        public UserHolder(@NonNull View itemView) {
            super(itemView);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_id = itemView.findViewById(R.id.tv_id);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }

    static class AllHolder extends RecyclerView.ViewHolder {
        ImageView iv_state;

        public AllHolder(@NonNull View itemView) {
            super(itemView);
            iv_state = itemView.findViewById(R.id.iv_state);
        }
    }
}
