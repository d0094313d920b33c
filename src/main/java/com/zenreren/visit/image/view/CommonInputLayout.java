/*
 * Builds a bottom comment bar from an inflated layout: an EditText and a publish button whose
 * backgrounds and label can come from XML attributes. The constructors that take attributes read
 * them first and then call init, which applies them, so the values only take effect in that order.
 * Callers switch between an open mode (showInput: button visible, 5dp right margin) and a closed
 * mode (hideInput: button gone, text cleared). Each of these calls records a tag and a state
 * string. A button tap checks for non-blank text and hands the trimmed text and the last tag to
 * the IGetInputText callback. Input is capped at 300 characters and screened by a pattern that
 * rejects matches with a toast.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.global.ToolsUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 公共底部输入框
 */
public class CommonInputLayout extends LinearLayout implements View.OnClickListener {
  private EditText et_input;
    private TextView tv_input;
    private LinearLayout ll_input;
    private Drawable common_area_bg;
    private Drawable input_btn_bg;
    private String input_btn_text = "发布";
    /**
     * Optional receiver of submitted text; when it is null, a tap only runs the empty-text check.
     */
    private IGetInputText iGetInputText;
    /**
     * Set by showInput or hideInput and passed back unchanged with each submitted text, so the
     * receiver can tell which item the comment belongs to.
     */
    private Object tag;
    //记录显示隐藏状态（Visible,INVisible）
    private String state = "";


    public void setiGetInputText(IGetInputText iGetInputText) {
        this.iGetInputText = iGetInputText;
    }

    /**
     * Skips initTypeValue, so init sees null backgrounds and keeps the default button label.
     */
    public CommonInputLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before init, because init reads the fields this fills.
        initTypeValue(context,attrs);
        init(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeValue(context,attrs);
        init(context);
    }


    /**
     * 初始化控件
     */
    public void init(final Context context) {
        // Inflating with this as the root attaches the layout's views directly to this
        // LinearLayout, which is why findViewById on this finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.visit_image_common_input_layout, this);
        ll_input = findViewById(R.id.ll_input);
        ll_input.setClickable(true);
        //发布按钮
        tv_input = view.findViewById(R.id.replyBtn);
        //输入框
        et_input = view.findViewById(R.id.editText);
        //限制输入字符数量
        setInputLimit();

        tv_input.setOnClickListener(this);
        //设置输入框背景
        if(common_area_bg!=null){
            et_input.setBackground(common_area_bg);
        }
        //设置按钮背景
        if(input_btn_bg!=null){
            tv_input.setBackground(input_btn_bg);
        }
        tv_input.setText(input_btn_text);
    }

    private void setInputLimit() {
//        屏蔽非法字符
        InputFilter inputFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The matcher scans the whole source, not only start to end, so any match anywhere
                // in the inserted text rejects all of it.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    DialogManager.getInstance().showToast(getContext(), 1, "禁止输入非法字符！");
                    return "";
                }
                // Blocks insertions only when the text already holds exactly 300 characters;
                // deletions pass because their source is empty. For example, at 298 characters a
                // 5-character paste passes here, and the LengthFilter keeps only its first 2
                // characters.
                if ((et_input.getText().toString().length() == 300) && (!source.equals(""))) {
                    DialogManager.getInstance().showToast(getContext(), 1, "最多只能输入300个字符哦！");
                    return "";
                }
                return null;

            }
        };
        et_input.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(300)});
    }

    /**
     * Reads the optional drawables and button text. getString returns null for an absent
     * attribute, so the default label stays; the TypedArray is recycled once all values are read.
     */
    public void initTypeValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commonInputAttr);
        common_area_bg = typedArray.getDrawable(R.styleable.commonInputAttr_common_area_bg);
        input_btn_bg = typedArray.getDrawable(R.styleable.commonInputAttr_input_btn_bg);
        String btnText = typedArray.getString(R.styleable.commonInputAttr_input_btn_text);
        if (btnText != null) {
            input_btn_text = btnText;
        }
        Log.e("aaaaaaaaaaaaa","拿到的输入按钮名称："+input_btn_text);
        typedArray.recycle();

    }


    /**
     * 显示输入框
     */
    public void showInput(Object tag){
        this.tag = tag;
        tv_input.setVisibility(VISIBLE);
        tv_input.setOnClickListener(CommonInputLayout.this);
        et_input.setHint("请输入300字以内的评论...");
        et_input.setCursorVisible(true);
        et_input.requestFocus();
        tv_input.setEnabled(true);
        tv_input.requestFocus();
        tv_input.setClickable(true);
        // Called after setVisibility because it chooses the margins from the button's current
        // visibility.
        resetMargin();
        state = "Visible";
    }

    /**
     * 隐藏输入框
     */
    public void hideInput(Object tag){
        this.tag = tag;
        //隐藏输入框
        tv_input.setVisibility(GONE);
        // Clearing the text discards any unsent draft when the bar closes.
        et_input.setText("");
        et_input.setHint("点击输入评论...");
        et_input.setCursorVisible(false);
        tv_input.setOnClickListener(CommonInputLayout.this);
        tv_input.setEnabled(true);
        tv_input.requestFocus();
        resetMargin();
        state = "INVisible";
    }

    /**
     * Returns "Visible" or "INVisible" after a show or hide call, and "" before either has run.
     */
    public String getState() {
        return state;
    }

    /**
     * 重新设置输入框的边距
     */
    private void resetMargin(){
        // Width 0 with weight 1 lets the EditText take the row's leftover width. Only the right
        // margin differs: 5dp beside the visible button, 20dp when the button is gone.
        if(tv_input.getVisibility()==VISIBLE){
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            params.leftMargin = ToolsUtils.dip2px(getContext(),20);
            params.rightMargin = ToolsUtils.dip2px(getContext(),5);
            et_input.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            params.leftMargin = ToolsUtils.dip2px(getContext(),20);
            params.rightMargin = ToolsUtils.dip2px(getContext(),20);
            et_input.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        //发表
        if (v.getId() == R.id.replyBtn) {
            Log.e("aaaa", "触发了点击事件");
            //校验是否输入了评论内容
            if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                DialogManager.getInstance().showToast(getContext(), 1, "请输入评论内容！");
                return;
            }
            if(iGetInputText!=null){
                iGetInputText.onInputText(et_input.getText().toString().trim(), tag);
            }

        }

    }


    public  void openKeyBoard() {
        if (et_input != null) {
            // Posts the request to the EditText's message queue to run 1000 ms after this call.
            et_input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(et_input.getContext(), et_input);
                }
            }, 1000);
        }
    }

    public  void showSoftInput(Context context, View view) {
        // Flag 0 asks the input method to show for the given view with no extra flags.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示输入法
        inputManager.showSoftInput(view, 0);
    }

    /**
     * Implemented by the screen hosting the bar; it receives trimmed, non-blank text and the tag
     * from the last show or hide call.
     */
    public interface IGetInputText {
        public void onInputText(String text, Object tag);
    }


}
