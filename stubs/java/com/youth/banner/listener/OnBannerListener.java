// Stand-in for Banner's click listener (com.youth.banner.listener): small working replacement written for this app.
package com.youth.banner.listener;

/**
 * Told which page of a Banner was tapped (0-based index into its images).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
