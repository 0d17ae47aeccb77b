/*
 * A plain holder for one operator button's background, title, text color and a string type. The
 * title comes either from a string resource id or from a literal string.
 */
package com.garvolix.seekliving.widget;

public class OperatorType {
    private int bgRes;
    private int titleRes;
    private String titleStr;
    private int textColorRes;

    private String type;

    /**
     * Sets only titleRes, so titleStr stays null. The constructor below sets only titleStr, so
     * titleRes stays 0. Callers can tell which form was used from those defaults.
     */
    public OperatorType(int bgRes, int titleRes, int textColorRes, String type) {
        this.bgRes = bgRes;
        this.titleRes = titleRes;
        this.textColorRes = textColorRes;
        this.type = type;
    }

    public OperatorType(int bgRes, String titleStr, int textColorRes, String type) {
        this.bgRes = bgRes;
        this.titleStr = titleStr;
        this.textColorRes = textColorRes;
        this.type = type;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public String getType() {
        return type;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setType(String type) {
        this.type = type;
    }
}
