/*
 * Records up to a minute of portrait video from the device camera into an mp4 file, with a live
 * preview in a SurfaceView and one button that toggles start and stop. The camera is opened in
 * onResume and released in onPause, while the surface callbacks attach the preview once the
 * surface exists. Recording hands the unlocked camera to a MediaRecorder. restorePreview then
 * takes the camera back, resets the recorder and restarts the preview, and isRecording decides
 * what the next tap does. onDestroy and surfaceDestroyed both release the recorder and the camera,
 * and each release helper does nothing when its field is already null.
 */
package com.talvalio.homework.upload_homework;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cocos2dx.lib.R;

public class RecordVedioActivity extends BaseNActivity implements SurfaceHolder.Callback
{
	/**
	 * Maps the display rotation to the degrees given both to the preview and to the recording's
	 * orientation hint; for example, the portrait ROTATION_0 yields 90.
	 */
	private static final SparseIntArray orientationMap = new SparseIntArray();
	private MediaRecorder mediaRecorder;
	private SurfaceView surfaceView;

	private SurfaceHolder surfaceHolder;
	private boolean isRecording = false;
	private Camera camera = null;
	private Camera.Size previewSize = null;
	private Button startButton;
	private int cameraId = 0;


	static
	{
		orientationMap.append(Surface.ROTATION_0, 90);
		orientationMap.append(Surface.ROTATION_90, 0);
		orientationMap.append(Surface.ROTATION_180, 270);
		orientationMap.append(Surface.ROTATION_270, 180);
	}

	/**
	 * Opens the camera, picks a preview size and focus mode, then rotates the preview to match the
	 * display. It is called from onResume, so each resume gets a newly opened camera after onPause
	 * released the previous one.
	 */
	private void openCamera()
	{
		// With exactly two cameras, the camera at cameraId (0) is opened; otherwise Camera.open()
		// picks the first back-facing camera.
		if (Camera.getNumberOfCameras() == 2)
		{
			camera = Camera.open(cameraId);
		}
		else
		{
			camera = Camera.open();
		}

		// 用于排序的比较器
		PreviewSizeComparator comparator = new PreviewSizeComparator();

		Camera.Parameters parameters = camera.getParameters();

		// Runs only while previewSize is unset; nothing in this class clears it, so the size and
		// focus setup happen on the first open only.
		if (previewSize == null)
		{

			List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();

			// Sorts ascending by width only, using PreviewSizeComparator.
			Collections.sort(previewSizeList, comparator);

			for (int i = 0; i < previewSizeList.size(); i++)
			{
				Camera.Size size = previewSizeList.get(i);

				if (size.width >= 800 && size.height >= 480)
				{
					previewSize = size;
					break;
				}
			}

			previewSize = previewSizeList.get(0);

			// 设置对焦模式
			List<String> list = parameters.getSupportedFocusModes();
			// Continuous video focus is preferred; if neither mode is supported, the camera keeps
			// its default focus mode.
			if (list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
			{
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			else if (list.contains(Camera.Parameters.FOCUS_MODE_AUTO))
			{
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			// 设置参数
			camera.setParameters(parameters);
		}

		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int orientation = orientationMap.get(rotation);

		Logger.error("msgmsg", "orientation" + orientation);

		camera.setDisplayOrientation(orientation);
	}

	/**
	 * 设置SurfaceHolder
	 */
	private void setupSurface() {
		// Registering this activity as the holder callback is what later drives surfaceChanged to
		// start the preview.
		surfaceView = findViewById(R.id.surface_view);
		startButton = findViewById(R.id.startButton);
		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (!isRecording)
				{
					startRecording();
				}
				else
				{
					stopRecording();
				}
			}
		});
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(this);
	}

