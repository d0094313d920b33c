/*
 * Lists schools in a RecyclerView, optionally grouped under letter headers taken from each
 * SchoolBean's sort letters, with a logo loaded through Glide and the name highlighted against the
 * current search key. The adapter passes each bean, the header flag, the key and the previous
 * row's first sort letter to its holder, which binds the row and remembers the bean. Tapping a row
 * hands the school name, the address decrypted by EncryptUtil and the login type back to the
 * hosting activity as result code 34, then finishes that activity.
 */
package com.zenreren.cpbase.authentication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.bean.SchoolBean;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.KeyWordUtil;

import java.util.List;

/**
 * 搜索学校学校适配器
 */

public class AllSchoolAdapter1 extends RecyclerView.Adapter<AllSchoolAdapter1.VH> {

    /**
     * Holds the caller's list by reference, not a copy, so the caller's edits to it appear here
     * once the adapter is notified.
     */
    private final List<SchoolBean> data;
    private boolean isShowHead = true;
    /**
     * Search text; when empty, names are shown plain. setKey only stores it, so rows already on
     * screen keep their old highlight until they are rebound.
     */
    private String key = "";


    public AllSchoolAdapter1(List<SchoolBean> schoolBeanList) {
        this.data = schoolBeanList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Scans from the top and returns the index of the first school whose upper-cased first sort
     * letter equals the section code, or -1 if none matches; e.g. section 'B' over letters A, A, B
     * gives 2.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.authentication_item_all_school,parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The previous row's first letter decides whether this row starts a new group; position 0
        // uses char 0, so the first row normally differs from it and shows its header.
        char lastCatalog = position > 0 ? data.get(position - 1).getSortLetters().charAt(0) : 0;
        holder.initData(data.get(position),isShowHead,key,lastCatalog);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


   public static class VH extends RecyclerView.ViewHolder {

        private SchoolBean schoolBean;
        public VH(@NonNull View itemView) {
            super(itemView);
            // The listener is set once per holder and reads the schoolBean field at click time, so
            // it acts on whichever bean was bound last, not on the one present when the holder was
            // created.
            itemView.setOnClickListener(view -> {
                SchoolBean bean = schoolBean;
                Intent intent = new Intent();
                intent.putExtra("SchoolName", bean.getSchoolName());
                intent.putExtra("SchoolAddress", EncryptUtil.LgMgr_ParamDecrypt(bean.getSchoolMainSvrAddr()));
                // The cast requires the row's context to be an Activity; setResult comes before
                // finish so the caller receives these extras.
                Activity activity = (Activity) view.getContext();
                intent.putExtra("LoginType", bean.getLoginType());
                activity.setResult(34, intent);
                activity.finish();
            });
        }

        private void initData(SchoolBean bean,boolean isShowHead,String key,char lastCatalog) {
                this.schoolBean = bean;
                    TextView tvCatalog = itemView.findViewById(R.id.head_letter);
                    TextView tvName = itemView.findViewById(R.id.tv_school_name);
                    ImageView logo = itemView.findViewById(R.id.img_school_logo);
                    tvCatalog.setText(bean.getSortLetters());
                    String logoUrl = "http://logo-server.example:10101/LgFtp/Base/Mobile/SchoolLogo/" +
                            bean.getSchoolCode() + ".jpg";
                    Glide.with(logo)
                            .load(logoUrl)
                            .apply(new RequestOptions().error(R.drawable.authentication_icon_school).fallback(R.drawable.authentication_icon_school).placeholder(R.drawable.authentication_icon_school))
                            .into(logo);


                    if (isShowHead) {
                        // With letters A, A, B the rows show headers at 0 and 2 only, because row
                        // 1 matches its predecessor's A.
                        if (lastCatalog != bean.getSortLetters().charAt(0)) {
                            tvCatalog.setVisibility(View.VISIBLE);
                        } else {
                            tvCatalog.setVisibility(View.GONE);
                        }
                    } else {
                        tvCatalog.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(key)){
                        tvName.setText(bean.getSchoolName());
                    }else {
                        // With a non-empty key, KeyWordUtil builds the displayed name from the
                        // parsed highlight colour, the full name and the key.
                        tvName.setText(KeyWordUtil.matcherSearchTitle(Color.parseColor("#0099ff"),bean.getSchoolName(),key));
                    }

    }

    }
}
