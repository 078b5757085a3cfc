/*
 * Static bridge with private static methods that are reached through JNI, each delegating to the
 * single Cocos2dXFishMM held in jniFish. init must run before any other method, because every
 * method dereferences jniFish without a check.
 */
package com.Elvario.service;

import android.content.Intent;
import android.util.Log;

import com.Elvario.mm.Cocos2dXFishMM;
import com.Elvario.mm.VideoPlayingActivity;
import com.Elvario.yinheshouweizhe.R;

/**
  *JNI接口类
 */
public class JniInterface {
	
	private static Cocos2dXFishMM jniFish = null;

	public static void init(Cocos2dXFishMM fishPriject){
		jniFish = fishPriject;
	}
	
	/**
	 * 播放视频
	 */
	private static void onPlayVideo() {
		// Launches VideoPlayingActivity on the bundled raw video. By their keys, the extras end
		// playback on touch and suppress the completion dialog.
		Intent i = new Intent(jniFish, VideoPlayingActivity.class);
		i.putExtra("EXTRA_IN_VIDEO_RES_ID", R.raw.video);
		i.putExtra("EXTRA_IN_END_ON_TOUCH", true);
		i.putExtra("EXTRA_IN_NO_COMPLETION_DIALOG", true);
		jniFish.startActivity(i);
	}

	private static boolean getScreensaverStatus(){
		Log.e("JniInterface", "getScreensaverStatus");
		return jniFish.getScreensaverStatus();
	}
	
	private static void setVideoStatus(int status){
		jniFish.setVideoStatus(status);
	}
	

	/**
	 * Pairs with setSMSBillingPointStatus: native code reads the status here, then resets it to 0
	 * there.
	 */
	private static int getSendSMSBillingPointStatus(){
		return jniFish.getSuccess();
	}
	
	private static void setSMSBillingPointStatus(){
		 jniFish.setSuccess(0);
	}
	/** 
	  * 方法描述：获取计费小鱼类型
	  */
	private static int getBillingIndex(){
		return jniFish.getBillingIndex();
	}
	
	private static boolean getMusicEnabled(){
		return jniFish.getMusicEnabled();
	}
	
	/**
	 * 方法描述：设置移动支付标志
	 */
	private static void setYiDongBilling(int index){
		jniFish.setYiDongBilling(index);
	}
	/**
	  * 方法描述：设置退出游戏
	  */
	private static void exitGame(){
		jniFish.exitGame();
	}
	/**
	 * 方法描述：打开更多游戏
	 */
	private static void moreGames(){
		jniFish.moreGames();
	}
	 /** 
	  * 方法描述：获取游戏退出状态
	  */
	private static int getExitStatus(){
		return jniFish.getExitStatus();
	}
	
	/**
	 * Pairs with getExitStatus: after reading the exit status, native code clears it back to 0
	 * here.
	 */
	private static void setExitStatus(){
		jniFish.setExitStatus(0);
	}
}
