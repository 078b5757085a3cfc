/*
 * Checks that the manifest's launch intent for the package names Cocos2dXFishMM. Starting that
 * activity is expected to fill JniService.orderIds with three order ids. The printed line only
 * shows these values to whoever runs the test. The final checks expect the bridge's carrier type
 * and exit status to match the activity's values, so the static calls and the activity read the
 * same state.
 */
package com.Elvario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.Elvario.mm.Cocos2dXFishMM;
import com.Elvario.service.JniInterface;
import com.Elvario.service.JniService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
  *启动游戏：从清单的启动入口打开 Cocos2dXFishMM（README 的启动命令也运行它）
 */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {

	@Test
	public void startPutsOrderIdsIntoJniServiceAndBothBridgesReachTheActivity() throws Throwable {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.Elvario.yinheshouweizhe");
		assertEquals(Cocos2dXFishMM.class.getName(), launch.getComponent().getClassName());

		Cocos2dXFishMM activity = Robolectric.buildActivity(Cocos2dXFishMM.class, launch).setup().get();
		System.out.println("order ids: " + Arrays.toString(JniService.orderIds)
				+ ", carrier type: " + Game.call(JniService.class, "getMobileType"));

		assertArrayEquals(new String[] {"ORDER001", "ORDER002", "ORDER003"}, JniService.orderIds);
		assertEquals(activity.mobileType, Game.call(JniService.class, "getMobileType"));
		// Setting the exit status on the activity should be visible at once through
		// JniInterface.getExitStatus, with no looper idling.
		activity.setExitStatus(7);
		assertEquals(7, Game.call(JniInterface.class, "getExitStatus"));
	}
}
