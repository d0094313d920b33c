/*
 * Reply input bar with a text field, a horizontal image strip that supports drag-to-delete through
 * NewItemTouchCallback, and a send button enabled only when there is text or an image. setTheme
 * picks the key of the theme or reply being answered and restores any draft cached under it.
 * hideLayout writes the current text and images back to that cache and clears the live fields.
 * Sending hides the layout first, so the draft is cached, then passes the cached text and images
 * to the OnlineTalkReplyCallBack. setTheme must run before showSoftInput or a send, since it
 * installs the callback and the key.
 */
package com.zenreren.onlineTalk.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.entity.main.OnlineTalkReplyInfo;
import com.zenreren.onlineTalk.entity.main.OnlineTalkTempInputData;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeDetails;
import com.zenreren.onlineTalk.ui.main.OnlineTalkImageInputAdapter;
import com.zenreren.onlineTalk.ui.main.OnlineTalkReplyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ReplyInputView extends RelativeLayout implements View.OnClickListener {
    private EditText editText;
    private ImageView iv_send;
    private String inputContent;//输入框中的文字
    private List<String> imageUrl;
    private OnlineTalkImageInputAdapter mAdapter;
    private TextView tv_delete;
    /**
     * 记录是第几个主题的输入框被唤起
     */
    private int position=-1;
    /**
     * -1 代表是主题的输入栏
     * 非负数，代表是什么位置的回复
     */
    private int childPosition=-1;
    /**
     * Time of the last accepted click, used to ignore repeat clicks within 500 ms.
     */
    private long clickTime;
    //添加的暂时的数据
    private Map<String, OnlineTalkTempInputData> tempInputMap;
    //记录保存的是主题的id还是回复的id
    private String saveID;

    /**
     * 运用回调发送回复
     */
    private OnlineTalkReplyCallBack onlineTalkReplyCallBack;

    public ReplyInputView(Context context) {

        super(context);
        init(context);
    }

    public ReplyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplyInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by performAnim and the drag-end path, so a running height animation can be cancelled
     * before another starts or before the strip collapses.
     */
    private ValueAnimator va;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ot_layout_reply_input, this);
         editText = (EditText) findViewById(R.id.editText);
        SoftInputUtils.setEditTextInputSpace(editText);
        tv_delete=findViewById(R.id.tv_delete);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_reply_image);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        imageUrl=new ArrayList<>();
        // Drafts are keyed by saveID, so each theme and each reply keeps its own unsent text and
        // images until clearTempData removes them.
        tempInputMap=new HashMap<>();
        //适配器
        mAdapter=new OnlineTalkImageInputAdapter(imageUrl);
        // Starts with a fixed delete line and zone height; the line is recomputed each time a drag
        // starts, in dragState below.
        NewItemTouchCallback mItemTouchCallback=new NewItemTouchCallback(mAdapter);
        //删除的Y轴坐标
        mItemTouchCallback.setDelteTvY(ToolsUtils.getHeightInPx(context));
        //删除布局的高度
        mItemTouchCallback.setDeleteHeight(ToolsUtils.dip2px(context,50));
        mItemTouchCallback.setDragListener(new NewItemTouchCallback.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // Switches the delete strip between its armed look, shown while the dragged image
                // is inside the zone, and its idle look.
                if(delete){
                    //背景色变红色
                    tv_delete.setBackgroundResource(android.R.color.holo_red_dark);
                    tv_delete.setText("放开手指，进行删除");
                }else{
                    //背景变浅色
                    tv_delete.setBackgroundResource(android.R.color.holo_red_light);
                    tv_delete.setText("拖动到此处，进行删除");
                }
            }

            @Override
            public void dragState(boolean start) {
                if(start){
                    // The visible frame's bottom becomes the delete line, because plusHeight =
                    // heightInPx - (heightInPx - rect.bottom) = rect.bottom. With a value of 2000
                    // and a frame bottom of 1200, the line is set to 1200, so it follows the
                    // bottom of the visible window area.
                    Rect rect = new Rect();
                    ((Activity)getContext()).getWindow().getDecorView() .getWindowVisibleDisplayFrame(rect);
                    int heightInPx = ToolsUtils.getHeightInPx(getContext());
                    int delteTvY = heightInPx - rect.bottom;
                    int plusHeight=heightInPx-delteTvY;
                    mItemTouchCallback.setDelteTvY(plusHeight);
                    // Grows the delete strip's height from 0 to the converted 50 value over 300
                    // ms.
                    performAnim(tv_delete, ToolsUtils.dip2px(getContext().getApplicationContext(),50));
                }else{
                    if (null != va && va.isRunning()) {
                        va.cancel();
                    }
                    // When the drag ends, any growth animation is stopped and the strip collapses
                    // to zero height at once.
                    tv_delete.getLayoutParams().height=0;
                    tv_delete.requestLayout();
                }
            }

            @Override
            public void deleteNow(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void upDateAnswer() {
                // An image was just removed, so the send button may need to be disabled.
                updateSendImageState();
            }
        });
        ItemTouchHelper mItemTouchHelper=new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        mAdapter.setImageClickListener(new OnlineTalkImageInputAdapter.onImageClickListener() {

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                //不是最后一个
                if(viewHolder.getLayoutPosition()<=imageUrl.size()){
                    // The callback gives the slot past the last image no movement flags, so
                    // ItemTouchHelper starts no drag for that slot.
                    mItemTouchHelper.startDrag(viewHolder);

                }

            }

            @Override
            public void onImageChanged() {
                //发送按钮状态
               updateSendImageState();
            }
        });
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.iv_send).setOnClickListener(this);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps inputContent in step with the field, because hideLayout caches that value
                // and updateSendImageState reads it.
                inputContent=editable.toString();
                //更新发送按钮的状态
                updateSendImageState();

            }
        });
    }








    public void setTheme(OnlineTalkThemeDetails themeDetails, int position, int childPosition,OnlineTalkReplyCallBack onlineTalkReplyCallBack) {
        this.position=position;
        this.childPosition=childPosition;
        this.onlineTalkReplyCallBack=onlineTalkReplyCallBack;
        // A childPosition below zero means the theme itself is answered; otherwise the reply at
        // that index supplies the draft key.
        if(childPosition<0){

            saveID=themeDetails.getThemeID();
        }else{
            saveID = themeDetails.getReplyList().get(childPosition).getReplyID();
        }

        //上一次的数据暂存
        imageUrl.clear();
        // The cache holds its own copy of each image list, so clearing imageUrl above does not
        // wipe stored drafts.
        OnlineTalkTempInputData tempData = tempInputMap.get(saveID);
        if(tempData != null){//如果有数据存在
            this.inputContent = tempData.getContent();
            imageUrl.addAll(tempData.getImgList());

        }else{
            this.inputContent = "";

        }
        // Rebinds the strip to the restored images, or to an empty list when no draft exists.
        mAdapter.notifyDataSetChanged();
        //使用全局保存的输入框内容
        editText.setText(inputContent);

        // The theme's own author sees a neutral hint; anyone else sees a hint naming the theme
        // author.
        if(TextUtils.equals(themeDetails.getUserID(), CurrentUser.UserID)){
            editText.setHint("请输入...");
        }else{
            editText.setHint("回复 "+themeDetails.getUserName()+":");
        }
        // Refreshes the send button from the restored text and images.
        updateSendImageState();
        //将焦点放在输入框最后
        editText.setSelection(editText.getText().length());
        editText.setFocusable(true);
        editText.requestFocus();

    }

    public void showSoftInput(Activity activity,boolean hidden){
        // Opens the keyboard only when not hidden, then notifies the callback installed by
        // setTheme.
        if(!hidden){
            SoftInputUtils.showSoftInput(getContext());
            Log.e("123221","弹起键盘");
            onlineTalkReplyCallBack.onSoftInputShow();
        }
    }



    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce: a second click within 500 ms of the last accepted one is dropped and does not
        // update clickTime.
        if(currentTimeMillis-clickTime<500){
            return;
        }
        clickTime=currentTimeMillis;
        if (view.getId() == R.id.iv_send) {
            //发送按钮，关闭整个布局，并且清除输入的内容
            hideLayout((Activity) getContext());
            //获得输入的内容
            OnlineTalkTempInputData tempData = tempInputMap.get(saveID);
            // hideLayout has just stored the draft under saveID, so tempData is present here. The
            // draft stays cached after sending until clearTempData removes it.
            onlineTalkReplyCallBack.onSendReply(tempData.getContent(),tempData.getImgList());
        }
    }

    private void updateSendImageState(){
        // Send is disabled only when the text is empty and no image is attached; either one
        // enables it.
        if(TextUtils.isEmpty(inputContent)&&imageUrl.size()==0){
            iv_send.setImageResource(R.mipmap.ot_icon_send_gray);
            iv_send.setEnabled(false);
        }else{
            //背景色为蓝色
            iv_send.setImageResource(R.mipmap.ot_icon_send_blue);
            iv_send.setEnabled(true);
        }
    }

    private void performAnim(View view,int height) {
        view.clearAnimation();
        if (null != va && va.isRunning()) {
            va.cancel();
        }

        //这里是关键
        va = ValueAnimator.ofInt(0, height);

        // Each frame writes the animated value into the layout height and requests layout, so the
        // view grows from 0 to height over 300 ms.
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int h = (Integer) valueAnimator.getAnimatedValue();//在v1到v2之间逐渐取值。

                view.getLayoutParams().height = h;
                view.requestLayout();
            }
        });

        va.setDuration(300);
        va.start();
    }

    public void hideLayout(Activity activity){
        // Hides the bar, then stores the draft under saveID and empties the live text and image
        // list.
        setVisibility(View.GONE);
        //隐藏软键盘
        SoftInputUtils.hideSoftInput(activity,14);
        //获得当前的缓存
        OnlineTalkTempInputData tempInputData=tempInputMap.get(saveID);

        // The first save for a key creates a new entry; later saves overwrite the existing one.
        if(tempInputData==null){
            tempInputData=new OnlineTalkTempInputData();
        }
        //作为缓存的图片uri数
        List<String> list=new ArrayList<>();
        // Copies the images because imageUrl is cleared below; storing the list itself would empty
        // the saved draft.
        for (String imgUrl : imageUrl) {

            list.add(imgUrl);
        }
        tempInputData.setContent(inputContent);
        tempInputData.setImgList(list);

        //暂存当前输入的数据
        tempInputMap.put(saveID,tempInputData);
        // Leaves the live fields empty; setTheme later restores them from the cache for whichever
        // key it selects.
        imageUrl.clear();
        inputContent="";

    }

    public int getPosition() {
        return position;
    }

    /**
     * Drops the cached draft for the given theme or reply id, so the next setTheme for that id
     * starts empty.
     */
    public void clearTempData(String saveID) {
        tempInputMap.remove(saveID);
    }
}
