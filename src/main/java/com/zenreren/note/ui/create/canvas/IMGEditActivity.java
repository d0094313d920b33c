/*
 * Lets the user draw strokes by finger over a photo or a paper background and save the result as a
 * JPEG at a path chosen by the caller. openEditor passes the source and output paths as extras.
 * onCreate places a DoodleView in the canvas frame and picks its background: the decoded source
 * photo if one is given, otherwise a default paper. It also shows a strip of backgrounds, one of
 * which opens the gallery. The toolbar buttons cancel, undo the last stroke, clear all strokes, or
 * save. Saving renders the view to a bitmap, writes it to the output path and finishes with
 * RESULT_OK.
 */
package com.zenreren.note.ui.create.canvas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.note.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片笔记编辑：在照片(或空白画板)上手写涂画，可换底图、撤销、清空；完成后把结果保存到输出路径，
 * 以 RESULT_OK 返回(requestCode 2)
 */
public class IMGEditActivity extends AppCompatActivity implements View.OnClickListener, ImageAdapter.onImageClickListener {

    /**
     * Intent extra keys shared by openEditor and onCreate.
     */
    private static final String EXTRA_SOURCE = "sourcePath";
    private static final String EXTRA_OUTPUT = "outputPath";
    /**
     * Same code NoteCreateHelper expects for the drawing-board result.
     */
    private static final int REQUEST_CODE_EDIT = 2;
    /**
     * Used only for the gallery pick started from inside this screen, and checked only in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 100;

    /**
     * 可选的底图，第一项是"从相册选择"
     */
    private static final int[] BACKGROUNDS = {
            R.drawable.note_canvas_pick_pic,
            R.drawable.note_canvas_paper_white,
            R.drawable.note_canvas_paper_yellow,
            R.drawable.note_canvas_paper_green
    };

    private DoodleView doodleView;
    /**
     * Read once in onCreate; save refuses to run while it is empty.
     */
    private String outputPath;

    /**
     * 打开编辑界面：srcPath 为空时是空白画板
     */
    public static void openEditor(Context context, String srcPath, String outputPath) {
        Intent intent = new Intent(context, IMGEditActivity.class);
        intent.putExtra(EXTRA_SOURCE, srcPath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        // Only an Activity context can receive the result. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity and gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_EDIT);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_activity_img_edit);
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);

        // The drawing view is built in code and fills the canvas frame.
        doodleView = new DoodleView(this);
        FrameLayout canvasLayout = findViewById(R.id.fl_canvas);
        canvasLayout.addView(doodleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_undo).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_background);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ImageAdapter adapter = new ImageAdapter(BACKGROUNDS);
        // The activity handles both kinds of strip click, the gallery entry and the background
        // entries.
        adapter.setImageClickListener(this);
        recyclerView.setAdapter(adapter);

