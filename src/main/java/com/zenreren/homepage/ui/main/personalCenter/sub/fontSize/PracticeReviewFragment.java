/*
 * Builds an exercise preview for the font size screen. onViewCreated reads a JSON asset and parses
 * it into a list of question types with Gson inside an Rx Observable. On delivery it hands that
 * list to a new TaskManager, which places the exercise fragments into this fragment's child
 * container. changeFontSize forwards to that manager, so it only has an effect once the list has
 * arrived.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.fontSize;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.homepage.R;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

public class PracticeReviewFragment extends BaseFragment {
    /**
     * Null until the parsed list is delivered; changeFontSize checks for this.
     */
    private TaskManager taskManager;
    public static Fragment getInstance() {
        return new PracticeReviewFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_article_review;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Observable.create(emitter -> {
            String content=convertStremToString(getContext(),"ai_font_adjust_content.json");
            Gson gson=new Gson();
            List<Type> typeList=null;
            try {
                // A parse failure is only printed, and typeList stays null when it is emitted.
                typeList = gson.fromJson(content, new TypeToken<List<Type>>() {
                }.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
            emitter.onNext(typeList);
        })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(o -> {
                    List<Type> typeList = (List<Type>) o;
                    taskManager=new TaskManager();
                    // The control bean is fully configured before loadTaskFragment, which receives
                    // it together with the list and the R.id.frame_layout container of the child
                    // fragment manager.
                    TaskControlBean taskControlBean = new TaskControlBean();
                    taskControlBean.setEnableAnwer(0);
                    taskControlBean.setIsAutoShowSubmitBtn(0);
                    taskControlBean.setForceCloseDash(true);
                    taskControlBean.setTaskState(TaskState.TRAINING);
                    taskManager.loadTaskFragment(getChildFragmentManager(),taskControlBean, typeList, R.id.frame_layout);
                }, throwable -> {
                    // Errors from the source or from the setup above are only logged, and no task
                    // fragments are loaded.
                    Log.e("test", "throwable:"+throwable);
                });
    }
    /**
     * 读取assets文件夹中文本文件并输出文本内容并返回
     *
     * @param context  上下文对象
     * @param fileName 文件名
     */
    public static String convertStremToString(Context context, String fileName) {
        AssetManager asset = context.getAssets();
        InputStream stream;
        try {
            stream = asset.open(fileName);

            String inputStreamStr = null;
            Scanner scannerStr;

            try {
                scannerStr = new Scanner(stream, "UTF-8");

                // The \A delimiter matches only at the start of input, so next() returns the whole
                // stream as one token; an empty asset yields null instead.
                inputStreamStr = scannerStr.useDelimiter("\\A").hasNext() ? scannerStr.next() : null;

                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            stream.close();

            return inputStreamStr;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eee", "Exception" + e.toString());
            // If the asset cannot be opened or read, an empty string is returned instead of null.
            return "";
        }
    }

    public void changeFontSize() {
        if (taskManager!=null) {
            taskManager.adjustFontSize(getChildFragmentManager());
        }
    }
}
