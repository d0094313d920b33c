/*
 * Lists comments in a RecyclerView and puts newly added ones at the top. Each row shows the author
 * name in grey, then the xh value in parentheses in a lighter grey, then the comment text, and
 * hides the divider under the last row. Comment is a plain holder for the name, xh and comment
 * strings.
 */
package com.zenreren.visit.image.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.visit.image.R;

import java.util.ArrayList;
import java.util.List;

public class ComomAdapter extends RecyclerView.Adapter
{

    private int currentSelectCount = 0;
    private Context mContext;
    /**
     * 数据池
     */
    private ArrayList<Comment> mDataList;

    /**
     * 存放选择的音频路径的列表
     */
    private ArrayList<String> selectedAudio;

    public ComomAdapter(Context mContext){
        this.mContext = mContext;
        mDataList = new ArrayList<>();
        mDataList.trimToSize();

        selectedAudio = new ArrayList<>();
    }

    public void reFreshData(List<Comment> data){
        mDataList.clear();
        // Replaces every row; the elements are copied into the adapter's own list, so later
        // changes to data are not shown.
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void updateComment(Comment comment){
        // Inserts at index 0 and notifies only that insertion, so existing rows are not rebound.
        mDataList.add(0,comment);
        notifyItemInserted(0);
    }

    public List<Comment> getCommentList(){
        // Returns the adapter's live list; changes made through it are not shown until a notify
        // call.
        return mDataList;
    }



    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.visit_image_comment_item, parent, false);

        return new BigViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Comment comment = mDataList.get(position);
        ((BigViewHolder) holder).initData(comment,position);
    }

    /**
     * 评论列表项的ViewHolder
     */
    private class BigViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        private TextView tv_name;
        private TextView tv_comment;

        private View line;

        public BigViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_comment = itemView.findViewById(R.id.tv_comment);

            line = itemView.findViewById(R.id.line);
        }

        public void initData(Comment comment,int position){

            // Builds "name(xh)" with two colour spans. For name "A" and xh "3", the text is
            // "A(3)", with "A" in #666666 and "(3)" in #a7a7a7. A null xh shows as "(null)",
            // because string concatenation turns null into that text.
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString spanPart1 = new SpannableString(comment.getName());
            SpannableString spanPart2 = new SpannableString("("+comment.getXh()+")");
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps each colour from spreading onto text inserted at its
            // edges.
            spanPart1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, spanPart1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanPart2.setSpan(new ForegroundColorSpan(Color.parseColor("#a7a7a7")), 0, spanPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spanPart1).append(spanPart2);


            tv_name.setText(builder);

            tv_comment.setText(comment.getComment());

            //最后一项不显示分割线
            if (position == mDataList.size()-1){
                // The position is compared with the list size at bind time; with 4 comments, row 3
                // hides its divider. INVISIBLE keeps the divider's space, so every row keeps the
                // same height.
                line.setVisibility(View.INVISIBLE);
            }else {
                line.setVisibility(View.VISIBLE);
            }


        }


        @Override
        public void onClick(View v) {
            v.getId();

        }

    }

    public static class Comment
    {
        private String name;
        private String xh;
        private String comment;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

}