        String srcPath = getIntent().getStringExtra(EXTRA_SOURCE);
        // With a source photo the background strip is hidden, so the photo cannot be swapped for
        // paper. If decoding fails, the bitmap is null and no background is drawn, so export
        // yields white behind the strokes.
        if (!TextUtils.isEmpty(srcPath)) {
            doodleView.setBackgroundBitmap(BitmapFactory.decodeFile(srcPath));
            recyclerView.setVisibility(View.GONE);
        } else {
            // Index 1 is the default paper, because index 0 is the gallery entry.
            doodleView.setBackgroundDrawableRes(BACKGROUNDS[1]);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Nothing is written to the output path on cancel.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_undo) {
            doodleView.undo();
        } else if (id == R.id.tv_clear) {
            doodleView.clear();
        } else if (id == R.id.tv_done) {
            save();
        }
    }

    @Override
    public void onChoosePicClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    @Override
    public void onImageClick(int index, int resId) {
        // Replaces any photo with the chosen drawable; the strokes drawn so far are kept.
        doodleView.setBackgroundDrawableRes(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick that carries a URI changes the background.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = queryPath(data.getData());
            if (path != null) {
                doodleView.setBackgroundBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. If the query
     * throws or returns no row, it falls back to the URI's own path. A row whose column is null
     * still returns null.
     */
    private String queryPath(Uri uri) {
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    private void save() {
        // export needs a laid-out view, because a bitmap cannot be created with a zero width or
        // height.
        if (TextUtils.isEmpty(outputPath) || doodleView.getWidth() <= 0 || doodleView.getHeight() <= 0) {
            ToastHelper.showToast(this, 0, R.string.note_save_failure);
            return;
        }
        Bitmap bitmap = doodleView.export();
        File file = new File(outputPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The file is written as JPEG at quality 90, and the stream is closed by
        // try-with-resources.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The result is set only after a successful write. It carries no intent data, so the
            // caller reads the file at the path it supplied.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            // On failure the activity stays open and a toast is shown, so the user can retry or
            // cancel.
            e.printStackTrace();
            ToastHelper.showToast(this, 0, R.string.note_save_failure);
        }
    }

    /**
     * 涂画层：底图(照片或画纸)加上手写的笔迹
     */
    private static class DoodleView extends View {

        /**
         * Finished strokes and the one in progress, in drawing order; undo removes the newest.
         */
        private final List<Path> paths = new ArrayList<>();
        private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The stroke under the finger; it is null between touches.
         */
        private Path currentPath;
        /**
         * Only one background is set at a time: each setter clears the other field.
         */
        private Bitmap backgroundBitmap;
        private Drawable backgroundDrawable;

        DoodleView(Context context) {
            this(context, null);
        }

        DoodleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            pathPaint.setStyle(Paint.Style.STROKE);
            pathPaint.setStrokeCap(Paint.Cap.ROUND);
            pathPaint.setStrokeJoin(Paint.Join.ROUND);
            // Width of 4 dp in pixels; on a screen with density 2.0 this is 8 px.
            pathPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            pathPaint.setColor(Color.RED);
        }

        void setBackgroundBitmap(Bitmap bitmap) {
            backgroundBitmap = bitmap;
            backgroundDrawable = null;
            invalidate();
        }

        void setBackgroundDrawableRes(int resId) {
            backgroundDrawable = ContextCompat.getDrawable(getContext(), resId);
            backgroundBitmap = null;
            invalidate();
        }

        /**
         * Does nothing when there are no strokes.
         */
        void undo() {
            if (!paths.isEmpty()) {
                paths.remove(paths.size() - 1);
                invalidate();
            }
        }

        /**
         * Removes only the strokes; the background stays.
         */
        void clear() {
            paths.clear();
            invalidate();
        }

        /**
         * The bitmap is the view's size, for example 1080x1500 ARGB_8888, which is about 6.5 MB.
         * Filling it white first makes uncovered areas, such as the bands beside a fitted photo,
         * white in the JPEG.
         */
        Bitmap export() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (backgroundBitmap != null) {
                // The photo is fitted and centered. Example: a 1000x800 view and a 2000x1000 photo
                // give scale min(0.5, 0.8) = 0.5, so the photo is drawn 1000x500 at
                // (0,150)-(1000,650).
                float scale = Math.min(getWidth() / (float) backgroundBitmap.getWidth(), getHeight() / (float) backgroundBitmap.getHeight());
                float w = backgroundBitmap.getWidth() * scale;
                float h = backgroundBitmap.getHeight() * scale;
                RectF dst = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
                canvas.drawBitmap(backgroundBitmap, null, dst, null);
            } else if (backgroundDrawable != null) {
                // A drawable background is stretched to fill the whole view.
                backgroundDrawable.setBounds(new Rect(0, 0, getWidth(), getHeight()));
                backgroundDrawable.draw(canvas);
            }
            // Strokes are drawn after the background so they sit on top of it.
            for (Path path : paths) {
                canvas.drawPath(path, pathPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currentPath = new Path();
                    currentPath.moveTo(x, y);
                    // The path is added on touch-down so it is drawn while the finger moves.
                    paths.add(currentPath);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Guards against a move that arrives without a preceding down.
                    if (currentPath != null) {
                        currentPath.lineTo(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    currentPath = null;
                    break;
                default:
                    break;
            }
            // Redraws after every event, and returning true keeps the move and up events of the
            // gesture coming to this view.
            invalidate();
            return true;
        }
    }
}
