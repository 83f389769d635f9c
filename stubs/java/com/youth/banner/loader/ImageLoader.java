// Stand-in for Banner (com.youth.banner): small working replacement written for this app.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills one banner page's ImageView from an image path (a URL, a resource id ...).
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
