// Stand-in for Umeng share (com.umeng.socialize): small working replacement written for this app.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share thumbnail: a drawable resource or an image address.
 */
public class UMImage {
    private final int resId;
    private final String url;

    /**
     * The context is ignored, and nothing in this stub ever loads the image.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
