/*
 * Registers a call-state listener each time a phone-state-changed broadcast arrives, and stores it
 * in a static field shared by every receiver object. The listener keeps running after onReceive
 * returns and reacts to each later state change. It uses the broadcast's context to reach the
 * audio manager and to start MyServiceA.
 */
package com.peldabex.on.air.call.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

/**
 * Listens for phone-state broadcasts and then watches call states. Ringing sets the shared
 * MyServiceA.ringing flag and starts the MyServiceA call service; idle and off-hook clear the flag.
 */
public class CallReceiver extends BroadcastReceiver {
	public boolean ringing;
	/**
	 * Static so that a later broadcast, even one delivered to a new receiver object, can find and
	 * unregister the listener that an earlier broadcast added.
	 */
	private static PhoneStateListener listener;
	public CallReceiver() {

	}



	@Override
	public void onReceive(Context context, Intent intent) {

		// Any other action is ignored and leaves the current listener in place.
		if(intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

			// Each matching broadcast replaces the call-state listener that an earlier one registered
			// with the telephony manager.
			TelephonyManager manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			// Without this unregister step each broadcast would add one more listener, and every
			// state change would run the switch once per listener.
			if (listener != null) manager.listen(listener, PhoneStateListener.LISTEN_NONE);
            manager.listen(listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {

                    switch (state){
                        case TelephonyManager.CALL_STATE_IDLE :
                            Log.i("LOG_TAG", "IDLE");
							MyServiceA.ringing = false;
                            // Idle also lifts any mute on the ring stream, so the ringer can be
                            // heard for the next call.
                            AudioManager audiomanager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                            audiomanager.setStreamMute(AudioManager.STREAM_RING, false);
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK :
							MyServiceA.ringing = false;
                            Log.i("LOG_TAG", "OFFHOOK");
                            break;
                        case TelephonyManager.CALL_STATE_RINGING :
                            Log.i("LOG_TAG", "RINGING");
							// The flag is set before the service is started, so it already reads
							// true when the service begins.
							MyServiceA.ringing = true;
                            context.startService(new Intent(context, MyServiceA.class));
                            Toast.makeText(context, "Ringing", Toast.LENGTH_SHORT).show();

                            break;
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);

        }

	}

	public boolean covered;
	public int count=0;

}
