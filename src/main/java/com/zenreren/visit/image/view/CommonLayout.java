/*
 * Shows a like icon with its count, a comment icon with its count, and comment rows built as
 * TextViews inside ll_common. Clicks do not redraw anything. The comment icon and the expand or
 * fold row report the requested new state through ICommonCallback, and the caller is expected to
 * call notifyData again with the new values. The like icon is the exception: it updates likeCount
 * and isLike locally before reporting. notifyData is the single render path. It stores the state,
 * sets counts, colors and icons, clears old rows, and rebuilds either all comments plus a fold row
 * or the first common_min_count comments plus an expand row.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.visit.image.R;
import com.zenreren.visit.image.global.ToolsUtils;

import java.util.List;

/**
 * 公共评论点赞控件，同时需要手动设置
 * 评论列表
 * 默认点赞的个数
 */
public class CommonLayout extends RelativeLayout implements View.OnClickListener {
    private ImageView iv_common;
    private ImageView iv_like;
    private TextView tv_common;
    private TextView tv_like;
    private LinearLayout ll_common;
    private ICommonCallback iCommonCallback;
    /**
     * List from the last notifyData call; the rows are rebuilt from it on each call.
     */
    private List<String> commonList;
    /**
     * Whether the list is shown; the comment icon reports its opposite but never changes it.
     */
    private boolean isOpen;
    /**
     * Whether every comment is shown; the expand and fold rows report its opposite.
     */
    private boolean isExpand;
    private int likeCount;
    private boolean isLike;
    private Context context;
    private String commom_expand_text = "查看更多评论...";
    private String common_fold_text = "点击收起评论";
    private View triangleView;


    private int commmon_icon;
    private int like_icon;
    private int unlike_icon;
    private int common_expand_color;
    private int common_text_color;
    private int common_layout_bg;
    /**
     * Number of comments shown while collapsed; initTypeValue defaults it to 2.
     */
    private int common_min_count;
    private int like_selected_color;
    private int like_unselect_color;
    private int common_num_color;
    private Drawable common_layout_shape;



    public void setiCommonCallback(ICommonCallback iCommonCallback) {
        this.iCommonCallback = iCommonCallback;
    }