	/**
	 * 释放Camera
	 */
	private void releaseCamera() {
		// camera is set to null in finally even when stopping or releasing throws, so later calls
		// see no camera and skip it.
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
			}
		} catch (RuntimeException e) {
			// 释放失败时忽略
		}
		finally
		{
			camera = null;
		}
	}

	private void releaseRecorder(){
		// A second call does nothing because the field is cleared after release.
		if (mediaRecorder != null) {
			mediaRecorder.release();//释放MediaRecorder
			mediaRecorder = null;
		}
	}

	private void setupWindow()
	{
		// requestWindowFeature must run before the content view is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}


	/**
	 * Builds and starts a recording. If setup fails or there is no storage directory, the camera
	 * goes back to preview and isRecording stays false.
	 */
	private void startRecording() {
		// 创建MediaRecorder
		if (mediaRecorder == null)
		{
			mediaRecorder = new MediaRecorder();
		}

		// 停止预览，并将Camera交给MediaRecorder
		if (camera != null) {
			// The camera must stop its preview and be unlocked before MediaRecorder can use it,
			// and setCamera has to come before the sources are set.
			camera.stopPreview();
			camera.unlock();
			mediaRecorder.setCamera(camera);
		}

		try {
			// 设置音频和视频源
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// 设置输出格式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 设置编码格式
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			// 设置视频编码比特率
			mediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
			// 设置录制视频的帧率，必须放在设置编码和格式的后面，否则报错
			mediaRecorder.setVideoFrameRate(30);

			// Same lookup as in openCamera, so the saved file is tagged with the rotation the
			// preview uses.
			int rotation = getWindowManager().getDefaultDisplay().getRotation();
			int orientation = orientationMap.get(rotation);
			mediaRecorder.setOrientationHint(orientation);
			// The recording size is fixed at 320 by 240 whatever preview size openCamera chose.
			surfaceHolder.setFixedSize(320, 240);
			mediaRecorder.setVideoSize(320, 240);
			// 最长录制60秒
			mediaRecorder.setMaxDuration(60000);
			// 设置预览画面
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			// 准备、开始

			String basePath = FileUtil.getExternalStorageDir(this);
			if (basePath != null)
			{
				File path = new File(basePath + "/mvideos");
				if (!path.exists())
				{
					path.mkdir();
				}
				// The name is basePath/mvideos/ followed by the current time in milliseconds and
				// .mp4, so each recording gets its own file.
				String outputPth = path + "/" + (System.currentTimeMillis()) + ".mp4";
				mediaRecorder.setOutputFile(outputPth);
				mediaRecorder.prepare();
				mediaRecorder.start();
				isRecording = true;
				startButton.setText(getString(R.string.basetxt_stop_it76));

				Logger.error("msgmsg", outputPth);
			}
			else
			{
				// Without a storage directory nothing is recorded, and the camera is handed back
				// to the preview.
				restorePreview();
			}
		} catch (Exception e) {
			// Any setup failure is logged and the recorder returned to idle. isRecording stays
			// false, so the next tap tries to start again.
			e.printStackTrace();
			restorePreview();
		}
	}

	/**
	 * Expects mediaRecorder to be non-null, which holds because it is only reached after
	 * startRecording created it. reset returns the recorder to idle for the next start, and lock
	 * reclaims the camera before startPreview.
	 */
	private void restorePreview()
	{
		mediaRecorder.reset();
		if (camera != null)
		{
			try {
				camera.lock();
				camera.startPreview();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private void stopRecording()
	{
		try {
				// stop throws if it is called before any data was recorded; the error is logged
				// and the rest of the cleanup still runs.
				mediaRecorder.stop();
		}catch (Exception e){
			e.printStackTrace();
		}
		restorePreview();
		startButton.setText(getString(R.string.basetxt_start56));
		// Cleared unconditionally, so the next tap always starts a new recording.
		isRecording = false;
	}

	@Override
	public void initSavedState(android.os.Bundle savedInstanceState)
	{
		setupWindow();
	}

	@Override
	public void initViews()
	{
		setupSurface();
	}

	@Override
	public void loadData()
	{
	}

	@Override
	public View getCustomView()
	{
		return null;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_video;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		surfaceView = null;
		surfaceHolder = null;
		// The recorder is released before the camera because it may still hold the unlocked
		// camera.
		releaseRecorder();
		releaseCamera();
	}

	@Override
	public void bindListeners()
	{

	}

	@Override
	public void onPause()
	{
		// The camera is released on every pause and reopened in onResume, so camera is null while
		// the activity is paused.
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceHolder = holder;
		// Returns early when no camera is open, such as between onPause and onResume.
		if (null == camera) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// If the preview cannot be attached or started, the camera is released and the
			// activity closes.
			releaseCamera();
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Tearing down the surface also tears down the recorder and the camera, since both draw to
		// it.
		surfaceView = null;
		surfaceHolder = null;
		releaseRecorder();
		releaseCamera();
	}

	/**
	 * Orders sizes by width alone, ascending. Sizes of equal width compare as equal whatever their
	 * heights, so the stable sort keeps their original relative order.
	 */
	private class PreviewSizeComparator implements Comparator<Camera.Size>
	{
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs)
		{
			if (lhs.width == rhs.width)
			{
				return 0;
			}
			else if (lhs.width > rhs.width)
			{
				return 1;
			}
			else
			{
				return -1;
			}
		}
	}

}
