/*
 * Plays a raw video resource and closes itself when the video completes, when the skip button is
 * clicked, or on the first touch down if the launching intent asks for that. onCreate creates and
 * starts the MediaPlayer at once, but the display is attached only later, in surfaceCreated, so
 * the player may already be gone by then and is checked for null. endVideo is the shared exit
 * path: it releases the player and finishes. onDestroy releases again, which does nothing the
 * second time because releasePlayer clears the field.
 */
package com.Elvario.mm;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.Elvario.yinheshouweizhe.R;

/**
  *播放开场视频
 */
public class VideoPlayingActivity extends Activity implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener {

	private MediaPlayer mPlayer;
	private boolean endOnTouch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		endOnTouch = getIntent().getBooleanExtra("EXTRA_IN_END_ON_TOUCH", false);

		((SurfaceView) findViewById(R.id.audio_surfaceview)).getHolder().addCallback(this);
		findViewById(R.id.audio_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endVideo();
			}
		});

		// Uses R.raw.video when the intent carries no resource id extra.
		mPlayer = MediaPlayer.create(this, getIntent().getIntExtra("EXTRA_IN_VIDEO_RES_ID", R.raw.video));
		mPlayer.setOnCompletionListener(this);
		mPlayer.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 方法描述：播放完毕，不显示对话框
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		endVideo();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a down event ends the video, and returning true consumes it; every other event goes
		// to the default handling.
		if (endOnTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
			endVideo();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 方法描述：结束视频，回到游戏
	 */
	private void endVideo() {
		releasePlayer();
		finish();
	}

	private void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}
}
