/*
 * Robolectric tests for the call path. A phone-state broadcast followed by shadow call-state
 * changes must drive the ringing flag, one service start, a toast, and unmuting on idle. Simulated
 * proximity waves then check when MyServiceA answers. A shadow of TelecomManager counts
 * acceptRingingCall calls in a static counter, which the wave test resets before it asserts.
 */
package com.peldabex.on.air.call.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.peldabex.on.air.call.receive.prefereneces.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

/** A ringing call starts the call service; a wave over the proximity sensor answers it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTest.CountingTelecomManager.class)
public class CallTest {
    /** Robolectric's TelecomManager ignores acceptRingingCall; this one counts the calls. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test reads the
         * count through the class.
         */
        static int answered;

        @Implementation
        @Override
        protected void acceptRingingCall() {
            answered++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Test
    public void ringingStartsCallServiceOnceAndIdleClearsAndUnmutes() {
        // onReceive runs twice before any state change; the later started-service then null pair
        // checks that ringing still starts the service only once.
        new CallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        new CallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // The asserts right after expect this state change alone, with no further broadcast, to
        // set the flag, start the service and show the toast.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertTrue(MyServiceA.ringing);
        assertEquals(MyServiceA.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Ringing", ShadowToast.getTextOfLatestToast());

        // Muted first so the idle step can show that the receiver unmutes the ring stream.
        audio.setStreamMute(AudioManager.STREAM_RING, true);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(MyServiceA.ringing);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
    }

    @Test
    public void waveAnswersOnlyARingingCallWithCallsOn() {
        Sensor proximity = Sensors.add(Sensor.TYPE_PROXIMITY);
        // The proximity sensor is added before startCommand, which is where the service registers
        // for it.
        Robolectric.buildService(MyServiceA.class).create().startCommand(0, 1);
        // Reset because the counter is static and keeps its value across tests.
        CountingTelecomManager.answered = 0;

        // Two waves that must not answer: first with no ringing call, then ringing with the call
        // preference off.
        MyServiceA.ringing = false;
        Sensors.cover(proximity, 200);
        MyServiceA.ringing = true;
        PreferenceData.setCall(app, false);
        Sensors.cover(proximity, 200);
        assertEquals(0, CountingTelecomManager.answered);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));

        // Only with ringing true and the preference on does a wave answer exactly once and mute
        // the ringer.
        PreferenceData.setCall(app, true);
        Sensors.cover(proximity, 200);
        assertEquals(1, CountingTelecomManager.answered);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
    }
}
