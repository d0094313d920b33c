/*
 * Builds a four-column grid of profile shortcut tiles and forwards taps on a tile's icon or label
 * to an IPersonMenu host. Each constructor calls initView. It fills the icons list, inflates the
 * layout, sets up a four-span grid with one span per tile, and attaches the adapter with a
 * position-based click switch. reFreshMessageState stores whether there is news and rebinds every
 * tile, so the badge on the first tile reflects that value. The host is cleared on detach, so it
 * must be set again after reattaching.
 */
package com.zenreren.homepage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Descrip: 个人中心工具菜单
 */
public class PersonToolMenu extends LinearLayout {


    /**
     * Tile models in display order; the positions here are what the click switch matches against
     * the PERSON_ constants.
     */
    private List<MenuIcon> icons;
    /**
     * Kept as a field so reFreshMessageState can ask it to rebind.
     */
    private PersonMenuAdapter adapter;
    private IPersonMenu iPersonMenu;

    /**
     * Positions of tiles in icons; the order of the adds in initView has to stay in step with
     * these values.
     */
    private static final int PERSON_MESSAGE=0;
    private static final int PERSON_COLLECT=1;

    private static final int PERSON_RECOMMEND=2;
    private static final int PERSON_NOTE=3;

    /**
     * Read during binding to decide whether to show the badge on position 0; changing it alone
     * redraws nothing.
     */
    private boolean hasNews = false;

    public PersonToolMenu(Context context) {
        super(context);
        initView(context);
    }

    public PersonToolMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonToolMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * notifyDataSetChanged rebinds all tiles, which re-evaluates the badge; the null check skips
     * the rebind if no adapter exists yet.
     */
    public void reFreshMessageState(boolean hasNews){
        this.hasNews = hasNews;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public void setiPersonMenu(IPersonMenu iPersonMenu) {
        this.iPersonMenu = iPersonMenu;
    }

    /**
     * Rows are appended, not replaced, so calling this again would add four more tiles.
     */
    private void initView(Context context){
        if(icons==null){
            icons=new ArrayList<>();
        }
        MenuIcon menuIcon1= new MenuIcon(R.mipmap.ai_person_msg_icon,"消息通知");
        MenuIcon menuIcon2= new MenuIcon(R.mipmap.ai_person_collect_icon,"我的收藏");
        MenuIcon menuIcon3= new MenuIcon(R.mipmap.ai_icon_my_foot,"我的足迹");
        MenuIcon menuIcon4= new MenuIcon(R.mipmap.ai_person_note_icon,"我的笔记");

        icons.add(menuIcon1);
        icons.add(menuIcon2);
        icons.add(menuIcon3);
        icons.add(menuIcon4);

        LayoutInflater.from(context).inflate(R.layout.ai_person_menu_tool,this);
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        // Four spans with every tile taking one span puts all four tiles in a single row; a fifth
        // tile would wrap to a second row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter=new PersonMenuAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Logs every forwarded tap position at error level under the tag aaaa.
                Log.e("aaaa","回调："+position);
                switch (position){
                    case PERSON_MESSAGE:
                        /**消息*/
                        if(iPersonMenu!=null){
                            iPersonMenu.onMsgClick();
                        }
                        break;
                    case PERSON_COLLECT:
                        /**收藏*/
                        if(iPersonMenu!=null){
                            iPersonMenu.onCollectClick();
                        }
                        break;
                    case PERSON_RECOMMEND:
                        /**足迹*/
                        if(iPersonMenu!=null){
                            // Position 2, the footprint tile, is reported through
                            // onRecommendClick.
                            iPersonMenu.onRecommendClick();
                        }
                        break;
                    case PERSON_NOTE:
                        /**笔记*/
                        if(iPersonMenu!=null){
                            iPersonMenu.onNoteClick();
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the host so it is not held after detach; later taps are ignored until
        // setiPersonMenu is called again.
        this.iPersonMenu=null;
    }

    public interface IPersonMenu{
        void onMsgClick();
        void onCollectClick();
        void onRecommendClick();
        void onNoteClick();
    }


    class MenuIcon{
        private int imgStr;
        private String text;

        public MenuIcon(int imgStr, String text) {
            this.imgStr = imgStr;
            this.text = text;
        }



        public int getImgStr() {
            return imgStr;
        }

        public void setImgStr(int imgStr) {
            this.imgStr = imgStr;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    class PersonMenuAdapter extends RecyclerView.Adapter<MyViewHolder>{

        private OnItemClickListener itemClickListener;

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ai_person_menu,
                    viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
            MenuIcon menuIcon = icons.get(i);
            holder.iv_icon.setImageResource(menuIcon.getImgStr());
            holder.tv_text.setText(menuIcon.getText());
            // The badge shows only when hasNews is true and the tile is the first one; GONE
            // removes it from the layout on every other tile.
            holder.node.setVisibility(hasNews&&i ==0?VISIBLE:GONE);
            // Only the icon and the label take clicks, not the whole item view, so taps elsewhere
            // in the tile send nothing.
            holder.iv_icon.setOnClickListener(v -> {
                Log.e("aaaa","发生了点击事件："+i);
                if(this.itemClickListener!=null){
                    this.itemClickListener.onItemClick(i);
                }
            });
            //添加TextView的点击事件
            holder.tv_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same index i, captured at bind time, as the icon listener does.
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return icons==null?0:icons.size();
        }
    }


    /**
     * Holds the label, the icon and the badge view found by msgTintView for one tile.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_text;
        private ImageView iv_icon;
        private View node;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            node = itemView.findViewById(R.id.msgTintView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
