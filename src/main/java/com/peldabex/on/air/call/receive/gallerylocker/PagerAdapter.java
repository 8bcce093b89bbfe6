/*
 * Supplies a ViewPager with one ImageView per path in the given list and loads each file through
 * the shared ImageLoader singleton. Pages are built on demand and removed when the pager drops
 * them, and each page's key object is the view itself.
 */
package com.peldabex.on.air.call.receive.gallerylocker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image path, each an ImageView filled by the ImageLoader that ImageDetail inits.
 */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {

    private Context context;
    /**
     * Stored as given, not copied, so getCount and instantiateItem see later changes to the
     * caller's list.
     */
    private List<String> paths;

    public PagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the same view it adds as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
