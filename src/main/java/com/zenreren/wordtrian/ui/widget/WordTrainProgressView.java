/*
 * Shows up to three training-progress rows (know, understand, application), each a ProgressBar
 * with a label, all inflated from one layout. contralModel stores a mode, hides rows and relabels
 * the ones left. The public setters read that stored mode to pick which bar a value lands on, so
 * contralModel should run before them. The animated setters step a bar up by one on the main
 * thread when the new value is higher, and keep one running subscription per bar in a shared map.
 * Otherwise they write the value at once.
 */
package com.zenreren.wordtrian.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.wordtrian.R;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WordTrainProgressView extends RelativeLayout {

    /**
     * Looked up once in initView; which of them a setter writes depends on showTrainType.
     */
    private ProgressBar pb_know,pb_understand,pb_application;

    /**
     * Mode set by contralModel and 0 until then. None of the routing checks match 0, so before
     * that call each setter writes its own bar.
     */
    private int showTrainType;
    /**
     * Per-step interval is min(minAddProgressTime, maxAddProgressTime / gap) ms. A gap of 5 gives
     * min(50, 100) = 50 and a gap of 20 gives min(50, 25) = 25, so larger jumps step faster and no
     * step is slower than 50 ms. A gap above 500 makes the integer division 0.
     */
    private final int minAddProgressTime = 50;
    private final int maxAddProgressTime = 500;
    /**
     * Running animation per bar, keyed by the bar itself; onSubscribe replaces the entry each time
     * a new animation starts on that bar.
     */
    private final Map<ProgressBar, Disposable> animations = new HashMap<>();

    public WordTrainProgressView(Context context) {
        super(context);
        initView(context);
    }

    public WordTrainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WordTrainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself, then resets all bars to 0 so the first animation
     * on each starts from an empty bar.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.wts_view_layout_progress,this);
        pb_application = findViewById(R.id.progress_bar_application);
        pb_understand = findViewById(R.id.progress_bar_understand);
        pb_know = findViewById(R.id.progress_bar_know);
        pb_application.setProgress(0);
        pb_understand.setProgress(0);
        pb_know.setProgress(0);
        TextView tv_know = (TextView) findViewById(R.id.tv_know);
        TextView tv_understand = (TextView) findViewById(R.id.tv_understand);
        TextView tv_application = (TextView) findViewById(R.id.tv_application);


        // createFromAsset throws when the font asset cannot be loaded; catching it leaves the
        // labels in the default font instead of failing construction of the view.
        try {
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "happyZCool.ttf");
            tv_know.setTypeface(mTypeface);
            tv_understand.setTypeface(mTypeface);
            tv_application.setTypeface(mTypeface);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Animates the know bar up from its current value to count, with realCount feeding the start
     * delay. A count at or below the current value is set directly. That direct set does not stop
     * an animation already running on the bar, which keeps adding one per tick from the new value.
     */
    public void setKnowProgressWithAnimation(int count,int realCount){
        int curCount =  pb_know.getProgress();
        if(count>curCount){
            final int gap = count-curCount;
            // gap is at least 1 inside this branch, so the division is never by zero.
            int time = Math.min(minAddProgressTime,maxAddProgressTime/gap);
            setProgressWithAnimation(pb_know,curCount,count,time,realCount);
        }else {
            pb_know.setProgress(count);
        }
    }
    /**
     * Writes the know bar directly, with no animation and no mode routing.
     */
    public void setKnowProgress(int progress){
        pb_know.setProgress(progress);;
    }

    public void setUnderStandProgress(int count){
        // In modes 2 and 6 the know row carries the understand label, so this setter writes the
        // know bar.
        if(showTrainType==2||showTrainType==6){
            setKnowProgress(count);
        }else {
            pb_understand.setProgress(count);;
        }
    }
    public void setUnderStandProgress(int count,int realCount){
        // Modes 2 and 6 give the understand label to the know row, so the animation
        // runs on the know bar.
        if(showTrainType==2||showTrainType==6){
            setKnowProgressWithAnimation(count,realCount);
            return;
        }
        // The bar's current value is the starting point; the animation then adds count - curCount
        // single steps.
        int curCount =  pb_understand.getProgress();
        if(count>curCount){
            final int gap = count-curCount;
            int time = Math.min(minAddProgressTime,maxAddProgressTime/gap);
            setProgressWithAnimation(pb_understand,curCount,count,time,realCount);
        }else {
            pb_understand.setProgress(count);
        }
    }
    /**
     * Routes an application value by mode. Mode 4 keeps only the know row, so the value animates
     * there. Modes 5 and 6 use the understand bar, and every other mode uses the application bar.
     */
    public void setApplicationProgress(int count,int realCount){
        if(showTrainType==4){
            setKnowProgressWithAnimation(count,realCount);
            return;
        }
        // Modes 5 and 6 hide the application row and put its label on the understand row, so
        // here the value lands on the understand bar.
        ProgressBar pb = pb_application;
        if(showTrainType==5||showTrainType==6){
            pb = pb_understand;
        }
        int curCount =  pb.getProgress();
        if(count>curCount){
            final int gap = count-curCount;
            int time = Math.min(minAddProgressTime,maxAddProgressTime/gap);
            setProgressWithAnimation(pb,curCount,count,time,realCount);
        }else {
            pb.setProgress(count);
        }
    }

    /**
     * Adds 1 to the bar per tick, count - curCount ticks in all, so the bar ends at count. Each
     * tick adds to the current value instead of setting an absolute one. A second animation
     * started on the same bar before the first ends cancels the first.
     */
    private void setProgressWithAnimation(ProgressBar pb, int curCount, int count,int time,int realCount) {
        // The first tick fires realCount - time - 500 ms after subscribing, then one tick every
        // time ms. For example, realCount 1000 and time 50 give a first tick at 450 ms, then 500,
        // 550 and so on. take stops after exactly the gap, and observeOn delivers the ticks on the
        // main thread, where the ProgressBar may be touched.
        Observable.interval(realCount-time-500, time, TimeUnit.MILLISECONDS)
                .take(count-curCount)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Map.put returns the previous subscription for this bar, and disposing it
                        // stops the older animation. Without this, two animations would both add
                        // to the same bar.
                        Disposable old = animations.put(pb, d);
                        if(old!=null) old.dispose();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // ProgressBar clamps setProgress to its max, so ticks past the max leave
                        // the bar full.
                        pb.setProgress(pb.getProgress()+1);
                    }

                    // Errors are ignored, leaving the bar at whatever value it had reached.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Stores the mode for the setters and adapts the layout. Mode 0 hides every row. Modes 1, 2
     * and 4 keep only the know row and relabel it. Modes 3, 5 and 6 keep the know and understand
     * rows, with line_know and the master markers, and relabel both. No branch sets anything back
     * to VISIBLE, so a later call only hides more. Any other value hides nothing and changes no
     * label.
     */
    public void contralModel(int showTrainType){
        this.showTrainType = showTrainType;
        // Looked up again here because initView keeps the labels only as locals.
        TextView tv_know = (TextView) findViewById(R.id.tv_know);
        TextView tv_understand = (TextView) findViewById(R.id.tv_understand);
        TextView tv_application = (TextView) findViewById(R.id.tv_application);
        switch (showTrainType){
            case 0:
                // Only mode 0 hides rl_know as well, leaving no row shown.
                findViewById(R.id.rl_know).setVisibility(View.GONE);
                findViewById(R.id.viw_application_point).setVisibility(View.GONE);
                findViewById(R.id.rl_application).setVisibility(View.GONE);
                findViewById(R.id.line_understand).setVisibility(View.GONE);
                findViewById(R.id.view_application_point_start).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_end).setVisibility(View.GONE);
                findViewById(R.id.rl_understand).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_start).setVisibility(View.GONE);
                findViewById(R.id.line_know).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.viw_application_point).setVisibility(View.GONE);
                findViewById(R.id.rl_application).setVisibility(View.GONE);
                findViewById(R.id.line_understand).setVisibility(View.GONE);
                findViewById(R.id.view_application_point_start).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_end).setVisibility(View.GONE);
                findViewById(R.id.rl_understand).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_start).setVisibility(View.GONE);
                findViewById(R.id.line_know).setVisibility(View.GONE);
                tv_know.setText("认知了解");
                break;
            case 2:
                findViewById(R.id.viw_application_point).setVisibility(View.GONE);
                findViewById(R.id.rl_application).setVisibility(View.GONE);
                findViewById(R.id.line_understand).setVisibility(View.GONE);
                findViewById(R.id.view_application_point_start).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_end).setVisibility(View.GONE);
                findViewById(R.id.rl_understand).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_start).setVisibility(View.GONE);
                findViewById(R.id.line_know).setVisibility(View.GONE);
                tv_know.setText("理解掌握");
                break;
            case 3:
                findViewById(R.id.viw_application_point).setVisibility(View.GONE);
                findViewById(R.id.rl_application).setVisibility(View.GONE);
                findViewById(R.id.line_understand).setVisibility(View.GONE);
                findViewById(R.id.view_application_point_start).setVisibility(View.GONE);
                // Modes 3, 5 and 6 lay out the same rows and differ only in the two label texts
                // and in how the setters route values.
                tv_know.setText("认知了解");
                tv_understand.setText("理解掌握");
                break;
            case 4:
                findViewById(R.id.viw_application_point).setVisibility(View.GONE);
                findViewById(R.id.rl_application).setVisibility(View.GONE);
                findViewById(R.id.line_understand).setVisibility(View.GONE);
                findViewById(R.id.view_application_point_start).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_end).setVisibility(View.GONE);
                findViewById(R.id.rl_understand).setVisibility(View.GONE);
                findViewById(R.id.view_master_point_start).setVisibility(View.GONE);
                findViewById(R.id.line_know).setVisibility(View.GONE);
                // Mode 4 writes to tv_know the same text that modes 5 and 6 write to
                // tv_understand, which matches setApplicationProgress sending mode 4 values to the
                // know bar.
                tv_know.setText("熟练应用");
                break;
            case 5:
                findViewById(R.id.viw_application_point).setVisibility(View.GONE);
                findViewById(R.id.rl_application).setVisibility(View.GONE);
                findViewById(R.id.line_understand).setVisibility(View.GONE);
                findViewById(R.id.view_application_point_start).setVisibility(View.GONE);
                tv_know.setText("认知了解");
                tv_understand.setText("熟练应用");
                break;
            case 6:
                findViewById(R.id.viw_application_point).setVisibility(View.GONE);
                findViewById(R.id.rl_application).setVisibility(View.GONE);
                findViewById(R.id.line_understand).setVisibility(View.GONE);
                findViewById(R.id.view_application_point_start).setVisibility(View.GONE);
                tv_know.setText("理解掌握");
                tv_understand.setText("熟练应用");
                break;
        }

    }
}
