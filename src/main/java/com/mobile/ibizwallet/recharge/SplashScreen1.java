/*
 * Shows the `splash1` layout for about 2000 ms, or until the first touch, then opens
 * `SplashScreen` and finishes itself.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;

public class SplashScreen1 extends Activity {

	// Splash screen timer  
	protected volatile boolean _active = true;
	protected int _splashTime = 2000;

	/** Called when the activity is first created. */


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash1);

		// Relaxes StrictMode for the main thread so disk or network access there is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime)) {
						sleep(100);
						// After a touch the wait stops growing and the loop exits at its next
						// check.
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
				} finally {
					// Runs even after an interrupt, so `SplashScreen` is always opened.
					Intent intent = new Intent(SplashScreen1.this, SplashScreen.class);
					startActivity(intent);
					finish();
				}
			}
		};
		splashTread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}

}
