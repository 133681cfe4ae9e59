/*
 * Hosts the Cocos2d-x game activity and connects its native code to the GameInterface billing
 * library. onCreate stores the activity in the static app field and initializes GameInterface, and
 * every static entry point below relies on that field. Each purchase method posts a doBilling call
 * through the shared handler. Its payment callback shows a toast and reports the outcome to native
 * code through nativePaySuccess, using the int constants as outcome codes. The query methods turn
 * GameInterface flags and states into 0 or 1 ints.
 */
package com.talnera.HeroGunsTwo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HeroGunsTwo extends Cocos2dxActivity {

	static {
        // Loaded in a static initializer, so the native library is present before any method of
        // this class, including nativePaySuccess, can run.
        System.loadLibrary("cocos2dcpp");
    }
	
	/**
	 * Success codes for the five item purchases run from 2 to 6, and every item failure shares
	 * code 8.
	 */
	public static final int ON_CM_INDEX_EQU_1	= 2;
	public static final int ON_CM_INDEX_EQU_2	= 3;
	public static final int ON_CM_INDEX_EQU_3	= 4;
	public static final int ON_CM_INDEX_EQU_4	= 5;
	public static final int ON_CM_INDEX_EQU_5	= 6;
	public static final int ON_CM_EQU_FAIL		= 8;
	
	/**
	 * Together with the item codes, these cover 0 to 9 without repeats, because a single native
	 * method carries every outcome.
	 */
	public static final int ON_CM_INDEX_STAGE	= 0;
	public static final int ON_CM_INDEX_RELIFE	= 1;
	public static final int ON_CM_RELIFE_FAIL	= 7;
	public static final int ON_EXIT_GAME		= 9;
	
	/**
	 * Billing codes passed to doBilling and getActivateFlag; the callback's billingIndex is the
	 * value shown inside the toast messages.
	 */
	public static final String PAY_STAGE		= "001";
	public static final String PAY_FUHUO		= "002";
	
	public static final String PAY_EQU_1		= "003";
	public static final String PAY_EQU_2		= "004";
	public static final String PAY_EQU_3		= "005";
	public static final String PAY_EQU_4		= "006";
	public static final String PAY_EQU_5		= "007";
	
	/**
	 * Receives every outcome code, including failures and exit confirmation, not only successes.
	 */
	public static native void nativePaySuccess(int index);
	
	/**
	 * Created during class initialization, so it posts to the looper of whichever thread first
	 * loads this class.
	 */
	public static Handler handler = new Handler();
	/**
	 * Set in onCreate; every static method below reads it, so they all depend on onCreate having
	 * run first.
	 */
	static Context app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = this;
		// Runs after app is set, so GameInterface is initialized with the same activity that the
		// later calls pass in.
		GameInterface.initializeApp(this);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView(){
		//没有透明背景需要的特殊处理
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha bits, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}
	
	public static void onCMExit(){
		// Only a confirmed exit notifies native code, with ON_EXIT_GAME (9); cancelling does
		// nothing.
		GameInterface.exit(app, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				nativePaySuccess(ON_EXIT_GAME);
			}
			public void onCancelExit() {
			}
		});
	}
	
	public static void onMoreGame(){
		GameInterface.viewMoreGames(app);
	}
	
	public static int isSoundEnable(){
		return GameInterface.isMusicEnabled() ? 1 : 0;
	}
	
	public static int onPlayerVip(){
		// Returns 1 only when the auth state is exactly 1; any other state, for example 0 or 2,
		// yields 0.
		return GameInterface.getGamePlayerAuthState() != 1 ? 0 : 1;
	}
	
	public static int onStageGame(){
		// Returns 1 if the stage billing code is already marked as activated, otherwise 0.
		return GameInterface.getActivateFlag(PAY_STAGE) ? 1 : 0;
	}
	
	public static void onPayStage(){
		// Billing starts from a posted Runnable, so the calling thread only queues the request and
		// returns at once.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Unlike the item and revival purchases, the third argument here is false.
				GameInterface.doBilling(app, true, false, PAY_STAGE, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						// Only code 1 notifies native code; a failure, whether code 2 or any other
						// value, only shows the toast, so native code receives nothing when a
						// stage purchase fails.
						switch (resultCode) {
						case 1:
							result = "成功激活关卡！";
							nativePaySuccess(ON_CM_INDEX_STAGE);
							break;

						case 2:
							result = "激活关卡失败！";
							break;
						default:
							result = "激活关卡失败！";
							break;
						}
						// Shown for every result code, whether the purchase succeeded or not.
						Toast.makeText(app, result, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	public static void onEqu1(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				// All five onEqu methods follow this flow and differ only in billing code and
				// success code; for example, a PAY_EQU_3 success sends 4, while a failure on any
				// item sends 8.
				GameInterface.doBilling(app, true, true, PAY_EQU_1, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						// Code 2 and every other code except 1 are handled the same way: a failure
						// toast plus ON_CM_EQU_FAIL.
						switch (resultCode) {
						case 1:
							result = "购买道具：[" + billingIndex + "] 成功！";
							nativePaySuccess(ON_CM_INDEX_EQU_1);
							break;
							
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
							
						default:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
						}
						Toast.makeText(app, result, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	public static void onEqu2(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				GameInterface.doBilling(app, true, true, PAY_EQU_2, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						switch (resultCode) {
						case 1:
							result = "购买道具：[" + billingIndex + "] 成功！";
							nativePaySuccess(ON_CM_INDEX_EQU_2);
							break;
							
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
							
						default:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
						}
						Toast.makeText(app, result, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	public static void onEqu3(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				GameInterface.doBilling(app, true, true, PAY_EQU_3, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						switch (resultCode) {
						case 1:
							result = "购买道具：[" + billingIndex + "] 成功！";
							nativePaySuccess(ON_CM_INDEX_EQU_3);
							break;
							
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
							
						default:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
						}
						Toast.makeText(app, result, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	public static void onEqu4(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				GameInterface.doBilling(app, true, true, PAY_EQU_4, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						switch (resultCode) {
						case 1:
							result = "购买道具：[" + billingIndex + "] 成功！";
							nativePaySuccess(ON_CM_INDEX_EQU_4);
							break;
							
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
							
						default:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
						}
						Toast.makeText(app, result, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	public static void onEqu5(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The last item uses PAY_EQU_5, and success reports code 6.
				GameInterface.doBilling(app, true, true, PAY_EQU_5, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						switch (resultCode) {
						case 1:
							result = "购买道具：[" + billingIndex + "] 成功！";
							nativePaySuccess(ON_CM_INDEX_EQU_5);
							break;
							
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
							
						default:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_EQU_FAIL);
							break;
						}
						Toast.makeText(app, result, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	public static void onRelife(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Revival failures send ON_CM_RELIFE_FAIL, not the shared item failure code.
				GameInterface.doBilling(app, true, true, PAY_FUHUO, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex, Object obj) {
						String result = "";
						// Success sends ON_CM_INDEX_RELIFE (1); code 2 or any other result sends
						// 7.
						switch (resultCode) {
						case 1:
							result = "购买道具：[" + billingIndex + "] 成功！";
							nativePaySuccess(ON_CM_INDEX_RELIFE);
							break;
							
						case 2:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_RELIFE_FAIL);
							break;
							
						default:
							result = "购买道具：[" + billingIndex + "] 失败！";
							nativePaySuccess(ON_CM_RELIFE_FAIL);
							break;
						}
						Toast.makeText(app, result, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
}
