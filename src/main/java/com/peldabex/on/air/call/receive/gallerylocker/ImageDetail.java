/*
 * Shows images full screen in a ViewPager and lets the user share or delete the page on screen, or
 * flip pages by covering the proximity sensor. onCreate picks the list to show. With a "path"
 * extra it uses the "photo" extra; otherwise it uses MainActivityGalleryLocker.pathlist at the
 * "ImgUrl" index, and it records the choice in the static fullPath. A Handler tick every 100 ms
 * raises count while covered is true. On the far reading, onSensorChanged weighs those ticks and
 * the light flag to move next or previous, and onDestroy stops both the listener and the tick
 * loop.
 */
package com.peldabex.on.air.call.receive.gallerylocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peldabex.on.air.call.receive.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetail extends Activity implements SensorEventListener {


    /**
     * Filled from the "photo" extra in path mode only, replacing this empty list;
     * getStringArrayListExtra gives null if that extra is absent.
     */
    private List<String> photo = new ArrayList<>();
    ImageLoader imageLoader;
    /**
     * In gallery mode this is assigned the same list object as MainActivityGalleryLocker.pathlist,
     * not a copy, so changes to either are seen by both.
     */
    public List<String> list = new ArrayList<String>();

    Bitmap bitmap;

    public static Boolean fullPath;

    public static boolean deleted = false;

    ImageView btEdit;

    private LinearLayout adLayout;
    public static ImageView mainImageView;

    public static int pos;

    HorizontalScrollView scrollView;
    Uri shareimageUri;
    LinearLayout footer;

    private Button deleteBtn;
    String path;
    private String imgUrl = null;
    String imagePath;
    private String url = null;

    /**
     * Read from the "ImgUrl" extra with -1 as default; in gallery mode it indexes pathlist
     * directly, so the caller must pass a valid index or get() throws.
     */
    int position;
    String activityName;
    private Sensor mSensor;
    private SensorManager mSensorManager = null;

    ViewPager pager;

    private boolean playing = false;
    /**
     * Number of 100 ms ticks counted while the proximity sensor reads near; onSensorChanged zeroes
     * it on every far reading.
     */
    private int count = 0;
    public SensorEventListener lightListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int acc) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
        }
    };
    String abc;

    /**
     * Set when the light sensor reports exactly 0 and cleared only after a move to the previous
     * page.
     */
    public boolean lightoff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_detail);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor proximitysensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Both sensors report to this activity's onSensorChanged, which tells them apart by sensor
        // type.
        mSensorManager.registerListener(this, proximitysensor, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this,
                lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        Intent intent = getIntent();
        position = intent.getIntExtra("ImgUrl", -1);
        path = getIntent().getStringExtra("path");
        activityName = getIntent().getStringExtra("Activity");
        abc = getIntent().getStringExtra("abc");
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(ImageDetail.this));
        footer = findViewById(R.id.footer);
        scrollView = findViewById(R.id.scrollView);

        url = getIntent().getStringExtra("picked_img_url");

        // Starts the 100 ms tick loop, which runs until onDestroy removes its callbacks.
        SensorCount();

        if (path != null) {

            imagePath = path;
            fullPath = true;
            scrollView.setVisibility(View.GONE);

            photo = getIntent().getStringArrayListExtra("photo");
            pos = getIntent().getIntExtra("pos", 0);

            PagerAdapter adapter = new PagerAdapter(ImageDetail.this, photo);
            pager = findViewById(R.id.viewPager);
            pager.setAdapter(adapter);
            pager.setCurrentItem(pos);

        } else {

            fullPath = false;
            imagePath = "file://" + MainActivityGalleryLocker.pathlist.get(position);
            list = MainActivityGalleryLocker.pathlist;
            pos = position;
            PagerAdapter adapter = new PagerAdapter(ImageDetail.this, list);
            pager = findViewById(R.id.viewPager);
            pager.setAdapter(adapter);
            pager.setCurrentItem(pos);

        }
    }


    /**
     * ViewPager clamps the requested index to the adapter's range, so on the last page this leaves
     * the page unchanged.
     */
    public void MoveNext() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }


    public void MovePrevious() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    @Override
    protected void onDestroy() {
        mSensorManager.unregisterListener(this);
        // Drops the pending tick; without this the self-reposting runnable would keep firing after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    private void requestNewInterstitial() {

    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Returns the child directory, creating only that one level if missing; mkdir's result is
     * ignored, so the returned File may still not exist.
     */
    private static File checkPath(File pathLvl1, String lvl2) {

        File pathLvl2 = new File(pathLvl1, lvl2);

        if (!pathLvl2.exists()) {
            pathLvl2.mkdir();
        }
        return pathLvl2;
    }

    /**
     * Returns false when there is no active network at all, and true once one is connected or
     * still connecting.
     */
    private boolean isconnected() {

        ConnectivityManager cm =
                (ConnectivityManager) ImageDetail.this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo innfo = cm.getActiveNetworkInfo();

        return innfo != null && innfo.isConnectedOrConnecting();

    }

    /**
     * Only the fully mounted, writable state counts; a read-only mount returns false.
     */
    public static boolean isSdPresent() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void onClickedd(View v) {
        // Share and delete act on the page shown now, not the one this screen opened on.
        imagePath = fullPath ? photo.get(pager.getCurrentItem()) : "file://" + list.get(pager.getCurrentItem());

        switch (v.getId()) {

            case R.id.btnShare:

                if (!isconnected()) {
                    Toast.makeText(ImageDetail.this, "No Network Connection", Toast.LENGTH_LONG)
                            .show();
                } else {

                    File imageFile = new File(Uri.parse(imagePath).getPath());

                    // The authority must match a FileProvider declared for this package, and
                    // getUriForFile throws IllegalArgumentException for a file outside that
                    // provider's configured paths.
                    shareimageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TITLE, "Media Lock");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                    // Without this grant the app chosen from the chooser could not open the
                    // content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                    startActivity(Intent.createChooser(intent, "Share image via :"));


                }
                break;
            case R.id.deleteBtn:
                deleted();

                break;
        }

    }

    /**
     * Asks for confirmation, then deletes the file at imagePath as set by onClickedd just before.
     * On success it returns RESULT_OK to the caller and closes; on failure it shows a toast and
     * stays open.
     */
    private void deleted() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("remove");
        builder.setMessage("Removed");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int id) {

                dialog.cancel();

                File fileDel = new File(Uri.parse(imagePath).getPath());
                if (fileDel.delete()) {

                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Checks whether the named package is installed; getApplicationInfo throws
     * NameNotFoundException when it is not, which leaves the flag false.
     */
    private boolean checkFbInstalled() {
        boolean app_installed = false;

        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return app_installed;
    }

    /**
     * Created as a field, so it binds to the UI thread's looper and the tick runnables run on that
     * thread.
     */
    private final Handler handler = new Handler();

    // Counts 100 ms ticks while the proximity sensor is covered.
    private void SensorCount() {
        // Each run reposts itself until onDestroy, so ticks keep coming every 100 ms and count
        // rises only while covered is true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (covered) {
                    count++;
                }


                SensorCount();
            }
        }, 100);
    }

    /**
     * Set on a near reading and cleared on every far reading, whichever branch that reading takes.
     */
    private boolean covered;

    @Override
    public void onSensorChanged(SensorEvent event) {


        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {

            // An exact reading of 0 lux sets the flag and shows a toast on each such event.
            if (event.values[0] == 0) {

                lightoff = true;

                Toast.makeText(getApplicationContext(), "silent hook", Toast.LENGTH_SHORT).show();
            }

        }

        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            // A reading of 0 is taken as near; any other value is handled as the cover being
            // removed.
            if (event.values[0] == 0) {
                // Near
                covered = true;
            } else {


                // Example: covered for about 300 ms gives count 3, which moves to the next page
                // when the light flag is off. A count of exactly 5 fits both branches, so the
                // light flag decides.
                if (count >= 1 && count <= 5 && !lightoff) {

                    MoveNext();
                    covered = false;
                    count = 0;

                } else if (count >= 5 && count <= 20 && lightoff) {

                    MovePrevious();
                    lightoff = false;
                    covered = false;
                    count = 0;

                } else {

                    // Any other duration resets count and covered so the next cover is measured
                    // from zero.
                    covered = false;
                    count = 0;

                }

            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
