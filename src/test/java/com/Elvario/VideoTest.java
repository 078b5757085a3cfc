/*
 * Starts the opening video through the bridge's playVideo and checks the VideoPlayingActivity it
 * launches, which should end on a touch, on the skip button or on completion. Each play() takes
 * the intent that playVideo started from JniService.activity and builds a fresh
 * VideoPlayingActivity from it. The create listener keeps the shadow of the newest MediaPlayer in
 * player, and State.END in the checks means that player was released.
 */
package com.Elvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.Elvario.mm.VideoPlayingActivity;
import com.Elvario.service.JniService;
import com.Elvario.yinheshouweizhe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/**
  *开场视频：JniService.playVideo 打开 VideoPlayingActivity，触摸、跳过或播完结束
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	private ShadowMediaPlayer player;

	@Before
	public void registerVideo() {
		// Robolectric 的 MediaPlayer 只播放测试登记过的媒体
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Overwritten on each create, so after each play() the field refers to that video's own
		// player.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
	}

	private VideoPlayingActivity play() throws Throwable {
		Game.call(JniService.class, "playVideo");
		Intent intent = shadowOf(JniService.activity).getNextStartedActivity();
		return Robolectric.buildActivity(VideoPlayingActivity.class, intent).setup().get();
	}

	@Test
	public void playVideoStartsVideoPlayingActivityWithTheRawVideo() throws Throwable {
		Game.start();

		VideoPlayingActivity video = play();
		Intent intent = video.getIntent();
		assertEquals(VideoPlayingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.raw.video, intent.getIntExtra("EXTRA_IN_VIDEO_RES_ID", 0));
		assertTrue(intent.getBooleanExtra("EXTRA_IN_END_ON_TOUCH", false));
		assertTrue(intent.getBooleanExtra("EXTRA_IN_NO_COMPLETION_DIALOG", false));
		assertEquals(R.raw.video, player.getSourceResId());
		assertEquals(State.STARTED, player.getState());
		assertFalse(video.isFinishing());
	}

	@Test
	public void touchSkipAndCompletionEndTheVideo() throws Throwable {
		Game.start();

		VideoPlayingActivity video = play();
		long now = SystemClock.uptimeMillis();
		// A down event at (100, 300) ends the video because the intent from playVideo sets
		// end-on-touch.
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		assertTrue(video.isFinishing());
		assertEquals(State.END, player.getState());

		video = play();
		video.findViewById(R.id.audio_button).performClick();
		assertTrue(video.isFinishing());
		assertEquals(State.END, player.getState());

		video = play();
		// Firing the completion listener directly ends the video without waiting through its 1000
		// ms length.
		player.invokeCompletionListener();
		assertTrue(video.isFinishing());
		assertEquals(State.END, player.getState());
	}
}
