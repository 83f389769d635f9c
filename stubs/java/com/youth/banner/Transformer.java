// Stand-in for Banner (com.youth.banner): small working replacement written for this app.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformers for Banner.setBannerAnimation.
 */
public class Transformer {

    /**
     * The plain slide: every page keeps its place, fully shown.
     */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    };
}
