/*
 * Robolectric tests for the gallery and its ImageDetail viewer, run against real files in the
 * Pictures folder. Each test starts from three images and one text file and launches the grid.
 * open then taps the grid and builds ImageDetail from the captured result request, so the viewer
 * gets exactly the extra the gallery sent. The viewer tests drive it with simulated sensor
 * readings, button clicks, the delete dialog and the main looper. They check pages, started
 * intents, toasts, files and the result code.
 */
package com.peldabex.on.air.call.receive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.peldabex.on.air.call.receive.gallerylocker.ImageDetail;
import com.peldabex.on.air.call.receive.gallerylocker.MainActivityGalleryLocker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The gallery lists the Pictures folder; its viewer pages, shares and deletes an image. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private MainActivityGalleryLocker gallery;
    private ActivityController<ImageDetail> viewer;

    @Before
    public void imagesInPictures() throws IOException {
        pictures.mkdirs();
        // Sets the shadow external storage root to the Pictures folder's parent, so the app and
        // the test resolve the same folder.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath()); // as on a device
        // notes.txt checks that only images are listed, which leaves 3 entries in name order.
        for (String name : new String[] {"a.jpg", "b.png", "c.jpg", "notes.txt"}) {
            new FileOutputStream(new File(pictures, name)).close();
        }
        gallery = Robolectric.setupActivity(MainActivityGalleryLocker.class);
    }

    private GridView grid() {
        return gallery.findViewById(R.id.grid);
    }

    /** Taps image i in the grid and opens the viewer that the tap asks for. */
    private ImageDetail open(int i) {
        // Position and id are both i; the gallery's listener reads only the position.
        grid().performItemClick(null, i, i);
        ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(i, request.intent.getIntExtra("ImgUrl", -1));
        // Building from the captured intent makes the viewer start on the same position the grid
        // sent.
        viewer = Robolectric.buildActivity(ImageDetail.class, request.intent).setup();
        return viewer.get();
    }

    /**
     * The current ViewPager item, which is an index into the gallery's path list.
     */
    private static int page(ImageDetail detail) {
        return ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void gridListsImagesAndTapOpensViewerOnThatImage() {
        assertEquals(3, grid().getAdapter().getCount());
        // Index 1 is b.png because the list is sorted: a.jpg, b.png, c.jpg.
        assertEquals(new File(pictures, "b.png").getAbsolutePath(), grid().getAdapter().getItem(1));
        assertEquals(1, page(open(1)));
    }

    @Test
    public void shortCoverPagesForwardAndDarkLongerCoverPagesBack() {
        Sensor proximity = Sensors.add(Sensor.TYPE_PROXIMITY);
        Sensor light = Sensors.add(Sensor.TYPE_LIGHT);
        ImageDetail detail = open(0);
        // A 300 ms cover pages forward from 0 to 1. A 700 ms cover leaves the page alone until the
        // light sensor reads 0, after which the same cover pages back to 0.
        Sensors.cover(proximity, 300);
        assertEquals(1, page(detail));
        Sensors.cover(proximity, 700);
        assertEquals(1, page(detail));
        Sensors.send(light, 0);
        Sensors.cover(proximity, 700);
        assertEquals(0, page(detail));
    }

    @Test
    public void leavingViewerStopsItsSensorsAndTicks() {
        Sensors.add(Sensor.TYPE_PROXIMITY);
        ImageDetail detail = open(0);
        // After full teardown the viewer must no longer be a sensor listener, and after a
        // one-second idle no delayed main-looper task may still be pending.
        viewer.pause().stop().destroy();
        assertFalse(shadowOf(Sensors.manager()).hasListener(detail));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis());
    }

    @Test
    public void shareSendsAContentUriAndNeedsNetwork() throws IOException {
        ImageDetail detail = open(2);
        // The share click starts a chooser whose wrapped send intent must carry a content URI that
        // the resolver can open.
        detail.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        detail.getContentResolver().openInputStream(stream).close();

        // With no active network, the same click shows a toast instead of sharing.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        detail.findViewById(R.id.btnShare).performClick();
        assertEquals("No Network Connection", ShadowToast.getTextOfLatestToast());
    }

    private static void deleteAnsweringYes(ImageDetail detail) {
        detail.findViewById(R.id.deleteBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the dialog click runs before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheShownImageAndGalleryListsTheRest() {
        ImageDetail detail = open(0);
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        deleteAnsweringYes(detail);
        assertTrue(new File(pictures, "a.jpg").exists());
        assertFalse(new File(pictures, "b.png").exists());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Delivers the RESULT_OK the viewer set, which makes the gallery reload; 2 images remain.
        shadowOf(gallery).receiveResult(new Intent(gallery, ImageDetail.class), Activity.RESULT_OK, null);
        assertEquals(2, grid().getAdapter().getCount());
    }

    @Test
    public void failedDeleteToastsErrorAndStays() {
        ImageDetail detail = open(1);
        // Removing the file first makes the viewer's delete fail, so it must show an error and not
        // finish.
        new File(pictures, "b.png").delete();
        deleteAnsweringYes(detail);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
