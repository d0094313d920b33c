/*
 * Lists resource folders with a single row layout. Each row shows the folder name, a time string,
 * the standard, studied and total counts as text, and a two-layer progress bar. Taps on the
 * rl_center view go to an optional OnItemClickListener with the row's position. The folder list is
 * held by reference, and a null list yields no rows.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.ResourceFolder;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class ResFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<ResourceFolder> resourceFolderList;

    private OnItemClickListener onItemClickListener;

    public ResFolderAdapter(Context mContext, List<ResourceFolder> resourceFolderList) {
        this.mContext = mContext;
        this.resourceFolderList = resourceFolderList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_resource_folder, parent, false);
        // Every row uses the same layout and holder, so there is no view-type override.
        return new FolderVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FolderVh)holder).initData(resourceFolderList.get(position), position);
    }

    @Override
    public int getItemCount() {
        if(resourceFolderList != null){
            return resourceFolderList.size();
        }else{
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class FolderVh extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tv_resName, tv_trainTimeLast, tv_progress, tv_studyProgress;
        protected ProgressBar progress;

        public FolderVh(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View convertView){

            tv_resName = convertView.findViewById(R.id.tv_res_name);
            tv_trainTimeLast = convertView.findViewById(R.id.tv_train_time_last);
            tv_progress = convertView.findViewById(R.id.tv_progress);
            tv_studyProgress = convertView.findViewById(R.id.tv_study_progress);
            progress = convertView.findViewById(R.id.progress);
            convertView.findViewById(R.id.rl_center).setOnClickListener(this);
        }

        public void initData(ResourceFolder entity, int position){

            tv_resName.setText(entity.getFolderName());
            tv_trainTimeLast.setText(entity.getTimeNoSecond());

            // Shows the standard, studied and total counts separated by slashes. For example, 3, 5
            // and 10 give "3/5/10".
            tv_progress.setText((entity.getStandardNum()) + "/" + (entity.getStudyNum()) + "/" + (entity.getAllNum()));

            // Against the total, the primary progress marks the standard count and the secondary
            // progress marks the studied count. With 3, 5 and 10 the primary layer fills 30% and
            // the secondary layer 50%.
            progress.setMax(entity.getAllNum());
            progress.setProgress(entity.getStandardNum());
            progress.setSecondaryProgress(entity.getStudyNum());

            boolean hasStudyTime = !TextUtils.isEmpty(entity.getLastStudyTime());
            // The fraction text and the bar stay hidden in both cases: collapsed when a last study
            // time exists, and keeping their space otherwise. The summary line is visible only
            // when a study time exists.
            tv_progress.setVisibility(hasStudyTime ? View.GONE : View.INVISIBLE);
            progress.setVisibility(hasStudyTime ? View.GONE : View.INVISIBLE);
            tv_studyProgress.setVisibility(hasStudyTime ? View.VISIBLE : View.INVISIBLE);

            StringBuffer sb = new StringBuffer();
            // Builds a line such as "<quality label>3/10 | <study label>5/10" from the two string
            // resources.
            sb.append(mContext.getResources().getString(R.string.et_quality_progress)).append((entity.getStandardNum()) + "/" + (entity.getAllNum()));
            sb.append(" | ").append(mContext.getResources().getString(R.string.et_study_progress)).append((entity.getStudyNum()) + "/" + (entity.getAllNum()));
            tv_studyProgress.setText(sb.toString());
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.rl_center:
                    // A tap is dropped when no listener is set; otherwise the holder's current
                    // position is reported.
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(getPosition());
                    }
                    break;
            }
        }
    }
}
