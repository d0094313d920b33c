/*
 * Lists subtitle lines from VideoData items, followed by numbered source entries, in one
 * RecyclerView. The lyric count is the boundary between subtitle rows and source rows. Subtitle
 * rows show the resource title above the first line, color the highlighted line and forward taps
 * to the item listener. Source rows find the first address-like text in each entry and open it
 * through a VIEW intent when tapped. Font size starts from FontSizeChangeUtils, and upDateTextSize
 * and setHighLightIndex rebind everything.
 */
package com.zenreren.classlessplan.ui.adapter;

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

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.klgijklib.data.VideoData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * Description：srt适配器
 */
public class SrtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<VideoData> srtList;
    private OnItemClickListener onItemClickListener;
    private List<String> resourceList;
    private String resName;
    /**
     * Adapter position of the highlighted subtitle line. The starting value -1 highlights nothing.
     */
    private int highLightIndex = -1;
    //字体大小
    private int fontSize;
    private final int TYPE_SRT = 0;
    private final int TYPE_SOURCE = 1;

    public SrtAdapter(Context mContext, List<VideoData> srtList, List<String> resourceList) {
        this.mContext = mContext;
        this.srtList = srtList;
        this.resourceList = resourceList;
        // The starting size comes from FontSizeChangeUtils for this context. upDateTextSize can
        // replace it later.
        fontSize = FontSizeChangeUtils.getTextSize(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SRT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clp_list_item_lrc, parent, false);
            return new LrcVH(view);
        } else { //来源
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clp_list_item_source_from, parent, false);
            return new ResoucreVH(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SRT) {
            LrcVH lrcVH = (LrcVH)holder;
            // Text comes from VideoData.geteText. Subtitle rows come first, so the adapter
            // position indexes srtList directly.
            lrcVH.setLrc(srtList.get(position).geteText(), position);
        }else {
            ResoucreVH resoucreVH = (ResoucreVH) holder;
            // With 10 subtitle lines and 2 sources, position 11 maps to resource index 1, labeled
            // "2.". With no subtitle list the position itself is the resource index.
            if (srtList == null) {
                resoucreVH.initData(position, resourceList.get(position));
            } else {
                Log.e("aaaa", position+ "  来源下标：" + (position -  srtList.size()));
                resoucreVH.initData(position -  srtList.size(), resourceList.get(position -  srtList.size()));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Either list may be null and then adds nothing, so two null lists give zero rows.
        return (srtList == null ? 0 : srtList.size()) + (resourceList == null ? 0: resourceList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Without a subtitle list every row is a source row.
        if (srtList == null) {
            return TYPE_SOURCE;
        }
        if (position < srtList.size()) {
            return TYPE_SRT;
        } else {
            return TYPE_SOURCE;
        }
    }

    public void setHighLightIndex(int index) {
        highLightIndex = index;
        // Every visible row is rebound, so both the previous and the new highlighted line are
        // redrawn.
        notifyDataSetChanged();
    }

    private class LrcVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView tv_lrc;
        protected TextView tv_title;
        private View bottom_line;

        public LrcVH(@NonNull View itemView) {
            super(itemView);
            tv_lrc = itemView.findViewById(R.id.tv_lrc);
            tv_title = itemView.findViewById(R.id.tv_title);
            bottom_line = itemView.findViewById(R.id.pd_botton);
            tv_lrc.setOnClickListener(this);
        }

        public void setLrc(String text, int position) {
            tv_lrc.setText(text.trim());
            tv_lrc.setTextSize(fontSize);
            // The highlighted line draws the marker and the text in one color, while other lines
            // use two different fixed colors. Both branches overwrite the plain text set just
            // above.
            if (highLightIndex == position) {
                tv_lrc.setText(Html.fromHtml("<font color='#0082e1'>▶</font><font color='#0082e1'>" + text.trim() + "</font>"));
            } else {
                tv_lrc.setText(Html.fromHtml("<font color='#ffffff'>▶</font><font color='#282828'>" + text.trim() + "</font>"));//282828
            }
            // The title shows only on the first row and only when resName is non-empty. Its size
            // is fontSize plus 7 on a pad and plus 3 otherwise, so 18 gives 25 or 21.
            if (TextUtils.isEmpty(resName)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(resName);
                tv_title.setTextSize(fontSize + (ToolsUtils.isPad(mContext) ? 7 : 3));
                if (position == 0) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
            //底部线
            bottom_line.setVisibility(position == srtList.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_lrc) {
                // A null listener or a negative binding position, which occurs while the holder is
                // detached, means the tap is dropped.
                if (onItemClickListener != null) {
                    if (getBindingAdapterPosition() >= 0) {
                        onItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            }
        }
    }

    private class ResoucreVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_title;
        private TextView tv_soucre;
        private TextView tv_soucreIndex;
        private View pd_botton;
        /**
         * Per-holder time of the last handled tap, compared against the current time in onClick.
         */
        private long time;

        public ResoucreVH(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_soucre = itemView.findViewById(R.id.tv_soucre);
            pd_botton = itemView.findViewById(R.id.pd_botton);
            tv_soucre.setTextColor(Color.parseColor("#ffa500"));
            tv_soucreIndex = itemView.findViewById(R.id.tv_soucre_index);
            tv_soucre.setOnClickListener(this);
        }

        public void initData(int position, String source) {
            Log.e("aaaa", "来源:" + source);
            // position is the index within resourceList. The header shows only for source 0 and
            // the bottom line only for the last source.
            tv_title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            pd_botton.setVisibility(position == resourceList.size() -1 ? View.VISIBLE : View.GONE);
            tv_title.setTextSize(fontSize);
            tv_soucre.setTextSize(fontSize);
            tv_soucreIndex.setTextSize(fontSize);

            //其它
            tv_soucre.setText(source);
            // Labels start at "1." for resource index 0.
            tv_soucreIndex.setText((position + 1) + "." );
            //判断是否有网址
            boolean hasWebAddress = false;
            String regx = "(([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\\u4e00-\\u9fa5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式
            Pattern pat = Pattern.compile(regx);
            Matcher mat = pat.matcher(source);
            // The first address-like substring found is the one mat.group() returns below.
            if (mat.find()) {
                Log.e("aaaaaaaa","有超链接。。。。。");
                hasWebAddress = true;
            }
            // The matched web address is stored as the tag when any part matches. Otherwise an
            // empty string is stored.
            if (hasWebAddress) {
                tv_soucre.setTag(mat.group());
            } else {
                // The tag is reset for every bind because holders are recycled. A stale address
                // from a reused view would otherwise open on tap.
                tv_soucre.setTag("");
            }
        }

        @Override
        public void onClick(View v) {
            // Taps closer than 500 ms to the previous handled tap on this holder are ignored.
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            time = System.currentTimeMillis();
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                //协议
                boolean isLink = false;
                String regx = "((https|http)?://)";//设置正则表达式
                Pattern pat = Pattern.compile(regx);
                Matcher mat = pat.matcher(url);
                if (mat.find()) {
                    isLink = true;
                }
                Uri uri = Uri.parse((isLink ? "" : "https://") + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If no app can handle the intent, startActivity throws. The exception is
                    // logged and nothing opens.
                    v.getContext().startActivity(intent);
                }catch (Exception e) {
                    Log.e("aaaaa", "error:" + e.toString());
                }

            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setResName(String resName) {
        // Used as the title above the first subtitle line. It takes effect on the next bind.
        this.resName = resName;
    }

    public void upDateTextSize(int fontSize) {
        // Applies the new size to every text view by rebinding all rows.
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }
}
