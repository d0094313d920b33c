/*
 * Displays lyric lines followed by a numbered list of source entries in one RecyclerView.
 * Positions below the lyric count are lyric rows and the rest are source rows. Lyric rows show the
 * resource title above the first line, draw the highlighted line in one color and report taps to
 * the item listener. Source rows number each entry, look in its text for something shaped like a
 * web address and open that address with a VIEW intent when tapped. Font size, title and highlight
 * index are adapter state read at bind time, and setHighLightIndex and upDateTextSize redraw every
 * row.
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

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.Lrc;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class LrcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Lrc> lrcList;
    private OnItemClickListener onItemClickListener;
    private List<String> resourceList;
    private String resName;
    /**
     * Adapter position of the highlighted lyric. The value -1 matches no row, so nothing is
     * highlighted until setHighLightIndex is called.
     */
    private int highLightIndex = -1;
    private int fontSize;
    private final int TYPE_LRC = 0;
    private final int TYPE_SOURCE = 1;

    /**
     * This constructor leaves resourceList null, so only lyric rows are produced. fontSize keeps
     * the int default until upDateTextSize sets it.
     */
    public LrcAdapter(Context mContext, List<Lrc> lrcList) {
        this.mContext = mContext;
        this.lrcList = lrcList;
    }
    public LrcAdapter(Context mContext, List<Lrc> lrcList, int fontSize, List<String> resourceList) {
        this.mContext = mContext;
        this.lrcList = lrcList;
        this.fontSize = fontSize;
        this.resourceList = resourceList;
        Log.e("aaaa", "fontSize:" + fontSize);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LRC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clp_list_item_lrc, parent, false);
            return new LrcVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clp_list_item_source_from, parent, false);
            return new ResoucreVH(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LRC) {
            LrcVH lrcVH = (LrcVH)holder;
            // Lyric rows come first, so the adapter position is also the index into lrcList.
            lrcVH.setLrc(lrcList.get(position).getText(), position);
        }else {
            ResoucreVH resoucreVH = (ResoucreVH)holder;
            // Source positions are shifted back by the lyric count. With 5 lyrics and 3 sources,
            // position 6 maps to resource index 1 and is labeled "2.". When lrcList is null every
            // row is a source, and the position is used as it is.
            if (lrcList == null) {
                resoucreVH.initData(position, resourceList.get(position));
            } else {
                Log.e("aaaa", position+ "  来源下标：" + (position -  lrcList.size()));
                resoucreVH.initData(position -  lrcList.size(), resourceList.get(position -  lrcList.size()));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. For example, 5 lyrics and 3 sources give 8 rows.
        return (lrcList == null ? 0: lrcList.size()) + (resourceList == null ? 0: resourceList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With no lyric list every position is a source row. Otherwise the lyric count is the
        // boundary between the two types.
        if (lrcList == null) {
            return TYPE_SOURCE;
        }
        if (position < lrcList.size()) {
            return TYPE_LRC;
        } else {
            return TYPE_SOURCE;
        }
    }

    public void setHighLightIndex(int index) {
        highLightIndex = index;
        // notifyDataSetChanged rebinds every visible row, which both clears the old highlight and
        // draws the new one.
        notifyDataSetChanged();
    }

    public int getHighLightIndex() {
        return highLightIndex;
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
            tv_lrc.setOnClickListener(this);
        }

        public void setLrc(String text, int position) {
            tv_lrc.setText(text.trim());
            tv_lrc.setTextSize(fontSize);
            // The title shows only on position 0, and only when resName is non-empty. Every other
            // row hides it, so a recycled view does not keep a title. Its size is fontSize plus 7
            // when ToolsUtils.isPad reports true and plus 3 otherwise, so 16 becomes 23 or 19.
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
            // The plain text set above is replaced in both branches. The highlighted line draws
            // the marker and the text in one color, while other lines use two different fixed
            // colors.
            if (highLightIndex == position) {
                tv_lrc.setText(Html.fromHtml("<font color='#0082e1'>▶</font><font color='#0082e1'>" + text.trim() + "</font>"));
            } else {
                tv_lrc.setText(Html.fromHtml("<font color='#ffffff'>▶</font><font color='#282828'>" + text.trim() + "</font>"));//282828
            }
            //底部线
            pd_botton.setVisibility(position == lrcList.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Only taps on the lyric text are forwarded. The listener receives the adapter
            // position, which equals the lyric index.
            if (v.getId() == R.id.tv_lrc) {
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
         * Time in milliseconds of the last tap this holder handled, used by the 500 ms guard in
         * onClick.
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
            tv_soucreIndex = itemView.findViewById(R.id.tv_soucre_index);
            tv_soucre.setTextColor(Color.parseColor("#ffa500"));
            tv_soucre.setOnClickListener(this);
        }

        public void initData(int position, String source) {
            Log.e("aaaa", "来源:" + source);
            // position here is the index within resourceList, not the adapter position. The header
            // therefore shows on the first source and the bottom line on the last source.
            tv_title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            pd_botton.setVisibility(position == resourceList.size() -1 ? View.VISIBLE : View.GONE);
            tv_title.setTextSize(fontSize );
            tv_soucre.setTextSize(fontSize );
            tv_soucreIndex.setTextSize(fontSize);
            //其它
           tv_soucre.setText(source);
            // Numbering is one-based, so resource index 0 is labeled "1.".
            tv_soucreIndex.setText((position + 1) + "." );
            //找到来源超链接，并给该控件添加点击事件
            boolean hasWebAddress = false;
            String regx = "(([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\\u4e00-\\u9fa5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式
            Pattern pat = Pattern.compile(regx);
            Matcher mat = pat.matcher(source);
            // find stops at the first substring shaped like a dotted host with an optional path,
            // and mat.group() below returns exactly that match.
            if (mat.find()) {
                Log.e("aaaaaaaa","有超链接。。。。。");
                hasWebAddress = true;
            }
            // On a regex match the matched web address becomes the click tag. Otherwise the tag
            // is an empty string.
            if (hasWebAddress) {
                tv_soucre.setTag(mat.group());
            } else {
                // Holders are reused, so the tag must be reset here. Otherwise a source without an
                // address could open the address of the row this view showed before.
                tv_soucre.setTag("");
            }
        }

        @Override
        public void onClick(View v) {
            // A tap within 500 ms of the last handled tap on the same holder is ignored, so a
            // quick double tap opens the page once.
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            time = System.currentTimeMillis();
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                boolean isLink = false;
                String regx = "((https|http)?://)";//设置正则表达式
                Pattern pat = Pattern.compile(regx);
                Matcher mat = pat.matcher(url);
                if (mat.find()) {
                    isLink = true;
                }
                Uri uri = Uri.parse((isLink ? "" : "https://") + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no activity can handle the ACTION_VIEW intent, startActivity throws
                // ActivityNotFoundException. The exception is logged and the tap does nothing.
                try {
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

    public void setTitleName(String resName) {
        // The title appears above the first lyric from the next bind on, because no notify call is
        // made here.
        this.resName = resName;
    }

    public void upDateTextSize(int fontSize) {
        // Stores the size used for lyric, title and source text, then rebinds all rows so the new
        // size shows at once.
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }


}
