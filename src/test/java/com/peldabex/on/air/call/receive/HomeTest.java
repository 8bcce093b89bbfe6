/*
 * Robolectric tests of the home screen, MainActivity, built fresh for each test. Setting it up
 * must start the media service and request MODIFY_PHONE_STATE, which the test leaves ungranted.
 * Each button test clicks a view by id and inspects the next started intent for its target or
 * action. Where the target's own state matters, the test opens that activity too.
 */
package com.peldabex.on.air.call.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.peldabex.on.air.call.receive.gallerylocker.MainActivityGalleryLocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home screen and what each of its buttons opens. Also the named start of the app here. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A field initializer, so JUnit's new instance per test gives every test its own fully set up
     * activity.
     */
    private final MainActivity home = Robolectric.setupActivity(MainActivity.class);

    /**
     * Returns the intent the click started, or null if it started nothing.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeStartsMediaServiceAndAsksForCallPermission() {
        assertEquals(MyMediaService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.MODIFY_PHONE_STATE, request.requestedPermissions[0]);
        // The request is recorded but not granted, so the activity must report the permission as
        // missing.
        assertFalse(home.isCallPermissionGranted());
    }

    @Test
    public void infoOpensInfoScreenWithoutActionBar() {
        Intent intent = click(R.id.info);
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so the info screen starts as it would after the click.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        assertFalse(info.getSupportActionBar().isShowing());
    }

    @Test
    public void galleryButtonOpensGallery() {
        assertEquals(MainActivityGalleryLocker.class.getName(), click(R.id.btnGallery).getComponent().getClassName());
    }

    @Test
    public void settingsOpensSettingsShowingStoredState() {
        Intent intent = click(R.id.setting);
        SettingControl settings = Robolectric.buildActivity(SettingControl.class, intent).setup().get();
        // With no stored settings, both toggles must show their on button.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bt_call_on).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bt_media_on).getVisibility());
    }

    @Test
    public void rateOpensStorePage() {
        Intent intent = click(R.id.rateApp);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store URI uses the app's own package name.
        assertEquals("market://details?id=com.peldabex.on.air.call.receive", intent.getDataString());
    }

    @Test
    public void shareOffersStoreLinkInChooser() {
        Intent chooser = click(R.id.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the ending is checked, so the share text may carry a message before the web link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.peldabex.on.air.call.receive"));
    }
}
