package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;

/**
  *Stand-in for the cocos2d-x engine's activity, which is not part of this project.
  *There is no renderer and no GL thread here: runOnGLThread posts to the main looper.
 */
public class Cocos2dxActivity extends Activity {

	/**
	 * 方法描述：在 GL 线程上运行
	 */
	public void runOnGLThread(Runnable runnable) {
		new Handler(getMainLooper()).post(runnable);
	}
}
