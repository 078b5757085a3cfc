package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

/**
  *Stand-in for the carrier's billing SDK, which is not part of this project and is not rebuilt.
  *doBilling answers unpaid (2); only a test's own setPaid(true) makes it answer paid (1).
 */
public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String resultMsg, Object resultObj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static boolean paid = false;

	/**
	 * 方法描述：只供测试使用，设置计费的回答
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void initializeApp(Activity activity) {
	}

	/**
	 * 方法描述：计费，回答支付成功 (1) 或未支付 (2)
	 */
	public static void doBilling(Activity activity, int useSms, int isRepeated, String orderId,
			String cpParam, IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + orderId);
		callback.onResult(paid ? 1 : 2, orderId, null);
	}

	/**
	 * 方法描述：退出对话框，确认或取消
	 */
	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	/**
	 * 方法描述：更多游戏
	 */
	public static void viewMoreGames(Activity activity) {
		Toast.makeText(activity, "More games page requested", Toast.LENGTH_SHORT).show();
	}
}
