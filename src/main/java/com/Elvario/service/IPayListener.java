/*
 * Receives the billing SDK's payment result and forwards it to the native game layer by calling
 * JniService's native paySuccess or payFail.
 */
package com.Elvario.service;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.Elvario.mm.Cocos2dXFishMM;

public class IPayListener implements GameInterface.IPayCallback {

	private Cocos2dXFishMM context = null;

	public IPayListener(Context context) {
		// The cast needs the Context to be a Cocos2dXFishMM, or construction throws
		// ClassCastException.
		this.context = (Cocos2dXFishMM) context;
	}

	public void onResult(int resultCode, String resultMsg,
			final Object resultObj) {
		try {
			// Code 1 means success and 2 means failure. Any other code is also reported as a
			// failure.
			switch (resultCode) {
			case 1:
				System.out.println("支付成功");
				// Native callbacks are posted to the game's GL thread rather than run on the SDK's
				// callback thread.
				context.runOnGLThread(new Runnable() {
					public void run() {
						JniService.paySuccess();
					}
				});
				
				break;
			case 2:
				System.out.println("支付失败");
				context.runOnGLThread(new Runnable() {
					public void run() {
						JniService.payFail();
					}
				});
				break;
			default:
				System.out.println("其他");
				JniService.payFail();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
