/*
 * Backs a RecyclerView with one flat list in which each discussion theme (type 0) is followed by
 * its comments (type 1), and a TalkSpace spacer (type 2) closes the list; setNull instead swaps in
 * a single placeholder shown through view type -1. refreshData and addData rebuild or extend the
 * list and call refreshPos, so each theme carries a running talk index and each comment its theme
 * index and its index within the group. Edits such as addComment, deleteItem and
 * openOrCloseComment change the list in place and then rebind only the affected rows. Partial
 * rebinds pass an int payload that selects which part of a row onBindViewHolder redraws. Clicks go
 * to the single onClick, which finds the row from a view tag and then updates like state, toggles
 * a comment group, opens an Operate menu whose choices go to OnOperateListener or
 * OnCommentOperateListener, or opens an image preview.
 */
package com.zenreren.talk.online.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.bean.talk.Talk;
import com.zenreren.talk.online.bean.talk.TalkComment;
import com.zenreren.talk.online.bean.talk.TalkNull;
import com.zenreren.talk.online.bean.talk.TalkSpace;
import com.zenreren.talk.online.bean.talk.TalkTheme;
import com.zenreren.talk.online.global.RichTextEngine;
import com.zenreren.talk.online.view.ProgressImageView;
import com.zenreren.talk.online.view.TriangleDrawable;
import com.zenreren.talk.online.widget.ExpandableTextView;
import com.zenreren.talk.online.widget.Loader;
import com.zenreren.talk.online.widget.Operate;
import com.zenreren.visit.image.global.Constant;
import com.zenreren.visit.image.global.ScreenSizeUtil;
import com.zld.expandlayout.ExpandLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener: row buttons carry their adapter position as the plain view tag,
 * grid images carry an ImagePag under a keyed tag, and onClick branches on the view id.
 */
