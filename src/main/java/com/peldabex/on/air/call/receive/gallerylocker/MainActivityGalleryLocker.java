/*
 * Shows the image files of the shared Pictures folder as a grid and opens a pager view on the
 * tapped one. loadImages rebuilds the static path list from a directory listing, sorts it and sets
 * a new adapter. As a result, the grid order, the position sent on a tap and the pages ImageDetail
 * shows all refer to the same list. A tap sends the grid position as the ImgUrl extra with request
 * code 1, and a RESULT_OK reply runs loadImages again.
 */
package com.peldabex.on.air.call.receive.gallerylocker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.peldabex.on.air.call.receive.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gallery: a grid of the images in the shared Pictures folder. A tap opens ImageDetail on that
 * image; when ImageDetail reports a delete, the folder is read again.
 */
public class MainActivityGalleryLocker extends Activity {

    // Absolute paths of the images shown; ImageDetail pages this same list.
    public static List<String> pathlist = new ArrayList<String>();

    private GridView grid;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_locker);
        imageLoader = ImageLoader.getInstance();
        // The grid adapter and PagerAdapter both use ImageLoader.getInstance(), so the singleton
        // must be initialised here before loadImages binds any cell.
        imageLoader.init(ImageLoaderConfiguration.createDefault(MainActivityGalleryLocker.this));
        grid = findViewById(R.id.grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra carries an int position into pathlist, not a path, so it is valid only
                // while that list is unchanged.
                startActivityForResult(new Intent(MainActivityGalleryLocker.this, ImageDetail.class).putExtra("ImgUrl", position), 1);
            }
        });
        loadImages();
    }

    private void loadImages() {
        // A new list rather than clear(), so the new adapter gets its own list and the static
        // field then points ImageDetail at it.
        pathlist = new ArrayList<String>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the folder is missing or unreadable; the grid is then empty.
        if (files != null) {
            for (File file : files) {
                // Only plain files, matched on the lowercased name: Photo.JPG and x.webp pass,
                // while notes.txt and subfolders do not.
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                    pathlist.add(file.getAbsolutePath());
                }
            }
        }
        // Sorting by full path orders by file name within the one folder, e.g. a.jpg, b.png,
        // c.jpg, so positions stay stable between loads.
        Collections.sort(pathlist);
        // Resource id 0 is never inflated, because getView is overridden and builds its own
        // ImageView cells.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, pathlist) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell can be cast back to ImageView because every cell the grid holds
                // was made here.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Full column width and a fixed height of 300 pixels, which CENTER_CROP fills.
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage("file://" + getItem(position), imageView);
                return imageView;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImageDetail returns RESULT_OK after deleting an image.
        if (resultCode == RESULT_OK) {
            loadImages();
        }
    }
}
