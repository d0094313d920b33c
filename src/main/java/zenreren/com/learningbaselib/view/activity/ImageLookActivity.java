/*
 * Full-screen image viewer built in code: a black FrameLayout holds a ViewPager of PhotoView
 * pages, loaded by Glide from the string list in the intent, plus a bottom page counter. The start
 * page comes from the position extra when it is in range, and tapping any image finishes the
 * activity.
 */
package zenreren.com.learningbaselib.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：左右滑动切换，点击图片关闭
 */
public class ImageLookActivity extends AppCompatActivity {

    /**
     * Intent extra keys: an ArrayList of image address strings and an int start index.
     */
    public static final String EXTRA_IMAGES = "imageList";
    public static final String EXTRA_POSITION = "position";

    private List<String> imageList;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes empty, so the pager has zero pages and the counter stays blank.
        imageList = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp converted by hand, e.g. 72 px at density 3.
        indexParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(tvIndex, indexParams);
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the PhotoView itself, so identity matches a view to the key
                // returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnClickListener(v -> finish());
                // The request is bound to the activity, so Glide loads follow the activity's
                // lifecycle.
                Glide.with(ImageLookActivity.this).load(imageList.get(position)).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Undoes the addView in instantiateItem when ViewPager drops a page outside its
                // offscreen limit.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Negative or out-of-range positions are ignored and the pager stays on page 0; false
        // jumps without scroll animation.
        if (position >= 0 && position < imageList.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // The page listener reports only later selections, so the initial counter text is set here
        // for whichever page is current.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // With zero or one image the counter is empty; otherwise it shows a 1-based index, e.g.
        // position 2 of 5 gives "3/5".
        tvIndex.setText(imageList.size() > 1 ? (position + 1) + "/" + imageList.size() : "");
    }
}