public class TalkListAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    /**
     * Images of a theme or comment fill a grid with this many columns; image i goes to row i / 3
     * and column i % 3, so the fifth image (i = 4) lands in row 1, column 1.
     */
    private static final int GRID_COLUMN = 3;

    /**
     * Margin put on all four sides of each grid image, so neighbouring images sit two of these
     * apart; it is also subtracted twice per column when mGridWidth is computed.
     */
    private static final float GRID_SPACE = 1.0f * Constant.DP;

    /**
     * Hosts the Operate menus and the placeholder Loader, and is cast to FragmentActivity when an
     * image preview opens, so an image click needs a FragmentActivity here.
     */
    private Activity mActivity;

    /**
     * Side of each square grid image in pixels; 0 means not yet measured, and onCreateViewHolder
     * fills it once from the first parent width it sees.
     */
    private float mGridWidth;

    /**
     * Only read when the placeholder shows the no-data state (mNullFlag 1): true shows the
     * Loader's default empty text, false a message asking to create a teaching class.
     */
    private boolean isHasTchClass = true;

    /**
     * Chooses the spacer row's height in onBindViewHolder: 200 dp when true, 80 dp when false.
     */
    private boolean isCommonLayoutVisible = false;//评论布局的状态


    /**
     * Told the adapter position of a theme after its content is expanded or collapsed; may stay
     * null, and each call site checks for that.
     */
    private onCollaspCallback mCollaspCallback;

    public void setmCollaspCallback(onCollaspCallback mCollaspCallback) {
        this.mCollaspCallback = mCollaspCallback;
    }

    public interface onCollaspCallback {
        void onCollaspCallBack(int position);
    }


    /**
     * Stored under R.id.talk_list_image_tag_id on every grid image, so onClick can find the owning
     * row and the picture to start the preview from.
     */
    class ImagePag {
        /**
         * Adapter position of the theme or comment that owns the image, as it was when the row was
         * bound.
         */
        private int position;
        private String url;


        public int getImgPos() {
            return imgPos;
        }

        public void setImgPos(int imgPos) {
            this.imgPos = imgPos;
        }

        /**
         * Index of the image within its row's URL list; the preview opens at this index.
         */
        private int imgPos;

        ImagePag(int position, int imgPos, String url) {
            this.position = position;
            this.url = url;
            this.imgPos = imgPos;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * When true, bound rows hide the theme operate button and the comment more button, and onClick
     * ignores like, menu and comment-selection clicks; expanding a reply group still works.
     */
    private boolean isForrbit;

    /**
     * Flat list read by index throughout. After refreshData or addData its last element is a
     * TalkSpace, and several loops stop at size() - 1 to leave that spacer out; after setNull it
     * holds one TalkNull.
     */
    private ArrayList<Talk> mDataList;

    private OnOperateListener mOnOperateListener;

    private OnCommentOperateListener mOnCommentOperateListener;


    /**
     * Replaced by a new Operate each time a theme or comment menu is shown.
     */
    private Operate mOperate;

    private final SparseBooleanArray mCollapsedStatus;

    /**
     * Position of the comment whose menu is open, or -1 when none. onClick sets it before the menu
     * opens, and mCommentOperateClickListener reads it, so it must point at a comment while that
     * menu is up.
     */
    private int mSelectedPosition = -1;

    /**
     * Position of the theme whose menu was opened from its replyIv; mOperateClickListener fetches
     * the theme at this index.
     */
    private int mOperatePosition;

    /**
     * Options for grid images: a default placeholder and error image, and the size computed in the
     * constructor.
     */
    private RequestOptions mRequestOptions;

    /**
     * Same settings as mRequestOptions, but used only for the author avatar.
     */
    private RequestOptions mRequestOptions1;

    /**
     * Turns the comment's HTML string, name prefix included, into the content of the comment text
     * view.
     */
    private RichTextEngine mEngine;

    /**
     * Compared with "1" and "2" to decide who may top, untop, delete or reply; any other value
     * gets no top label and no top actions.
     */
    private String mCurrentUserType;

    /**
     * Matched against theme and comment user ids for the "my top" label and for menu permissions.
     */
    private String mCurrentUserId;

    /**
     * When true, getItemViewType returns -1 for each position, so only the placeholder layout is
     * created.
     */
    private boolean mIsNull;

    /**
     * Picks the placeholder state: 1 shows no data, 2 shows a failure, and any other value leaves
     * the Loader as inflated.
     */
    private int mNullFlag;


    /**
     * Starts with an empty list, so refreshData (or setNull) must come before addData, addComment
     * or deleteItem.
     */
    public TalkListAdapter(Activity activity, String currentUserType, String currentUserId, OnOperateListener onOperateListener) {
        mActivity = activity;
        mCurrentUserType = currentUserType;
        mCurrentUserId = currentUserId;
        mOnOperateListener = onOperateListener;
        mDataList = new ArrayList<>();
        mDataList.trimToSize();
        // Glide is asked for images sized to one third of the screen width, for example 360 pixels
        // on a 1080-pixel-wide screen.
        int width = ScreenSizeUtil.getScreenWidth(activity.getApplicationContext()) / 3;
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.visit_image_ic_image_default)
                .error(R.mipmap.visit_image_ic_image_default)
                .override(width);

        mRequestOptions1 = new RequestOptions()
                .placeholder(R.mipmap.visit_image_ic_image_default)
                .error(R.mipmap.visit_image_ic_image_default)
                .override(width);

        mEngine = new RichTextEngine();
        mCollapsedStatus = new SparseBooleanArray();

    }

    /**
     * Only stores the flag; rows bound before the call keep their layout until they are rebound.
     */
    public void setForrbit(boolean forrbit) {
        isForrbit = forrbit;
    }

    /**
     * Stores the flag without notifying, so the placeholder text changes on its next bind, for
     * example after setNull.
     */
    public void setHasTchClass(boolean isHasTchClass) {
        this.isHasTchClass = isHasTchClass;
    }

    //清空数据
    public void clearData() {
        // Leaves no TalkSpace behind, so refreshData must run before addData, addComment or
        // deleteItem, which expect one at the end.
        mDataList.clear();
        notifyDataSetChanged();
    }

    //刷新数据
    public void refreshData(ArrayList<Talk> talks) {
        // Clearing the flag lets getItemViewType report each item's own type again.
        mIsNull = false;
        mDataList.clear();
        mDataList.addAll(talks);
        // The spacer goes last; refreshPos, addData and the comment loops rely on it being the
        // final element.
        mDataList.add(new TalkSpace());
        // Renumbers the whole list: with start 0, refreshPos gives the first theme index 0 and
        // continues after it. With an empty talks list only the spacer remains and nothing is
        // numbered.
        refreshPos(0, false, false);
        notifyDataSetChanged();
    }

    //添加数据
    public void addData(ArrayList<Talk> talks) {
        // Drops the trailing spacer so that new talks follow the last real item; on an empty list
        // this asks for index -1 and throws.
        mDataList.remove(mDataList.size() - 1);
        // Index the first new talk will get, for example 6 when the list held six talks before the
        // spacer was dropped.
        int startPos = mDataList.size();
        mDataList.addAll(talks);
        mDataList.add(new TalkSpace());
        // isAppend makes refreshPos number from startPos itself, continuing from the item just
        // before it: if that item is a comment of theme 4, a new theme that follows gets talkPos
        // 5.
        refreshPos(startPos, true, false);
        notifyDataSetChanged();
    }

    //加载不同提示页
    public void setNull(int flag) {
        // getItemViewType returns -1 while this flag is set, whatever the list holds.
        mIsNull = true;
        mNullFlag = flag;
        mDataList.clear();
        // The list holds only the placeholder, so getItemCount is 1.
        mDataList.add(new TalkNull());
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    /**
     * Same effect as setHasTchClass.
     */
    public void setShowData(boolean isHasTchClass){
        this.isHasTchClass = isHasTchClass;
    }

    //添加一条项目（评论）
    public void addComment(int position, TalkComment talkComment) {
        //先寻找评论要插到那一个讨论后面，找到同一个讨论最后一个回复插入
        //方法：遍历找到所要添加的最后一个讨论的索引，将评论加入到讨论之前
        int targetPos;//被插入的评论位置


        // Scans forward from the item after position for the next theme, and the new comment goes
        // just before it, at the end of the current group. When the scan passes the spacer without
        // finding a theme, targetPos ends as the spacer's index, so the comment lands before the
        // spacer. Example: for [T0, C, T1, C, Space] and position 2, the scan visits 3 and 4,
        // stops at 5, and targetPos is 4.
        int end = mDataList.size() - 1;
        do {
            if (++position <= end) {
                if (mDataList.get(position).getType() == 0) {
                    targetPos = position;
                    break;
                }
            } else {
                targetPos = position - 1;
                break;
            }
        } while (true);

        // Marked open so the new row is visible even in a collapsed group; openOrCloseComment
        // below reopens the rest.
        talkComment.setOpen(true);
        Log.e("aaaa", "进来adpter内部的talkComment数据：" + talkComment.getUserType());

        mDataList.add(targetPos, talkComment);
        mDataList.trimToSize();
        // With add_or_delete, refreshPos seeds from the item at targetPos - 1 and renumbers from
        // targetPos onward, so the new comment continues the group's commentPos.
        refreshPos(targetPos, false, true);

        notifyItemInserted(targetPos);
        // The change range starts one row earlier because the row above the new comment may switch
        // its background shape, for example from last piece to middle piece.
        if (targetPos - 1 >= 0) {
            targetPos = targetPos - 1;
        }
        notifyItemRangeChanged(targetPos, mDataList.size() - targetPos);//通知后续更新
        //插入评论应该将讨论的回复数量加1
        int i = targetPos;
        // Walks back from the row above the new comment to its theme, raises commentCount by one
        // and rebinds the theme with payload 0, which redraws the reply counter.
        while (i >= 0) {
            Talk t = mDataList.get(i);
            if (t.getType() != 0) {
                i--;
            } else {
                TalkTheme talkTheme = (TalkTheme) t;
                talkTheme.setCommentCount(talkTheme.getCommentCount() + 1);
                notifyItemChanged(i, 0);

                // A collapsed group is opened so the new comment is shown with its siblings; the
                // count is already above 0 here, so openOrCloseComment does not return early.
                if (!talkTheme.isOpen()) {//如果没有打开，打开注释
                    openOrCloseComment(i);
                }
                break;
            }
        }

    }

    //评论集合
    public void rangeComments(int position, List<TalkComment> talkComments) {

        // A null or empty result changes nothing.
        if (talkComments == null || talkComments.size() == 0) {
            Log.e("aaaa", "返回的回复集合为空");
            return;
        }

        // Walks back from position - 1 to the nearest theme, so position must be a row inside that
        // theme's group, such as one of its comments; with position 0 or no theme above, get(-1)
        // throws. Example: for [T0, C, C, Space] and position 2, the walk stops at 0 and start is
        // 1.
        int end = position - 1;
        int start = 0;//第一条评论的位置

        do {
            Talk t = mDataList.get(end);
            if (t.getType() == 0) {
                start = end + 1;

                break;
            } else {
                end--;
            }
        } while (true);

        Talk talk = mDataList.get(end);
        TalkTheme talkTheme = (TalkTheme) talk;
        int commentCount = talkTheme.getCommentCount();

        // Only a result with exactly commentCount items is used. Each item replaces the comment
        // row at the same offset in place, so no rows are added or removed; any other size only
        // logs.
        if (talkComments.size() == talkTheme.getCommentCount()) {
            for (int i = 0; i < talkComments.size(); i++) {
                mDataList.set(start + i, talkComments.get(i));
            }

            // Renumbers the whole list because the replacement objects carry their own position
            // fields.
            refreshPos(0, false, false);
            notifyItemRangeChanged(start, mDataList.size() - start);
        } else {
            Log.e("aaa", "回复列表大小不一致！！");
        }
    }


    //删除讨论，如果有回复都会删除
    public void deleteItem(int position) {
        //首先删除评论之后要更新对应位置的评论数量
        if (mDataList.get(position).getType() != 0) {
            //删除讨论的评论，讨论评论数需要减去1
            int startPos = position;
            // Any non-theme row is handled as a comment here: the loop finds its theme above,
            // lowers commentCount by one and redraws the reply counter with payload 0.
            int end = startPos - 1;
            while (end >= 0) {
                Talk t = mDataList.get(end);
                if (t.getType() != 0) {
                    end--;
                } else {
                    TalkTheme talkTheme = (TalkTheme) t;
                    talkTheme.setCommentCount(talkTheme.getCommentCount() - 1);
                    notifyItemChanged(end, 0);
                    break;
                }
            }
        }


        //然后需要从讨论所在索引位置到下一个讨论之间的所有回复删除（如果有的话）
        int deleteCount = 1;//删除数量
        // Deleting a theme also removes each comment after it, and i < end keeps the spacer out.
        // Example: in [T0, C, C, T1, Space], deleting 0 counts rows 1 and 2, stops at T1, and
        // gives deleteCount 3.
        if (mDataList.get(position).getType() == 0) {
            int i = position + 1;
            int end = mDataList.size() - 1;
            while (i < end && mDataList.get(i).getType() != 0) {
                deleteCount++;
                i++;
            }
        }
        // Rows are collected before any removal, so index shifts during removal cannot skip rows;
        // List.remove(Object) takes out the first element equal to each collected one.
        Talk[] deletions = new Talk[deleteCount];
        for (int i = position; i < position + deleteCount; i++) {
            deletions[i - position] = mDataList.get(i);
        }
        for (int i = 0; i < deleteCount; i++) {
            mDataList.remove(deletions[i]);
        }


        mDataList.trimToSize();
        // Seeds from the item now just above position and renumbers from the row that moved up
        // into position; for position 0 the first remaining theme gets index 0 again.
        refreshPos(position, false, true);
        notifyItemRangeRemoved(position, deleteCount);
        // Starts the change range one row earlier so the row above redraws its comment background
        // for its new neighbour.
        if (position - 1 >= 0) {
            position = position - 1;
        }
        notifyItemRangeChanged(position, mDataList.size() - position);//通知后续更新

    }

    /**
     * Renumbers themes and comments from a start index up to, but not including, the last element
     * (the spacer). talkpos counts themes from 0; commentpos counts comments from 0 within each
     * theme and resets at every theme. Seeds come from the item before startPos. With isAppend
     * false the loop normally begins one past startPos; add_or_delete first steps back by one, so
     * the loop still begins at startPos.
     */
    private void refreshPos(int startPos, boolean isAppend, boolean add_or_delete) {
        int talkpos = 0;//显示的讨论数（不包括空白对象）
        // Starts at -1 so that the first comment after a seeding theme gets index 0.
        int commentpos = -1;
        // Start 0 has no item before it: the first item, if a theme, takes index 0 directly, and
        // the loop then begins at index 1.
        if (startPos == 0) {
            Talk t = mDataList.get(0);
            if (t.getType() == 0) {
                TalkTheme talkTheme = (TalkTheme) t;
                talkTheme.setTalkPos(0);//第一个讨论下标为0
            }
        } else {
            Talk t = mDataList.get(startPos - 1);
            if (t.getType() == 0) {
                TalkTheme talkTheme = (TalkTheme) t;
                talkpos = talkTheme.getTalkPos();
            }
            if (t.getType() == 1) {
                TalkComment talkComment = (TalkComment) t;
                talkpos = talkComment.getTalkPos();
                commentpos = talkComment.getCommentPos();
            }

            if (add_or_delete) {

                startPos = startPos - 1;//前一个元素的位置
            }

        }
        int end = mDataList.size() - 1;
        if (!isAppend) {
            startPos++;
        }
        // Example: renumbering [T0, C, C, T1, C, Space] from 0 gives T0 index 0, its comments 0
        // and 1, T1 index 1, and its comment 0.
        for (int i = startPos; i < end; i++) {
            Talk t = mDataList.get(i);
            if (t.getType() == 0) {
                TalkTheme talkTheme = (TalkTheme) t;
                talkTheme.setTalkPos(++talkpos);
                commentpos = -1;//新的讨论，评论位置重新从0开始
            }
            if (t.getType() == 1) {
                TalkComment talkComment = (TalkComment) t;
                talkComment.setTalkPos(talkpos);
                talkComment.setCommentPos(++commentpos);
            }

        }
    }

    /**
     * Payload 0 on a comment row flips its selected state, so position should be the comment that
     * is currently selected. The redraw is skipped when nothing is selected, but the selection
     * index is cleared in both cases.
     */
    public void cancelSelectItem(int position) {
        if (mSelectedPosition != -1) {//如果有选中项，取消选中项
            notifyItemChanged(position, 0);
        }
        mSelectedPosition = -1;
    }

    /**
     * Flips the open flag of the theme and of each following comment up to the next theme or the
     * spacer, then rebinds them; a theme with commentCount 0 returns before anything changes.
     */
    private void openOrCloseComment(int position) {
        //判断是否有回复，如果没有，直接返回
        TalkTheme talkTheme = (TalkTheme) mDataList.get(position);
        if (talkTheme.getCommentCount() == 0) {
            return;
        }
        boolean open = talkTheme.isOpen();

        Log.e("aaaaaaaaaa", "当前打开状态为：" + open);

        talkTheme.setOpen(!open);//记录讨论展开

        int end = mDataList.size() - 1;
        int i = position + 1;
        // Counts the theme itself as 1, then adds one for each comment in the group.
        int count = 1;
        while (i < end) {
            Talk t = mDataList.get(i);
            Log.e("aaaaaaaaaaaa", "t.getType()" + t.getType());
            if (t.getType() != 0) {
                ((TalkComment) t).setOpen(!open);
                count++;
                i++;
            } else {
                break;
            }
        }

        Log.e("aaaaaaaaaaa", "当前在线讨论数为" + mDataList.size());
        Log.e("aaaaaaaaaaaa", "点击的在线讨论位置" + position);
        Log.e("aaaaaaaaaaaaaaa", "刷新的范围" + count);


        // When the group is the last one before the spacer, the whole list is redrawn. Otherwise
        // the theme, its comments and the next row are rebound with payload 1, which redraws the
        // theme's reply arrow and each comment's visibility. Example: in [T0, C, C, T1, C, Space],
        // position 0 gives count 3, and 4 is not 6, so rows 0 to 3 are rebound; position 3 gives
        // count 2 and 6, so everything is redrawn.
        if (position + count + 1 == mDataList.size()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(position, count + 1, 1);
        }


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the placeholder is shown, every position maps to -1.
        if (mIsNull) {
            return -1;
        } else {
            return mDataList.get(position).getType();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // -1 inflates the loading and empty layout; the Loader is attached to it when the row is
        // bound.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_layout_load, parent, false);
            holder = new NullHolder(view);

        } else {
            // Computed once from the first measured parent: its width, minus 77 dp, minus two
            // GRID_SPACE margins for each of the three columns, split three ways and capped at 240
            // pixels. Example with a 1080-pixel parent and Constant.DP equal to 3: (1080 - 231 -
            // 18) / 3 = 277, capped to 240.
            if (mGridWidth == 0) {
                mGridWidth = (parent.getWidth() - 77 * Constant.DP - GRID_SPACE * 2 * GRID_COLUMN) / (float) GRID_COLUMN;
                if (mGridWidth > 240) {
                    mGridWidth = 240;
                }
            }
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_layout_list_item_theme, parent, false);
                holder = new ThemeHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_layout_list_item_comment, parent, false);
                holder = new CommentHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_layout_list_item_space, parent, false);
                holder = new SpaceHolder(view);
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Only the first payload is read, and it is cast to int. For themes, 2 redraws the content
        // text, 3 the like icon and count, and any other value the reply counter and like-row
        // layout. For comments, 0 flips selection, 1 applies the open flag and 2 redraws the like
        // state. An empty payload list falls through to the full bind.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Log.e("aaaaaaaaaaaaaa", "onBindViewHolder_payload");
            Talk talk = mDataList.get(position);
            if (talk.getType() == 0) {
                //讨论什么状态刷新，重绘什么状态

                int payload = (int) payloads.get(0);
                if (payload == 2) {//讨论内容展开折叠
                    ThemeHolder themeHolder = (ThemeHolder) holder;
                    TalkTheme talkTheme = (TalkTheme) talk;


                    Log.e("cccccccccccccccc", "执行展开操作");

                    //刷新内容

                    String conetn = talkTheme.getContent();
                    if (!TextUtils.isEmpty(conetn)) {


                        Log.e("aaaaaaaaaaaa", "在线讨论的主体内容是：" + conetn);
                        themeHolder.expandTv.setVisibility(View.VISIBLE);
                        themeHolder.contentTv.setVisibility(View.GONE);

                        String htmlString;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Html.fromHtml turns the stored HTML into plain text; the form with
                            // FROM_HTML_MODE_COMPACT is used from API 24 on, and the older
                            // one-argument form below that.
                            Spanned spanned = Html.fromHtml(conetn, Html.FROM_HTML_MODE_COMPACT);
                            htmlString = spanned.toString();
                        } else {
                            Spanned spanned = Html.fromHtml(conetn);
                            htmlString = spanned.toString();

                        }

                        // Trailing characters below the space character, such as the newlines
                        // Html.fromHtml leaves after block tags, are cut off: "hi\n\n" becomes
                        // "hi".
                        int len = htmlString.length();
                        int st = 0;
                        char[] val = htmlString.toCharArray();
                        while ((st < len) && (val[st] <= ' ')) {
                            st++;
                        }
                        while ((st < len) && (val[len - 1] < ' ')) {
                            len--;
                        }
                        htmlString = ((st > 0) || (len < htmlString.length())) ? htmlString.substring(0, len) : htmlString;
                        Log.e("aaaaaaaaa", "拼接后的字符串回复：" + htmlString);


                        // The listener flips the stored expand flag so the state survives
                        // recycling, rebinds this row with payload 2, and reports the position
                        // captured at this bind to mCollaspCallback.
                        themeHolder.expandTv.setText(htmlString, talkTheme.isExpand(), new ExpandLayout.OnExpandListener() {
                            @Override
                            public void expandChange() {
                                talkTheme.setExpand(!talkTheme.isExpand());
                                notifyItemChanged(position, 2);
                                if (mCollaspCallback != null) {
                                    mCollaspCallback.onCollaspCallBack(position);
                                }
                            }
                        });
                        themeHolder.contentTv.setText(htmlString);
                    } else {
                        themeHolder.expandTv.setVisibility(View.GONE);
                        themeHolder.contentTv.setVisibility(View.GONE);
                    }

                } else if (payload == 3) {

                    ThemeHolder themeHolder = (ThemeHolder) holder;
                    TalkTheme talkTheme = (TalkTheme) talk;
                    if (talkTheme.isRecom()) {// 修改讨论点赞状态
                        themeHolder.iv_theme_like.setImageResource(R.mipmap.talk_ic_like_selected);

                    } else {
                        themeHolder.iv_theme_like.setImageResource(R.mipmap.talk_ic_like_unselected);
                    }
                    // The like count is shown in brackets, as "(n)".
                    themeHolder.tv_theme_like.setText("(" + talkTheme.getLikeCount() + ")");

                } else {
                    //刷新讨论回复状态和讨论评论状态
                    ThemeHolder themeHolder = (ThemeHolder) holder;
                    TalkTheme talkTheme = (TalkTheme) talk;
                    int commentCount = talkTheme.getCommentCount();
                    // With comments, the like row sits left of the reply toggle. Without comments,
                    // it moves to the right edge when posting is forbidden, or 5 dp left of the
                    // operate button otherwise, and the reply toggle is hidden.
                    if (commentCount > 0) {
                        themeHolder.layout_reply.setVisibility(View.VISIBLE);
                        if (talkTheme.isOpen()) {
                            themeHolder.iv_reply.setImageResource(R.mipmap.talk_ic_list_item_reply_up);
                            themeHolder.triangleView.setVisibility(View.GONE);
                        } else {
                            themeHolder.iv_reply.setImageResource(R.mipmap.talk_ic_list_item_reply_down);
                            themeHolder.triangleView.setVisibility(View.GONE);
                        }
                        // Reply counter text reads "回复(n)" with the current commentCount.
                        themeHolder.tv_reply.setText("回复(" + commentCount + ")");
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.LEFT_OF, R.id.layout_reply);
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                        lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 0);
                        themeHolder.ll_like.setLayoutParams(lp);
                    } else {
                        if (isForrbit) {
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                            lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 0);
                            themeHolder.ll_like.setLayoutParams(lp);
                        } else {

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.LEFT_OF, R.id.replyIv);
                            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                            lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 5);
                            themeHolder.ll_like.setLayoutParams(lp);
                        }
                        themeHolder.layout_reply.setVisibility(View.GONE);
                        themeHolder.triangleView.setVisibility(View.GONE);
                    }
                }

            } else if (talk.getType() == 1) {
                int payload = (int) payloads.get(0);
                // Payload 0 toggles rather than sets, so each notify with 0 must pair with one
                // change of selection: once to select in onClick, then once to clear in onDimiss,
                // onReply or cancelSelectItem.
                if (payload == 0) {//选择与取消选择
                    CommentHolder commentHolder = (CommentHolder) holder;
                    if (commentHolder.commentLayout.isSelected()) {
                        commentHolder.commentLayout.setSelected(false);
                    } else {
                        commentHolder.commentLayout.setSelected(true);
                    }
                } else if (payload == 1) {//评论展开与折叠
                    CommentHolder commentHolder = (CommentHolder) holder;
                    // Applies the flag that openOrCloseComment or addComment just set on this
                    // comment.
                    if (((TalkComment) talk).isOpen()) {
                        commentHolder.setVisibility(true);
                    } else {
                        commentHolder.setVisibility(false);
                    }
                } else if (payload == 2) {
                    CommentHolder commentHolder = (CommentHolder) holder;
                    TalkComment talkComment = (TalkComment) talk;
                    if (talkComment.isRecom()) {// 修改评论点赞状态
                        commentHolder.iv_like.setImageResource(R.mipmap.talk_ic_like_selected);

                    } else {
                        commentHolder.iv_like.setImageResource(R.mipmap.talk_ic_like_unselected);
                    }
                    commentHolder.tv_like_count.setText("(" + talkComment.getLikeCount() + ")");
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Talk talk = mDataList.get(position);
        // Placeholder row: a new Loader wraps the item view on each bind and shows the no-data or
        // failure state according to mNullFlag.
        if (talk.getType() == -1) {//空白对象
            View itemView = holder.itemView;
            Loader loader = new Loader(mActivity, itemView);
            if (mNullFlag == 1) {
                if (isHasTchClass) {
                    loader.setNoData();
                } else {
                    loader.setNoData("暂无教学班，请自建教学班或联系管理员");
                }
            } else if (mNullFlag == 2) {
                loader.setFail();
            }
        } else if (talk.getType() == 0) {

            ThemeHolder themeHolder = (ThemeHolder) holder;
            TalkTheme talkTheme = (TalkTheme) talk;

            Log.e("aaaaaaaaaaaaa", "用户头像的图片路径：" + talkTheme.getUserImageUrl());
            // The avatar loads as a bitmap with the avatar options, and Glide ties the request to
            // the item view's context.
            Glide.with(themeHolder.itemView.getContext())
                    .setDefaultRequestOptions(mRequestOptions1)
                    .asBitmap()
                    .load(talkTheme.getUserImageUrl())
                    .into(themeHolder.headerIv);//头像

            // User type "1" marks the author as a teacher, with a red name and the teacher suffix;
            // other types get a blue name.
            if ("1".equals(talkTheme.getUserType())) {
                themeHolder.nameTv.setTextColor(Color.parseColor("#FF0000"));
                themeHolder.nameTv.setText(talkTheme.getUserName() + "(老师)");
            } else {
                themeHolder.nameTv.setTextColor(Color.parseColor("#218be4"));
                themeHolder.nameTv.setText(talkTheme.getUserName());
            }

            themeHolder.timeTv.setText(talkTheme.getCreateTime());//设置时间


            // 这里设置置顶
            if (TextUtils.equals(mCurrentUserType, "2") || TextUtils.equals(mCurrentUserType, "1")) {//学生或者教师帐号

                if (talkTheme.isTop()) {//是否置顶
                    themeHolder.topTv.setVisibility(View.VISIBLE);// 置顶人类型
                    int topUser = talkTheme.getTopUserType();
                    if (topUser == 1) {//教师置顶
                        themeHolder.topTv.setText("教师置顶");
                        themeHolder.topTv.setBackgroundResource(R.drawable.talk_shape_item_top_tch);
                    } else if (topUser == 2) {//如果是学生置顶
                        if (TextUtils.equals(mCurrentUserId, talkTheme.getUserId())) {
                            themeHolder.topTv.setText("我置顶的");
                        } else {
                            themeHolder.topTv.setText("学生置顶");
                        }
                        themeHolder.topTv.setBackgroundResource(R.drawable.talk_shape_item_top_stu);
                    }
                } else {
                    themeHolder.topTv.setVisibility(View.GONE);
                }

            } else {
                themeHolder.topTv.setVisibility(View.GONE);
            }


            String conetn = talkTheme.getContent();


            // Same HTML-to-text conversion and trailing trim as the payload 2 path; contentTv gets
            // the same text but stays hidden while expandTv shows it.
            if (!TextUtils.isEmpty(conetn)) {


                Log.e("aaaaaaaaaaaa", "在线讨论的主体内容是：" + conetn);
                themeHolder.expandTv.setVisibility(View.VISIBLE);
                themeHolder.contentTv.setVisibility(View.GONE);

                String htmlString;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Spanned spanned = Html.fromHtml(conetn, Html.FROM_HTML_MODE_COMPACT);
                    htmlString = spanned.toString();
                } else {
                    Spanned spanned = Html.fromHtml(conetn);
                    htmlString = spanned.toString();

                }

                int len = htmlString.length();
                int st = 0;
                char[] val = htmlString.toCharArray();
                while ((st < len) && (val[st] <= ' ')) {
                    st++;
                }
                while ((st < len) && (val[len - 1] < ' ')) {
                    len--;
                }
                htmlString = ((st > 0) || (len < htmlString.length())) ? htmlString.substring(0, len) : htmlString;
                Log.e("aaaaaaaaa", "拼接后的字符串回复：" + htmlString);
                // Passing the stored expand flag restores the expanded or collapsed state on a
                // recycled holder.
                themeHolder.expandTv.setText(htmlString, talkTheme.isExpand(), new ExpandLayout.OnExpandListener() {
                    @Override
                    public void expandChange() {
                        talkTheme.setExpand(!talkTheme.isExpand());
                        notifyItemChanged(position, 2);
                        if (mCollaspCallback != null) {
                            mCollaspCallback.onCollaspCallBack(position);
                        }
                    }

                });

                themeHolder.contentTv.setText(htmlString);

            } else {
                themeHolder.expandTv.setVisibility(View.GONE);
                themeHolder.contentTv.setVisibility(View.GONE);
            }

            // The source text is shown in grey after the prefix "来自 ".
            themeHolder.fromTv.setText(handlerFrom(talkTheme.getFrom()));//来源
            //添加图片列表
            ArrayList<String> imageUrlList = talkTheme.getImageUrls();


            // A recycled holder may still hold another row's images, so the grid is emptied and
            // rebuilt on each bind; each cell is mGridWidth square with GRID_SPACE margins on
            // every side.
            if (imageUrlList.isEmpty()) {
                themeHolder.gridLayout.setVisibility(View.GONE);
            } else {
                themeHolder.gridLayout.setVisibility(View.VISIBLE);
                themeHolder.gridLayout.removeAllViews();
                Context context = themeHolder.gridLayout.getContext();
                Log.e("aaaaaaaaa", "" + imageUrlList.get(0));
                for (int i = 0; i < imageUrlList.size(); i++) {
                    GridLayout.Spec rowSpec = GridLayout.spec(i / GRID_COLUMN, 1);
                    GridLayout.Spec columnSpec = GridLayout.spec(i % GRID_COLUMN, 1);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    lp.height = (int) mGridWidth;
                    lp.width = (int) mGridWidth;
                    lp.leftMargin = (int) GRID_SPACE;
                    lp.rightMargin = (int) GRID_SPACE;
                    lp.topMargin = (int) GRID_SPACE;
                    lp.bottomMargin = (int) GRID_SPACE;
                    ProgressImageView imageView = new ProgressImageView(context);
                    // The progress indicator runs until Glide reports success or failure; both
                    // callbacks return false, so Glide still puts the image or the error drawable
                    // into the view.
                    imageView.startProgress();
                    themeHolder.gridLayout.addView(imageView, lp);

                    Glide.with(context).setDefaultRequestOptions(mRequestOptions)//图片占位，防止闪烁
                            .asBitmap()
                            .load(imageUrlList.get(i))
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    imageView.stopProgress();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    imageView.stopProgress();
                                    return false;
                                }
                            })
                            .into(imageView);

                    Log.e("hhhhhhhhhhhhhh", "图片路径：" + talkTheme.getCreateTime() + imageUrlList.get(i));
                    imageView.setOnClickListener(this);
                    // The keyed tag lets onClick open the preview at image i of this row.
                    imageView.setTag(R.id.talk_list_image_tag_id, new ImagePag(position, i, imageUrlList.get(i)));

                }
            }

            //讨论回复
            int commentCount = talkTheme.getCommentCount();
            // Same layout rules as the payload path for the reply counter and the like row.
            if (commentCount > 0) {
                themeHolder.layout_reply.setVisibility(View.VISIBLE);
                if (talkTheme.isOpen()) {
                    themeHolder.iv_reply.setImageResource(R.mipmap.talk_ic_list_item_reply_up);
                    themeHolder.triangleView.setVisibility(View.GONE);
                } else {
                    themeHolder.iv_reply.setImageResource(R.mipmap.talk_ic_list_item_reply_down);
                    themeHolder.triangleView.setVisibility(View.GONE);
                }
                themeHolder.tv_reply.setText("回复(" + commentCount + ")");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.layout_reply);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 0);
                themeHolder.ll_like.setLayoutParams(lp);
            } else {
                if (isForrbit) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                    lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 0);
                    themeHolder.ll_like.setLayoutParams(lp);
                } else {

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.LEFT_OF, R.id.replyIv);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                    lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 5);
                    themeHolder.ll_like.setLayoutParams(lp);
                }
                themeHolder.layout_reply.setVisibility(View.GONE);
                themeHolder.triangleView.setVisibility(View.GONE);
            }

            //禁言处理，只显示点赞，隐藏回复评论和操作按钮
            if (isForrbit) {//禁言情况

                // When posting is forbidden, the reply toggle moves to the right edge with a 15 dp
                // margin and the operate button is hidden; otherwise the toggle sits 12 dp left of
                // the operate button.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 15);
                themeHolder.layout_reply.setLayoutParams(lp);
                themeHolder.replyIv.setVisibility(View.GONE);

            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.replyIv);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fromTv);
                lp.rightMargin = ToolsUtils.dip2px(themeHolder.layout_reply.getContext(), 12);
                themeHolder.layout_reply.setLayoutParams(lp);
                themeHolder.replyIv.setVisibility(View.VISIBLE);
            }


            //添加回复详情
            themeHolder.replyIv.setOnClickListener(this);
            // Plain Integer tags carry the position that onClick uses to fetch the theme; they are
            // rewritten on every bind because holders are recycled.
            themeHolder.replyIv.setTag(position);
            themeHolder.layout_reply.setOnClickListener(this);
            themeHolder.layout_reply.setTag(position);

            //点赞
            if (talkTheme.isRecom()) {// 修改讨论点赞状态
                themeHolder.iv_theme_like.setImageResource(R.mipmap.talk_ic_like_selected);

            } else {
                themeHolder.iv_theme_like.setImageResource(R.mipmap.talk_ic_like_unselected);
            }
            themeHolder.tv_theme_like.setText("(" + talkTheme.getLikeCount() + ")");

            // Both the like count and the like icon react to taps, and both carry the row
            // position.
            themeHolder.tv_theme_like.setOnClickListener(this);//点赞数量
            themeHolder.tv_theme_like.setTag(position);
            themeHolder.iv_theme_like.setOnClickListener(this);//点赞
            themeHolder.iv_theme_like.setTag(position);
        } else if (talk.getType() == 1) {
            CommentHolder commentHolder = (CommentHolder) holder;
            TalkComment talkComment = (TalkComment) talk;
            int former = -1;//上一个对象的类型
            int behind = -1;//下一个对象的类型
            // A comment follows its theme or another comment, so position - 1 exists here; a
            // comment at index 0 would make this call throw.
            former = mDataList.get(position - 1).getType();
            // behind stays -1 for the final row.
            if (position + 1 < mDataList.size()) {
                behind = mDataList.get(position + 1).getType();
            }
            // Background shape follows the neighbours: theme above and theme or spacer below gives
            // a single card; theme above and comment below the first piece; comments on both sides
            // a middle piece; comment above and theme or spacer below the last piece. So [T0, C,
            // C, T1] gives rows 1 and 2 the first and last shapes.
            if (former == 0 && (behind == 0 || behind == 2)) {//单独的评论
                commentHolder.commentLayout.setBackgroundResource(R.drawable.talk_selector_item_comment_single);

            }
            if (former == 0 && behind == 1) {//第一条评论
                commentHolder.commentLayout.setBackgroundResource(R.drawable.talk_selector_item_comment_first);
            }

            if (former == 1 && behind == 1) {//中间评论
                commentHolder.commentLayout.setBackgroundResource(R.drawable.talk_selector_item_comment);

            }

            if (former == 1 && (behind == 0 || behind == 2))//最后一条评论
            {
                commentHolder.commentLayout.setBackgroundResource(R.drawable.talk_selector_item_comment_last);
            }

            StringBuilder builder = new StringBuilder();
            Log.e("aaaa", "当前回复的用户类型：" + talkComment.getUserType());

            // A direct comment reads "name: text"; a reply reads "name回复toName: text", with "回复"
            // in grey and each name red with the teacher suffix for user type "1", blue otherwise.
            if (talkComment.isComment()) {
                if ("1".equals(talkComment.getUserType())) {
                    builder.append("<font color=\"#FF0000\">");
                    builder.append(talkComment.getUserName() + "(老师)");
                } else {
                    builder.append("<font color=\"#218be4\">");
                    builder.append(talkComment.getUserName());
                }

                builder.append("</font>")
                        .append(": ");
            } else {
                if ("1".equals(talkComment.getUserType())) {
                    builder.append("<font color=\"#FF0000\">");
                    builder.append(talkComment.getUserName() + "(老师)");
                } else {
                    builder.append("<font color=\"#218be4\">");
                    builder.append(talkComment.getUserName());
                }

                builder.append("</font>");
                builder.append("<font color=\"#666666\">")
                        .append("回复")
                        .append("</font>");
                if ("1".equals(talkComment.getToUserType())) {
                    builder.append("<font color=\"#FF0000\">");
                    builder.append(talkComment.getToName() + "(老师)");
                } else {
                    builder.append("<font color=\"#218be4\">");
                    builder.append(talkComment.getToName());
                }
                builder.append("</font>");
                builder.append(": ");
            }
            Log.e("aaaaaaaaaa", "回复的内容：" + builder.toString() + talkComment.getComment());
            // The name prefix and the comment text go to the rich text engine as one HTML string;
            // the top marker "置顶" is passed only for topped comments.
            mEngine.fromHtml(commentHolder.commentTv, builder.toString() + talkComment.getComment(), true, true, talkComment.isTop() ? "置顶" : "", null);

            //图片列表
            if (talkComment.getImgUrlList() != null && talkComment.getImgUrlList().size() > 0) {
                commentHolder.gridLayout.setVisibility(View.VISIBLE);
                commentHolder.gridLayout.removeAllViews();
                for (int i = 0; i < talkComment.getImgUrlList().size(); i++) {
                    GridLayout.Spec rowSpec = GridLayout.spec(i / GRID_COLUMN, 1);
                    GridLayout.Spec columnSpec = GridLayout.spec(i % GRID_COLUMN, 1);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    lp.height = (int) mGridWidth;
                    lp.width = (int) mGridWidth;
                    lp.leftMargin = (int) GRID_SPACE;
                    lp.rightMargin = (int) GRID_SPACE;
                    lp.topMargin = (int) GRID_SPACE;
                    lp.bottomMargin = (int) GRID_SPACE;
                    ProgressImageView imageView = new ProgressImageView(commentHolder.gridLayout.getContext());
                    imageView.startProgress();
                    commentHolder.gridLayout.addView(imageView, lp);

                    String imgUrl = talkComment.getImgUrlList().get(i);
                    Glide.with(commentHolder.gridLayout.getContext()).setDefaultRequestOptions(mRequestOptions)//图片占位，防止闪烁
                            .asBitmap()
                            .load(imgUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    imageView.stopProgress();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    imageView.stopProgress();
                                    return false;
                                }
                            })
                            .into(imageView);

                    imageView.setTag(R.id.talk_list_image_tag_id, new ImagePag(position, i, imgUrl));
                    imageView.setOnClickListener(this);

                }
            } else {
                commentHolder.gridLayout.setVisibility(View.GONE);
            }

            // onClick reads this plain tag to select the comment and open its menu.
            commentHolder.commentLayout.setOnClickListener(this);
            commentHolder.commentLayout.setTag(position);
            // Selection comes from mSelectedPosition, so a recycled holder does not keep another
            // row's selected look.
            if (position == mSelectedPosition) {
                commentHolder.commentLayout.setSelected(true);
            } else {
                commentHolder.commentLayout.setSelected(false);
            }

            Log.e("aaaaaaaaaaa", "是否打开" + talkComment.isOpen());
            // Collapsed comments stay in the list but are drawn with zero size.
            if (talkComment.isOpen()) {
                commentHolder.setVisibility(true);
            } else {
                commentHolder.setVisibility(false);
            }


            //点赞
            if (talkComment.isRecom()) {// 修改评论点赞状态
                commentHolder.iv_like.setImageResource(R.mipmap.talk_ic_like_selected);

            } else {
                commentHolder.iv_like.setImageResource(R.mipmap.talk_ic_like_unselected);
            }
            commentHolder.tv_like_count.setText("(" + talkComment.getLikeCount() + ")");
            commentHolder.iv_like.setOnClickListener(this);
            commentHolder.tv_like_count.setOnClickListener(this);
            // Like views carry the row position so onClick can toggle this comment's like.
            commentHolder.iv_like.setTag(position);
            commentHolder.tv_like_count.setTag(position);

            //如果选择禁言，则不再显示操作回复
            if (isForrbit) {

                // When posting is forbidden, the more button is hidden and the like count moves to
                // the right edge; otherwise the count sits 20 dp left of the more button.
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp2.addRule(RelativeLayout.CENTER_VERTICAL);
                commentHolder.tv_like_count.setLayoutParams(lp2);

                commentHolder.iv_more.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.addRule(RelativeLayout.LEFT_OF, R.id.iv_more);
                lp2.addRule(RelativeLayout.CENTER_VERTICAL);
                lp2.rightMargin = ToolsUtils.dip2px(commentHolder.tv_like_count.getContext(), 20);
                commentHolder.tv_like_count.setLayoutParams(lp2);


                commentHolder.iv_more.setVisibility(View.VISIBLE);
            }


        } else if (talk.getType() == 2) {
            SpaceHolder spaceHolder = (SpaceHolder) holder;
            // The spacer's layout params are changed in place and set back, so the new height
            // takes effect.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) spaceHolder.itemView.getLayoutParams();
            Log.e("aaaaaaaaaa", "评论布局是否可见" + isCommonLayoutVisible);
            if (isCommonLayoutVisible) {
                lp.height = ToolsUtils.dip2px(spaceHolder.itemView.getContext(), 200);
            } else {
                lp.height = ToolsUtils.dip2px(spaceHolder.itemView.getContext(), 80);
            }

            spaceHolder.itemView.setLayoutParams(lp);
        }

    }

    private void initExpandableTextView(ExpandableTextView expandableTextView) {
        expandableTextView.initWidth(ScreenSizeUtil.getScreenWidth(expandableTextView.getContext()) - ToolsUtils.dip2px(expandableTextView.getContext(), 77));
        expandableTextView.setMaxLines(5);
        expandableTextView.setHasAnimation(true);
        expandableTextView.setCloseInNewLine(false);
        expandableTextView.setOpenSuffixColor(Color.parseColor("#13b6f7"));
        expandableTextView.setCloseSuffixColor(Color.parseColor("#13b6f7"));
    }

    /**
     * Rebinds the last row, the spacer, so its height switches between 200 and 80 dp.
     */
    public void setCommonLayoutVisible(boolean visible) {
        isCommonLayoutVisible = visible;
        Log.e("aaaaaaaaaaaa", "我要刷新布局啦！");
        notifyItemRangeChanged(mDataList.size() - 1, mDataList.size());
    }

    public boolean isCommonLayoutVisible() {
        return this.isCommonLayoutVisible;
    }

    @Override
    public void onClick(View v) {
        // Two independent checks run: the plain Integer tag handles row buttons, and the keyed
        // ImagePag tag handles grid images. Grid images get no plain tag, so only the second check
        // applies to them.
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();//当前项的位置
            Talk talk = mDataList.get(position);
            int id = v.getId();
            // Selecting a comment sets mSelectedPosition, flips the row to selected with payload
            // 0, and opens the menu anchored at the more button found inside the clicked view.
            if (id == R.id.commentLayout || id == R.id.iv_more) {
                if (isForrbit) {
                    return;
                }

                mSelectedPosition = position;
                notifyItemChanged(position, 0);
                showCommentOperateMenu((TalkComment) talk, v.findViewById(R.id.iv_more));
            } else if (id == R.id.iv_like || id == R.id.tv_like_count) {
                if (isForrbit) {
                    return;
                }
                TalkComment talkComment = (TalkComment) talk;
                // The like is applied locally first, moving the count up or down by one (5 becomes
                // 6 on like, and back to 5 on unlike); the row is then redrawn with payload 2 and
                // the change is reported to the listener.
                if (talkComment.isRecom()) {
                    // 如果被选中，则取消选中，并更新点赞数量-1
                    talkComment.setRecom(!talkComment.isRecom());
                    talkComment.setLikeCount(talkComment.getLikeCount() - 1);
                } else {
                    // 如果没被选中，则选中并更新点赞数量+1
                    talkComment.setRecom(!talkComment.isRecom());
                    talkComment.setLikeCount(talkComment.getLikeCount() + 1);
                }
                notifyItemChanged(position, 2);

                if (mOnCommentOperateListener != null) {
                    mOnCommentOperateListener.onCommentLike(position, talkComment);
                }
            } else if (id == R.id.replyIv) {
                if (isForrbit) {
                    return;
                }
                // Stores the theme position for mOperateClickListener before the menu opens.
                mOperatePosition = position;
                showThemeOperateMenu((TalkTheme) talk, v);
            } else if (id == R.id.layout_reply) {
                // Toggles the group whether or not posting is forbidden.
                openOrCloseComment(position);
            } else if (id == R.id.iv_theme_like || id == R.id.tv_theme_like_count) {
                if (isForrbit) {
                    return;
                }
                TalkTheme talkTheme = (TalkTheme) talk;
                // Same local toggle as for comments, redrawn with payload 3 and reported through
                // onThemeLike.
                if (talkTheme.isRecom()) {
                    // 如果被选中，则取消选中，并更新点赞数量-1
                    talkTheme.setRecom(!talkTheme.isRecom());
                    talkTheme.setLikeCount(talkTheme.getLikeCount() - 1);

                } else {
                    // 如果没被选中，则选中并更新点赞数量+1
                    talkTheme.setRecom(!talkTheme.isRecom());
                    talkTheme.setLikeCount(talkTheme.getLikeCount() + 1);
                }
                notifyItemChanged(position, 3);

                //更新讨论列表
                if (mOnOperateListener != null) {
                    mOnOperateListener.onThemeLike(position, talkTheme);
                }
            }
        }

        Object object = v.getTag(R.id.talk_list_image_tag_id);
        if (object != null && object instanceof ImagePag) {
            ImagePag imagePag = (ImagePag) object;
            int positon = imagePag.getPosition();
            int imgPosition = imagePag.getImgPos();
            // getItemViewType decides whose image list to preview: 1 uses the comment's list, any
            // other type the theme's. The preview starts at the tapped image's index.
            int type = getItemViewType(positon);
            Log.e("aaaaaaaaaaa", "图片的位置是：" + imgPosition);
            if (type == 1) {
                TalkComment comment = (TalkComment) mDataList.get(positon);
                EasyPhotos.startPreviewPaths((FragmentActivity) mActivity, GlideEngine.getInstance(), comment.getImgUrlList(), true, imgPosition);
            } else {
                TalkTheme talkTheme = (TalkTheme) mDataList.get(positon);
                EasyPhotos.startPreviewPaths((FragmentActivity) mActivity, GlideEngine.getInstance(), talkTheme.getImageUrls(), true, imgPosition);
            }
        }
    }


    /**
     * Receives theme menu choices and theme likes, each with the theme's adapter position.
     */
    public interface OnOperateListener {
        /**
         * 删除
         *
         * @param position 加载的位置
         * @param talkTheme 讨论
         */
        void onDelete(int position, TalkTheme talkTheme);

        /**
         * 置顶
         *
         * @param position 加载的位置
         * @param talkTheme 讨论
         */
        void onTop(int position, TalkTheme talkTheme);

        /**
         * 回复
         *
         * @param position 加载的位置
         * @param talkTheme 讨论
         */
        void onComment(int position, TalkTheme talkTheme, TalkComment talkComment);

        /**
         * 点赞
         * @param position
         * @param talkTheme
         */
        void onThemeLike(int position, TalkTheme talkTheme);

    }

    /**
     * Receives comment menu choices and comment likes, each with the comment's adapter position.
     */
    public interface OnCommentOperateListener {

        /**
         * 删除评论
         *
         * @param talkComment 评论
         * @param position    加载的位置
         */
        void onCommentDelete(int position, TalkComment talkComment);

        /**
         * 点赞评论
         *
         *
         * @param position    加载的位置
         * @param talkComment 评论
         */
        void onCommentLike(int position, TalkComment talkComment);


        /**
         * 回复评论
         *
         * @param talkComment 评论
         * @param position    加载的位置
         */
        void onCommentReply(int position, TalkComment talkComment);

        /**
         * 置顶评论
         *
         * @param talkComment 评论
         * @param position    加载的位置
         */
        void onCommentTop(int position, TalkComment talkComment);
    }

    /**
     * May stay unset; each comment callback checks for null before calling it.
     */
    public void setmOnCommentOperateListener(OnCommentOperateListener onCommentOperateListener) {
        this.mOnCommentOperateListener = onCommentOperateListener;
    }

    /**
     * Comment menu choices act on mSelectedPosition, which onClick sets before the menu shows;
     * with no listener set, delete, top and reply do nothing beyond what is shown here.
     */
    private Operate.OnOperateClickListener mCommentOperateClickListener = new Operate.OnOperateClickListener() {
        @Override
        public void onDelete() {
            //删除评论
            TalkComment talkComment = (TalkComment) mDataList.get(mSelectedPosition);
            if (mOnCommentOperateListener != null) {
                mOnCommentOperateListener.onCommentDelete(mSelectedPosition, talkComment);
            }

        }

        @Override
        public void onTop() {//置顶评论
            TalkComment talkComment = (TalkComment) mDataList.get(mSelectedPosition);
            if (mOnCommentOperateListener != null) {
                mOnCommentOperateListener.onCommentTop(mSelectedPosition, talkComment);
            }
        }

        @Override
        public void onReply() {//回复评论
            TalkComment talkComment = (TalkComment) mDataList.get(mSelectedPosition);
            // Payload 0 flips the row back to unselected before the reply callback runs;
            // mSelectedPosition itself is left as it is.
            notifyItemChanged(mSelectedPosition, 0);//这里是为了取消选中状态
            if (mOnCommentOperateListener != null) {
                mOnCommentOperateListener.onCommentReply(mSelectedPosition, talkComment);
            }
        }

        @Override
        public void onDimiss() {
            // Dismissal unselects the row and resets mSelectedPosition to -1; a callback that read
            // it after this would use index -1.
            notifyItemChanged(mSelectedPosition, 0);
            mSelectedPosition = -1;
        }
    };

    /**
     * Theme menu choices act on mOperatePosition and call mOnOperateListener without a null check,
     * so the listener given to the constructor must not be null.
     */
    private Operate.OnOperateClickListener mOperateClickListener = new Operate.OnOperateClickListener() {
        @Override
        public void onDelete() {
            TalkTheme talkTheme = (TalkTheme) mDataList.get(mOperatePosition);
            mOnOperateListener.onDelete(mOperatePosition, talkTheme);

        }

        @Override
        public void onTop() {
            TalkTheme talkTheme = (TalkTheme) mDataList.get(mOperatePosition);
            mOnOperateListener.onTop(mOperatePosition, talkTheme);
        }

        @Override
        public void onReply() {
            TalkTheme talkTheme = (TalkTheme) mDataList.get(mOperatePosition);
            // A null comment marks a reply to the theme itself rather than to one of its comments.
            mOnOperateListener.onComment(mOperatePosition, talkTheme, null);

        }

        @Override
        public void onDimiss() {
        }
    };


    /**
     * Holds the placeholder layout; the content for each state comes from the Loader created in
     * onBindViewHolder.
     */
    private static class NullHolder extends RecyclerView.ViewHolder {

        public NullHolder(View itemView) {

            super(itemView);

        }

    }

    /**
     * Looks up each theme view once, when the holder is created, so binds only set values.
     */
    private static class ThemeHolder extends RecyclerView.ViewHolder {

        ImageView headerIv;
        TextView nameTv;
        TextView timeTv;
        TextView topTv;
        TextView contentTv;
        TextView fromTv;
        GridLayout gridLayout;
        View triangleView;
        ImageView replyIv;

        View layout_reply;
        ImageView iv_reply;
        TextView tv_reply;

        ExpandLayout expandTv;

        TextView tv_theme_like;
        ImageView iv_theme_like;
        LinearLayout ll_like;

        public ThemeHolder(View itemView) {
            super(itemView);
            headerIv = itemView.findViewById(R.id.headerIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            topTv = itemView.findViewById(R.id.topTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            fromTv = itemView.findViewById(R.id.fromTv);
            gridLayout = itemView.findViewById(R.id.gridLayout);
            triangleView = itemView.findViewById(R.id.triangleView);
            replyIv = itemView.findViewById(R.id.replyIv);

            layout_reply = itemView.findViewById(R.id.layout_reply);
            iv_reply = itemView.findViewById(R.id.iv_reply);
            tv_reply = itemView.findViewById(R.id.tv_reply);

            expandTv = itemView.findViewById(R.id.expand_layout);

            tv_theme_like = itemView.findViewById(R.id.tv_theme_like_count);
            iv_theme_like = itemView.findViewById(R.id.iv_theme_like);
            ll_like = itemView.findViewById(R.id.ll_like);
            //三角形背景
            triangleView.setBackgroundDrawable(new TriangleDrawable(Color.parseColor("#ebebeb")));
        }
    }

    /**
     * Looks up the comment views once; setVisibility collapses or restores the whole row.
     */
    private static class CommentHolder extends RecyclerView.ViewHolder {

        View commentLayout;
        TextView commentTv;
        GridLayout gridLayout;

        ImageView iv_like, iv_more;
        TextView tv_like_count;

        public CommentHolder(View itemView) {
            super(itemView);
            commentLayout = itemView.findViewById(R.id.commentLayout);
            commentTv = itemView.findViewById(R.id.commentTv);
            gridLayout = itemView.findViewById(R.id.gridLayout);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_more = itemView.findViewById(R.id.iv_more);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
        }

        /**
         * Hiding sets GONE and a 0 by 0 size, so the collapsed comment takes no space; showing
         * restores wrap-content height and full width.
         */
        public void setVisibility(boolean isVisibility) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisibility) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            itemView.setLayoutParams(lp);
        }
    }

    private static class SpaceHolder extends RecyclerView.ViewHolder {

        public SpaceHolder(View itemView) {
            super(itemView);
        }
    }

    //来源文字着色，并加上前缀
    private SpannableStringBuilder handlerFrom(String from) {
        // The grey span covers the whole source text; the prefix is added without colour.
        final SpannableString s = new SpannableString(from);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#989898")), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder().append("来自 ").append(s);
    }

    /**
     * 显示讨论操作
     */
    public void showThemeOperateMenu(TalkTheme talkTheme, View anchor) {
        // Delete is offered to the theme's author and to user type "1". Top actions exist only for
        // types "1" and "2": an untopped theme offers "置顶" and a topped one "取消置顶", except that
        // type "2" cannot untop a theme topped by type 1. Other types get no top action and empty
        // text.
        mOperate = new Operate(mActivity);
        mOperate.setOnOperateClickListener(mOperateClickListener);
        boolean delete = TextUtils.equals(mCurrentUserId, talkTheme.getUserId()) || TextUtils.equals(mCurrentUserType, "1");
        boolean top = false;
        String topText = "";
        if (TextUtils.equals(mCurrentUserType, "2") || TextUtils.equals(mCurrentUserType, "1")) {
            if (talkTheme.isTop()) {
                topText = "取消置顶";
                if (talkTheme.getTopUserType() == 1 && TextUtils.equals(mCurrentUserType, "2")) {
                    top = false;

                } else {
                    top = true;
                }
            } else {
                topText = "置顶";
                top = true;
            }
        }
        mOperate.setState(delete, top, topText);
        mOperate.show(anchor);
    }

    /**
     * Reply is withheld only from user type "2" on someone else's comment. Top, with the label
     * "置顶" or "取消置顶", is offered only to type "1".
     */
    public void showCommentOperateMenu(TalkComment talkComment, View anchor) {

        Log.e("aaaa", "当前用户id：" + mCurrentUserId + "用户类型：" + mCurrentUserType + "回复的userid：" + talkComment.getUserId());
        mOperate = new Operate(mActivity);
        mOperate.setOnOperateClickListener(mCommentOperateClickListener);
        boolean reply;
        boolean top;
        boolean delete;
        String topText = "";
        //是否可以回复
        if (TextUtils.equals(mCurrentUserType, "2") && !TextUtils.equals(mCurrentUserId, talkComment.getUserId())) {
            reply = false;
        } else {
            reply = true;
        }


        //是否可以置顶,只有老师可以置顶
        if (TextUtils.equals(mCurrentUserType, "1")) {
            if (talkComment.isTop()) {
                topText = "取消置顶";

            } else {
                topText = "置顶";
            }

            top = true;
        } else {
            top = false;
        }


        if (!TextUtils.equals(mCurrentUserId, talkComment.getUserId())) {
            delete = true;
        } else {
            delete = false;
        }

        mOperate.setCommentState(reply, top, delete, topText);
        mOperate.show(anchor);
    }





}
