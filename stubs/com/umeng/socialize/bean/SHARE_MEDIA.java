// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: the share targets, with the
// package of each platform's app (used to check it is installed and to hand a share to it) and a label.
package com.umeng.socialize.bean;

/**
 * Only five targets exist here, where UMeng's SHARE_MEDIA lists many more platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "朋友圈"),
    QQ("com.tencent.mobileqq", "QQ"),
    QZONE("com.tencent.mobileqq", "QQ空间"),
    SINA("com.sina.weibo", "新浪微博");

    public final String packageName;
    public final String label;

    SHARE_MEDIA(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
