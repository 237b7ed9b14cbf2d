/*
 * Lets the user pick a cover frame from a video. A seek bar that steps in seconds requests a
 * thumbnail at that time on a background thread, and the result is shown from a shared bitmap
 * cache keyed by path plus frame time. Saving writes the shown bitmap to a cache file on another
 * thread, then finishes with result code 200 and the file path under "path". The loading and
 * saving flags drop repeat requests while one is running. Every main-thread update goes through
 * postToMain, which drops callbacks once onDestroy has released the handler.
 */
package com.talvalio.homework.upload_homework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.VideoThumbnailLoader;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.AppDataHolder;
import com.dorlelor.util2.BitmapUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.TitleLayout;

import org.cocos2dx.lib.R;

public class VideoEditPicActivity extends BaseNActivity
{
	private TitleLayout titleLayout;
	private SeekBar seekBar;
	private RelativeLayout contentLayout;
	private ImageView imageView;
	private VideoThumbnailLoader thumbnailLoader;
	private boolean loading;
	private boolean saving;
	private int duration;
	/**
	 * videoPath comes from the launching intent, imagePath is the cache key of the frame on
	 * screen, and savedPath is the written file returned to the caller.
	 */
	private String videoPath, imagePath, savedPath;
	private Context context;
	/**
	 * Created along with the activity, so it posts to the thread that built the activity.
	 */
	private Handler handler = new Handler();

	/**
	 * 释放
	 */
	private void releaseResources()
	{
		// The handler is cleared after its pending work is removed, which turns postToMain into a
		// no-op for any thread that finishes later.
		if (thumbnailLoader != null)
		{
			thumbnailLoader.release();
		}
		thumbnailLoader = null;
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
	}

	/**
	 * Posts to the main thread unless the handler was already released.
	 */
	private void postToMain(Runnable r)
	{
		// Reads the field once, so the null check and the post use the same reference even if
		// releaseResources clears it in between.
		Handler h = handler;
		if (h != null)
		{
			h.post(r);
		}
	}

	/**
	 * 加载某个时间段的图片
	 */
	private void loadThumbnail(long frameTime)
	{
		// A request that arrives while one is in progress is dropped, not queued, so a fast drag
		// skips frames. loading is cleared only by onError, onThumbnailReady or the catch below.
		if (!loading)
		{
			loading = true;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						thumbnailLoader.loadThumbnail("" + videoPath, frameTime, 0, 0, new VideoThumbnailLoader.ThumbnailCallback()
						{
							@Override
							public void onSizeComputed(int videoWidth, int videoHeight, int duration)
							{

							}

							@Override
							public void onError(final String msg)
							{
								loading = false;
								postToMain(new Runnable()
								{
									@Override
									public void run()
									{
										ToastUtils.showShortToastWithAppContext(msg);
									}
								});
							}

							@Override
							public void onThumbnailReady(final String path, final long frameTime)
							{
								loading = false;
								postToMain(new Runnable()
								{
									@Override
									public void run()
									{
										if (imageView != null)
										{
											// Frees the previously shown bitmap before the new one
											// is set.
											BitmapUtil.releaseImage(imageView);
											// The cache key is the returned path with the frame
											// time appended; for example, path p and frame 5000
											// give p5000, and saveImage reads the same key.
											imagePath = path + frameTime;
											imageView.setImageBitmap(AppDataHolder.getInstance().getManager().getBitmap(imagePath));
										}
									}
								});
							}
						});
					}
					catch (Exception e)
					{
						loading = false;
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	private void saveImage()
	{
		// A second tap while a save is running is ignored.
		if (!saving)
		{
			saving = true;
			showLoading("保存图片中");
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// With no frame loaded, nothing is written and savedPath keeps its
						// previous value.
						if (!TextUtils.isEmpty(imagePath))
						{
							savedPath = FileUtil.saveBitmapToCache(AppDataHolder.getInstance().getManager().getBitmap(imagePath), true, context);
						}
						postToMain(new Runnable()
						{
							@Override
							public void run()
							{
								if (!TextUtils.isEmpty(savedPath))
								{
									finishWithResult(200);
								}
								else
								{
									ToastUtils.showShortToastWithAppContext("保存图片失败");
								}
							}
						});
					}
					catch (Exception e)
					{
						e.printStackTrace();
						postToMain(new Runnable()
						{
							@Override
							public void run()
							{
								ToastUtils.showShortToastWithAppContext("保存图片失败");
							}
						});
					}
					finally
					{
						// Runs after success and failure alike, so the loading dialog is dismissed
						// as long as the handler is still alive.
						saving = false;
						postToMain(new Runnable()
						{
							@Override
							public void run()
							{
								dismissLoading();
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * 结束时返回值
	 */
	public void finishWithResult(int code)
	{
		// Only a successful save sets a result; code 0 from the back icon just finishes with the
		// default result. The launching intent is reused, so its "path" extra, the video path, is
		// replaced by the image path.
		if (code == 200 && !TextUtils.isEmpty(savedPath))
		{
			Intent intent = getIntent();
			intent.putExtra("path", savedPath);
			setResult(code, intent);
		}
		finish();
	}

	@Override
	public void initData()
	{
		// Must be set before initViews builds the thumbnail loader, which is given videoPath.
		videoPath = getIntent().getStringExtra("path");

		context = this;
	}

	@Override
	public void initViews()
	{
		titleLayout = findViewById(R.id.title);
		contentLayout = findViewById(R.id.rl_content);
		imageView = findViewById(R.id.iv_img);
		seekBar = findViewById(R.id.seek_bar);
		CommonUtils.setRelativeSize(imageView, -1, AppGlobals.screenWidth);
		titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou, "修改封面", "保存", 0);

		thumbnailLoader = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.ThumbnailCallback()
		{
			@Override
			public void onSizeComputed(int videoWidth, int videoHeight, int duration)
			{
				VideoEditPicActivity.this.duration = duration;
				// The seek bar gets one step per 1000 units of duration; for example, a duration
				// of 65400 gives a max of 65.
				seekBar.setMax(VideoEditPicActivity.this.duration / 1000);
			}

			@Override
			public void onThumbnailReady(String path, long frameTime)
			{

			}

			@Override
			public void onError(String msg)
			{

			}
		});
	}

	@Override
	public void bindListeners()
	{
		titleLayout.leftIconView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finishWithResult(0);
			}
		});

		titleLayout.rightTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				saveImage();
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Converts the step back to duration units; with a duration of 65400, progress 65
				// gives 65000, which passes the check and loads.
				long frameTime = progress * 1000;
				if (frameTime <= duration)
				{
					loadThumbnail(frameTime);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
		});
	}

	@Override
	public void loadData()
	{
		// Shows the first frame as soon as the screen loads.
		loadThumbnail(0);
	}

	@Override
	public View getCustomView()
	{
		return null;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_edit_video_pic;
	}

	@Override
	protected void onDestroy()
	{
		// Released before super.onDestroy, so no background result is posted to the activity once
		// it is destroyed.
		releaseResources();
		super.onDestroy();
	}

}
