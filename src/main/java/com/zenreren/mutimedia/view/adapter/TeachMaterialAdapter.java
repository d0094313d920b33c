/*
 * Binds a list of teaching materials to RecyclerView rows, where each row shows a cover image, a
 * teacher avatar, a title, the teacher name, a lesson count, a study count, the time studied, a
 * level tag and a logo. The adapter holds the list, the click listener and a search keyword, and
 * passes each item to its private view holder. The holder fills every view from one TeachMaterial
 * and colors the first match of the keyword in the title. Clicks go back out through
 * OnItemClickListener with the row position, so the caller looks up the item in the same list it
 * passed in.
 */
package com.zenreren.mutimedia.view.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.TeachMaterial;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public class TeachMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TeachMaterial> teachMaterialList;
    private final OnItemClickListener onItemClickListener;
    /**
     * Starts as the empty string, which turns highlighting off; updateKeyword replaces it, and
     * initData reads it on every bind.
     */
    private String keyword;

    public TeachMaterialAdapter(List<TeachMaterial> teachMaterialList, OnItemClickListener onItemClickListener) {
        this.keyword = "";
        this.teachMaterialList = teachMaterialList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_ai_teach_material, parent, false);
        return new TeachMaterailVH(view);
    }

    /**
     * The cast always holds, because onCreateViewHolder creates only TeachMaterailVH.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TeachMaterailVH) holder).initData(teachMaterialList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of failing.
        return teachMaterialList != null ? teachMaterialList.size() : 0;
    }

    /**
     * Looks up the cover and title views and builds the two Glide option sets once per holder; the
     * other views are found again with findViewById on every bind.
     */
    private class TeachMaterailVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_cover;
        private TextView tv_title;
        private RequestOptions requestOptions, headRequestOptions;

        private TeachMaterailVH(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            itemView.setOnClickListener(this);
            img_cover = itemView.findViewById(R.id.img_teach_material_cover);
            tv_title = itemView.findViewById(R.id.tv_teach_material_title);

            // Covers and avatars get separate option sets so each shows its own default image
            // while loading and when loading fails.
            requestOptions = new RequestOptions();
            headRequestOptions = new RequestOptions();
            requestOptions.fitCenter().placeholder(R.mipmap.mtm_icon_teach_material_default)
                    .error(R.mipmap.mtm_icon_teach_material_default);
            headRequestOptions.fitCenter().placeholder(R.mipmap.mtm_icon_teacher_head_default)
                    .error(R.mipmap.mtm_icon_teacher_head_default);
        }

        private void initData(TeachMaterial teachMaterial) {
            Glide.with(itemView.getContext()).load(teachMaterial.getCoverImagePath()).apply(requestOptions).into(img_cover);
            CircleImageView img_head = itemView.findViewById(R.id.img_head);
            // With a null or empty avatar list, the default head image is set directly and Glide
            // is not called; otherwise only the first path in the list is used.
            if (teachMaterial.getUserAvatarPath() == null || teachMaterial.getUserAvatarPath().size() <= 0) {
                img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
            } else {
                // Adding the current time as a query parameter makes the URL different on every
                // bind, so Glide's URL-keyed cache never matches and the avatar is fetched again.
                Glide.with(itemView.getContext()).load(teachMaterial.getUserAvatarPath().get(0) + "?t=" + System.currentTimeMillis()).apply(headRequestOptions).into(img_head);
            }

            // This second load targets the same ImageView as the first one, and Glide cancels the
            // earlier request on that target. The URL produced by UrlEncodeUtils.urlencodChange is
            // therefore the cover that ends up shown.
            Glide.with(itemView.getContext()).load(UrlEncodeUtils.urlencodChange(teachMaterial.getCoverImagePath())).apply(requestOptions).into(img_cover);
            SpannableString spannableString = new SpannableString(teachMaterial.getTeachMaterialLibraryName());
            // Highlighting needs a non-empty keyword and a non-empty name that contains it. Only
            // the first occurrence is colored. For example, with the name "Book A Book" and the
            // keyword "Book", indexOf gives 0, so characters 0 to 3 are colored and the second
            // "Book" stays plain.
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(teachMaterial.getTeachMaterialLibraryName()) && teachMaterial.getTeachMaterialLibraryName().contains(keyword)) {
                // 将搜索关键字变色
                int startIndex = teachMaterial.getTeachMaterialLibraryName().indexOf(keyword);
                // The end index is exclusive, as setSpan expects. With EXCLUSIVE_EXCLUSIVE, text
                // inserted at either edge later does not take on the color.
                int endIndex = startIndex + keyword.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_title.setText(spannableString);

            AlwaysMarqueeTextView tv_teacherName = itemView.findViewById(R.id.tv_teacherName);
            tv_teacherName.setText(teachMaterial.getUsername());
            TextView tv_coursewave_number = itemView.findViewById(R.id.tv_coursewave_number);
            tv_coursewave_number.setText(String.format("共%s课", teachMaterial.getFasciculeinfo()));

            int views = teachMaterial.getViews();
            TextView tv_study_times = itemView.findViewById(R.id.tv_study_times);
            tv_study_times.setText(String.format("学习人次:%s", views));

            TextView tv_study_timelength = itemView.findViewById(R.id.tv_study_timelength);
            // A study time of zero shows the "not studied" text and icon. Any other value is
            // turned into text by TimeUtils and shown with the "studied" icon, and both branches
            // reset the icon because the holder is recycled.
            if (teachMaterial.getStudyTime() == 0) {
                tv_study_timelength.setText("未学习");
                tv_study_timelength.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time, 0, 0, 0);
            } else {
                String study_timeLengthStr = TimeUtils.getMinAnSecondForSecond(teachMaterial.getStudyTime());
                tv_study_timelength.setText(String.format("已学习%s", study_timeLengthStr));
                tv_study_timelength.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time, 0, 0, 0);
            }

            TextView tv_level = itemView.findViewById(R.id.tv_level);
            tv_level.setText(String.format("#%s", teachMaterial.getLearningPare()));

            ImageView img_logo = itemView.findViewById(R.id.img_logo);
            img_logo.setImageResource(getImgLogeSrc(teachMaterial));
        }

        /**
         * Uses the TraditionOrAI flag (0 gives the AI icon, anything else the traditional icon)
         * unless MultiMediaManager.isNewTypeMaterial is set. In that case scene values 1 to 6 each
         * pick their own logo.
         */
        private int getImgLogeSrc(TeachMaterial teachMaterial) {
            if (!MultiMediaManager.isNewTypeMaterial) {
                return teachMaterial.getTraditionOrAITeachMaterial() == 0 ? R.mipmap.mtm_icon_materail_ai : R.mipmap.mtm_icon_material_traditioanl;
            }
            switch (teachMaterial.getScene()) {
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
                // A scene outside 1 to 6 falls back to the same TraditionOrAI rule used when the
                // global flag is off.
                default:
                    return teachMaterial.getTraditionOrAITeachMaterial() == 0 ? R.mipmap.mtm_icon_materail_ai : R.mipmap.mtm_icon_material_traditioanl;
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it reflects where the row is now and
            // not where it was first bound.
            int index = getBindingAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index);
            }
        }
    }

    // 更新关键字
    public void updateKeyword(String keyword) {
        // Only stores the keyword. Rows pick it up when they are next bound, so visible titles
        // change only after the caller triggers a rebind.
        this.keyword = keyword;
    }
}
