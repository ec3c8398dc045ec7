/*
 * Shows the splash layout, then a background thread waits up to _splashTime milliseconds in 100 ms
 * steps before choosing the next screen. If both the stored username and email are non-empty it
 * opens MainActivity, otherwise LoginActivity, and then finishes itself. Pressing back interrupts
 * the thread so no next screen is started.
 */
package com.app.marenhoos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.resource.AppPrefs;

public class SplashActivity extends Activity
{

	protected boolean _active = true;
	protected int _splashTime = 1000; // time to display the splash screen in ms
	private Thread splashTread;

	AppPrefs appPrefs;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashactivity);

		appPrefs = new AppPrefs(SplashActivity.this);
		// The wait runs off the UI thread so onCreate can return and the layout can be drawn while
		// the delay counts down.
		splashTread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					int waited = 0;
					// With _splashTime at 1000 this loop sleeps ten times at 100 ms each before
					// falling through to the routing in finally.
					while (_active && (waited < _splashTime))
					{
						sleep(100);
						if (_active)
						{

							waited += 100;
						}
					}
				} catch (InterruptedException e)
				{
					finish();
				} finally
				{
					try
					{
						// Back was pressed: the splash finished and starts nothing.
						if (isFinishing())
							return;
						// Both getters return "" for a missing key, so a fresh install has length
						// 0 and goes to LoginActivity.
						if (appPrefs.getUsername().length() > 0
								&& appPrefs.getEmail().length() > 0)
						{
							Intent mIntent = new Intent(SplashActivity.this,
									MainActivity.class);
							startActivity(mIntent);
							SplashActivity.this.finish();
						} else
						{
							Intent mIntent = new Intent(SplashActivity.this,
									LoginActivity.class);
							startActivity(mIntent);
							SplashActivity.this.finish();
						}
					} catch (Exception e)
					{
					}

				}
			}
		};
		splashTread.start();
	}

	@Override
	public void onBackPressed()
	{

		// The interrupt makes the pending sleep throw, so the thread reaches its finally block
		// without waiting out the rest of the delay.
		splashTread.interrupt();
		super.onBackPressed();

	}

}
