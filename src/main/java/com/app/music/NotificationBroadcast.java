/*
 * Receives broadcasts and uses the action to choose what to do. Media-button intents are handled
 * on key-down: the key code is logged, and nothing else happens in this class. Intents with the
 * app's own action strings are passed to static MusicService methods, and some of those calls take
 * the Context.
 */
package com.app.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class NotificationBroadcast extends BroadcastReceiver {

	/**
	 * Returns the fully qualified class name of the runtime object.
	 */
	public String ComponentName() {
		return this.getClass().getName();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String TAG = "TAG";
		// Requires the intent to carry an action; a null action would throw on equals here.
		if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
			KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
			// Only key-down events are matched, so one press is handled once rather than again on
			// key-up.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

						Log.e(TAG, "paused");
					
					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					Log.d(TAG, "TAG: KEYCODE_MEDIA_NEXT");

						Log.e(TAG, "next");
					
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					Log.d(TAG, "TAG: KEYCODE_MEDIA_PREVIOUS");
					Log.e(TAG, "previous");

					break;
				}
		} else{
			// These checks are independent ifs, but the action strings are distinct, so at most
			// one branch runs for a given intent.
			if(intent.getAction().equals("com.app.music.play"))
				MusicService.playControl( context);

			if(intent.getAction().equals("com.app.music.pause"))
				MusicService.pauseControl( context);
			
			if(intent.getAction().equals("com.app.music.next"))
				MusicService.playNext();
			
			if(intent.getAction().equals("com.app.music.delete"))
				MusicService.CancelPlayer(context);
			
			if(intent.getAction().equals("com.app.music.previous"))
				MusicService.playPrev();
				
		}
	}

}
