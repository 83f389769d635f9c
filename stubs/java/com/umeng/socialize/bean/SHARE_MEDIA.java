// Stand-in for Umeng share (com.umeng.socialize): small working replacement written for this app.
package com.umeng.socialize.bean;

/**
 * The platforms a ShareAction can offer.
 */
public enum SHARE_MEDIA {
    /**
     * Only four values exist here, unlike Umeng's enum, which lists many more platforms.
     */
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    QZONE
}
