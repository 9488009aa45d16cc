// Stand-in for the carousel library's ImageListener (no registry serves it): fills one page's image.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {

    void setImageForPosition(int position, ImageView imageView);
}
