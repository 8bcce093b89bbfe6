/*
 * Home screen that goes fullscreen, routes taps on five image buttons through one click handler
 * and starts MyMediaService each time it is created. On API 23 and later it checks
 * MODIFY_PHONE_STATE and asks for it when it is not granted. Every handled tap first plays a short
 * click sound. It then opens the info screen, the gallery locker, the settings screen, the store
 * page or a share chooser.
 */
package com.peldabex.on.air.call.receive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldabex.on.air.call.receive.gallerylocker.MainActivityGalleryLocker;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainActivity extends Activity implements View.OnClickListener  {

    private ImageView  setting,gallery,rate,share,more, info;
    private LinearLayout adLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        setting = findViewById(R.id.setting);
        rate = findViewById(R.id.rateApp);
        share = findViewById(R.id.shareApp);
        gallery = findViewById(R.id.btnGallery);
        info = findViewById(R.id.info);
        gallery.setOnClickListener(this);
        setting.setOnClickListener(this);
        rate.setOnClickListener(this);
        share.setOnClickListener(this);
        info.setOnClickListener(this);
        // Started whatever the media preference is; the service itself checks that preference on
        // each sensor event and does nothing while it is off.
        startService(new Intent(MainActivity.this, MyMediaService.class));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.MODIFY_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(ImageLoader.TAG,"Permission is granted");
            } else {

                Log.v(ImageLoader.TAG,"Permission is revoked");
                // Asks the user with request code 1; the answer arrives later, so onCreate carries
                // on without it.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MODIFY_PHONE_STATE}, 1);
            }
        }

    }

    /**
     * Returns true at once when the permission is granted or the device is below API 23. Otherwise
     * it starts the request and returns false immediately, without waiting for the user's choice.
     */
    public boolean isCallPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.MODIFY_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(ImageLoader.TAG,"Permission is granted");
                return true;
            } else {

                Log.v(ImageLoader.TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.MODIFY_PHONE_STATE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(ImageLoader.TAG,"Permission is granted");
            return true;
        }

    }

    @Override
    public void onClick(View v) {
        // A tap on a view whose id has no case here does nothing, not even the click sound.
        switch (v.getId()){

            case R.id.info:
                playSound(R.raw.click);
                startActivity(new Intent(MainActivity.this,InfoActivity.class).putExtra("type", "image"));
                break;


            case R.id.btnGallery:
                playSound(R.raw.click);
                startActivity(new Intent(MainActivity.this,MainActivityGalleryLocker.class).putExtra("type", "image"));
                break;

            case R.id.setting:
                playSound(R.raw.click);
                startActivity(new Intent(MainActivity.this,SettingControl.class));
                break;

            case R.id.rateApp:
                playSound(R.raw.click);
                // The market scheme opens this package's listing in a store app.
                crossPromotion("market://details?id=com.peldabex.on.air.call.receive");

                break;

            case R.id.shareApp:
                playSound(R.raw.click);
                btnShareOnClick();
                break;



        }


    }

    MediaPlayer mediaPlayer;
    /**
     * Each call creates a new player and overwrites the field. An earlier player still frees
     * itself, because its completion listener stops and releases the player passed in rather than
     * the field. Any exception, including one from a null player when the resource cannot be
     * loaded, is swallowed so the navigation after it still happens.
     */
    public void playSound(int music){
        try{
            mediaPlayer = MediaPlayer.create(MainActivity.this, music);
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

    private void crossPromotion(String addr) {
        Intent crossPromotionIntent = new Intent(Intent.ACTION_VIEW);
        crossPromotionIntent.setData(Uri.parse(addr));
        startActivity(crossPromotionIntent);

    }

    /**
     * Sends the store link as plain text with a subject, wrapped in a chooser so the user picks
     * which app shares it.
     */
    private void btnShareOnClick() {
        String str = "https://play.google.com/store/apps/details?id=com.peldabex.on.air.call.receive";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Air CAll/Media Control App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "On Air Call Receive Free Available here..Play Link \n" + str);
        startActivity(Intent.createChooser(shareIntent, "Share this app via"));
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
