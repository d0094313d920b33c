/*
 * Binds a list of students, each with rank, name, id, score and photo, into rows of a
 * RecyclerView. Every bind rewrites each row's text, colors and photo visibility, because holders
 * are reused across positions. The row whose student id equals the logged-in user's id is drawn in
 * a highlight color. refresh replaces the backing list and redraws all rows.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myClass;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.PersonStuInfo;
import com.zenreren.onlineTalk.widget.RoundImageView;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.znbkk.base.utils.soundUtils.TextUtils;

import java.util.List;

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.MyClassViewHolder> {

    private Context context;
    private List<PersonStuInfo> stuInfos;
    /**
     * Shared by every photo load: shows the default photo while loading and on failure, and turns
     * off both memory and disk caching so each bind fetches the image again.
     */
    private final RequestOptions mRequestOptions1;

    public MyClassAdapter(Context context, List<PersonStuInfo> stuInfos) {
        this.context = context;
        this.stuInfos = stuInfos;
        mRequestOptions1 = RequestOptions.placeholderOf(R.mipmap.ai_user_default_photo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//动态拿取不做任何缓存
                .error(R.mipmap.ai_user_default_photo);
    }

    @NonNull
    @Override
    public MyClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_person_stuinfo_item, parent, false);
        return new MyClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyClassViewHolder holder, int position) {
        // Missing id or name falls back to "--" via the imported TextUtils check; the score is
        // rounded by DecimalFormatUtils before display.
        PersonStuInfo stuInfo = stuInfos.get(position);
        holder.tv_stuID.setText(TextUtils.isEmpty(stuInfo.getStuID()) ? "--" : stuInfo.getStuID());
        holder.tv_stuName.setText(TextUtils.isEmpty(stuInfo.getStuName()) ? "--" : stuInfo.getStuName());
        holder.tv_index.setText(stuInfo.getIndex() + "");
        holder.tv_score.setText(DecimalFormatUtils.RoundToTheNearestDecimalPlace(stuInfo.getScore()) + "");
        // The null check keeps equals from running on a missing id; matching rows are highlighted.
        if (stuInfo.getStuID() != null && stuInfo.getStuID().equals(CurrentUser.UserID)) {
            holder.tv_stuID.setTextColor(Color.parseColor("#ff6600"));
            holder.tv_stuName.setTextColor(Color.parseColor("#ff6600"));
            holder.tv_index.setTextColor(Color.parseColor("#ff6600"));
            holder.tv_score.setTextColor(Color.parseColor("#ff6600"));
        } else {
            holder.tv_stuID.setTextColor(Color.parseColor("#282828"));
            holder.tv_stuName.setTextColor(Color.parseColor("#282828"));
            holder.tv_index.setTextColor(Color.parseColor("#282828"));
            holder.tv_score.setTextColor(Color.parseColor("#282828"));
        }
        // An empty photo path hides the image view; the else branch makes it visible again so a
        // reused holder does not stay hidden.
        if (android.text.TextUtils.isEmpty(stuInfo.getStuImg())) {
            holder.roundImageView.setVisibility(View.GONE);
        } else {
            Glide.with(holder.roundImageView.getContext()).setDefaultRequestOptions(mRequestOptions1)
                    .asBitmap()
                    .load(stuInfo.getStuImg())
                    .into(holder.roundImageView);
            holder.roundImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return stuInfos == null ? 0 : stuInfos.size();
    }

    /**
     * Swaps in the new list reference and redraws every row with notifyDataSetChanged, not
     * per-item updates.
     */
    public void refresh(List<PersonStuInfo> stuInfos) {
        this.stuInfos = stuInfos;
        notifyDataSetChanged();
    }

    class MyClassViewHolder extends RecyclerView.ViewHolder {
        TextView tv_index;
        TextView tv_stuName;
        TextView tv_stuID;
        TextView tv_score;
        RoundImageView roundImageView;

        public MyClassViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_stuName = itemView.findViewById(R.id.tv_name);
            tv_stuID = itemView.findViewById(R.id.tv_id);
            tv_score = itemView.findViewById(R.id.tv_score);
            roundImageView = itemView.findViewById(R.id.headerIv);
        }
    }
}
