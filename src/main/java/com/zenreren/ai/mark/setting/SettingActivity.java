/*
 * Shows and edits the marking settings of one task, identified by the task id in the launching
 * intent. loadData fetches a TaskSetting into mTaskSetting. Every handler then reads and changes
 * that one object in place: refreshMethod, refreshTea and refreshCheck redraw the screen from it,
 * and for editable tasks the controls wired in setListener2 write back into it. Only a task in
 * state 2 is editable; it gets a "完成" title button, input listeners and a toString() snapshot used
 * to detect unsaved changes on back, while other states are shown read-only by setUnSetMode.
 * postData sends the settings as a save (flag 1) or a submit (flag 2), and on success both paths
 * leave through onBackPressed.
 */
package com.zenreren.ai.mark.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.api.event.MarkSettingEvent;
import com.zenreren.ai.mark.common.SelectTeacherActivity;
import com.zenreren.ai.mark.setting.bean.TaskSetting;
import com.zenreren.ai.mark.setting.call.GetTaskSetting;
import com.zenreren.ai.mark.setting.call.SaveTaskSetting;
import com.zenreren.ai.mark.setting.widget.LookMoreTeacher;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.NumberUtil;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.SoftKeyBoard;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.zenreren.ai.test.base.widget.Tip;
import com.zenreren.ai.test.base.widget.TipLoading;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseTitleActivity {

    private RecyclerView mRv;
    private EditText mInput;

    /**
     * Task id from the "TaskId" extra; sent with both the fetch and the save request.
     */
    private String mTaskId;
    /**
     * Snapshot of mTaskSetting.toString() taken when an editable task loads; onBackPressed
     * compares the current string against it, so an edit counts as unsaved only if it changes that
     * string. Stays null for tasks not in state 2.
     */
    private String mSaveFactor;
    /**
     * Set after a successful submit; makes onBackPressed leave with RESULT_OK and post a
     * MarkSettingEvent.
     */
    private boolean mIsSubmit;
    /**
     * Set after a successful save so that the repeated onBackPressed exits without asking again.
     */
    private boolean mIsSaved;
    private TaskSetting mTaskSetting;
    private TeacherAdapter mTeacherAdapter;
    /**
     * Set when the user answers "否" in the unsaved-changes dialog, so the recursive onBackPressed
     * call exits.
     */
    private boolean mIsBackNoAsk;

    /**
     * Both helpers are created in setListener2, for editable tasks only, and released in onDestroy
     * when non-null.
     */
    private SoftKeyBoard mSoftKeyBoard;
    private ViewTreeObserver.OnGlobalLayoutListener mTmpListener;

    /**
     * Registered in initData because AndroidX requires result launchers to be registered before
     * the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> mMethodLauncher;
    private ActivityResultLauncher<Intent> mTeaLauncher;

    /**
     * Plain start: the caller never receives the RESULT_OK that a submit sets.
     */
    public static void start(Activity activity, String taskId) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("TaskId", taskId);
        activity.startActivity(intent);
    }

    /**
     * Launcher start: after a successful submit, the caller's launcher receives RESULT_OK with an
     * empty Intent.
     */
    public static void start(Activity activity, ActivityResultLauncher<Intent> launcher, String taskId) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("TaskId", taskId);
        launcher.launch(intent);
    }

    @Override
    protected void initData() {
        mTaskId = getIntent().getStringExtra("TaskId");

        // A returned MarkMode list replaces the whole list in mTaskSetting. refreshMethod then
        // redraws the counts, and it resets the manual-marking settings if no manual question is
        // left. Results other than RESULT_OK are ignored.
        mMethodLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

            if (result.getResultCode() != RESULT_OK) {
                return;
            }

            Intent intent = result.getData();
            // A RESULT_OK result is expected to carry data holding a "MarkMode" list.
            ArrayList<TaskSetting.MarkMode> markModeList = intent.getParcelableArrayListExtra("MarkMode");

            mTaskSetting.setMarkModeList(markModeList);

            refreshMethod();
        });


        // The picked teacher list replaces mTaskSetting's list wholesale, and only the teacher
        // section is redrawn.
        mTeaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

            if (result.getResultCode() != RESULT_OK) {
                return;
            }

            Intent intent = result.getData();
            ArrayList<TaskSetting.Tea> teaList = intent.getParcelableArrayListExtra("Tea");

            mTaskSetting.setTeaList(teaList);

            refreshTea();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_setting;
    }

    @Override
    protected void findView() {
        super.findView();
        mInput = findViewById(R.id.et_input);
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleTv("阅卷设置");
        setTaskMethod();
        // setFilters replaces the whole filter array, so this emoji filter is the only input
        // filter on the box.
        mInput.setFilters(new InputFilter[]{SoftInput.getEmojiFilter()});
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is switched off so the avatar list does not handle nested scroll events
        // itself.
        mRv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Tapping the load-state view retries loadData. layer_tea is wired later, and only for
        // editable tasks.
        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);
        findViewById(R.id.layer_mark_method).setOnClickListener(this);
        findViewById(R.id.tv_teacher_add_more).setOnClickListener(this);
    }

    /**
     * Time of the last accepted click, used by the 800 ms debounce in onClick.
     */
    private long mSystemTime;

    @Override
    public void onClick(View v) {

        long time = System.currentTimeMillis();
        // Clicks within 800 ms of the last accepted click are dropped before super.onClick, and
        // dropped clicks do not move the window. Example: after a click accepted at 1000 ms, a tap
        // at 1500 ms is ignored (500 < 800) and one at 1900 ms passes (900).
        if (mSystemTime > 0 && time - mSystemTime < 800) {
            return;
        }
        mSystemTime = time;

        super.onClick(v);

        int id = v.getId();

        // tv_right is the "完成" title text, which is set only for editable tasks; pressing button 1
        // in the dialog submits.
        if (id == R.id.tv_right) {
            new Tip.Builder().setType(Tip.TipType.ASK)
                    .setTitle("提示").setMsg("您确定要完成阅卷设置吗？")
                    .setCancelable(true).setButton("取消", "确定")
                    .setListener(new Tip.OnTipButtonClickListener() {
                        @Override
                        public void onButtonClick(int which) {

                            if (which == 1) {
                                postData(true);
                            }
                        }
                    }).pop(getSupportFragmentManager());

        } else if (id == R.id.layer_mark_method) {
            // The last argument tells the method picker whether the task is editable (state 2).
            // The picker's answer comes back through mMethodLauncher.
            MarkMethodActivity.start(SettingActivity.this, mMethodLauncher,
                    mTaskId, mTaskSetting.getPaperVersionId(), mTaskSetting.getMarkModeList(), mTaskSetting.getPaperList(),
                    mTaskSetting.getTaskState() == 2);

        } else if (id == R.id.layer_tea) {

            SelectTeacherActivity.start(SettingActivity.this, mTeaLauncher, mTaskSetting.getTeaList());

        } else if (id == R.id.tv_teacher_add_more) {

            // With no avatars shown, this view reads "添加评阅教师" and opens the picker. Otherwise it
            // is either hidden or reads "更多...", and it opens LookMoreTeacher with the full list
            // rather than only the avatars shown.
            if (mTeacherAdapter == null || mTeacherAdapter.getItemCount() == 0) {
                SelectTeacherActivity.start(SettingActivity.this, mTeaLauncher, mTaskSetting.getTeaList());
            } else {
                new LookMoreTeacher(mTaskSetting.getTeaList()).pop(getSupportFragmentManager());
            }

        } else if (id == com.zenreren.ai.test.base.R.id.iv_load_state) {
            loadData();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Acts only on ACTION_DOWN, and only after findView has set mInput.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mInput != null) {

            View v = mActivity.getCurrentFocus();//获取当前获取焦点的View
            //根据坐标，判断使用需要关闭输入法的View
            if (SoftInput.shouldHideInput(v, ev)) {
                //收起键盘
                SoftInput.hideSoftInput(v.getWindowToken(), mActivity.getApplicationContext());
                //主动失去焦点
                mInput.setFocusable(false);
            } else {
                // A touch that keeps the keyboard restores focusability, so the box can take focus
                // again after an earlier outside tap cleared it.
                mInput.setFocusable(true);
                mInput.setFocusableInTouchMode(true);
            }
        }
        // The event is always passed on, so the keyboard handling never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {

        // Leaves at once when nothing can be unsaved: no data loaded yet, a read-only task, or a
        // save, submit or declined save already done.
        if (mTaskSetting == null || mTaskSetting.getTaskState() != 2 ||
                mIsSaved || mIsSubmit || mIsBackNoAsk) {

            if (mIsSubmit) {
                // The result and event are set before super.onBackPressed finishes the activity,
                // so the caller and any EventBus subscribers learn of the submit.
                setResult(RESULT_OK, new Intent());

                EventBus.getDefault().post(new MarkSettingEvent());
            }

            super.onBackPressed();
            return;
        }

        // 确保分包人数是最新的
        String s = mInput.getText().toString();
        // Copies the typed pack size into the model because the TextWatcher only clamps the text
        // and never writes mTaskSetting. Without this step the comparison below would miss a
        // pack-size edit, and a save from the dialog would send the old size.
        if (!TextUtils.isEmpty(s)) {
            int size = Integer.parseInt(s);
            mTaskSetting.setPackSize(size);
        }

        String currentFactor = mTaskSetting.toString();

        // No snapshot, or an unchanged toString(), means there is nothing to save, so the screen
        // closes without asking.
        if (TextUtils.isEmpty(mSaveFactor) || TextUtils.equals(mSaveFactor, currentFactor)) {
            super.onBackPressed();
            return;
        }

        new Tip.Builder().setType(Tip.TipType.ASK)
                .setTitle("提示").setMsg("您是否保存阅卷设置的修改？")
                .setCancelable(true).setButton("否", "是")
                .setListener(new Tip.OnTipButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {

                        // Button 1 saves with flag 1; the save's success sets mIsSaved and
                        // re-enters onBackPressed, which then exits. If validation or the request
                        // fails, the user stays on the screen. Any other button sets mIsBackNoAsk
                        // and re-enters so that the screen closes.
                        if (which == 1) {

                            postData(false);
                        } else {
                            mIsBackNoAsk = true;
                            onBackPressed();
                        }
                    }
                }).pop(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks are needed because both helpers exist only if setListener2 ran.
        if (mSoftKeyBoard != null) {
            mSoftKeyBoard.release();
        }

        if (mTmpListener != null) {
            SoftInput.removeKeyBoardListener(this, mTmpListener);
        }

        SateLoader.release(findViewById(SateLoader.getRootId()));
    }

    @Override
    protected void loadData() {

        // Without a network, shows the no-network state and skips the request; the retry view
        // calls back into this method.
        if (!NetworkState.hasNetwork(getApplicationContext())) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }
        SateLoader.showLoading(findViewById(SateLoader.getRootId()));

        GetTaskSetting setting = new GetTaskSetting();
        setting.setCallback(new OnResultCallback<TaskSetting, String>() {
            @Override
            public void onSuccess(TaskSetting data, Object tag) {

                // From here on, mTaskSetting is the single model that the UI handlers read and
                // edit.
                mTaskSetting = data;

                // refreshMethod runs first, so any defaults it applies (pack size 1, or cleared
                // manual settings) are already part of the snapshot taken below.
                boolean hasMethod = refreshMethod();

                if (data.getTaskState() == 2) {
                    setRightTv("完成");

                    // Taken after refreshMethod but before setListener2. Defaults applied during
                    // the refresh therefore don't count as user edits, and the initial setChecked
                    // and setText calls fire no listeners.
                    mSaveFactor = data.toString();

                    setListener2();

                } else {
                    // Non-editable task: relabel the sections and, when manual marking exists,
                    // lock every control.
                    setUnSetMode(hasMethod);
                }

                SateLoader.setOk(findViewById(SateLoader.getRootId()));
            }

            @Override
            public void onFailure(String failure) {

                // Checks the network again to choose between the failure state and the no-network
                // state.
                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                // Reports whether the activity is finishing; postData's callback instead always
                // returns false here.
                return isFinishing();
            }
        });
        setting.request(Constant.sMarkSystemAddress, mTaskId);
    }

    /**
     * Wiring for editable mode, called from loadData's success for state-2 tasks. Each listener
     * writes straight into mTaskSetting, using the values 1 and 2 that refreshCheck reads back.
     */
    private void setListener2() {

        findViewById(R.id.layer_tea).setOnClickListener(this);

        mSoftKeyBoard = SoftKeyBoard.assistActivity(mActivity);
        mTmpListener = SoftInput.listenKeyBoard(mActivity, new SoftInput.OnKeyBoardStateChangeListener() {
            @Override
            public void onKeyBoardStateChange(boolean active, int keyBoardHeight) {
                // Closing the keyboard drops focus from the pack-size box, as dispatchTouchEvent
                // does on outside taps.
                if (!active) {
                    mInput.setFocusable(false);
                }
            }
        });

        RadioGroup typeRg = findViewById(R.id.rg_package_type);
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_package_by_type) {
                    mTaskSetting.setPackBy(1);
                } else if (checkedId == R.id.rb_package_by_paper) {
                    mTaskSetting.setPackBy(2);
                }
            }
        });

        RadioGroup methodRg = findViewById(R.id.rg_task_method);
        methodRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_package_automatic) {
                    mTaskSetting.setDivisionBy(1);
                } else if (checkedId == R.id.rb_package_free) {
                    mTaskSetting.setDivisionBy(2);
                }
            }
        });


        RadioGroup timeRg = findViewById(R.id.rg_times);
        timeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one) {
                    mTaskSetting.setMarkTimes(1);
                } else if (checkedId == R.id.rb_two) {
                    mTaskSetting.setMarkTimes(2);
                }
            }
        });

        Switch aSwitch = findViewById(R.id.switch_hide_name);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTaskSetting.setHideName(isChecked);
            }
        });


        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text_old = s.toString().trim();

                // The watcher detaches itself while it rewrites the text; otherwise each clear or
                // append would call afterTextChanged again. It re-attaches before returning.
                mInput.removeTextChangedListener(this);

                Editable etb = mInput.getEditableText();
                // Text that NumberUtil.isNumeric rejects is cleared.
                if (!NumberUtil.isNumeric(text_old)) {
                    etb.clear();

                } else {
                    int data = Integer.parseInt(text_old);
                    int stuNumber = mTaskSetting.getStuCount();
                    // Clamps the value to 1..stuCount. Example: with stuCount 30, typing 45 gives
                    // "30" plus the warning "（1-30人）", and typing 0 gives "1". The model is not
                    // updated here; onBackPressed and a submit copy the text.
                    if (data > stuNumber) {
                        etb.clear();
                        etb.append(String.valueOf(stuNumber));

                        ToastUtil.warning("请正确设置评阅包人数（1-" + stuNumber + "人）！");
                    } else if (data == 0) {
                        etb.clear();
                        etb.append("1");
                    }
                }

                mInput.addTextChangedListener(this);

                // The rewrite may move the cursor, so it is put back at the end of the text.
                mInput.setSelection(mInput.getText().length());
            }
        });

    }

    /**
     * Counts mark modes: value 1 goes to zd (shown as automatic) and every other value to rg
     * (shown as manual). Returns true when at least one manual question exists. Example: modes [1,
     * 2, 2] give zd 1 and rg 2.
     */
    private boolean refreshMethod() {
        ArrayList<TaskSetting.MarkMode> markModes = mTaskSetting.getMarkModeList();
        int markModeSize = null == markModes ? 0 : markModes.size();


        int zd = 0, rg = 0;
        for (int i = 0; i < markModeSize; i++) {
            TaskSetting.MarkMode e = markModes.get(i);

            if (e.getMarkMode() == 1) {
                zd++;
            } else {
                rg++;
            }
        }

        showMethodMsg(zd, rg);

        // No manual question: teachers and packing settings are reset to defaults and their
        // sections hidden.
        if (rg == 0) {
            mTaskSetting.setTeaList(new ArrayList<>());
            mTaskSetting.setPackBy(1);
            mTaskSetting.setPackSize(0);
            mTaskSetting.setDivisionBy(1);
            mTaskSetting.setMarkTimes(1);
            mTaskSetting.setHideName(true);

            findViewById(R.id.layout_set_teacher).setVisibility(View.GONE);
            findViewById(R.id.layout_set_type).setVisibility(View.GONE);
            findViewById(R.id.layout_set_method).setVisibility(View.GONE);
            findViewById(R.id.layout_set_times).setVisibility(View.GONE);
            findViewById(R.id.layout_set_hide_name).setVisibility(View.GONE);

            // Setting the text here also runs the pack-size watcher if setListener2 has already
            // attached it.
            mInput.setText("");

            return false;

        } else {

            findViewById(R.id.layout_set_teacher).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_set_type).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_set_method).setVisibility(View.VISIBLE);
            // The mark-times section stays hidden even when manual marking exists, though its
            // radio group still writes markTimes.
            findViewById(R.id.layout_set_times).setVisibility(View.GONE);
            findViewById(R.id.layout_set_hide_name).setVisibility(View.VISIBLE);

            // refreshTea expects the loaded setting to hold a non-null teacher list.
            refreshTea();
            refreshCheck();

            int packSize = mTaskSetting.getPackSize();

            // A pack size of 0 or less, such as the one left by the reset branch, is raised to the
            // minimum of 1 in both the model and the box.
            if (packSize <= 0) {
                mTaskSetting.setPackSize(1);
                mInput.setText("1");
            } else {
                mInput.setText(String.valueOf(packSize));
            }

            return true;
        }
    }

    /**
     * Each count is shown in #0099ff inside "共 N 大题", and a zero count shows only the coloured
     * "暂无". Example: zd 3 shows "共 3 大题".
     */
    private void showMethodMsg(int zd, int rg) {

        String zd_s = "暂无";
        if (zd > 0) {
            zd_s = String.valueOf(zd);
        }

        SpannableString spannableString = new SpannableString(zd_s);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099ff"));
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (zd > 0) {
            builder.append("共 ").append(spannableString).append(" 大题");
        } else {
            builder.append(spannableString);
        }


        TextView zd_tv = findViewById(R.id.tv_mark_automatic_number);

        zd_tv.setText(builder);


        String rg_s = "暂无";
        if (rg > 0) {
            rg_s = String.valueOf(rg);
        }

        spannableString = new SpannableString(rg_s);
        span = new ForegroundColorSpan(Color.parseColor("#0099ff"));
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder = new SpannableStringBuilder();
        if (rg > 0) {
            builder.append("共 ").append(spannableString).append(" 大题");
        } else {
            builder.append(spannableString);
        }

        TextView rg_tv = findViewById(R.id.tv_mark_human_number);

        rg_tv.setText(builder);
    }

    /**
     * Redraws the teacher count text, up to limit avatars and the more/add button. The limit is 5
     * on a pad and 3 otherwise.
     */
    private void refreshTea() {

        ArrayList<TaskSetting.Tea> teaList = mTaskSetting.getTeaList();
        int size = teaList.size();

        // 已选教师人数

        TextView tv = findViewById(R.id.tv_teacher_number);
        if (size > 0) {
            tv.setText("已选" + size + "名评阅教师");
        } else {
            tv.setText("");
        }


        int limit;
        if (Util.isPad(getApplicationContext())) {
            limit = 5;
        } else {
            limit = 3;
        }

        // 头像显示

        if (null == mTeacherAdapter) {
            // The adapter is created on the first call; later calls refill it and notify the whole
            // list.
            mTeacherAdapter = new TeacherAdapter();
            mTeacherAdapter.fresh(teaList, limit);
            mRv.setAdapter(mTeacherAdapter);
        } else {
            mTeacherAdapter.fresh(teaList, limit);
            mTeacherAdapter.notifyDataSetChanged();
        }


        View teacherLine = findViewById(R.id.v_line_teacher);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) teacherLine.getLayoutParams();

        // “更多”显示

        TextView add_more = findViewById(R.id.tv_teacher_add_more);

        // Three cases: more teachers than fit shows "更多..." without an icon, no teachers shows the
        // add icon and "添加评阅教师", and otherwise the button is hidden. Example on a phone (limit 3):
        // 4 teachers show 3 avatars plus "更多...", and 2 teachers hide the button.
        if (size > limit) {
            add_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            add_more.setText("更多...");
            add_more.setVisibility(View.VISIBLE);
            // The divider moves down 45 scaled by Constant.DP to clear the visible button, and
            // goes back to 0 when the button is hidden.
            layoutParams.topMargin = (int) (45 * Constant.DP);
        } else if (size == 0) {
            add_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ai_mark_app_vector_main_add_blue, 0, 0, 0);
            add_more.setText("添加评阅教师");
            add_more.setVisibility(View.VISIBLE);
            layoutParams.topMargin = (int) (45 * Constant.DP);
        } else {
            add_more.setVisibility(View.GONE);
            layoutParams.topMargin = 0;
        }

        teacherLine.setLayoutParams(layoutParams);
    }

    /**
     * Gives each division radio a title line plus a second descriptive line in #666666 at 12 dip.
     */
    private void setTaskMethod() {
        int color = Color.parseColor("#666666");


        SpannableString spannableString = new SpannableString("系统自动平均分配待评阅包给评阅教师");
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 12 a dip size, so the text scales with screen density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("自动分包").append("\n").append(spannableString);

        RadioButton rb = findViewById(R.id.rb_package_automatic);
        rb.setText(builder);


        spannableString = new SpannableString("评阅教师从待评阅包中自由选择评阅包");
        span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder = new SpannableStringBuilder();
        builder.append("自由选包").append("\n").append(spannableString);

        rb = findViewById(R.id.rb_package_free);
        rb.setText(builder);
    }

    /**
     * Mirrors the model into the controls; any value other than 2 checks the first option. Once
     * setListener2 has attached the group listeners, checking the first option also writes 1 back
     * into the model.
     */
    private void refreshCheck() {

        RadioButton rb1 = findViewById(R.id.rb_package_by_type);
        RadioButton rb2 = findViewById(R.id.rb_package_by_paper);
        if (mTaskSetting.getPackBy() == 2) {
            rb2.setChecked(true);
        } else {
            rb1.setChecked(true);
        }

        RadioButton rb3 = findViewById(R.id.rb_package_automatic);
        RadioButton rb4 = findViewById(R.id.rb_package_free);

        if (mTaskSetting.getDivisionBy() == 2) {
            rb4.setChecked(true);
        } else {
            rb3.setChecked(true);
        }

        RadioButton rb5 = findViewById(R.id.rb_one);
        RadioButton rb6 = findViewById(R.id.rb_two);
        if (mTaskSetting.getMarkTimes() == 2) {
            rb6.setChecked(true);
        } else {
            rb5.setChecked(true);
        }

        Switch aSwitch = findViewById(R.id.switch_hide_name);
        aSwitch.setChecked(mTaskSetting.isHideName());
    }

    /**
     * Read-only display for tasks not in state 2. The method label is always set; the other labels
     * and locks apply only when manual questions exist, because otherwise refreshMethod has
     * already hidden those sections.
     */
    private void setUnSetMode(boolean hasMethod) {
        TextView tv = findViewById(R.id.tv_method_tag);
        tv.setText("评阅方式");

        if (!hasMethod) {
            return;
        }


        tv = findViewById(R.id.tv_teacher_tag);
        tv.setText("评阅教师");

        tv = findViewById(R.id.tv_pt_tag);
        tv.setText("分包方式");

        tv = findViewById(R.id.tv_task_method_tag);
        tv.setText("评阅任务及分包方式");

        // “评阅教师” 向右箭头消失
        tv = findViewById(R.id.tv_teacher_number);
        // Removes all compound drawables, including the arrow that suggests the row is tappable;
        // layer_tea gets no click listener in this mode.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        // “分包人数” 文本框不可编辑
        mInput.setEnabled(false);

        // 各选项均不可选
        RadioButton rb1 = findViewById(R.id.rb_package_by_type);
        RadioButton rb2 = findViewById(R.id.rb_package_by_paper);
        rb1.setEnabled(false);
        rb2.setEnabled(false);


        RadioButton rb3 = findViewById(R.id.rb_package_automatic);
        RadioButton rb4 = findViewById(R.id.rb_package_free);
        rb3.setEnabled(false);
        rb4.setEnabled(false);


        RadioButton rb5 = findViewById(R.id.rb_one);
        RadioButton rb6 = findViewById(R.id.rb_two);
        rb5.setEnabled(false);
        rb6.setEnabled(false);

        Switch aSwitch = findViewById(R.id.switch_hide_name);
        aSwitch.setEnabled(false);
    }

    /**
     * Builds the request from mTaskSetting, with flag 2 for submit and 1 for save. A validation
     * failure shows a warning and returns before any loading dialog or request.
     */
    private void postData(boolean isSubmit) {

        SaveTaskSetting.TaskSet taskSet = new SaveTaskSetting.TaskSet();
        taskSet.setTaskId(mTaskId);
        taskSet.setFlag(isSubmit ? 2 : 1);

        // mark

        ArrayList<TaskSetting.MarkMode> markModeList = mTaskSetting.getMarkModeList();

        int markModeSize = (null == markModeList) ? 0 : markModeList.size();
        ArrayList<SaveTaskSetting.TaskMarkModeSet> markSets = new ArrayList<>(markModeSize);


        int hasTPMe = 0; // 人工评阅方式的大题数

        for (int i = 0; i < markModeSize; i++) {
            TaskSetting.MarkMode mm = markModeList.get(i);
            int mm_ = mm.getMarkMode();

            // Mode 2 is counted as manual, and that count decides whether teacher and packing data
            // are sent.
            if (mm_ == 2) {
                hasTPMe++;
            }

            SaveTaskSetting.TaskMarkModeSet markModeSet = new SaveTaskSetting.TaskMarkModeSet();

            markModeSet.setKindIndex(mm.getKindIndex());
            markModeSet.setMarkMode(mm_);

            markSets.add(markModeSet);
        }

        taskSet.setMarkModeList(markSets);


        // Without manual questions, an empty teacher list is sent and the packing fields on
        // taskSet are left unset.
        if (hasTPMe == 0) {
            taskSet.setTeaList(new ArrayList<>());

        } else {

            ArrayList<TaskSetting.Tea> teaList = mTaskSetting.getTeaList();

            int teaSize = teaList.size();

            // At least one teacher is required for both save and submit.
            if (teaSize == 0) {
                ToastUtil.warning("请选择阅卷教师");
                return;
            }

            String s;
            // Only a submit reads the pack size from the box. A save relies on onBackPressed
            // having copied it before showing the save dialog, which is the only caller of
            // postData(false).
            if (isSubmit) {
                s = mInput.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.warning("请输入阅卷包人数");
                    return;
                }
                int packSize = Integer.parseInt(s);

                mTaskSetting.setPackSize(packSize);
            }


            ArrayList<SaveTaskSetting.TaskTeaSet> teaSets = new ArrayList<>(teaSize);

            for (int i = 0; i < teaSize; i++) {
                TaskSetting.Tea e = teaList.get(i);

                SaveTaskSetting.TaskTeaSet taskTeaSet = new SaveTaskSetting.TaskTeaSet();
                taskTeaSet.setTeaId(e.getTeaId());
                taskTeaSet.setTeaName(e.getTeaName());

                teaSets.add(taskTeaSet);
            }

            taskSet.setTeaList(teaSets);
            taskSet.setPackBy(mTaskSetting.getPackBy());
            taskSet.setPackSize(mTaskSetting.getPackSize());
            taskSet.setDivisionBy(mTaskSetting.getDivisionBy());
            taskSet.setMarkTimes(mTaskSetting.getMarkTimes());
            taskSet.setHideName(mTaskSetting.isHideName());


        }

        // The loading dialog is hidden on both success and failure.
        TipLoading loading = new TipLoading.Builder()
                .setCancelable(true).setMsg(isSubmit ? "正在提交" : "正在保存")
                .setTail().pop(getSupportFragmentManager());


        SaveTaskSetting setting = new SaveTaskSetting();
        setting.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data, Object tag) {

                loading.hide();

                // Save: mark the settings as saved and re-enter onBackPressed, which now exits
                // without asking.
                if (!isSubmit) {
                    mIsSaved = true;
                    onBackPressed();
                    return;
                }

                // Submit: onBackPressed then sets RESULT_OK, posts MarkSettingEvent and exits.
                mIsSubmit = true;
                onBackPressed();
            }

            @Override
            public void onFailure(String failure) {
                loading.hide();

                ToastUtil.fail(failure);
            }

            @Override
            public boolean isCancel() {
                // Unlike loadData's callback, this one never reports itself cancelled, even while
                // the activity is finishing.
                return false;
            }
        });
        setting.request(Constant.sMarkSystemAddress, taskSet);
    }


    /**
     * 评阅教师头像列表
     */
    public static class TeacherAdapter extends RecyclerView.Adapter<TeacherHolder> {

        /**
         * Holds at most limit teachers after fresh.
         */
        private ArrayList<TaskSetting.Tea> dataList = new ArrayList<>();
        private int limit;

        /**
         * Shared Glide options: the default avatar serves as placeholder and error image, and the
         * image is decoded at a 20-by-Constant.DP square.
         */
        private RequestOptions options;

        public TeacherAdapter() {

            int value = (int) (20 * Constant.DP);
            options = new RequestOptions()
                    .placeholder(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default)
                    .override(value);
        }

        /**
         * The passed list is kept by reference, so a later fresh() clears and refills the caller's
         * list.
         */
        public TeacherAdapter(ArrayList<TaskSetting.Tea> dataList) {
            this.dataList = dataList;

            int value = (int) (20 * Constant.DP);
            options = new RequestOptions()
                    .placeholder(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default)
                    .override(value);
        }

        /**
         * Copies the first limit entries of list; for example, 5 teachers with limit 3 keep the
         * first 3. The caller still has to notify the adapter.
         */
        void fresh(ArrayList<TaskSetting.Tea> list, int limit) {
            dataList.clear();

            int size = list.size();
            if (size > 0) {

                for (int i = 0; i < size; i++) {
                    if (i < limit) {
                        dataList.add(list.get(i));
                    } else {
                        break;
                    }
                }
            }
            dataList.trimToSize();

            this.limit = limit;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        @NonNull
        public TeacherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_activity_setting_item_teacher_i0, parent, false);
            return new TeacherHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TeacherHolder holder, int position) {

            TaskSetting.Tea tea = dataList.get(position);

            holder.tv_name.setText(tea.getTeaName());
            holder.tv_id.setText("(" + tea.getTeaId() + ")");

            // Loads through the application context, so the Glide request is not tied to the
            // activity lifecycle.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .setDefaultRequestOptions(options).asBitmap()
                    .load(tea.getPhotoUrl()).into(holder.iv_header);

            int count = dataList.size();

            // The divider is hidden under the last row only when the list does not exceed limit;
            // after fresh it never does, so there the last row always has no divider.
            if (position == count - 1 && count <= limit) {
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Caches the four views of one avatar row.
     */
    private static class TeacherHolder extends RecyclerView.ViewHolder {

        ImageView iv_header;
        TextView tv_name;
        TextView tv_id;
        View v_line;

        public TeacherHolder(@NonNull View itemView) {
            super(itemView);

            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_id = itemView.findViewById(R.id.tv_id);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
