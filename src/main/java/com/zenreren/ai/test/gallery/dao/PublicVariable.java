/*
 * Holds static state shared across the image-picking screens. One group holds the image list,
 * per-item selection flags, the selected count, the selection limit and a state listener. The
 * other holds a map of named image lists, a directory list and a selection callback. recycleList
 * clears the first group and recycle clears the second, so each can be reset on its own. The class
 * also holds the grid spacing and column values.
 */
package com.zenreren.ai.test.gallery.dao;

import android.content.Context;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.visit.image.activity.ImageHouseActivity.Image;

import java.util.ArrayList;
import java.util.Map;

public class PublicVariable
{
    public static ArrayList<Image> sData;
    public static ArrayList<Boolean> sSelect;
    public static int sSelectCount;
    public static int sMaxImageNumber = 1;
    public static OnStateChangeListener sListener;

    private static final int SPAN_COUNT = 3;
    public static final int SPAN_SPACE = (int) (2 * Constant.DP);
    public static final int IMAGE_SIZE_MAX = 260;
    /**
     * Returns 3 columns unless the device is a pad whose screen width divided by 3 exceeds 260. In
     * that case it returns width / 260, so a width of 1600 gives 1600 / 3 = 533, which is over
     * 260, so the result is 1600 / 260 = 6 columns.
     */
    public static int getSpanCount(Context context)
    {
        if (Util.isPad(context.getApplicationContext()))
        {
            int width = ScreenSizeUtil.getScreenWidth(context.getApplicationContext());
            if (width / SPAN_COUNT > IMAGE_SIZE_MAX)
            {
                return width / IMAGE_SIZE_MAX;
            }
        }
        return SPAN_COUNT;
    }

    public static void recycleList()
    {
        if (sData != null)
        {
            sData.clear();
        }
        sData = null;

        if (sSelect != null)
        {
            sSelect.clear();
        }
        sSelect = null;

        sSelectCount = 0;

        sListener = null;
    }

    public static void recycle()
    {
        if (sImages != null)
        {
            sImages.clear();
        }
        sImages = null;

        if (sDirData != null)
        {
            sDirData.clear();
        }
        sDirData = null;

        sCallback = null;
    }



    public static Map<String, ArrayList<Image>> sImages;
    public static ArrayList<Image> sDirData;
    public static OnImageSelectedCallback sCallback;

    public static final int FINISH_CODE = 20204;
}
