// Stand-in for the carousel library's CarouselView (no registry serves it): a ViewPager whose
// pages are ImageViews filled through the ImageListener. setPageCount and setImageListener may
// come in either order and again later; each rebuilds the pages.
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CarouselView extends ViewPager {

    private int pageCount = 0;
    private ImageListener imageListener;

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        refresh_pages();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        refresh_pages();
    }

    private void refresh_pages() {
        if (getAdapter() == null) {
            setAdapter(new ImagePagerAdapter());
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            if (imageListener != null) {
                imageListener.setImageForPosition(position, imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // Every page is rebuilt on notifyDataSetChanged, so a new listener or count takes effect.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
