/*
 * Binds the SettingBean rows to one item layout. Each holder shows the title and icon and, from
 * the bean, an arrow or a switch; the cache size appears only on id 5 and the example link only on
 * ids 8 and 10. Row taps and switch changes both reach the single OnItemClickListener as a
 * position, and a switch change writes the new state into the bean first so the listener can read
 * it there. The cache size is computed on an io thread and shown on the main thread.
 * updateCacheData refreshes one row through a "123" payload that the partial bind matches, and the
 * example link opens a paged dialog of sample images with a dot indicator.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.SettingBean;
import com.zenreren.homepage.ui.widget.ScaleCircleNavigator;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.manager.DataCleanManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.ToggleButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SystemSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list instance is stored, so the activity and the adapter share the same beans
     * and opened flags.
     */
    private List<SettingBean> settingBeanList;
    private OnItemClickListener onItemClickListener;

    public SystemSettingAdapter(List<SettingBean> settingBeanList) {
        this.settingBeanList = settingBeanList;
    }

    /**
     * Set this before any holder is created, because each VH captures the listener in its
     * constructor; holders made earlier keep the old value.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_system_setting, parent, false);
        return new VH(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Log.e("settingBean", position + "," + new Gson().toJson(settingBeanList));
        vh.initData(position, settingBeanList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads this falls back to a full bind through the two-argument method.
        // Otherwise only a payload equal to "123" re-runs the cache-size query, and any other
        // payload leaves the row unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Iterator<Object> iterator = payloads.iterator();
            VH vh;
            while (iterator.hasNext()) {
                vh = (VH) holder;
                if ("123".equals(String.valueOf(iterator.next()))) {
                    vh.updateCacheDate();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return settingBeanList.size();
    }


    /**
     * Holds the bean bound last so clicks can check its id. time is this holder's own debounce
     * timestamp for the example dialog.
     */
    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SettingBean settingBean;
        private TextView tv_title;
        private OnItemClickListener onItemClickListener;
        private long time;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            tv_title = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.tv_example).setOnClickListener(this);
        }

        /**
         * The switch callback captures the bind-time position, while row clicks read
         * getBindingAdapterPosition when tapped.
         */
        private void initData(int position, SettingBean settingBean) {
            Log.e("settingBean", settingBean.getSettingName());
            this.settingBean = settingBean;
            tv_title.setText(settingBean.getSettingName());
            int id = settingBean.getId();
            tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(settingBean.getIconID(), 0, 0, 0);
            itemView.findViewById(R.id.img_arror).setVisibility(settingBean.isShowArrow() ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.tb_healthEye).setVisibility(settingBean.isShowSwitch() ? View.VISIBLE : View.GONE);
            // The cache size shows only for id 5, and the example link only for ids 8 and 10.
            itemView.findViewById(R.id.tv_cache_number).setVisibility(id == 5 ? View.VISIBLE : View.GONE); //清除缓存
            itemView.findViewById(R.id.tv_example).setVisibility(id == 8 || id == 10 ?
                    View.VISIBLE : View.GONE);


            SharedPreferences sp = itemView.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            boolean open = settingBean.isOpened();

            ToggleButton tbOpen = itemView.findViewById(R.id.tb_healthEye);
            // The toggle is set from the bean on every bind, because recycled holders keep the
            // previous row's state.
            if (!open) {
                tbOpen.setToggleOff();
            } else {
                tbOpen.setToggleOn();
            }
            // Each bind replaces the toggle listener, so the callback always updates the currently
            // bound bean.
            tbOpen.setOnToggleChanged(on -> {
                if (on) {
                    settingBean.setOpened(true);
                } else {
                    settingBean.setOpened(false);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            // Runs on every bind, including rows whose size text is hidden.
            updateCacheDate();
        }

        /**
         * The size is read on an io thread and shown on the main thread, tied to the row view
         * through RxLife. An empty result is shown as "0KB".
         */
        private void updateCacheDate() {
            TextView tv_cache_number = itemView.findViewById(R.id.tv_cache_number);
            Observable.create((ObservableEmitter<String> emitter) ->
                            emitter.onNext(DataCleanManager.getTotalCacheSize(itemView.getContext())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(itemView, true))
                    .subscribe(cacheNumber -> {
                        if (tv_cache_number != null) {
                            if (TextUtils.isEmpty(cacheNumber)) {
                                tv_cache_number.setText("0KB");
                            } else {
                                tv_cache_number.setText(cacheNumber);
                            }
                        }
                    });
        }

        @Override
        public void onClick(View v) {
            // The example link is handled first so that tapping it doesn't also count as a row
            // click.
            if (v.getId() == R.id.tv_example) {
                showExampleDialog();
                return;
            }
            Log.e("pm", "onClick:" + getBindingAdapterPosition());
            // 护眼模式只通过开关处理
            if (settingBean.getId() == 4) {
                return;
            }
            // getBindingAdapterPosition returns -1 while the holder isn't bound to a position, and
            // such taps are ignored.
            if (onItemClickListener != null &&
                    getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }


        private void showExampleDialog() {
            // A second tap on the link within 500 ms is ignored.
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            time = System.currentTimeMillis();
            // 显示示例图片
            List<Integer> dashImage = new ArrayList<>();
            // Id 10 gets two sample images and every other id three. The count also sets how many
            // indicator dots are drawn.
            if (settingBean.getId() == 10) {
                dashImage.add(R.mipmap.ai_icon_example_mark_4);
                dashImage.add(R.mipmap.ai_icon_example_mark_5);
            } else {
                dashImage.add(R.mipmap.ai_icon_example_mark_1);
                dashImage.add(R.mipmap.ai_icon_example_mark_2);
                dashImage.add(R.mipmap.ai_icon_example_mark_3);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext(), R.style.NoBgColorStyle);
            View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ai_dialog_example_dash, null);
            builder.setView(inflate);
            AlertDialog alertDialog = builder.create();
            // The window size is set after show(), through its layout attributes.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int w;
            int h;
            // The width is 285/375 of the screen, capped, and the height keeps a fixed ratio. On a
            // 1080 px screen: 1080*285/375 = 820; id 10 gives w = min(820, 750) = 750 and h =
            // 1624, while id 8 gives w = 820 and h = 820*2018/1207 = 1370.
            if (settingBean.getId() == 10) {
                w = Math.min((ToolsUtils.getWidthInPx(itemView.getContext()) * 285 / 375), 750);
                h = w * 1624 / 750;
            } else {
                w = Math.min((ToolsUtils.getWidthInPx(itemView.getContext()) * 285 / 375), 1207);
                h = w * 2018 / 1207;
            }

            layoutParams.width = w;
            layoutParams.height = h;
            window.setAttributes(layoutParams);

            MagicIndicator magicIndicator = inflate.findViewById(R.id.magic_indicator);
            ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(itemView.getContext());
            circleNavigator.setCircleCount(dashImage.size());
            circleNavigator.setNormalCircleColor(Color.LTGRAY);
            circleNavigator.setSelectedCircleColor(0xFF0099FF);
            magicIndicator.setNavigator(circleNavigator);
            ExampleAdapter exampleAdapter = new ExampleAdapter(dashImage);
            ViewPager2 viewPager2 = inflate.findViewById(R.id.viewPager);
            viewPager2.setAdapter(exampleAdapter);
            // Page events are forwarded to the indicator so the selected dot follows the swiped
            // page.
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    magicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    magicIndicator.onPageScrollStateChanged(state);
                }
            });
        }
    }

    /**
     * The "123" payload must match the string checked in the partial bind; otherwise the row isn't
     * refreshed.
     */
    public void updateCacheData(int position) {
        notifyItemChanged(position, "123");
    }
}
