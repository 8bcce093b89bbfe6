/*
 * Robolectric tests of SettingControl's call and media toggles. Each click must write
 * PreferenceData, swap which of the on/off buttons is visible, and stop or start the matching
 * service. A newly opened screen must also show the stored state. The shadow application records
 * service starts and stops across activities, and the tests read them in order with getNext calls.
 */
package com.peldabex.on.air.call.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.peldabex.on.air.call.receive.prefereneces.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The settings toggles: each stores its preference and stops or starts its service. */
@RunWith(RobolectricTestRunner.class)
public class SettingControlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records service starts and stops for the whole application, shared by every SettingControl
     * the test opens.
     */
    private final ShadowApplication services = shadowOf(app);

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private SettingControl open() {
        return Robolectric.setupActivity(SettingControl.class);
    }

    @Test
    public void callToggleStoresPreferenceAndStopsCallService() {
        SettingControl settings = open();
        settings.findViewById(R.id.bt_call_on).performClick();
        assertFalse(PreferenceData.getCall(app));
        // Turning calls off must stop MyServiceA.
        assertEquals(MyServiceA.class.getName(), name(services.getNextStoppedService()));

        SettingControl reopened = open();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.bt_call_off).getVisibility());
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.bt_call_on).getVisibility());
        // Reopening with calls off stops MyServiceA again, so opening the screen applies the
        // stored state.
        assertEquals(MyServiceA.class.getName(), name(services.getNextStoppedService()));

        reopened.findViewById(R.id.bt_call_off).performClick();
        assertTrue(PreferenceData.getCall(app));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.bt_call_on).getVisibility());
    }

    @Test
    public void mediaToggleStoresPreferenceAndStopsOrStartsMediaService() {
        SettingControl settings = open();
        // Clears the starts made while opening, so later checks see only starts caused by the
        // toggles.
        services.clearStartedServices();
        settings.findViewById(R.id.bt_media_on).performClick();
        assertFalse(PreferenceData.getMedia(app));
        assertEquals(MyMediaService.class.getName(), name(services.getNextStoppedService()));

        SettingControl reopened = open();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.bt_media_off).getVisibility());
        // Reopening with media off must start nothing.
        assertEquals(null, services.getNextStartedService());

        reopened.findViewById(R.id.bt_media_off).performClick();
        assertTrue(PreferenceData.getMedia(app));
        // Turning media back on must start MyMediaService; for calls, only the preference and the
        // button are checked on the way back.
        assertEquals(MyMediaService.class.getName(), name(services.getNextStartedService()));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.bt_media_on).getVisibility());
    }
}
