/*
 * Hosts a Cocos2d-x game activity and acts as its Java-side bridge. onCreate publishes the
 * instance in a static field, starts the property and JNI services, starts a timer that mutes
 * music, detects the carrier, initializes the billing SDK and hands a pay listener to JniService.
 * The billing state is a set of plain fields: setYiDongBilling shows a loading dialog and stores
 * an index, setSuccess hides it and stores a result, and getBillingIndex and getSuccess read them
 * back. The native library loads when the class loads, before any instance exists.
 */
package com.Elvario.mm;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.Elvario.service.IPayListener;
import com.Elvario.service.JniInterface;
import com.Elvario.service.JniService;
import com.Elvario.service.PropertyService;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Cocos2dXFishMM extends Cocos2dxActivity {

    /**
     * Set in onCreate, so it points at the most recently created instance.
     */
    public static Cocos2dXFishMM activity;
    
    private KeyguardManager keyguardManager;
    private AudioManager mAudioManager;
    private Timer timer;
    
    /**
     * When this is 1, the mute timer keeps music muted even while the device is unlocked.
     */
    private int _status = 0;
    
    /**
     * Records whether the timer has muted music, so setStreamMute is called only when the state
     * changes rather than every 10 ms.
     */
    private boolean isScreensaverStatus = false;
    
    /**
     * Billing result, 0 until setSuccess is called.
     */
    private int isSuccess = 0;
    
    private String text = "";
    private boolean isRepeated = false;
    
    private int exitStatus = 0; 
    
    public int mobileType = 0;
	
	private ProgressDialog mProgressDialog;

	private IPayListener listener;
	
	/**
	 * Posts to the main looper so the dialog is built on the UI thread, whichever thread calls
	 * this; each call creates a new dialog and replaces the reference.
	 */
	protected void showLoading() {
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				mProgressDialog = new ProgressDialog(Cocos2dXFishMM.this);
				mProgressDialog.setMessage("ttt");
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();	
			}
		});
	}
	
	/**
	 * Runs on the caller's thread, and mProgressDialog stays null until showLoading's posted
	 * runnable has run, so a dialog shown after this call is not cancelled by it.
	 */
	protected void hideLoading() {
		if(mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity is assigned before the service init calls, so the static field already refers
        // to this instance while they run.
        super.onCreate(savedInstanceState);
        
        activity = this;
        
        PropertyService.getInstance().init(this);
        
        JniService.init(this);
        JniInterface.init(this);
        
        setVideoV();
        
        getMobileType(this);
        
        GameInterface.initializeApp(this);
        listener = new IPayListener(this);
        JniService.listener = listener;
    }
    
    // Polls the keyguard state and mutes music while the screen is locked or _status is 1.
    private void setVideoV() {
    	keyguardManager = (KeyguardManager)getSystemService( Context.KEYGUARD_SERVICE);
    	
    	mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    	
    	timer = new Timer();
    	
    	TimerTask task = new TimerTask() {	
			public boolean tempKeyg = false;
			@Override
			public void run() {
				tempKeyg = keyguardManager.inKeyguardRestrictedInputMode();
				
	    		// Example: locked gives mute; then unlocked with _status 0 gives unmute; unlocked
	    		// with _status 1 stays muted, because the first branch still matches.
	    		if( tempKeyg  || _status == 1 ){
	    			if( isScreensaverStatus == false ){
	    				mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
	    				isScreensaverStatus = true;
	    				
	    				Log.e("isScreensaverStatus == true", "getScreensaverStatus");
	    			}
	    		}else if(!tempKeyg && isScreensaverStatus ){
	    			mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	    			isScreensaverStatus = false;
	    			Log.e("isScreensaverStatus == false", "getScreensaverStatus");
	    		}
			}
		};
		
		// Runs every 10 ms on the Timer's own thread, not the UI thread, from creation until the
		// activity is destroyed.
		timer.schedule(task, 0,10);
    }
    
    /**
     * Queries the keyguard directly instead of reading the timer's cached isScreensaverStatus.
     */
    public boolean getScreensaverStatus(){
    	return keyguardManager.inKeyguardRestrictedInputMode();
    }
    
    public void setVideoStatus( int i ){ 
    	_status = i;
    	
    }
    
    public int getSuccess(){
    	return isSuccess;
    }
    
    public void setSuccess(int i){
    	hideLoading();
    	isSuccess = i;
    }
    
    public int getBillingIndex(){
    	return _index;
    }
    
    /**
     * Always returns false.
     */
    public boolean getMusicEnabled(){
    	 return false;
    }
    
    private int _index;
    /**
     * Paired with setSuccess, which hides the loading dialog this shows.
     */
    public void setYiDongBilling(int _i){
    	showLoading();
    	_index = _i;
    }
    
    /**
     * Ends the process outright after finishing the activity.
     */
    public void exitGame(){
    	this.finish();
    	
    	System.exit(0);
    }
    
    public void setExitStatus(int i) {
    	exitStatus = i;
    }
    
    public int getExitStatus() {
    	return exitStatus;
    }
    
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    public void moreGames(){     
    	GameInterface.viewMoreGames(this);
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key consumes the event and exits the whole game, without calling the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	exitGame();
        	
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * Shares mProgressDialog with showLoading and hideLoading; reuses an existing dialog and shows
     * it only if it is not already showing.
     */
    private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("\ufffd\ufffd\ufffd\u053a\ufffd.....");
		}
		
		if(!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
    
	/**
	 * Keeps the reference after dismissing, so showProgressDialog can show the same dialog again.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
   
    @Override
    protected void onDestroy() {
        // Cancels the 10 ms mute task before the activity is torn down.
        timer.cancel();
        super.onDestroy();
    }
    
    public void showText(String msg) {
    	// The posted runnable shows msg as it was passed, so quick calls each show their own text.
    	Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				try{
					Toast.makeText(Cocos2dXFishMM.this, msg,Toast.LENGTH_LONG).show();
	            }catch(Exception e){
	            	e.printStackTrace();
	            }
			}
		});
    	
    }
    
    // Maps the SIM operator code (or IMSI prefix) to a carrier type:
    // 1 China Mobile, 2 China Unicom, 3 China Telecom; unknown counts as 1.
    // The field mobileType keeps 0 when nothing could be read.
    public int getMobileType(Context context) {
        int mobileType_ = 0;
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String iNumeric = iPhoneManager.getSimOperator();
            // The operator code is checked first; the IMSI prefix is consulted only if the
            // operator code left the type at 0.
            if (iNumeric.length() > 0) {
                if (iNumeric.equals("46000") || iNumeric.equals("46002")
                        || iNumeric.equals("46007")) {
                    mobileType_ = 1;
                } else if (iNumeric.equals("46001") || iNumeric.equals("46006")) {
                    mobileType_ = 2;
                } else if (iNumeric.equals("46003") || iNumeric.equals("46005")) {
                    mobileType_ = 3;
                } else {
                    mobileType_ = 1;
                }
            }
            String imsi = iPhoneManager.getSubscriberId();
            // Example: an empty operator code and an IMSI beginning "46001" give type 2.
            if (imsi.length() > 0 && mobileType_ == 0) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002")
                        || imsi.startsWith("46007")) {
                    mobileType_ = 1;
                } else if (imsi.startsWith("46001")
                        || imsi.startsWith("46006")) {
                    mobileType_ = 2;
                } else if (imsi.startsWith("46003")
                        || imsi.startsWith("46005")) {
                    mobileType_ = 3;
                } else {
                    mobileType_ = 1;
                }
            }
        } catch (Exception e) {
            // A failure before the carrier is known, such as a missing telephony service, counts as
            // type 1; one after it, such as an unreadable IMSI, keeps the type already found.
            if (mobileType_ == 0) {
            	mobileType_ = 1;
            }
        }
        mobileType = mobileType_;
        // The field keeps 0, but the caller always gets a non-zero type, so 0 becomes 1 here.
        if(mobileType_ == 0) {
        	mobileType_ = 1;
        }
        return mobileType_;
    }
    
    /**
     * Implemented in the native library loaded below.
     */
    private native void gameOver();
   
    static {
        // Runs once when the class is loaded, before onCreate, so native methods such as gameOver
        // can resolve.
        System.loadLibrary("gameshen");
    }
}
