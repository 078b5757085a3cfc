/*
 * Checks the bridge's remaining entry points against a started Cocos2dXFishMM, using Robolectric
 * shadows for the keyguard, audio, telephony, toasts and dialogs. Game.call invokes the static
 * bridge methods by name, as native code would, and many methods are reached through both
 * JniService and JniInterface. Muting, which the test expects from a timer, is awaited by polling
 * with waitFor, while work posted to the main thread is run by idling the main looper. System.exit
 * is intercepted by a security manager, so the exit test runs inside the test JVM.
 */
package com.Elvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.Elvario.mm.Cocos2dXFishMM;
import com.Elvario.service.JniInterface;
import com.Elvario.service.JniService;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/**
  *桥接类的其他功能：锁屏静音、运营商类型、显示文本、计费点状态、立即退出、打开网址
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	/**
	 * Polls up to 200 times at 10 ms intervals, about two seconds in all, then asserts once more
	 * so that a condition that never turns true fails the test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void timerMutesMusicWhileLockedOrVideoStatusIsOne() throws Throwable {
		Cocos2dXFishMM activity = Game.start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

		// Restricted input mode is how the test makes the screen count as locked; the music stream
		// is expected to mute some time later, not at once.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		waitFor(() -> audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(true, Game.call(JniInterface.class, "getScreensaverStatus"));
		shadowOf(keyguard).setinRestrictedInputMode(false);
		waitFor(() -> !audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(false, Game.call(JniService.class, "getScreensaverStatus"));

		// Video status 1 is expected to mute the music just as a locked screen does, and 0 to
		// unmute it.
		Game.call(JniService.class, "setVideoStatus", 1);
		waitFor(() -> audio.isStreamMute(AudioManager.STREAM_MUSIC));
		Game.call(JniInterface.class, "setVideoStatus", 0);
		waitFor(() -> !audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void carrierTypeFromSimOperatorElseImsi() throws Throwable {
		Cocos2dXFishMM activity = Game.start();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// Each row holds the sim operator, the subscriber id and the expected carrier type. For
		// example, "46002" gives 1 regardless of the IMSI, while an empty operator with "46003123"
		// falls back to the IMSI and gives 3.
		String[][] cases = {
				{"46002", "", "1"}, {"46006", "", "2"}, {"46005", "46000123", "3"}, {"99999", "", "1"},
				{"46001", null, "2"}, {"", "46001123", "2"}, {"", "46003123", "3"}, {"", "31000123", "1"}};
		for (String[] c : cases) {
			phone.setSimOperator(c[0]);
			phone.setSubscriberId(c[1]);
			assertEquals(Integer.parseInt(c[2]), activity.getMobileType(activity));
			assertEquals(Integer.parseInt(c[2]), Game.call(JniService.class, "getMobileType"));
		}

		// The last row left the operator empty; clearing the IMSI as well makes the activity
		// answer 1 while the bridge is expected to answer 0.
		phone.setSubscriberId("");
		assertEquals(1, activity.getMobileType(activity));
		assertEquals(0, Game.call(JniService.class, "getMobileType"));
	}

	@Test
	public void showTextShowsAToast() throws Throwable {
		Game.start();

		Game.call(JniService.class, "showText", "hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void billingPointStateAndLoadingDialog() throws Throwable {
		Cocos2dXFishMM activity = Game.start();

		// Choosing billing point 3 is expected to show a loading dialog once the posted work runs,
		// and to record 3 as the billing index.
		Game.call(JniInterface.class, "setYiDongBilling", 3);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(3, Game.call(JniInterface.class, "getBillingIndex"));

		activity.setSuccess(1);
		assertEquals(1, Game.call(JniInterface.class, "getSendSMSBillingPointStatus"));
		// setSMSBillingPointStatus is expected both to dismiss the dialog and to reset the success
		// status from 1 to 0.
		Game.call(JniInterface.class, "setYiDongBilling", 4);
		shadowOf(Looper.getMainLooper()).idle();
		Game.call(JniInterface.class, "setSMSBillingPointStatus");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, Game.call(JniInterface.class, "getSendSMSBillingPointStatus"));

		Game.call(JniInterface.class, "setYiDongBilling", 5);
		shadowOf(Looper.getMainLooper()).idle();
		activity.dismissProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The no-argument setExitStatus is expected to reset the status of 2 back to 0.
		activity.setExitStatus(2);
		Game.call(JniInterface.class, "setExitStatus");
		assertEquals(0, Game.call(JniInterface.class, "getExitStatus"));
	}

	/** System.exit 抛出 SecurityException 而不结束测试的 JVM，记下退出码 */
	private static final class NoExit extends SecurityManager {
		/**
		 * Holds the code passed to the last blocked System.exit; it is null until checkExit runs.
		 */
		Integer status;

		/**
		 * Grants every other permission, so installing this manager does not block the test's own
		 * work.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// Throwing stops the exit, so the exiting code unwinds with this exception, which the
			// test expects through assertThrows.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void backKeyAndJniExitFinishAndEndTheProcess() throws Throwable {
		NoExit noExit = new NoExit();
		System.setSecurityManager(noExit);
		try {
			Cocos2dXFishMM activity = Game.start();
			assertThrows(SecurityException.class, () -> activity.onKeyDown(KeyEvent.KEYCODE_BACK,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertTrue(activity.isFinishing());
			assertEquals(Integer.valueOf(0), noExit.status);

			// A second activity is needed because the first is finishing, and the recorded status
			// is cleared so that the next check sees only exitGame's code.
			Cocos2dXFishMM second = Game.start();
			noExit.status = null;
			assertThrows(SecurityException.class, () -> Game.call(JniInterface.class, "exitGame"));
			assertTrue(second.isFinishing());
			assertEquals(Integer.valueOf(0), noExit.status);
		} finally {
			// Removing the manager in finally means later tests do not have System.exit blocked.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void httpUrlOpensTheUrl() {
		Cocos2dXFishMM activity = Game.start();

		// Expected to start an ACTION_VIEW intent for exactly this URL from the running activity.
		JniService.httpUrl("https://example.com/game");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/game"), intent.getData());
	}
}
