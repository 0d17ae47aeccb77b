// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: one entry of the share board
// (a platform: keyword = its SHARE_MEDIA name, show word = its label; or a button added with addButton).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;

    public SnsPlatform(String showWord, String keyword, String icon) {
        mShowWord = showWord;
        mKeyword = keyword;
        mIcon = icon;
    }
}
