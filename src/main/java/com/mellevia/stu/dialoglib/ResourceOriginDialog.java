/*
 * Shows a resource's references as a list in a bottom dialog that fills the screen width and half
 * the screen height. The close text and the empty view both dismiss it, and back press cancels it.
 * A row tap, at most once per 500 ms, reads that row's jump link and pulls URL-like substrings out
 * of it with a regular expression. It then checks whether the joined matches contain a scheme
 * separator.
 */
package com.mellevia.stu.dialoglib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.adapter.RefrenceAdapter;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示资源引用弹窗
 */
public class ResourceOriginDialog {
    /**
     * The click handler indexes refrenceList by ListView position, so the list must line up with
     * what the adapter shows.
     */
    public static void showResourceRefrenceDialog(final Context mContext, final List<ReferenceBean> refrenceList) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_resource_refrence, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_NoBgColorStyle);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.lg_DialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with full width and half the screen height turns the dialog into a
        // lower-half sheet.
        window.setGravity(Gravity.BOTTOM);
        lp.width = ToolsUtils.getWidthInPx(mContext);
        lp.height = ToolsUtils.getHeightInPx(mContext) / 2;
        window.setAttributes(lp);
        LinearLayout rlParent = view.findViewById(R.id.rl_parent);
        ViewGroup.LayoutParams layoutParams = rlParent.getLayoutParams();
        // This changes the root's existing LayoutParams object in place, setting it to half the
        // screen height to match the window.
        layoutParams.height = ToolsUtils.getHeightInPx(mContext) / 2;

        ListView listView = view.findViewById(R.id.listview);
        listView.setAdapter(new RefrenceAdapter(refrenceList));
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // A tap on the empty view also closes the sheet.
        view.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row taps within 500 ms of the last accepted tap are dropped, using the static
                // time field.
                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();
                String jumpLink = refrenceList.get(position).getJumpLink();
                Log.e("eee",":来源:"+jumpLink);
                // A null or empty link leaves nothing to parse.
                if (TextUtils.isEmpty(jumpLink)) {
                    return;
                }
                String regex = "((http|ftp|https|rtsp|mmsh)://)?(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(jumpLink);
                StringBuilder sb = new StringBuilder();
                List<String> links = new ArrayList<>();
                int i = 0;
                // Every match is appended with no separator, so several links join into one
                // string; for example, "a.com" and "b.org" give "a.comb.org".
                while (matcher.find()) {
                    Log.e("match", i++ + "匹配结果:" + matcher.group());
                    sb.append(matcher.group());
                    links.add(matcher.group());
                }
                if (links.size() == 0) {
                    return;
                }
                String showLink = sb.toString();
                regex = "((https|http)?://)";
                pattern = Pattern.compile(regex);
                matcher = pattern.matcher(showLink);
                if (!matcher.find()) {
                    return;
                }
            }
        });
    }

    /**
     * Time in ms of the last accepted row tap, shared by every dialog this class shows.
     */
    private static long time;
    private static final String REG_ALINK_HEAD = "((https|http)?://)";
}
