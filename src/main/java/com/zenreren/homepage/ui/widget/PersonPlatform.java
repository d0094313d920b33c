/*
 * Builds a vertical list of profile menu rows inside a LinearLayout and turns taps on those rows
 * into calls on an IPersonPlatform host. Each constructor calls initView. It fills the icons list,
 * inflates the layout, connects a RecyclerView to the inner adapter and installs a switch that
 * maps each position to a callback. The adapter reads icons by position both for binding and for
 * reporting taps through OnItemClickListener, so the order of icons and the switch cases depend on
 * each other. The host listener is dropped when the view leaves the window, so it has to be set
 * again after any reattach.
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

import com.zenreren.homepage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Descrip: 个人中心功能列表
 */
public class PersonPlatform extends LinearLayout {

    /**
     * Row models in display order; the adapter's binding and the click switch both index into this
     * list by position.
     */
    private List<MenuIcon> icons;
    /**
     * Receives row taps; every dispatch checks it for null, so taps before setiPersonPlatform or
     * after detach do nothing.
     */
    private IPersonPlatform iPersonPlatform;

    /**
     * Positions used by the switch when userType is 2; they are list indexes, so PERSON_ASK is 0
     * because the questionnaire row is added first.
     */
    private static final int PERSON_HELP=1;

    private static final int PERSON_ASK=0;

    private static final int PERSON_FEEDBACK=2;
    private static final int PERSON_ABOUT=3;
    private static final int MESSAGE_INFO=4;



    /**
     * Chooses which rows are built and how taps map: 2 gives the three-row menu, and any other
     * value gives the four-row menu with the message row first.
     */
    private int userType = 2;



    public PersonPlatform(Context context) {
        super(context);
        initView(context);
    }

    public PersonPlatform(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonPlatform(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void setiPersonPlatform(IPersonPlatform iPersonPlatform) {
        this.iPersonPlatform = iPersonPlatform;
    }

    /**
     * The click handler reads userType at tap time, while the rows are built once in initView from
     * the constructor, when this field still holds its initial value of 2.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Called from each constructor; the null check creates the list once, and rows are appended
     * rather than replaced, so a second call would add the rows again.
     */
    private void initView(Context context){
        if(icons==null){
            icons=new ArrayList<>();
        }


        // With userType 2 the list is ask, help, about at positions 0, 1, 2.
        if(this.userType == 2){
            MenuIcon menuIcon1= new MenuIcon(R.mipmap.ai_person_ask_icon,"问卷调查");
            MenuIcon menuIcon2= new MenuIcon(R.mipmap.ai_person_help_icon,"帮助说明");
            MenuIcon menuIcon3= new MenuIcon(R.mipmap.ai_person_about_icon,"关于我们");

            icons.add(menuIcon1);
            icons.add(menuIcon2);
            icons.add(menuIcon3);
        } else {
            MenuIcon menuIcon1= new MenuIcon(R.mipmap.ai_person_ask_icon,"问卷调查");
            MenuIcon menuIcon2= new MenuIcon(R.mipmap.ai_person_help_icon,"帮助说明");
            MenuIcon menuIcon3= new MenuIcon(R.mipmap.ai_person_about_icon,"关于我们");
            MenuIcon menuIcon4= new MenuIcon(R.drawable.ai_vector_proctuct_feedback,"消息通知");

            // The message row is added before the others so it takes position 0, and the remaining
            // rows shift to positions 1 through 3.
            icons.add(menuIcon4);

            icons.add(menuIcon1);
            icons.add(menuIcon2);
            icons.add(menuIcon3);
        }

        // Inflating with this as root attaches the layout to this view, so the findViewById calls
        // below find the RecyclerView and the title inside it.
        LayoutInflater.from(context).inflate(R.layout.ai_person_platefrom,this);
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PersonPlateformAdapter adapter=new PersonPlateformAdapter();
        recyclerView.setAdapter(adapter);

        // The listener only receives an adapter position; the branch on userType decides which
        // host callback that position means.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(userType == 2){
                    switch (position){
                        case PERSON_ASK:
                            /**问卷调查*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onQuestionAskClick();
                            }
                            break;
                        case PERSON_HELP:
                            /**帮助说明*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onAssistanceClick();
                            }
                            break;
                        // Position 2 in the three-row menu is the about row, so it calls
                        // onAboutClick.
                        case PERSON_FEEDBACK:
                            /**关于我们*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onAboutClick();
                            }
                            break;

                        case PERSON_ABOUT:
                            /**关于我们*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onAboutClick();
                            }
                            break;
                    }
                }else {
                    switch (position){
                        // In the four-row branch, position 0 is the message row added first in
                        // initView.
                        case 0:
                            /**消息通知*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onMessageInfo();
                            }
                            break;
                        case 1:
                            /**问卷调查*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onQuestionAskClick();
                            }
                            break;
                        case 2:
                            /**帮助说明*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onAssistanceClick();
                            }
                            break;

                        case 3:
                            /**产品反馈*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onProductFeedBack();
                            }
                            break;

                        case 4:
                            /**关于我们*/
                            if(iPersonPlatform!=null){
                                iPersonPlatform.onAboutClick();
                            }
                            break;
                    }
                }

            }
        });
        //标题文字加粗
        TextView platefrom = findViewById(R.id.tv_platefrom);
        // Stroking the glyph outlines by half a pixel on top of the normal fill thickens the title
        // text without switching to a bold typeface.
        TextPaint paint=platefrom.getPaint();
        paint.setStrokeWidth(0.5f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the host reference means the view no longer holds the host after detach; taps
        // after this are ignored until a listener is set again.
        this.iPersonPlatform=null;
    }

    public interface IPersonPlatform{
       void  onQuestionAskClick();
       void  onAssistanceClick();
       void  onAboutClick();
       void  onProductFeedBack();
       void onMessageInfo();
    }


    /**
     * Pairs a drawable or mipmap resource id with a label for one row.
     */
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


    /**
     * Inner class, so it reads the outer icons list and getContext directly instead of holding its
     * own copies.
     */
    class PersonPlateformAdapter extends RecyclerView.Adapter<PersonPlatform.MyViewHolder>{

        private OnItemClickListener itemClickListener;

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ai_person_item,
                    viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
            MenuIcon menuIcon = icons.get(i);
            holder.iv_icon.setImageResource(menuIcon.getImgStr());
            holder.tv_text.setText(menuIcon.getText());
            // The divider is hidden on the last row only; INVISIBLE keeps its space, so with three
            // rows index 2 shows no line but keeps the same height as the others.
            holder.view_line.setVisibility(i == (icons.size()-1)?INVISIBLE:VISIBLE);
            // The lambda captures the index i bound here and sends that index to the item listener
            // when the row is tapped.
            holder.itemView.setOnClickListener(v->{
                if(this.itemClickListener!=null){
                    this.itemClickListener.onItemClick(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null, so the RecyclerView shows no rows instead of
            // failing.
            return icons==null?0:icons.size();
        }
    }


    /**
     * Looks up the row's views once per inflated item so that binding can set them without
     * repeated searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_text;
        private ImageView iv_icon;
        private View view_line;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
