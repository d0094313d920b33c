/*
 * Shows the device's image folders as a grid of thumbnails, one cell per folder, and opens
 * ImageListActivity with a folder's images when its cell is tapped. onCreate first asks for
 * storage permission. Only on grant does it run initData, findView, initView and setListener in
 * that order. initView hands ImageReadTask to Global.submit. The task groups MediaStore images by
 * parent directory into mImages, keeps one image per folder and posts that list into mDirData
 * through Global.runOnUiThread. The scroll listener toggles mIsIdle and pauses Glide during
 * flings, and onDestroy broadcasts how long the screen stayed open.
 */
package com.zenreren.visit.image.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ScreenSizeUtil;
import com.zenreren.visit.image.global.ToastUtil;
import com.zenreren.visit.image.global.permission.PermissionsManager;
import com.zenreren.visit.image.global.permission.PermissionsResultAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageHouseActivity extends Activity implements OnClickListener
{
	private static final String FLAG = "ImageHouseActivity";

	/** ImageListActivity请求码 */
	private static final int DETAIL_REQUEST_CODE = 11111;

	/** 列表是否处于可加载图片的状态 */
	private boolean			mIsIdle	= true;

	/** 广播接收器 */
	private AudioBroadcastReceiver	mReceiver;

	/** 返回图片路径的标识 */
	private String			mFlag;

	/** 记录每个文件夹下的图片路径 */
	private Map<String, ArrayList<Image>> mImages;

	/** 记录所有图片文件夹的第一个文件路径 */
	private ArrayList<Image> mDirData;

	/** GridView列表适配器 */
	private ImageAdapter	mImageAdapter;

	/** Glide默认配置 */
	private RequestOptions	mRequestOptions;

	/** 列表控件 */
	private GridView		mGridView;

	/** 图片类型过滤 */
	private String[]		mImageTypeFilter;

	/** 图片最大数量 */
	private int				mMaxImageNumber;

	/** 图片数量达到上限时的提示 */
	private String mPromptWhenMaxImageNumber;
	/**
	 * Holds the start timestamp from onCreate, then is overwritten in onDestroy with the elapsed
	 * milliseconds.
	 */
	private long			time;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		time = System.currentTimeMillis();

		setContentView(R.layout.visit_image_activity_image);

		// If permission is denied, none of the setup below runs, so the grid stays empty and
		// mReceiver stays null.
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, new PermissionsResultAction()
		{
			@Override
			public void onGranted()
			{
				// The order matters: initView needs mGridView from findView, and setListener needs
				// the adapter created in initView.
				initData();
				findView();
				initView();
				setListener();
			}

			@Override
			public void onDenied(String permission)
			{
				ToastUtil.show(getApplicationContext(), "请允许文件读写权限");
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Passes the result on so PermissionsManager can fire the pending PermissionsResultAction
		// from onCreate.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Deprecated
	public static void openPictureHouse(Context context, String flag, int maxImageNumber, String[] imageTypeFilter)
	{
		// Passes a null prompt, which is forwarded unchanged to ImageListActivity.
		openPictureHouse(context, flag, maxImageNumber, imageTypeFilter, null);
	}

	/**
	 * 打开图片仓库
	 * @param context 上下文对象
	 * @param flag 图片路径标识
	 * @param maxImageNumber 图片最大张数
	 * @param imageTypeFilter 图片类型过滤
	 * @param promptWhenMaxImageNumber 图片张数达到上限时的提示
	 */
	public static void openPictureHouse(Context context, String flag, int maxImageNumber, String[] imageTypeFilter, String promptWhenMaxImageNumber)
	{
		Intent intent = new Intent(context, ImageHouseActivity.class);
		// These extra keys must match the ones initData reads.
		intent.putExtra("Flag", flag);
		intent.putExtra("MaxImageNumber", maxImageNumber);
		intent.putExtra("ImageTypeFilter", imageTypeFilter);
		intent.putExtra("PromptWhenMaxImageNumber", promptWhenMaxImageNumber);
		context.startActivity(intent);
	}

	private void initData()
	{
		// 接收
		Intent intent = getIntent();
		mFlag = intent.getStringExtra("Flag");
		// Falls back to -1 when the caller gave no limit; the value is only forwarded.
		mMaxImageNumber = intent.getIntExtra("MaxImageNumber", -1);
		mImageTypeFilter = intent.getStringArrayExtra("ImageTypeFilter");
		mPromptWhenMaxImageNumber = intent.getStringExtra("PromptWhenMaxImageNumber");

		// 数据
		mDirData = new ArrayList<Image>();
		mDirData.trimToSize();

		// Glide配置
		int screenWidth = ScreenSizeUtil.getScreenWidth(getApplicationContext());
		// The decode size is a third of the screen width, e.g. 1080 px wide gives 360 px
		// thumbnails, with the default icon as both placeholder and error image.
		mRequestOptions = new RequestOptions().placeholder(R.mipmap.visit_image_ic_image_default).error(R.mipmap.visit_image_ic_image_default).override(screenWidth / 3);

		// 注册
		mReceiver = new AudioBroadcastReceiver();
		IntentFilter filter = new IntentFilter("action_broadcast_get_audio");
		// Registered only when permission is granted, which is why onDestroy null-checks mReceiver
		// before unregistering.
		registerReceiver(mReceiver, filter);
	}

	private void findView()
	{
		mGridView = (GridView) findViewById(R.id.gridView);
	}

	private void initView()
	{
		// 状态栏
		View view = findViewById(R.id.statusBarView);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null)
		{
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
			view.setLayoutParams(params);
		}

		// Top
		findViewById(R.id.selectBtn).setVisibility(View.GONE);

		// 设置GridView的点击样式
		mGridView.setSelector(new ColorDrawable(0));

		// 设置适配器
		mImageAdapter = new ImageAdapter();
		// The adapter starts with zero items until ImageReadTask posts its folder list.
		mGridView.setAdapter(mImageAdapter);

		// 开启加载数据的异步线程
		Global.submit(new ImageReadTask());
	}

	private void setListener()
	{
		// Top
		findViewById(R.id.backBtn).setOnClickListener(this);

		// GridView滚动监听
		// 滚动动作
		// SCROLL_STATE_IDLE：空闲状态
		// SCROLL_STATE_FLING：滚动动作，用户通过触碰接着手指离开来触发的运动动作
		// SCROLL_STATE_TOUCH_SCROLL：触碰状态
		mGridView.setOnScrollListener(new OnScrollListener()
		{
			// 滚动状态改变时回调
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// 空闲(0)或触碰滚动(1)时，所有条目恢复数据
				// 惯性滚动(2)时，条目显示默认图片
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
				{
					// Leaving a fling refreshes every visible cell, so cells that skipped their
					// load while mIsIdle was false now request their thumbnail.
					mIsIdle = true;
					mImageAdapter.notifyDataSetChanged();
				}
				else
				{
					mIsIdle = false;
				}

				// 只有空闲(0)时Glide允许加载，其余状态Glide暂停加载
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
				{
					// During a touch scroll mIsIdle is true, so getView still queues loads, but
					// Glide holds them until the list goes idle.
					Glide.with(view.getContext()).resumeRequests();
				}
				else
				{
					Glide.with(view.getContext()).pauseRequests();
				}
			}

			// 正在滚动时回调，第一个可见项索引、可见项数、总项数
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		});

		// GridView事件监听
		// 打开项目文件夹的所有图片
		mGridView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(ImageHouseActivity.this, ImageListActivity.class);
				intent.putExtra("Flag", mFlag);
				intent.putExtra("MaxImageNumber", mMaxImageNumber);
				intent.putExtra("PromptWhenMaxImageNumber", mPromptWhenMaxImageNumber);

				// Each mDirData entry stands for a folder; its key fetches that folder's full
				// image list from mImages.
				String key = mDirData.get(position).getKey();
				ArrayList<Image> images = mImages.get(key);
				intent.putParcelableArrayListExtra("data", images);

				startActivityForResult(intent, DETAIL_REQUEST_CODE);
			}
		});
	}

	/**
	 * 点击返回按钮，关闭本Activity
	 */
	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		if (viewId == R.id.backBtn)
		{
			finish();
		}
	}

	/**
	 * ImageListActivity以RESULT_OK返回后，关闭本Activity
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any other result, such as returning with back, leaves the folder grid open.
		if (requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_OK)
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		//关闭Toast
		ToastUtil.cancel();

		// This is elapsed milliseconds since onCreate.
		time = System.currentTimeMillis() - time;
		Log.e("aaaaaaaaaaaaa", "用户在当前界面停留的时间是：" + time);

		if (mReceiver != null)
		{
			unregisterReceiver(mReceiver);
		}

		Intent intent = new Intent("action_broadcaset_studyTime");
		// Sent in whole seconds, truncated, e.g. 2500 ms becomes 2.
		intent.putExtra("studyTime", (int)(time / 1000));
		sendBroadcast(intent);
	}

	/**
	 * 使用Runnable进行数据处理，读取图片，并更新UI
	 */
	private class ImageReadTask implements Runnable
	{
		@Override
		public void run()
		{
			// 遍历Images图片文件夹
			mImages = readImage();

			// 只提取每个文件夹的第一个文件
			String key;
			ArrayList<Image> list;
			final ArrayList<Image> dirData = new ArrayList<Image>();
			// Every list in the map was created holding one image, so get(0) cannot hit an empty
			// list. The folders come out in HashMap iteration order, and reverse only flips that
			// order.
			for (Iterator<String> iterator = mImages.keySet().iterator(); iterator.hasNext();)
			{
				key = iterator.next();
				list = mImages.get(key);
				Image image = list.get(0);
				dirData.add(image);
			}
			Collections.reverse(dirData);

			// 刷新适配器
			Global.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mDirData.addAll(dirData);
					mImageAdapter.notifyDataSetChanged();
				}
			});
		}

		/**
		 * 循环遍历系统所有图片文件，将其归类并以Map形式返回
		 */
		private Map<String, ArrayList<Image>> readImage()
		{
			Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver mContentResolver = getContentResolver();
			String[] projections = { MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE };
			// Sorting by _ID descending puts the newest rows first, so each folder's list and its
			// cover image start with its most recently added picture.
			Cursor cursor = mContentResolver.query(mImageUri, projections, null, null, MediaStore.Images.Media._ID + " DESC");

			ArrayList<Image> list;
			String dirName = null;
			String path = null;
			String name = null;
			String size = null;
			String key;
			Map<String, ArrayList<Image>> map = new HashMap<>();
			while (cursor.moveToNext())
			{
				// 获取当前图片所属文件夹以及自身的路径和大小
				dirName = cursor.getString(cursor.getColumnIndex(projections[0]));
				path = cursor.getString(cursor.getColumnIndex(projections[1]));
				name = cursor.getString(cursor.getColumnIndex(projections[2]));
				size = cursor.getString(cursor.getColumnIndex(projections[3]));

				// 跳过信息不全的图片
				if (dirName == null || path == null || name == null || size == null)
				{
					continue;
				}

				// 过滤Gif图
				if (path.endsWith(".gif") || path.endsWith(".GIF"))
				{
					continue;
				}

				// 过滤图片类型
				if (mImageTypeFilter != null)
				{
					boolean isFilter = false;
					for (int i = 0; i < mImageTypeFilter.length; i++)
					{
						if (path.endsWith(mImageTypeFilter[i]))
						{
							isFilter = true;
							break;
						}
					}

					// 如果属于不上传类型，直接跳过当前循环
					if (isFilter)
					{
						continue;
					}
				}

				// 确保对象不空
				if (name == null)
				{
					int index = path.lastIndexOf(File.separator);
					name = path.substring(index + 1);
				}

				// 构造图片对象
				Image image = new Image();
				image.setDir(dirName);
				image.setPath(path);
				image.setName(name);
				image.setSize(size);

				// 以图片文件夹为维度放入map
				key = image.getKey();
				if (map.containsKey(key))// 当前文件夹是否已添加
				{
					// 将当前图片添加到已有相册集合中
					list = map.get(key);
					list.add(image);
				}
				else
				{
					// 记录新的图片相册
					list = new ArrayList<Image>();
					list.add(image);

					// 放入
					map.put(key, list);
				}
			}
			cursor.close();
			return map;
		}
	}

	/**
	 * 适配器
	 */
	private class ImageAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mDirData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mDirData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			ViewHolder holder;
			if (view == null)
			{
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_image_activity_image_item, parent, false);
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}

			// 获取唯一Key
			Image image = mDirData.get(position);
			String key = image.getKey();

			// dir (N)
			String path;
			// The label shows the folder name and its image count, e.g. "Camera (12)".
			String dir = image.getDir() + " (" + mImages.get(key).size() + ")";
			holder.tv.setText(dir);

			// 设置默认图片
			path = "file://" + image.getPath();
			// The tag holds the last path requested for this ImageView. When a recycled cell now
			// shows a different folder, it gets the placeholder so the old thumbnail does not
			// linger. For the same path the current image is kept to avoid flicker.
			Object dataTag = holder.iv.getTag(R.id.image_loader_uri);
			if (dataTag == null || !(dataTag.toString().equals(path)))
			{
				holder.iv.setImageResource(R.mipmap.visit_image_ic_image_default);
			}

			// 列表空闲时才加载图片
			if (mIsIdle)
			{
				// 避免GridView视图的重绘机制对列表加载图片带来干扰
				holder.iv.setTag(R.id.image_loader_uri, path);

				// Glide异步加载图片
				Glide.with(parent.getContext()).setDefaultRequestOptions(mRequestOptions).asBitmap().load(path).into(holder.iv);
			}
			return view;
		}

		/** 条目视图缓存 */
		private class ViewHolder
		{
			ImageView iv;
			TextView tv;

			ViewHolder(View view)
			{
				iv = view.findViewById(R.id.iv);
				tv = view.findViewById(R.id.tv);
			}
		}
	}

	/**
	 * 传值
	 */
	public static class Image implements Parcelable
	{
		private String dir;
		private String path;
		private String name;
		private String size;

		public Image()
		{
		}

		/**
		 * The result keeps the trailing separator, e.g. "/a/b/c.jpg" gives "/a/b/". A path without
		 * a separator gives lastIndexOf -1 and therefore an empty key.
		 */
		public String getKey()
		{
			// 相册名就是路径截去图片名称
			return path.substring(0, path.lastIndexOf(File.separator) + 1);
		}

		public String getDir()
		{
			return dir;
		}

		public void setDir(String dir)
		{
			this.dir = dir;
		}

		public String getPath()
		{
			return path;
		}

		public void setPath(String path)
		{
			this.path = path;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getSize()
		{
			return size;
		}

		public void setSize(String size)
		{
			this.size = size;
		}

		@Override
		public String toString()
		{
			return "Image [dir=" + dir + ", path=" + path + ", name=" + name + ", size=" + size + "]";
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * The fields are written in the order dir, path, name, size, and createFromParcel must
		 * read them in the same order.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(dir);
			dest.writeString(path);
			dest.writeString(name);
			dest.writeString(size);
		}

		public static final Creator<Image> CREATOR = new Creator<Image>()
		{
			@Override
			public Image[] newArray(int size)
			{
				return new Image[size];
			}

			@Override
			public Image createFromParcel(Parcel source)
			{
				// Reads the four strings in the same order writeToParcel wrote them.
				Image image = new Image();
				image.setDir(source.readString());
				image.setPath(source.readString());
				image.setName(source.readString());
				image.setSize(source.readString());
				return image;
			}
		};
	}

	/**
	 * 广播接收器
	 */
	public class AudioBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Accepts only the custom action and only broadcasts whose Flag equals this class's
			// FLAG.
			if (!TextUtils.equals(intent.getAction(), "action_broadcast_get_audio"))//不是自定义的广播
			{
				return;
			}

			if (!TextUtils.equals(intent.getStringExtra("Flag"), FLAG))//不是针对于本页面的广播
			{
				return;
			}

			// The received list is only logged by size and not used further here.
			ArrayList<String> list = intent.getStringArrayListExtra("AudioList");
			Log.e("aaaaaaaaaaaa", "收到的音频资源路径：" + list.size());
		}
	}
}
