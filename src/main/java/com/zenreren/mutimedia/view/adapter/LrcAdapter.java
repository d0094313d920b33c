/*
 * Shows the lyric lines followed by a list of source lines in one RecyclerView. Positions below
 * the lyric count are lyric rows, and the rest map into resourceList by subtracting that count, so
 * getItemCount, getItemViewType and onBindViewHolder must keep the same split. Both holder types
 * read fontSize, highLightIndex and resName at bind time, so the setters that call
 * notifyDataSetChanged redraw every row with the new value. Tapping a lyric reports its adapter
 * position to the listener. Tapping a source opens the link-like part found in its text through an
 * ACTION_VIEW intent.
 */
package com.zenreren.mutimedia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.Lrc;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class LrcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context mContext;
    private List<Lrc>  lrcList;
    private int fontSize;
    /**
     * -1 marks no lyric as highlighted, since adapter positions start at 0.
     */
    private int highLightIndex=-1;

    /**
     * View types returned by getItemViewType and checked again in onCreateViewHolder to pick the
     * layout and holder.
     */
    private final int TYPE_LRC = 0;
    private final int TYPE_SOURCE = 1;
    private List<String> resourceList;
    private OnItemClickListener onItemClickListener;
    // 该资源的名字
    private String resName;

    /**
     * Leaves resourceList null, so only lyric rows appear; fontSize stays 0 until upDateTextSize
     * is called.
     */
    public LrcAdapter(Context mContext, List<Lrc> lrcList) {
        this.mContext = mContext;
        this.lrcList = lrcList;
    }

    /**
     * list supplies the source rows shown after the lyrics; a null list of either kind counts as
     * empty in getItemCount.
     */
    public LrcAdapter(Context mContext, List<Lrc> lrcList, int fontSize, List<String> list) {
        this.mContext = mContext;
        this.lrcList = lrcList;
        this.fontSize = fontSize;
        this.resourceList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_LRC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_lrc, parent, false);
            return new LrcVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_source_from, parent, false);
            return new ResoucreVH(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType, the same call RecyclerView used to create the
        // holder, so each cast matches the holder class.
        int type = getItemViewType(position);
        if(type == TYPE_LRC) {
            LrcVH lrcVH = (LrcVH) holder;
            lrcVH.setLrc(lrcList.get(position).getText(),position);
        } else {
            ResoucreVH resoucreVH = (ResoucreVH) holder;
            if(lrcList == null) {
                resoucreVH.initData(position,resourceList.get(position));
            } else {
                // Source rows follow the lyrics, so the source index is position minus the lyric
                // count: with 5 lyrics, position 5 binds resourceList.get(0), numbered "1.".
                Log.e("aaaa",position+"  来源下标："+(position-lrcList.size()));
                resoucreVH.initData(position-lrcList.size(),resourceList.get(position-lrcList.size()));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Each list that is null counts as 0 rows, so a missing list just removes its section.
        int count1;
        int count2;
        if(lrcList == null) {
            count1 = 0;
        } else {
            count1 = lrcList.size();
        }
        if(resourceList == null) {
            count2 = 0;
        } else {
            count2 = resourceList.size();
        }

        return count1+count2;
    }

    @Override
    public int getItemViewType(int position) {
         // With no lyric list every row is a source row; otherwise the first lrcList.size()
         // positions are lyrics: 3 lyrics and 2 sources give types 0,0,0,1,1.
         if(lrcList == null) {
             return TYPE_SOURCE;
         } else {
             if(position < lrcList.size()) {
                 return TYPE_LRC;
             } else {
                 return TYPE_SOURCE;
             }
         }
    }

    private class LrcVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView tv_lrc;
        protected TextView tv_title;
        private View pd_botton;

        public LrcVH(@NonNull View itemView) {
            super(itemView);
            tv_lrc = itemView.findViewById(R.id.tv_lrc);
            tv_title = itemView.findViewById(R.id.tv_title);
            pd_botton = itemView.findViewById(R.id.pd_botton);
            // Only the lyric text takes clicks, not the whole row.
            tv_lrc.setOnClickListener(this);
        }

        /**
         * index is the adapter position, which equals the lyric index because lyrics come first.
         */
        public void setLrc(String text,int index) {
            tv_lrc.setTextSize(fontSize);

            // The title appears only above the first lyric, and only after setTitleName gave a
            // non-empty name.
            if(TextUtils.isEmpty(resName)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(resName);
                // The title is bigger than the lyrics: fontSize 16 gives 23 on a pad and 19
                // otherwise.
                tv_title.setTextSize(fontSize + (ToolsUtils.isPad(mContext)?7:3));
                if(index == 0) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
             // The highlighted row draws the arrow and text in one color; other rows draw the
             // arrow in a different color from the text.
             if (highLightIndex == index) {
                tv_lrc.setText(Html.fromHtml("<font color='#0082e1'>" + "▶" + "</font><font color='#0082e1'>" + text.trim() + "</font>"));
            } else {
                tv_lrc.setText(Html.fromHtml("<font color='#ffffff'>" + "▶" + "</font><font color='#282828'>" + text.trim() + "</font>"));
            }

             // The bottom view is shown only under the last lyric.
             pd_botton.setVisibility(index == lrcList.size() -1?View.VISIBLE:View.GONE);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tv_lrc) {
                if(onItemClickListener != null) {
                    // getBindingAdapterPosition returns -1 once the holder is no longer bound, so
                    // such clicks are dropped.
                    if(getBindingAdapterPosition()>=0) {
                        onItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            }
        }
    }
    
    private class ResoucreVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_title;
        private TextView tv_soucre;
        private View pd_botton;
        private TextView tv_soucreIndex;
        public ResoucreVH(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            tv_title = view.findViewById(R.id.tv_title);
            tv_soucre = view.findViewById(R.id.tv_soucre);
            pd_botton = view.findViewById(R.id.pd_botton);
            tv_soucreIndex = view.findViewById(R.id.tv_soucre_index);
            // The source color is set once at creation because no bind changes it.
            tv_soucre.setTextColor(Color.parseColor("#ffa500"));
            tv_soucre.setOnClickListener(this);
        }

        public void initData(int index,String source) {
            Log.e("aaaa","来源:"+source);
            // index is the position within resourceList, so the heading shows on the first source
            // only and the bottom view under the last only.
            tv_title.setVisibility(index==0?View.VISIBLE:View.GONE);
            pd_botton.setVisibility(index==resourceList.size()-1?View.VISIBLE:View.GONE);
            tv_title.setTextSize(fontSize);
            tv_soucre.setTextSize(fontSize);
            tv_soucreIndex.setTextSize(fontSize);
            tv_soucre.setText(source);
            // Numbering is one-based: index 0 shows "1.".
            tv_soucreIndex.setText((index+1)+".");
            // Looks for the first run that reads like a host name with an optional path; a path
            // stops at whitespace, a comma, a semicolon or a CJK ideograph.
            Pattern pattern = Pattern.compile("(([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)");
            Matcher matcher = pattern.matcher(source);
            boolean isFind = matcher.find();
            if(isFind) {
                Log.e("aaaaaaaa","有超链接。。。。。");
            }
            // The tag carries the matched link-like part to onClick. Sources with no link-like part
            // get an empty tag instead.
            if(isFind) {
                tv_soucre.setTag(matcher.group());
            } else {
                tv_soucre.setTag("");
            }

        }
        private long time;

        @Override
        public void onClick(View v) {
            // Clicks within 500 ms of the last accepted one are ignored; time starts at 0, so the
            // first click always passes.
            if(System.currentTimeMillis()-time <500) {
                return;
            }
            time = System.currentTimeMillis();
            String url = (String) v.getTag();
            if(TextUtils.isEmpty(url)) {
                return;
            }
            boolean isFind = Pattern.compile("((https|http)?://)").matcher(url).find();
            Uri uri = Uri.parse((isFind?"":"https://")+url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // startActivity throws when no app handles the URI; the catch logs it so the tap does
            // not crash the screen.
            try {
                v.getContext().startActivity(intent);
            } catch (Exception e) {
                Log.e("aaaaa","error:"+e.toString());
            }

        }
    }

    public int getHighLightIndex() {
        return highLightIndex;
    }

    /**
     * Redraws all rows so the old highlight is cleared along with drawing the new one.
     */
    public void setHighLightIndex(int highLightIndex) {
        this.highLightIndex = highLightIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify, so the name shows only once rows are bound again.
     */
    public void setTitleName(String name) {
        this.resName = name;
    }

    public void upDateTextSize(int textSize) {
        this.fontSize = textSize;
        notifyDataSetChanged();
    }
}
