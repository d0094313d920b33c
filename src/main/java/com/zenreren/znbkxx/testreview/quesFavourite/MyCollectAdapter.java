/*
 * Shows a list of favourite questions in a RecyclerView, with one item_collect row per
 * MyCollectItemBean, and passes row taps and delete-button taps back to listeners as the row's
 * current layout position. The list reference given to the constructor or to updateData is kept as
 * is, so deleteItem removes from that same list. addNewItem only announces an insertion at index
 * 0, so the caller must already have put the item into the list. Callers set the click and delete
 * listeners; if none is set, taps do nothing.
 */
package com.zenreren.znbkxx.testreview.quesFavourite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkk.base.widget.CustomTextViewToPicture;
import com.zenreren.znbkxx.testreview.R;

import java.util.ArrayList;
import java.util.List;

//我的收藏 RV Adapter
public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.ViewHolder> {

    private List<MyCollectItemBean> mData;
    private OnItemClickListener onItemClickListener;

    private Context context;
    /**
     * Kept across calls; setKeyString replaces its contents rather than adding to them.
     */
    private StringBuilder keyString;

    public MyCollectAdapter(List<MyCollectItemBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        keyString = new StringBuilder();
    }

    public void updateData(List<MyCollectItemBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Both branches leave the builder holding exactly value, e.g. "ab" followed by "c" leaves "c".
     */
    public void setKeyString(String value) {
        if (TextUtils.isEmpty(keyString.toString())) {
            keyString.append(value);
        } else {
            keyString.setLength(0);
            keyString.append(value);
        }
    }

    public void addNewItem() {
        // Creates an empty list only so that getItemCount stays consistent; no item is added here.
        if (mData == null) mData = new ArrayList<>();
        notifyItemInserted(0);
    }

    /**
     * position must be a valid index into the list; a null or empty list is ignored.
     */
    public void deleteItem(int position) {
        if (mData == null) return;
        if (mData.isEmpty()) return;
        mData.remove(position);
        notifyItemRemoved(position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //创建新的ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    //将数据绑定到ViewHolder
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Uses GenreName unless it is empty, otherwise TypeName; GenreName must be non-null
        // because isEmpty is called on it.
        holder.tvName.setText(mData.get(position).getGenreName().isEmpty() ? mData.get(position).getTypeName() : mData.get(position).getGenreName());
        if (mData.get(position).getQuesBrief().isEmpty()) {
            holder.tvContent.setText("暂无简介");
        } else {
            // The helper receives tvContent and the brief text; the instance itself is not kept.
            CustomTextViewToPicture customTextViewToPicture = new CustomTextViewToPicture(context, holder.tvContent, mData.get(position).getQuesBrief());
        }
        // Drops the last three characters of CreateTime, so a 19-character time string shows its
        // first 16; a string shorter than 3 characters throws.
        holder.tvTime.setText(mData.get(position).getCreateTime().substring(0, mData.get(position).getCreateTime().length() - 3));

        // Holders are recycled, so the delete listener is attached only once per holder; reading
        // getLayoutPosition at click time keeps the position current after inserts or removals.
        if (!holder.tvDelete.hasOnClickListeners()) {
            holder.tvDelete.setOnClickListener(v -> {
                if (mDeleteClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    mDeleteClickListener.onDeleteClick(holder.itemView, pos);
                }
            });
        }
        // Set again on every bind, replacing this holder's earlier listener.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                int pos = holder.getLayoutPosition();
                onItemClickListener.onItemClick(holder.itemView, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    //创建RecyclerView的一个叫做ViewHolder的内部类，并且继承RecyclerView.ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDelete, tvContent,tvName, tvTime;

        //RecyclerView的ViewHolder中必须要有一个带参的构造函数，参数和super里面的一致，并且必须要有
        public ViewHolder(View itemView) {
            //主构造方法
            super(itemView);
            //实例化控件，也可以在onBindViewHolder里做
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    //监听
    public interface OnItemClickListener {
        //单击
        void onItemClick(View view, int pos);
    }

    //删除的接口
    public interface OnDeleteClickLister {
        void onDeleteClick(View v, int position);
    }

    private OnDeleteClickLister mDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickLister onDeleteClickListener) {
        this.mDeleteClickListener = onDeleteClickListener;
    }
}
