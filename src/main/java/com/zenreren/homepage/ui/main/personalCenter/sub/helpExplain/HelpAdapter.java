/*
 * Renders the help conversation held in a list of HelpBean rows, choosing each row's layout from
 * the bean's user type: type 1 uses the layout with a question text and a nested option list, and
 * any other type shows the text beside the current user's photo. The adapter passes itself as the
 * option-click callback into every type-1 holder, whose HelpOptionAdapter reports clicks back
 * here. onOptionOnClick drops clicks closer than 500 ms apart and forwards the rest to the
 * listener set through setOnItemClickListener. The bean list is kept by reference, so the owner
 * appends rows to it and then notifies this adapter.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.bean.HelpBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.callback.FaqOptionClickCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FaqOptionClickCallBack {
    private List<HelpBean> helpBeanList;

    public HelpAdapter( List<HelpBean> helpBeanListt) {
        this.helpBeanList = helpBeanListt;
    }
    private FaqOptionClickCallBack onItemClickListener;

    public void setOnItemClickListener(FaqOptionClickCallBack onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the bean's user type from getItemViewType, so a value of 1 builds the
        // holder with the nested option list and every other value falls back to the user row.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_help_xiaozhi, parent, false);
            // Passing this adapter rather than onItemClickListener routes option clicks through
            // the debounce in onOptionOnClick, and it still works when the listener is set after
            // holders exist, because the field is read at click time.
            return new VH(itemView, this);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_help_user, parent, false);
            return new UserVH(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter position is passed on as the group index that option clicks report back.
        if (holder instanceof VH) {
            ((VH) holder).initData(helpBeanList.get(position), position);
        } else if (holder instanceof UserVH) {
            ((UserVH) holder).initData(helpBeanList.get(position));
        }

    }


    @Override
    public int getItemCount() {
        return helpBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return helpBeanList.get(position).getUserType();
    }

    @Override
    public void onOptionOnClick(int groupPosition, String content) {
        // clickTime starts at 0, so the first click always passes; after a click at t=1000 ms, a
        // click at 1300 ms gives 300 < 500 and is dropped, while one at 1600 ms is forwarded.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        Log.e("choice", "position:" + groupPosition + ",content:" + content);
        clickTime = System.currentTimeMillis();
        if (onItemClickListener != null) {
            onItemClickListener.onOptionOnClick(groupPosition, content);
        }

    }

    private long clickTime;

    private static class VH extends RecyclerView.ViewHolder {
        private List<String> infoBeanList;

        public VH(@NonNull View itemView, FaqOptionClickCallBack onItemClickListener) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view_option);
            // This list is handed to HelpOptionAdapter by reference, so initData refills the same
            // list instead of building a new adapter on each bind.
            infoBeanList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mAdapter = new HelpOptionAdapter(infoBeanList);
            mAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(mAdapter);
        }



        private final HelpOptionAdapter mAdapter;
        private final RecyclerView recyclerView;

        private void initData(HelpBean helpBean, int groupPosition) {
            TextView tv_question = itemView.findViewById(R.id.tv_question);
            tv_question.setText(helpBean.getContent());
            mAdapter.setGroupIndex(groupPosition);
            if (helpBean.getFaqInfoBeanList() != null) {
                infoBeanList.clear();
                infoBeanList.addAll(helpBean.getFaqInfoBeanList());
                // Setting the adapter again recreates the option holders with the current group index.
                recyclerView.setAdapter(mAdapter);
                // A non-null but empty option list hides the nested list the same way a null one
                // does.
                recyclerView.setVisibility(helpBean.getFaqInfoBeanList().size() == 0 ? View.GONE : View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }


    }

    private static class UserVH extends RecyclerView.ViewHolder {

        public UserVH(@NonNull View itemView) {
            super(itemView);

        }

        private void initData(HelpBean helpBean) {
            TextView tv_question = itemView.findViewById(R.id.tv_question);
            tv_question.setText(helpBean.getContent());
            CircleImageView img_user = itemView.findViewById(R.id.img_user);
            // The current time is appended as a query parameter, so each bind asks Glide for a
            // different URL and the photo is loaded again rather than matched to an earlier load.
            long preTime = Calendar.getInstance().getTime().getTime();
            Glide.with(img_user).load(CurrentUser.PhotoPath + "?t=" + preTime).into(img_user);

        }


    }


}
