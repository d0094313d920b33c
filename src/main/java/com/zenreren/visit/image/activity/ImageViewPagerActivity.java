/*
 * Screen for paging through images; launch starts it and passes the URL list and the index to open
 * at as extras.
 */
package com.zenreren.visit.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.visit.image.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_tasklib_activity_img_view_pager);
    }

    public static void launch(Context context, List<String> imgUrls, int currentIndex) {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("currentIndex", currentIndex);
        // imgUrls must actually be an ArrayList, since this cast throws ClassCastException for any
        // other List.
        intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrls);

        context.startActivity(intent);
    }

    public static void launch(Context context, String thumbnail) {

    }
}
