/*
 * An image insertion style bound to a RichEditText and an ImageView. insertImage treats the data
 * as a Uri and passes it to ImageUtil.showBitMap together with the id, the edit text and the width
 * from ToolsUtils.getWidthInPx. The other style methods do nothing.
 */
package com.zenreren.note.ui.widget.styleHandler;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.utils.ImageUtil;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ARE_Style_Image implements IARE_Style, IARE_Image {

    private ImageView mInsertImageView;
    private Context mContext;
    private RichEditText mEditText;
    private static int sWidth;

    public static int REQUEST_CODE = 1001;

    public ARE_Style_Image(RichEditText editText, ImageView insertImageView) {
        mEditText = editText;
        mInsertImageView = insertImageView;
        // The context is taken from the image view, so insertImageView must not be null.
        mContext = insertImageView.getContext();
        setListenerForImageView(mInsertImageView);
    }


    /**
     * @param start 插入图片的位置
     */
    @Override
    public void insertImage(Object imageData, String id, int start) {
        Context context = mEditText.getContext().getApplicationContext();
        // Throws ClassCastException if imageData is not a Uri.
        Uri uri = (Uri) imageData;


        ImageUtil.showBitMap(context, uri, id, mEditText, ToolsUtils.getWidthInPx(mEditText.getContext()));
    }

    @Override
    public void setListenerForImageView(ImageView view) {
    }

    @Override
    public ImageView getImageView() {

        return mInsertImageView;
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {

    }

    @Override
    public void setChecked(boolean isChecked) {

    }

    @Override
    public boolean getIsChecked() {
        return false;
    }

    @Override
    public EditText getEditText() {

        return mEditText;
    }

}
