/*
 * Test helper that adds sensors to the shadow SensorManager and feeds their listeners single-value
 * readings. cover sends 0, advances the main looper by the given time so timed callbacks can run,
 * then sends 5. This produces a covered gesture of known length.
 */
package com.peldabex.on.air.call.receive;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** Test helper: a sensor of the device under Robolectric, its readings and the covered gesture. */
final class Sensors {
    static SensorManager manager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    static Sensor add(int type) {
        // The shadow manager starts without sensors; adding one lets getDefaultSensor return it to
        // the code under test.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(manager()).addSensor(sensor);
        return sensor;
    }

    static void send(Sensor sensor, float value) {
        shadowOf(manager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[] {value}).build(), sensor);
    }

    /** Covers the proximity sensor (reading 0) for the given time, then uncovers it. */
    static void cover(Sensor proximity, long millis) {
        send(proximity, 0);
        // Advancing the main looper is what makes the duration count, because no time otherwise
        // passes between the two readings.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Any nonzero reading counts as uncovered for the listeners here; 5 is one such value.
        send(proximity, 5);
    }
}
