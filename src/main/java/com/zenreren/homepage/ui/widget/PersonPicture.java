/*
 * Shows a person card: an avatar loaded with Glide, a name and class, a level badge whose images
 * come from the model's level and level count, and a read-only SeekBar that places grade labels,
 * an arrow and a score text along score thresholds. Each constructor inflates the layout through
 * initView, which calls setData while no model is set yet, so only the progress section is drawn.
 * setPersonModle stores a model and redraws through setData, which ends in showCognitionProgress.
 * updatePersonImg and updateLevel change the stored model in place, so a model must be set first.
 * The exam-type data comes from AiManager.currentExamTypeBean or from a JSON string in
 * SharedPreferences.
 */
package com.zenreren.homepage.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class PersonPicture extends RelativeLayout {
    /**
     * Zero-based level values compared with PersonModle.level in both setData and updateLevel;
     * LEVEL1 is 0 and LEVEL5 is 4.
     */
    public static final int LEVEL1 = 0;
    public static final int LEVEL2 = 1;
    public static final int LEVEL3 = 2;
    public static final int LEVEL4 = 3;
    public static final int LEVEL5 = 4;

    LevelRoundImageView roundImageView;
    LevelRoundImageView roundImageView_head;
    TextView tv_level, tv_userName, tv_class;
    /**
     * Avatar tap callback; it is read at click time and set to null on detach, so a tap after
     * detach reports nothing.
     */
    private IPersonPicture iPersonPicture;
    /**
     * Null until setPersonModle runs; setData checks for null, but updatePersonImg and updateLevel
     * dereference it directly.
     */
    private PersonModle personModle;
    /**
     * Keeps the model so the update methods can change it later, then redraws the whole card,
     * progress section included.
     */
    public void setPersonModle(PersonModle personModle) {
        this.personModle = personModle;
        Log.e("aaaa","准备重绘");
        setData(personModle);
    }

    public void setiPersonPicture(IPersonPicture iPersonPicture) {
        this.iPersonPicture = iPersonPicture;
    }

    public PersonPicture(Context context) {
        super(context);
        initView(context);
    }

    public PersonPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonPicture(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Inflates the layout into this view and caches the badge, ring and text views. The same asset
     * font is applied to the five grade labels and the badge. If the font cannot be loaded, the
     * exception is caught and printed, and the labels keep their default typeface.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ai_person_picture, this);
        roundImageView = (LevelRoundImageView) findViewById(R.id.img_bg);
        roundImageView_head = (LevelRoundImageView) findViewById(R.id.img);
        tv_userName = (TextView)findViewById(R.id.tv_userName);
        tv_class = (TextView)findViewById(R.id.tv_class);
        tv_level = (TextView)findViewById(R.id.tv_level);
        tv_level.setVisibility(VISIBLE);
        TextView tv_level1 = (TextView)findViewById(R.id.tv_level1);
        TextView tv_level2 = (TextView)findViewById(R.id.tv_level2);
        TextView tv_level3 = (TextView)findViewById(R.id.tv_level3);
        TextView tv_level4 = (TextView)findViewById(R.id.tv_level4);
        TextView tv_level5 = (TextView)findViewById(R.id.tv_level5);
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"font_youshebiaotihei.ttf");
            tv_level1.setTypeface(typeface);
            tv_level2.setTypeface(typeface);
            tv_level3.setTypeface(typeface);
            tv_level4.setTypeface(typeface);
            tv_level5.setTypeface(typeface);
            tv_level.setTypeface(typeface);
        }catch (Exception e){
            e.printStackTrace();
        }

        // personModle is still null during construction, so this call only draws the progress
        // section.
        setData(personModle);

    }

    /**
     * The parameter shadows the field, and the click listener below reads this object, which is
     * the same one setPersonModle stored. With a level count of 5, level n uses badge image n+1,
     * so level 2 gets the level-3 images. With any other count the images shift up by one: level 0
     * gets the level-2 images, and levels 3 and 4 both get the level-5 images. Values outside 0..4
     * fall to the level-5 images. An empty or null levelStr shows "--".
     */
    private void setData(PersonModle personModle){
        if (personModle != null) {
            tv_class.setText(personModle.courseClass);
            tv_userName.setText(personModle.userName);
            if (personModle.getLevelCount() == 5) {
                switch (personModle.level) {
                    case LEVEL1:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_1_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level1);
                        break;
                    case LEVEL2:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_2_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level2);
                        break;
                    case LEVEL3:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_3_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level3);
                        break;
                    case LEVEL4:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_4_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level4);
                        break;
                    case LEVEL5:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                        break;
                    default:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                        break;
                }
            } else {
                switch (personModle.level) {
                    case LEVEL1:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_2_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level2);
                        break;
                    case LEVEL2:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_3_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level3);
                        break;
                    case LEVEL3:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_4_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level4);
                        break;
                    case LEVEL4:
                    case LEVEL5:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                        break;
                    default:
                        tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                        tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                        roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                        break;
                }
            }
            // url is an Object, so any model Glide accepts can be passed. The listener reads
            // personModle.url when clicked, so a later updatePersonImg is reflected in what the
            // callback receives.
            Glide.with(getContext()).load(personModle.url).into(roundImageView_head);
            roundImageView_head.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iPersonPicture != null) {
                        iPersonPicture.onPersonPicture(personModle.url);
                    }
                }
            });

        }
        // Runs even when the model is null. Unless it returns early for lack of exam-type data, it
        // replaces the badge text set above with the exam type's current level string.
        showCognitionProgress();
    }

    /**
     * Needs a model set earlier. Only the avatar is reloaded; the name, class, badge and progress
     * views stay as they are.
     */
    public void updatePersonImg(String url) {
        personModle.setUrl(url);
        Glide.with(getContext()).load(personModle.url).into(roundImageView_head);
    }

    /**
     * Writes the three values into the stored model, then repeats the badge image mapping from
     * setData. showCognitionProgress is not called here, so the badge text stays levelStr and is
     * not replaced by the exam type's level string.
     */
    public void updateLevel(String levelStr, int level, String examTypeCode) {
        personModle.setExamTpyeCode(examTypeCode);
        personModle.setLevelStr(levelStr);
        personModle.setLevel(level);
        if (personModle.getLevelCount() == 5) {
            switch (personModle.level) {
                case LEVEL1:
                    tv_level.setText(TextUtils.isEmpty(levelStr)?"--":levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_1_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level1);
                    break;
                case LEVEL2:
                    tv_level.setText(TextUtils.isEmpty(levelStr)?"--":levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_2_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level2);
                    break;
                case LEVEL3:
                    tv_level.setText(TextUtils.isEmpty(levelStr)?"--":levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_3_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level3);
                    break;
                case LEVEL4:
                    tv_level.setText(TextUtils.isEmpty(levelStr)?"--":levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_4_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level4);
                    break;
                case LEVEL5:
                    tv_level.setText(TextUtils.isEmpty(levelStr)?"--":levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                    break;
                default:
                    tv_level.setText(TextUtils.isEmpty(levelStr)?"--":levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                    break;
            }
        } else {
            // In this branch the text comes from the model's levelStr. The setter above has just
            // written that value, so it matches the parameter.
            switch (personModle.level) {
                case LEVEL1:
                    tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_2_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level2);
                    break;
                case LEVEL2:
                    tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_3_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level3);
                    break;
                case LEVEL3:
                    tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_4_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level4);
                    break;
                case LEVEL4:
                case LEVEL5:
                    tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                    break;
                default:
                    tv_level.setText(TextUtils.isEmpty(personModle.levelStr)?"--":personModle.levelStr);
                    tv_level.setBackgroundResource(R.mipmap.ai_icon_person_level_5_hori_new);
                    roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level5);
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is dropped so a tap on a detached card does nothing. The model and the
        // views are kept.
        super.onDetachedFromWindow();
        iPersonPicture = null;
    }

    /**
     * Plain holder for the card's values. level is zero-based and compared with the LEVEL
     * constants, and levelCount decides between the two image mappings (5 or any other value). url
     * is an Object passed both to Glide and to the callback. Only userName, courseClass, url,
     * level, levelStr and levelCount are read by this view; the remaining fields are only stored
     * and returned.
     */
    public static class PersonModle {
        private String userID;
        private String userName;
        private Object url;
        private int level;
        private String levelStr;
        private String classNames;
        private String classIds;
        private String courseClass;
        private int levelCount;
        private String examTpyeCode;
        public void setLevelCount(int levelCount) {
            this.levelCount = levelCount;
        }

        public int getLevelCount() {
            return levelCount;
        }

        public void setExamTpyeCode(String examTpyeCode){
            this.examTpyeCode = examTpyeCode;
        }
        public String getExamTpyeCode(){
            return examTpyeCode;
        }

        public String getClassIds() {
            return classIds;
        }

        public void setClassIds(String classIds) {
            this.classIds = classIds;
        }

        public String getClassNames() {
            return classNames;
        }

        public void setClassNames(String classNames) {
            this.classNames = classNames;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserID() {
            return userID;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public void setLevelStr(String levelStr) {
            this.levelStr = levelStr;
        }

        public String getLevelStr() {
            return levelStr;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public void setCourseClass(String courseClass) {
            this.courseClass = courseClass;
        }

        public String getCourseClass() {
            return courseClass;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Receives the model's current avatar url when the avatar is tapped.
     */
    public interface IPersonPicture {
        void onPersonPicture(Object url);
    }

    /**
     * The SeekBar is reset to 0 and disabled, so it only displays a score. Exam-type data comes
     * from the static AiManager.currentExamTypeBean. When that is null, a JSON string is read from
     * SharedPreferences and parsed, with a built-in default JSON used if the stored string is
     * empty. If parsing gives null, the method returns and the bar stays at 0.
     */
    private void showCognitionProgress(){
        SeekBar seekBar = findViewById(R.id.seekbar);
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        final String cognitionStr = sharedPreferences.getString("sp_ai_user_current_train_level_rank_str", "");
        ExamTypeBean examTypeBean = AiManager.currentExamTypeBean;
        if(examTypeBean==null){
            String cognitionTest = TextUtils.isEmpty(cognitionStr) ?"{\"currentCognitionScore\":9300.0,\"currentLeval\":4,\"examtypeID\":\"G\",\"examtypeName\":\"大学英语四级\",\"levalWeightList\":[59,10,14,7,8],\"rangeListList\":[0,5986,7042,8451,9155,10000],\"totalLevel\":5,\"totalScore\":10000.0}" :cognitionStr ;
            examTypeBean = new Gson().fromJson(cognitionTest, ExamTypeBean.class);
        }
        Log.e("ExamTypeBean",new Gson().toJson(AiManager.currentExamTypeBean));
        if(examTypeBean==null){
            return;
        }
        final int totalLevel = examTypeBean.getTotalLevel();
        // A total score of 0 falls back to a max of 10000. The progress is the score truncated to
        // an int.
        seekBar.setMax(examTypeBean.getTotalScore()==0?10000:(int)examTypeBean.getTotalScore());
        seekBar.setProgress((int) examTypeBean.getCurrentCognitionScore());
        final TextView tv_level1 = findViewById(R.id.tv_level1);
        final TextView tv_level2 = findViewById(R.id.tv_level2);
        final TextView tv_level3 = findViewById(R.id.tv_level3);
        final TextView tv_level4 = findViewById(R.id.tv_level4);
        final TextView tv_level5 = findViewById(R.id.tv_level5);
        final TextView tv_cognition = findViewById(R.id.tv_cognition);
        tv_cognition.setText(String.format("你当前积分为%s分",(int) examTypeBean.getCurrentCognitionScore()));
        final ExamTypeBean finalExamTypeBean = examTypeBean;
        // Positions depend on measured widths, which are 0 before layout, so they are set in a
        // global layout listener. The listener removes itself on its first call, so it runs once
        // per showCognitionProgress call; every redraw registers a new one.
        findViewById(R.id.rl_level_range).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                findViewById(R.id.rl_level_range).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout relativeLayout = findViewById(R.id.rl_level_range);
                // 10dp of padding is subtracted from the container width. Half of it, paddind/2,
                // is added back as the start offset of each label, the arrow and the score text.
                int paddind = ToolsUtils.dip2px(getContext(),10);
                int width = relativeLayout.getWidth()-paddind;
                int levelWith = tv_level1.getWidth();
                // With an empty range list nothing is moved, and the labels, arrow and score text
                // keep their layout positions.
                if(finalExamTypeBean.getRangeListList()==null|| finalExamTypeBean.getRangeListList().size()==0){
                    return;
                }
                // The last threshold, not totalScore, is the scale for the labels, the arrow and
                // the score text.
                int maxScore = finalExamTypeBean.getRangeListList().get(finalExamTypeBean.getRangeListList().size()-1);
                // place each level label at its score threshold along the range bar
                if (finalExamTypeBean.getRangeListList().size() > 2) {
                    // Label i is centred on entry i-1. With width 500, paddind 10, label width 40
                    // and entry 5986 over max 10000, the offset is 5 - 20 + 299.3 = 284.3. Labels
                    // 4 and 5 are placed only when the list has more than three or four entries.
                    tv_level1.setTranslationX(paddind/2-levelWith/2+ width * 1.0f * finalExamTypeBean.getRangeListList().get(0)/maxScore);
                    tv_level2.setTranslationX(-levelWith/2+paddind/2+ width * 1.0f * finalExamTypeBean.getRangeListList().get(1)/maxScore);
                    tv_level3.setTranslationX(-levelWith/2+paddind/2+ width * 1.0f * finalExamTypeBean.getRangeListList().get(2)/maxScore);
                    if(finalExamTypeBean.getRangeListList().size()>3){
                        tv_level4.setTranslationX(-levelWith/2+paddind/2+ width * 1.0f * finalExamTypeBean.getRangeListList().get(3)/maxScore);
                    }
                    if(finalExamTypeBean.getRangeListList().size()>4){
                        tv_level5.setTranslationX( -levelWith/2+width * 1.0f * finalExamTypeBean.getRangeListList().get(4)/maxScore+paddind/2);
                    }
                   }
                View img_arror = findViewById(R.id.img_arror);
                RelativeLayout.LayoutParams levelParams = (LayoutParams) img_arror.getLayoutParams();
                // The arrow is scaled against maxScore, like the labels. With width 500, maxScore
                // 10000 and score 9300, its start is 465 minus half the arrow width.
                int progressWidth = (int) (width * finalExamTypeBean.getCurrentCognitionScore()/maxScore) - img_arror.getWidth()/2;
                // Like the labels, the arrow gets half the padding added so it lines up with them.
                levelParams.setMarginStart(progressWidth+paddind/2);
                img_arror.setLayoutParams(levelParams) ;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_cognition.getLayoutParams();
                // The score text is centred on the score, then clamped between -paddind/2 and
                // width - textWidth + 1.5 × paddind. With width 500, paddind 10, text width 120
                // and score 9300, the centre gives 465 - 60 + 5 = 410. The upper bound is 500 -
                // 120 + 15 = 395, so the margin is 395.
                layoutParams.setMarginStart(Math.max(Math.min((int)(width *finalExamTypeBean.getCurrentCognitionScore()/maxScore)-tv_cognition.getWidth()/2+paddind/2,width-tv_cognition.getWidth()+paddind+paddind/2),-paddind/2));
                tv_cognition.setLayoutParams(layoutParams);
            }
        });
        // A total of 4 levels hides the fifth label and uses four label texts. Any other total
        // shows all five labels.
        if(totalLevel==4){
            findViewById(R.id.tv_level5).setVisibility(GONE);
            tv_level1.setText("D+");
            tv_level2.setText("C+");
            tv_level3.setText("B+");
            tv_level4.setText("A+");
        }else {
            findViewById(R.id.tv_level5).setVisibility(VISIBLE);
            tv_level1.setText("E+");
            tv_level2.setText("D+");
            tv_level3.setText("C+");
            tv_level4.setText("B+");
            tv_level5.setText("A+");
        }
        // Overwrites the badge text that setData or updateLevel set from the model.
        tv_level.setText(examTypeBean.getCurrentLevelStr());
        // On tablets the user-info block gets a 5dp start margin.
        if(ToolsUtils.isPad(tv_level.getContext())){
            View view = findViewById(R.id.lv_userinfo);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            relativeLayoutParams.setMarginStart(ToolsUtils.dip2px(tv_level.getContext(),5));
            view.setLayoutParams(relativeLayoutParams);
        }

        //暂无数据的样式
        if (!examTypeBean.isHasCognition()) {
            // INVISIBLE keeps the labels' space, so the layout and the positions set above still
            // hold. The ring image is reset to the level-1 image whatever setData chose.
            tv_level1.setVisibility(INVISIBLE);
            tv_level2.setVisibility(INVISIBLE);
            tv_level3.setVisibility(INVISIBLE);
            tv_level4.setVisibility(INVISIBLE);
            tv_level5.setVisibility(INVISIBLE);
            tv_level.setVisibility(INVISIBLE);
            roundImageView.setBackgroundResource(R.mipmap.ai_icon_person_level1);
        } else {
            // tv_level5 is not touched here; its visibility stays as the totalLevel branch above
            // set it.
            tv_level1.setVisibility(VISIBLE);
            tv_level2.setVisibility(VISIBLE);
            tv_level3.setVisibility(VISIBLE);
            tv_level4.setVisibility(VISIBLE);
            tv_level.setVisibility(VISIBLE);
        }
    }

}
