// Stand-in for Banner (com.youth.banner) click listener: small working replacement written for this app.
package bannerlistener;

/**
 * Told which page of a Banner was tapped (0-based index into its images).
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
