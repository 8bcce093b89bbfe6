/*
 * Foreground service that turns covering the proximity sensor into media-button presses. A handler
 * tick every 100 ms, started in onCreate, counts how long the sensor stays covered, and
 * onStartCommand goes foreground and registers for proximity events. When the media preference is
 * on and music is active, a near reading marks the sensor covered. The next far reading then picks
 * next, previous or play/pause from the tick count and resets it. The tick and the sensor callback
 * share count and covered.
 */
package com.peldabex.on.air.call.receive;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.widget.Toast;

import com.peldabex.on.air.call.receive.prefereneces.PreferenceData;

public class MyMediaService extends Service implements SensorEventListener {
	private boolean playing = false;
	private Sensor mSensor;
	private SensorManager mSensorManager = null;
	private boolean covered;
	
	private void registerListener() {
	    mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
	}
	private void unregisterListener() {
	    mSensorManager.unregisterListener(this);
	}
	 
	@Override
	public void 	 onCreate() {
	    mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

	    // The tick loop starts once per service instance and keeps reposting until onDestroy
	    // removes it.
	    SensorCount();

	  }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    super.onStartCommand(intent, flags, startId);
	    // Uses the process id as the notification id, which is always non-zero as startForeground
	    // requires.
	    startForeground(android.os.Process.myPid(), new Notification());
	    registerListener();
		  return START_STICKY;
	}
	@Override
	public IBinder onBind(Intent intent) {
	 return null;
	}
	@Override
	public void onDestroy() {
	    unregisterListener();
	    // Drops the pending tick, which ends the self-reposting loop; otherwise it would keep
	    // running after the service stops.
	    handler.removeCallbacksAndMessages(null);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	/**
	 * Created in a field initializer, so it exists before onCreate posts the first tick.
	 */
	private final Handler handler = new Handler();
	// Counts 100 ms ticks while the proximity sensor is covered
	private void SensorCount(){
		    handler.postDelayed(new Runnable() {
		      @Override
		      public void run() {
				  if(covered)
					  count++;
				   // Reposts on every tick whether covered or not, so the loop runs about ten
				   // times a second for as long as the service lives.
				   SensorCount();
		      }
		    }, 100);		
	}
	 
	 /**
	  * Ticks of about 100 ms while covered: a 0.3 s cover gives about 3, so next track; 0.8 s
	  * gives about 8, so previous; 1.5 s gives about 15, so play/pause.
	  */
	 private int count=0;
	@Override
	public void onSensorChanged(SensorEvent event) {
		if(PreferenceData.getMedia(getBaseContext())){
			System.out.println("onSensorChanged().");
			 AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			   if(manager.isMusicActive()){
				   playing = true;
				   // The proximity sensor reports a distance in centimetres; 0 is taken as covered
				   // and any other value as uncovered, which ends the gesture.
				   if (event.values[0] == 0) {
				       covered = true;
				    } else {
					// Forwards
				    	if ( count >= 1 && count <= 5 ) {
				    		if(playing)
				    		 nextTrack();
				    		 covered = false;
				    		// to clear count
				    		 count = 0;
				    		 
				    	}
				    	// Backwards
				    	else if ((count >= 6) && (count <= 10)) {
				    		if(playing)
				    		previousTrack();
				    		 covered = false;
				    		 count = 0;
				    	}
				    	// Pause
				    	else {
				    		// A count of 0 means the sensor was never covered, so nothing is sent.
				    		// Every branch resets count and covered for the next gesture.
				    		if(count != 0 && playing)
				    		pauseTrack();
				    		 covered = false;
				    		 count = 0;
				    	}
				    }
				   
					   
			   }else{
				   playing = false;
			   }
		}
	}
	/**
	 * Sends a key-down and then a key-up media-button broadcast so that a receiver sees a whole
	 * press; nextTrack and previousTrack do the same with their own key codes.
	 */
	private void pauseTrack() {
	    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
	    intent.putExtra(Intent.EXTRA_KEY_EVENT,     new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
	    sendOrderedBroadcast(intent, null);

	    intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
	    intent.putExtra(Intent.EXTRA_KEY_EVENT,     new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
	    sendOrderedBroadcast(intent, null);
	}

	private void nextTrack() { 
	    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON); 
	    intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)); 
	    sendOrderedBroadcast(intent, null); 

	    intent = new Intent(Intent.ACTION_MEDIA_BUTTON); 
	    intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)); 
	    sendOrderedBroadcast(intent, null); 
	} 

	private void previousTrack() { 
		Intent intent = new  Intent(Intent.ACTION_MEDIA_BUTTON); 
	    intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)); 
	    sendOrderedBroadcast(intent, null); 

	    intent = new Intent(Intent.ACTION_MEDIA_BUTTON); 
	    intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)); 
	    sendOrderedBroadcast(intent, null); 
	} 
	
	
	


	public void Show_Toast(String text) {
	    int duration = Toast.LENGTH_LONG;
	    Toast toast = Toast.makeText(getApplicationContext(), text, duration);
	    toast.show();
	}

}
