/*
 * Keeps a recent-search keyword overlay. Keywords are stored in SharedPreferences under the keys
 * "0" to "8", loaded by read(), updated in memory by record() and written back by save().
 * mBufferList holds every keyword in entry order, while mRecordList is a newest-first,
 * de-duplicated view of up to SIZE entries. RecordAdapter renders a copy of mRecordList in a
 * three-column grid. show() attaches the inflated view over a FrameLayout and dismiss() hides it
 * and tells the listener; tapping a keyword hands it to the listener, and the delete button clears
 * both lists after a confirmation dialog.
 */
package com.zenreren.ai.test.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Global;

import java.util.ArrayList;

public class SearchRecord implements View.OnTouchListener , View.OnClickListener {

    /**
     * Default SharedPreferences file name, used unless setName supplies a non-empty one.
     */
    private final static String NAME = "com_zenreren_ai_test_search";

    protected Activity mActivity;
    private View mRootView;

    private String mName = NAME;

    /**
     * Must be set before any item tap, outside touch or clear, since those paths call it without a
     * null check.
     */
    private OnRecordStateChangeListener mListener;

    /**
     * A null or empty name leaves the current file name in place. Call this before read() or
     * save(), which look the name up only when their task runs.
     */
    public void setName(String name){
        if (!TextUtils.isEmpty(name)){
            mName = name;
        }
    }

    public void setOnRecordStateChangeListener(OnRecordStateChangeListener listener){
        mListener = listener;
    }

    private View mRecordLayout;
    private RecyclerView mRecordRv;

    private RecordAdapter mRecordAdapter;

    /**
     * mBufferList keeps keywords oldest to newest, repeats included; mRecordList is rebuilt from
     * it newest first, with no repeats and at most SIZE entries.
     */
    private ArrayList<String> mRecordList,mBufferList;

    /**
     * The four steps run in order from the constructor: the lists must exist before initView
     * builds the adapter, and the views must exist before setListener. Subclass overrides run
     * here, before the subclass's own field initializers.
     */
    public SearchRecord(Activity activity){
        mActivity = activity;

        initData();

        mRootView = LayoutInflater.from(mActivity).inflate(getLayoutResID(),null);

        initView(mRootView);

        setListener(mRootView);
    }

    protected void initData(){
        mRecordList = new ArrayList<>(SIZE);
        mBufferList = new ArrayList<>();
        mBufferList.trimToSize();
    }

    protected int getLayoutResID(){
        return R.layout.ai_base_activity_search_record;
    }

    protected void initView(View v){
        // A clickable root consumes touches that reach it, so taps on the overlay don't fall
        // through to the views beneath it.
        v.setClickable(true);
        mRecordLayout = v.findViewById(R.id.layout_record);
        mRecordRv = v.findViewById(R.id.rv_record);
        // Three columns, so the SIZE of 9 entries fills at most three rows.
        mRecordRv.setLayoutManager(new GridLayoutManager(mActivity,3));
        mRecordAdapter = new RecordAdapter();
        mRecordRv.setAdapter(mRecordAdapter);
    }

    protected void setListener(View v){
        v.setOnTouchListener(this);
        mRecordRv.addOnItemTouchListener(new OnItemClickListener(mRecordRv){

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The layout position indexes mRecordList directly; this matches the adapter
                // because notifyData copies mRecordList after each change.
                int pos = viewHolder.getLayoutPosition();
                String keyword = mRecordList.get(pos);
                mListener.onRecordSelected(keyword);
                dismiss();
                return true;
            }
        });

