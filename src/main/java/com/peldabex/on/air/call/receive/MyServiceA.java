/*
 * Answers an incoming call with a hand wave over the proximity sensor. The service registers
 * itself as the proximity listener when started and unregisters when destroyed. Each reading
 * updates the covered flag, and a nonzero reading that follows a covered one counts as one wave. A
 * wave acts only while the static ringing flag, which is set from outside the class, is true and
 * the stored call preference is on; it then mutes the ring stream and accepts the call through
 * TelecomManager.
 */
package com.peldabex.on.air.call.receive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.IBinder;
import android.telecom.TelecomManager;

import com.peldabex.on.air.call.receive.prefereneces.PreferenceData;

/**
 * Call service. While CallReceiver reports ringing and the call preference is on, a wave over the
 * proximity sensor (covered, then uncovered) silences the ringer and answers the call.
 */
public class MyServiceA extends Service implements SensorEventListener, ITelephony {
	/**
	 * Static, so the phone-state receiver can set it without a reference to the running service;
	 * it is read on every completed wave.
	 */
	public static boolean ringing;
	private SensorManager mSensorManager = null;
	/**
	 * True from a reading of 0 until the next nonzero reading; a nonzero reading while this is
	 * false does nothing, so uncovering alone never answers.
	 */
	private boolean covered;

	@Override
	public void onCreate() {
	    mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // Runs on every start command; START_STICKY asks the system to recreate the service after
	    // it is killed, which registers the listener again.
	    mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
	    return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
	    return null;
	}

	@Override
	public void onDestroy() {
	    mSensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	    // A reading of 0 means covered; the wave is complete when the sensor is uncovered again.
	    if (event.values[0] == 0) {
	        covered = true;
	    } else if (covered) {
	        // Cleared before the checks, so the next wave needs a fresh cover even when this wave
	        // answered nothing.
	        covered = false;
	        if (ringing && PreferenceData.getCall(getBaseContext())) {
	            silenceRinger();
	            answerRingingCall();
	        }
	    }
	}

	private TelecomManager telecom() {
	    return (TelecomManager)getSystemService(Context.TELECOM_SERVICE);
	}

	@Override
	public boolean endCall() {
	    return telecom().endCall();
	}

	@Override
	public void answerRingingCall() {
	    telecom().acceptRingingCall();
	}

	@Override
	public void silenceRinger() {
	    // CallReceiver unmutes the ring stream again when the call goes idle.
	    AudioManager audiomanager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    audiomanager.setStreamMute(AudioManager.STREAM_RING, true);
	}
}
