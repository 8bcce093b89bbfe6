/*
 * Robolectric tests for MyMediaService. With the music-active flag set on the shadow AudioManager,
 * a covered-then-uncovered proximity reading of a given length must broadcast one media-button
 * down and up pair. buttons reads and then clears the broadcast intents, so each assertion sees
 * only what the last gesture sent.
 */
package com.peldabex.on.air.call.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.peldabex.on.air.call.receive.prefereneces.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Covering the proximity sensor while music plays sends media buttons by how long it was covered. */
@RunWith(RobolectricTestRunner.class)
public class MyMediaServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Added at field initialization, before start registers the service for it.
     */
    private final Sensor proximity = Sensors.add(Sensor.TYPE_PROXIMITY);

    private void start(boolean musicPlaying) {
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(musicPlaying);
        // Music activity is set before startCommand; the second test changes it later while the
        // service runs and expects the new value to count.
        Robolectric.buildService(MyMediaService.class).create().startCommand(0, 1);
    }

    /** The media buttons sent so far: a down press as its key code, an up press as its negative. */
    private List<Integer> buttons() {
        List<Integer> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(Intent.ACTION_MEDIA_BUTTON, intent.getAction());
            KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // With this encoding a next press reads as KEYCODE_MEDIA_NEXT followed by its
            // negative, so one list checks both the keys and their order.
            sent.add(key.getAction() == KeyEvent.ACTION_DOWN ? key.getKeyCode() : -key.getKeyCode());
        }
        // Cleared so that the next call starts from an empty list.
        shadowOf(app).clearBroadcastIntents();
        return sent;
    }

    @Test
    public void shortMiddleAndLongCoverSendNextPreviousAndPlayPause() {
        start(true);
        // Covers of 300, 800 and 1500 ms pick next, previous and play/pause in turn; the exact
        // boundaries between them are not pinned here.
        Sensors.cover(proximity, 300);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_NEXT, -KeyEvent.KEYCODE_MEDIA_NEXT), buttons());
        Sensors.cover(proximity, 800);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PREVIOUS, -KeyEvent.KEYCODE_MEDIA_PREVIOUS), buttons());
        Sensors.cover(proximity, 1500);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, -KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE), buttons());
    }

    @Test
    public void nothingIsSentWithoutMusicOrWithMediaOff() {
        start(false);
        Sensors.cover(proximity, 300);
        assertTrue(buttons().isEmpty());

        // Turning media off while music is active shows that the preference alone blocks sending.
        PreferenceData.setMedia(app, false);
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        Sensors.cover(proximity, 300);
        assertTrue(buttons().isEmpty());
    }
}