    /**
     * Skips initTypeValue, so the icon, color and count fields keep 0 and the two texts keep their
     * initial values.
     */
    public CommonLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("aaaaaaaaaaaa","走的第二个构造方法");
        initTypeValue(context,attrs);
        init(context);
    }

    public CommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e("aaaaaaaaaaaa","走的第三个构造方法");
        initTypeValue(context,attrs);
        init(context);
    }

    /**
     * 设置点赞数量、是否展开等
     *
     * @param likeCount  点赞数量
     * @param commonList 评论列表
     * @param isLike     自己是否点赞过
     * @param shouldShow 是否显示评论列表
     * @param isExpand   是否展开全部评论列表
     */
    public void notifyData(int likeCount, List<String> commonList, boolean isLike, boolean shouldShow, boolean isExpand) {
        // commonList is stored by reference and must not be null, because its size is read for the
        // count text.
        this.likeCount = likeCount;
        this.commonList = commonList;
        this.isOpen = shouldShow;
        this.isExpand = isExpand;
        this.isLike = isLike;
        tv_like.setText("(" + likeCount + ")");
        tv_common.setText("(" + commonList.size() + ")");
        tv_common.setTextColor(common_num_color);
        // triangleView gets a new drawable built from common_layout_bg on every call and is shown
        // or hidden together with the list.
        triangleView.setBackgroundDrawable(new TriangleDrawable(common_layout_bg));
        if (shouldShow) {
            triangleView.setVisibility(VISIBLE);
        } else {
            triangleView.setVisibility(GONE);
        }


        if (isLike) {
            iv_like.setImageResource(like_icon);
            tv_like.setTextColor( like_selected_color);
        } else {
            iv_like.setImageResource(unlike_icon);
            tv_like.setTextColor( like_unselect_color);
        }
        iv_common.setImageResource(commmon_icon);
        // Without a shape attribute, the list uses the bundled visit_image_commom_layout_bg
        // drawable.
        if(common_layout_shape==null){
            ll_common.setBackground(getResources().getDrawable(R.drawable.visit_image_commom_layout_bg));
        }else{
            ll_common.setBackground(common_layout_shape);
        }



        // Rows from an earlier call are cleared first, so an empty list leaves ll_common empty.
        ll_common.removeAllViews();
        if (isExpand) {
            //显示全部评论
            showAllCommon();
        } else {
            //显示部分评论
            showPartCommon();
        }
        if (shouldShow) {
            //显示评论列表布局
            ll_common.setVisibility(VISIBLE);
        } else {
            ll_common.setVisibility(GONE);
        }


    }


    /**
     * Implemented by the host. Each method receives the requested new value, and the host is
     * expected to re-render through notifyData.
     */
    public interface ICommonCallback {
        public void onCommonClick(boolean shouldShow);

        public void onLikeClick(int likeCount, boolean isLike);//点赞回调

        public void onExpandCick(boolean isExpand);
    }

    /**
     * Only the two icons get listeners here; the expand and fold rows get theirs when notifyData
     * builds them.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.visit_image_common_layout, this);
        iv_common = view.findViewById(R.id.iv_common_my);
        iv_like = view.findViewById(R.id.iv_like_my);
        tv_common = view.findViewById(R.id.tv_commom_my);
        tv_like = view.findViewById(R.id.tv_like_my);
        ll_common = view.findViewById(R.id.ll_common_my);
        triangleView = view.findViewById(R.id.triangleView);
        iv_like.setOnClickListener(this);
        iv_common.setOnClickListener(this);
    }

    /**
     * Icon ids fall back to bundled mipmaps and colors to module color resources; like_bg and
     * unlike_bg share the same fallback icon.
     */
    public void initTypeValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commomLayoutAttr);
        commmon_icon = typedArray.getResourceId(R.styleable.commomLayoutAttr_common_bg,R.mipmap.visit_ic_list_item_reply);
        like_icon = typedArray.getResourceId(R.styleable.commomLayoutAttr_like_bg,R.mipmap.visit_like_icon);
        unlike_icon = typedArray.getResourceId(R.styleable.commomLayoutAttr_unlike_bg,R.mipmap.visit_like_icon);
        // getString returns null when the attribute is absent, and the TextUtils checks below
        // replace null or empty values with fixed texts.
        commom_expand_text = typedArray.getString(R.styleable.commomLayoutAttr_common_expand_text);
        common_fold_text = typedArray.getString(R.styleable.commomLayoutAttr_common_fold_text);
        common_expand_color = typedArray.getColor(R.styleable.commomLayoutAttr_common_expand_text_color, getResources().getColor(R.color.common_expand));
        common_text_color = typedArray.getColor(R.styleable.commomLayoutAttr_common_text_color, getResources().getColor(R.color.common_text));
        common_layout_bg = typedArray.getColor(R.styleable.commomLayoutAttr_common_layout_bg, getResources().getColor(R.color.common_layout));
        common_min_count = typedArray.getInt(R.styleable.commomLayoutAttr_common_min_count,2);
        like_selected_color = typedArray.getColor(R.styleable.commomLayoutAttr_like_selected_color, getResources().getColor(R.color.like_selected));
        like_unselect_color = typedArray.getColor(R.styleable.commomLayoutAttr_like_unselect_color, getResources().getColor(R.color.like_unselect));
        common_num_color = typedArray.getColor(R.styleable.commomLayoutAttr_common_num_color, getResources().getColor(R.color.common_num));
        common_layout_shape = typedArray.getDrawable(R.styleable.commomLayoutAttr_common_layout_shape);
        //文本设置默认值，如果这里不设置默认值，就需要你调用时候设置！！！
        if(TextUtils.isEmpty(commom_expand_text)){
            commom_expand_text = "查看更多评论";
        }
        if(TextUtils.isEmpty(common_fold_text)){
            common_fold_text = "点击收起评论";
        }
        typedArray.recycle();
    }

    /**
     * 显示部分评论
     */
    private void showPartCommon() {
        // Both render methods return early on a null or empty list, leaving ll_common with no
        // rows.
        if (commonList == null || commonList.size() == 0) {
            return;
        }
        //显示最少评论
        int loopCount = 0;
        boolean shouldAddExpand = false;
        // The expand row appears only when the list is longer than common_min_count. With a
        // minimum of 2, five comments give two rows plus the expand row, while two comments give
        // two rows and no expand row.
        if (commonList.size() > common_min_count) {
            shouldAddExpand = true;
            loopCount = common_min_count;
        } else {
            loopCount = commonList.size();
            shouldAddExpand = false;
        }
        // Removes rows again although notifyData already did, so this method rebuilds correctly
        // even when called on its own.
        ll_common.removeAllViews();
        for (int i = 0; i < loopCount; i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // Each row gets 25dp left, 15dp right and 10dp top and bottom margins, converted to
            // pixels through ToolsUtils.dip2px.
            params.rightMargin = ToolsUtils.dip2px(context, 15);
            params.leftMargin = ToolsUtils.dip2px(context, 25);
            params.topMargin = ToolsUtils.dip2px(context, 10);
            params.bottomMargin = ToolsUtils.dip2px(context, 10);
            textView.setLayoutParams(params);
            textView.setTextColor(common_text_color);
            textView.setText(commonList.get(i));
            ll_common.addView(textView);
        }
        if (shouldAddExpand) {
            //显示增加
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = ToolsUtils.dip2px(context, 15);
            params.leftMargin = ToolsUtils.dip2px(context, 25);
            params.topMargin = ToolsUtils.dip2px(context, 10);
            params.bottomMargin = ToolsUtils.dip2px(context, 10);
            textView.setLayoutParams(params);
            textView.setTextColor(common_expand_color);
            SpannableString spanText = new SpannableString(commom_expand_text);
            // The underline spans the whole text, from index 0 to its length.
            spanText.setSpan(new UnderlineSpan(), 0, commom_expand_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanText);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != iCommonCallback) {
                        // Reads isExpand at tap time, so a collapsed list reports true; the rows
                        // change only when the host calls notifyData.
                        iCommonCallback.onExpandCick(!isExpand);
                    }
                }
            });
            ll_common.addView(textView);
        }
    }

    /**
     * 显示全部评论列表
     */
    private void showAllCommon() {
        if (commonList == null || commonList.size() == 0) {
            return;
        }
        //评论部分
        ll_common.removeAllViews();
        // Unlike the collapsed view, every comment gets a row, and the fold row is always added
        // after them, even when the list is no longer than common_min_count.
        for (int i = 0; i < commonList.size(); i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = ToolsUtils.dip2px(context, 15);
            params.leftMargin = ToolsUtils.dip2px(context, 25);
            params.topMargin = ToolsUtils.dip2px(context, 10);
            params.bottomMargin = ToolsUtils.dip2px(context, 10);
            textView.setLayoutParams(params);
            textView.setTextColor(common_text_color);
            textView.setText(commonList.get(i));
            ll_common.addView(textView);
        }
        //显示收起
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = ToolsUtils.dip2px(context, 15);
        params.leftMargin = ToolsUtils.dip2px(context, 25);
        params.topMargin = ToolsUtils.dip2px(context, 10);
        params.bottomMargin = ToolsUtils.dip2px(context, 10);
        textView.setLayoutParams(params);
        textView.setTextColor(common_expand_color);
        SpannableString spanText = new SpannableString(common_fold_text);
        spanText.setSpan(new UnderlineSpan(), 0, common_fold_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iCommonCallback != null) {
                    // Reports !isExpand, which is false after notifyData rendered with isExpand
                    // true.
                    iCommonCallback.onExpandCick(!isExpand);
                }
            }
        });
        ll_common.addView(textView);

    }

    @Override
    public void onClick(View v) {
        //点赞
        if (v.getId() == R.id.iv_like_my) {
            // The scale animation plays on every tap, whether or not a callback is set.
            iv_like.startAnimation(AnimationUtils.loadAnimation(context, R.anim.visit_scaled_big));
            if (isLike) {
                if (iCommonCallback != null) {
                    // likeCount and isLike change locally, and only when a callback is set. For
                    // example, 10 liked gives onLikeClick(9, false), and a second tap without
                    // notifyData gives (10, true).
                    iCommonCallback.onLikeClick(--likeCount, isLike = !isLike);
                }
            } else {
                if (iCommonCallback != null) {
                    iCommonCallback.onLikeClick(++likeCount, isLike = !isLike);
                }
            }

        }
        //展开评论列表
        else if (v.getId() == R.id.iv_common_my) {
            if (iCommonCallback != null) {
                // isOpen is not changed here, so repeated taps without a notifyData call keep
                // reporting the same value.
                iCommonCallback.onCommonClick(!isOpen);
            }
        }
    }
}
