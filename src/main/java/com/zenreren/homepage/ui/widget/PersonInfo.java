/*
 * Compound view that inflates a layout containing a vertical RecyclerView menu and forwards item
 * taps to an IPersonInfo listener. initView fills the icons list, inflates the layout, attaches
 * the adapter, and maps adapter positions to callbacks using the PERSON_ constants. The adapter
 * binds each MenuIcon's image and label and hides the divider under the last row. The listener is
 * supplied through setiPersonInfo and cleared when the view detaches.
 */
package com.zenreren.homepage.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;

import java.util.ArrayList;
import java.util.List;

public class PersonInfo extends LinearLayout {
    /**
     * The adapter reads this list directly, so it must be filled before the RecyclerView binds
     * rows.
     */
    private List<MenuIcon> icons;
    private static final int PERSON_CLASS=0;
    private static final int PERSON_RECOGNITION=1;
    private static final int PERSON_FOOT=2;
    /**
     * The listener can be set at any time, because every tap checks it for null before calling it.
     */
    public void setiPersonInfo(IPersonInfo iPersonInfo) {
        this.iPersonInfo = iPersonInfo;
    }

    private IPersonInfo iPersonInfo;

    public PersonInfo(Context context) {
        super(context);
        initView(context);
    }

    public PersonInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (icons==null) {
            icons = new ArrayList<>();
        }
        // 按用户类型选择班级菜单图标
        if (CurrentUser.UserType==2){
            MenuIcon menuIcon = new MenuIcon(R.mipmap.ai_person_class_icon, "我的班级");
            icons.add(menuIcon);
        }else{
            MenuIcon menuIcon = new MenuIcon(R.mipmap.ai_icon_msg_classname, "我的班级");
            icons.add(menuIcon);
        }





        // Inflating with this view as the root adds the layout's children to it, so the
        // findViewById calls below can find the list and the text view.
        LayoutInflater.from(context).inflate(R.layout.ai_person_info, this);

        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(context));

        PersonInfoAdapter adapter = new PersonInfoAdapter();
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the order of entries in icons; with the single entry added in
                // initView, only PERSON_CLASS is reached.
                switch (position){
                    case PERSON_CLASS:
                        if (iPersonInfo!=null)
                         iPersonInfo.onClassClick();
                        break;
                    case PERSON_RECOGNITION:
                        if (iPersonInfo!=null)
                        iPersonInfo.onFaceRecognitionClick();
                        break;
                    case PERSON_FOOT:
                        if (iPersonInfo!=null)
                        iPersonInfo.onFootPrintClick();
                        break;
                }
            }
        });

        TextView tv = findViewById(R.id.tv_msg);
        TextPaint tp = tv.getPaint();
        // A 0.5 stroke drawn over the fill makes the text look slightly bold.
        tp.setStrokeWidth(0.5F);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener on detach releases the reference to its owner; after a reattach,
        // taps do nothing until setiPersonInfo is called again.
        iPersonInfo=null;
    }

    public interface IPersonInfo{
        void onFaceRecognitionClick();
        void onFootPrintClick();
        void onClassClick();
    }

    /**
     * An inner class, so it reads the outer view's icons and getContext.
     */
    class PersonInfoAdapter extends RecyclerView.Adapter<MyViewHolder>{
        private OnItemClickListener itemClickListener;

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ai_person_item, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            MenuIcon menuIcon = icons.get(position);

            holder.iv_icon.setImageResource(menuIcon.getImgStr());
            holder.tv_text.setText(menuIcon.getText());
            // INVISIBLE hides the divider but keeps its space; with three rows, only position 2
            // hides it.
            holder.view_line.setVisibility(position==icons.size()-1?View.INVISIBLE:View.VISIBLE);

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        // The position is captured at bind time, which is valid here because icons
                        // is only filled during setup.
                        itemClickListener.onItemClick(position);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Reports zero rows while the list is null.
            return icons == null ? 0 : icons.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_icon;
        private TextView tv_text;
        private View view_line;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = (TextView)itemView.findViewById(R.id.tv_text);
            iv_icon = (ImageView)itemView.findViewById(R.id.iv_icon);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * imgStr holds a drawable resource id, which is passed to setImageResource when binding.
     */
    class MenuIcon {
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

    /**
     * Gets the adapter position of the tapped row, which PersonInfo maps to an IPersonInfo
     * callback.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
