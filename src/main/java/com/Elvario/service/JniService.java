/*
 * Static bridge between the Cocos2d-x activity and native game code. init stores the activity and
 * loads the billing order ids, so PropertyService must be initialised first. toPay either reports
 * success at once in debug mode or starts SDK billing on the UI thread, with listener receiving
 * the result. The other methods wrap activity calls for video, exit, URLs and text, and most of
 * them hop to the UI thread.
 */
package com.Elvario.service;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.Elvario.mm.Cocos2dXFishMM;
import com.Elvario.mm.VideoPlayingActivity;
import com.Elvario.yinheshouweizhe.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
  *JNI使用类
 */
public class JniService {
	
	public static Cocos2dXFishMM activity = null;
	
	public static IPayListener listener = null;
	/**
	 * Indexed from 1 by toPay: value 1 selects orderIds[0].
	 */
	public static String[] orderIds = null;
	public static int pushGiftId = 0;

	public static void init(Cocos2dxActivity activity){
		JniService.activity = (Cocos2dXFishMM) activity;
		// Splits the comma-separated "migu_orderIds" property. For "a,b,c", toPay(3) bills "c". If
		// the key is absent, getPropertie returns null and split throws NullPointerException.
		orderIds = PropertyService.getInstance().getPropertie("migu_orderIds").split(",");
	}
	
	/** 
	  * 方法描述：native层方法，支付成功
	  */
	public static native void paySuccess();
	/** 
	  * 方法描述：native层方法，支付失败
	  */
	public static native void payFail();

	/**
	 * 播放视频
	 */
	private static void onPlayVideo() {
		Intent i = new Intent(activity, VideoPlayingActivity.class);
		i.putExtra("EXTRA_IN_VIDEO_RES_ID", R.raw.video);
		i.putExtra("EXTRA_IN_END_ON_TOUCH", true);
		i.putExtra("EXTRA_IN_NO_COMPLETION_DIALOG", true);
		activity.startActivity(i);
	}

	private static boolean getScreensaverStatus() {
		Log.e("JniInterface", "getScreensaverStatus");
		return activity.getScreensaverStatus();
	}
	
private static void setVideoStatus(int status) {
	
	activity.setVideoStatus(status);
}
	
private static boolean getMusicEnabled(){
		
		return activity.getMusicEnabled();
	}

	public static void getTestValue() {
		
	}
	/** 
	  * 方法描述：分享
	 */
	public static void share(int codeId,String content,String imgPath,String url){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/** 
	  * 方法描述：触发计费点
	 */
	public static void toPay(final int value) {
		boolean isDebug = false;
		
		// A value of "1" skips billing entirely. A missing "isDebug" key makes equals throw
		// NullPointerException.
		if(PropertyService.getInstance().getPropertie("isDebug").equals("1")){
			isDebug = true;
		}
		if(isDebug){
			 // Debug success goes straight to the native callback on the GL thread, just as
			 // IPayListener does for a real success.
			 activity.runOnGLThread(new Runnable() {
					public void run() {
						paySuccess();
					}
				});
		}else{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					System.out.println("计费开始,id="+value);
					// listener is passed as it stands, so it must be assigned before paying. A
					// value outside 1..orderIds.length throws ArrayIndexOutOfBoundsException
					// inside this runnable.
					GameInterface.doBilling(activity, 2, 2, orderIds[value-1], null, listener);
				}
			});	
		}
	}
	
	/** 
	  * 方法描述：更多游戏
	 */
	public static void moreGame(){
		// Runs on the calling thread, unlike the wrappers that post to the UI thread.
		GameInterface.viewMoreGames(activity);
	}

	/** 
	  * 方法描述：播放视屏
	 */
	public static void playVideo(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onPlayVideo();
			}
		});
		
	}
	/** 
	  * 方法描述：退出游戏
	 */
	public static void exitGame(){
		System.out.println("退出");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The SDK shows its exit prompt. Only confirming finishes the activity, and
				// cancelling leaves the game running.
				GameInterface.exit(activity,new GameInterface.GameExitCallback() {
					
					@Override
					public void onConfirmExit() {
						
						System.out.println("确认退出！");
						activity.finish();
					}
					
					@Override
					public void onCancelExit() {
						
					}
				});
			}
		});
		
	}
	
	public static void onEvent(int id){
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	public static void onEvent(int codeId,String codeName,int value){
		
		
	}
	
	/** 
	  * 方法描述：打开网址
	 */
	public static void httpUrl(String url){
		// Opens the URL with ACTION_VIEW. It throws ActivityNotFoundException if no installed app
		// handles it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void customerDial(){
		
	}
	
	/** 
	  * 方法描述：设置推送标签
	 */
	public static void setPushTag(String version){
		
	}
	
	/** 
	  * 方法描述：显示文本
	  */
	private static void showText(String text){
		activity.showText(text);
	}
	
	private static int getMobileType(){
		// Reads the activity's mobileType field directly instead of calling a getter.
		return activity.mobileType;
	}
	
}
