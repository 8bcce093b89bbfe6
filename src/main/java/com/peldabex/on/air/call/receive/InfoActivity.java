/*
 * Shows the info layout with the title bar and the support action bar hidden, and requests the
 * no-title feature before the content view is set.
 */
package com.peldabex.on.air.call.receive;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class InfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
