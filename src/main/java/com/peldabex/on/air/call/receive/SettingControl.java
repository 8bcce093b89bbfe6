/*
 * Settings screen with one on/off image pair for the call feature and another for the media
 * feature, where the visible image of each pair shows the value saved in PreferenceData. Tapping
 * the visible image flips that value: it swaps the pair's visibility, saves the new value and
 * stops or starts the matching service. On creation the screen also brings the services in line
 * with the saved values.
 */
package com.peldabex.on.air.call.receive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldabex.on.air.call.receive.prefereneces.PreferenceData;

public class SettingControl extends Activity implements OnClickListener{
	ImageView call_on, call_off, media_on, media_off;
	TextView call,callhelp,media,mediahelp;
	private LinearLayout adLayout;
	Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_setting_control);
		call_on = findViewById(R.id.bt_call_on);
		call_off = findViewById(R.id.bt_call_off);		
		media_on = findViewById(R.id.bt_media_on);
		media_off = findViewById(R.id.bt_media_off);

		// Loads the font from the app's assets once and applies it to both labels.
		tf=Typeface.createFromAsset(getAssets(),"SonOfTmU.ttf");
		call = findViewById(R.id.call_text);
		call.setTypeface(tf);
		media = findViewById(R.id.media_text);
		media.setTypeface(tf);
		call.setText("Turn on/off");
		media.setText("Turn on/off");
		call_on.setOnClickListener(this);
		call_off.setOnClickListener(this);
		media_on.setOnClickListener(this);
		media_off.setOnClickListener(this);
		checkServices();

		
	}
	
	/**
	 * With call off, MyServiceA is stopped, but with call on nothing is started here. With media
	 * on, MyMediaService is started, and with media off it is stopped.
	 */
	private void checkServices() {
		if(PreferenceData.getCall(getBaseContext())){
			call_on.setVisibility(View.VISIBLE);
			call_off.setVisibility(View.INVISIBLE);
		}else{
			stopService(new Intent(SettingControl.this, MyServiceA.class));
			call_off.setVisibility(View.VISIBLE);
			call_on.setVisibility(View.INVISIBLE);
		}
		
		if(PreferenceData.getMedia(getBaseContext())){
			  startService(new Intent(SettingControl.this, MyMediaService.class));
			  media_on.setVisibility(View.VISIBLE);
			  media_off.setVisibility(View.INVISIBLE);
		}else{
			stopService(new Intent(SettingControl.this, MyMediaService.class));
			media_off.setVisibility(View.VISIBLE);
			media_on.setVisibility(View.INVISIBLE);
		}
	}

	MediaPlayer mediaPlayer;
	/**
	 * Works like the home screen's click sound: a new player on each call, self-release on
	 * completion, and any failure swallowed.
	 */
	public void playSound(int music){
		try{
			mediaPlayer = MediaPlayer.create(SettingControl.this, music);
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.stop();
					player.release();
					mediaPlayer = null;
				}

			});
		}
		catch (Exception e){

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The on image is the one shown while the feature is enabled, so tapping it disables the
		// call feature.
		case R.id.bt_call_on:
			playSound(R.raw.click);
		    call_off.setVisibility(View.VISIBLE);
		    call_on.setVisibility(View.INVISIBLE);
		    stopService(new Intent(SettingControl.this, MyServiceA.class));
		    PreferenceData.setCall(getBaseContext(), false);
			break;
		case R.id.bt_call_off:
			playSound(R.raw.click);
			call_on.setVisibility(View.VISIBLE);
		    call_off.setVisibility(View.INVISIBLE);
	      	// No service is started here; CallReceiver starts MyServiceA when a call rings.
	      	PreferenceData.setCall(getBaseContext(), true);

			
			break;
		case R.id.bt_media_on:
			playSound(R.raw.click);
			media_off.setVisibility(View.VISIBLE);
		    media_on.setVisibility(View.INVISIBLE);
		    // Stopping the service runs its onDestroy, which unregisters the sensor listener and
		    // ends the tick loop.
		    stopService(new Intent(SettingControl.this, MyMediaService.class));
		    PreferenceData.setMedia(getBaseContext(), false);

			break;
		case R.id.bt_media_off:
			playSound(R.raw.click);
			media_on.setVisibility(View.VISIBLE);
		    media_off.setVisibility(View.INVISIBLE);
			// The service checks the media preference on each sensor event rather than at start,
			// so gestures take effect once the saved value is true.
			startService(new Intent(SettingControl.this, MyMediaService.class));
			PreferenceData.setMedia(getBaseContext(), true);

			break;
		}
	}


}