        v.findViewById(R.id.layout_delete).setOnClickListener(this);


    }

    private Rect mRect;

    /**
     * Returns false without touching the layout when there are no keywords. On the first call the
     * view is added at the layout's visible height from getGlobalVisibleRect; later calls only
     * make the attached view visible again, since dismiss() hides it without removing it.
     */
    public boolean show(FrameLayout layout){
        if (mRecordList.isEmpty()){
            return false;
        }

        if (mRootView.getParent() == null){
            if (mRect == null){
                mRect = new Rect();
            }
            layout.getGlobalVisibleRect(mRect);
            int height = mRect.height();

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            layout.addView(mRootView,lp);
        }else{
            mRootView.setVisibility(View.VISIBLE);
        }

        return true;

    }



    private EnsureDialog mEnsureDialog;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A touch whose y lies below the record area's height, on the empty part of the overlay,
        // hides it; returning false still lets the clickable root handle the event.
        if (event.getY() > mRecordLayout.getHeight()){

            dismiss();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.layout_delete){
            //删除
            if (mEnsureDialog == null){
                mEnsureDialog = new EnsureDialog.Builder(mActivity)
                        .setMsg("确认清空全部历史记录？")
                        .setLeft("取消")
                        .setRight("确认")
                        .build();
                mEnsureDialog.setOnEnsureListener(new EnsureDialog.OnEnsureListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        // Only the in-memory lists are cleared; stored keys stay until save()
                        // writes the empty list.
                        mBufferList.clear();
                        mRecordList.clear();
                        mRecordAdapter.notifyData(mRecordList);

                        dismiss();
                    }
                });
            }

            mEnsureDialog.show();

        }

    }

    /**
     * Hides rather than removes the view so show() can reuse it; the listener is notified on every
     * call.
     */
    public void dismiss(){
        mRootView.setVisibility(View.GONE);

        mListener.onDismiss();


    }

    /**
     * True before the first show() as well as after dismiss().
     */
    public boolean isDismiss(){
        return mRootView.getParent() == null || mRootView.getVisibility() != View.VISIBLE;
    }

    public interface OnRecordStateChangeListener{

        void onRecordSelected(String keyword);

        void onDismiss();
    }




    /**
     * Reads the keys on a worker thread, then fills both lists and refreshes the adapter on the UI
     * thread. mRecordList keeps the stored order, newest first; mBufferList gets them oldest first.
     * Empty or missing keys are skipped.
     */
    public void read(){
        Global.submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = mActivity.getSharedPreferences(mName, Context.MODE_PRIVATE);
                String value;
                final ArrayList<String> values = new ArrayList<>();
                for (int i = 0;i < 9;i ++){
                    value = sharedPreferences.getString(String.valueOf(i),null);
                    if (!TextUtils.isEmpty(value)){
                        values.add(value);
                    }
                }

                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (String s : values){
                            mRecordList.add(s);
                            // Inserting at the front reverses the stored newest-first order, so
                            // the newest keyword ends up last, where record() starts its walk.
                            mBufferList.add(0, s);
                        }
                        mRecordAdapter.notifyData(mRecordList);

                    }
                });
            }
        });
    }

    /**
     * Appends the keyword, then rebuilds mRecordList by walking mBufferList from its end, skipping
     * keywords already taken and stopping at SIZE. Example: buffer [a, b, a] plus c gives [a, b,
     * a, c], and the walk yields c, a, b.
     */
    public void record(String keyword){



        mBufferList.add(keyword);

        mRecordList.clear();

        int size = mBufferList.size() - 1;

        int count = 0;

        String k;

        for (int i = size ; i >= 0 ; i --){
            k = mBufferList.get(i);
            if (!mRecordList.contains(k)){
                mRecordList.add(k);

                count ++;

                if (count == SIZE){
                    break;
                }
            }
        }

        mRecordAdapter.notifyData(mRecordList);


    }

    /**
     * Clears the whole preference file, then writes entry i of mRecordList under key
     * String.valueOf(i), so read() restores the same newest-first order.
     */
    public void save(){

        Global.submit(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = mActivity.getSharedPreferences(mName, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();

                edit.clear();

                for (int i = 0;i < mRecordList.size() ;i ++){
                    edit.putString(String.valueOf(i),mRecordList.get(i));
                }
                edit.apply();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
        }
    }
    /**
     * Holds its own copy of the keywords; notifyData replaces that copy and refreshes every item.
     */
    static class RecordAdapter extends RecyclerView.Adapter<ViewHolder> {


        private ArrayList<String> dataList;

        public RecordAdapter() {
            dataList = new ArrayList<>();
            dataList.trimToSize();
        }


        public void notifyData(ArrayList<String> list){
            dataList.clear();
            dataList.addAll(list);
            dataList.trimToSize();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_base_activity_search_record_item,parent,false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            String result = dataList.get(position);


            holder.tv.setText(result);

        }


    }



    /**
     * Upper bound on distinct keywords kept in mRecordList; read() also loops over nine keys.
     */
    private static final int SIZE = 9;
}
