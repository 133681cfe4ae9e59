/*
 * Loads the megjb native library when the application process starts.
 */
package com.talnera.HeroGunsTwo;

import android.app.Application;

public class CmgameApplication extends Application {
	
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
