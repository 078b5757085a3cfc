/*
 * Drives the bridge's billing, exit-confirmation and more-games calls through the billing SDK and
 * checks what reaches the native side by reading Robolectric's log buffer. The SDK call is logged
 * under the tag GameInterface as it happens, and the result is expected under gameshen only once
 * the posted runnable runs. Because runOnGLThread posts to the main looper, results appear only
 * after that looper is idled. The SDK answers unpaid unless a test sets it paid, and unpaid()
 * resets this after each test.
 */
package com.Elvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.Elvario.mm.Cocos2dXFishMM;
import com.Elvario.service.JniInterface;
import com.Elvario.service.JniService;
import com.Elvario.service.PropertyService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
  *计费、确认退出、更多游戏：经过计费 SDK 的替身到 native 替身
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@After
	public void unpaid() {
		GameInterface.setPaid(false);
	}

	/**
	 * Collects only the message text of each entry logged under the tag, in logging order.
	 */
	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void paidBuyBillsTheNthOrderIdAndReportsPaySuccessOnTheGLThread() {
		Game.start();
		GameInterface.setPaid(true);

		// Code 2 selects the second order id, ORDER002, as the logged SDK call shows.
		JniService.toPay(2);
		assertEquals(List.of("doBilling ORDER002"), logs("GameInterface"));
		assertTrue(logs("gameshen").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("paySuccess"), logs("gameshen"));
	}

	@Test
	public void unpaidOtherCodesAndDebugMode() {
		Game.start();

		JniService.toPay(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("doBilling ORDER001"), logs("GameInterface"));
		assertEquals(List.of("payFail"), logs("gameshen"));

		// Calling the stored pay listener directly with result code 0 is expected to report
		// another payFail.
		JniService.listener.onResult(0, "", null);
		assertEquals(List.of("payFail", "payFail"), logs("gameshen"));

		// With isDebug set to 1, toPay is expected to skip the SDK, so the GameInterface log stays
		// at one line, yet still report paySuccess.
		PropertyService.getInstance().properties.setProperty("isDebug", "1");
		JniService.toPay(3);
		assertEquals(1, logs("GameInterface").size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("payFail", "payFail", "paySuccess"), logs("gameshen"));
	}

	@Test
	public void exitDialogConfirmFinishesAndCancelStays() {
		Cocos2dXFishMM activity = Game.start();

		JniService.exitGame();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		JniService.exitGame();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesOpensTheSdkPage() throws Throwable {
		Game.start();

		Game.call(JniInterface.class, "moreGames");
		assertEquals("More games page requested", ShadowToast.getTextOfLatestToast());
	}
}
