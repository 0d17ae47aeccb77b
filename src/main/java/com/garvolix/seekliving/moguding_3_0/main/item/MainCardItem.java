/*
 * Holds a home card group (id, title and card list) and carries it between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in step. Both handle sysCardId,
 * then title, then a card count, then each card's title, image path and router key, in that order.
 * ListCardBean is a separate shape for a group whose cards arrive as one JSON string, and it is
 * never parcelled.
 */
package com.garvolix.seekliving.moguding_3_0.main.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A home card group from /system/card/v*: its id (sysCardId, used to fetch the full card list)
 * and the cards shown on the home grid. Passed to the "all cards" screens as extra "mainCardItem".
 */
public class MainCardItem implements Parcelable {
    private String sysCardId;
    private String title;
    private List<ListBean> list;

    public MainCardItem() {
    }

    public String getSysCardId() {
        return sysCardId;
    }

    public void setSysCardId(String sysCardId) {
        this.sysCardId = sysCardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One card: its label, icon path (relative to the image server) and router key. */
    public static class ListBean {
        private String title;
        private String imgUrl;
        private String object;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }
    }

    /** A titled group of cards; cardList holds the group's cards as a JSON array string. */
    public static class ListCardBean {
        private String cardGroup;
        private String cardList;

        public String getCardGroup() {
            return cardGroup;
        }

        public void setCardGroup(String cardGroup) {
            this.cardGroup = cardGroup;
        }

        public String getCardList() {
            return cardList;
        }

        public void setCardList(String cardList) {
            this.cardList = cardList;
        }

        /**
         * Adds nothing to MainCardItem.ListBean; it only gives the card type a name nested in
         * ListCardBean.
         */
        public static class ListBean extends MainCardItem.ListBean {
        }
    }

    protected MainCardItem(Parcel in) {
        sysCardId = in.readString();
        title = in.readString();
        // This is the count written by writeToParcel. A count of -1 marks a null list, which stays
        // null here, while 0 gives an empty list. For example, a two-card group reads 2 and then
        // six strings.
        int n = in.readInt();
        if (n >= 0) {
            list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Cards are rebuilt as plain ListBean, so a ListCardBean.ListBean placed in the
                // list comes back as its parent type.
                ListBean bean = new ListBean();
                bean.setTitle(in.readString());
                bean.setImgUrl(in.readString());
                bean.setObject(in.readString());
                list.add(bean);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sysCardId);
        dest.writeString(title);
        // Writing -1 for null lets the reader tell a missing list from an empty one. Any change to
        // the per-card field order must be mirrored in the Parcel constructor.
        dest.writeInt(list == null ? -1 : list.size());
        if (list != null) {
            for (ListBean bean : list) {
                dest.writeString(bean.getTitle());
                dest.writeString(bean.getImgUrl());
                dest.writeString(bean.getObject());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the object from the extra; newArray only sizes arrays.
     */
    public static final Creator<MainCardItem> CREATOR = new Creator<MainCardItem>() {
        @Override
        public MainCardItem createFromParcel(Parcel in) {
            return new MainCardItem(in);
        }

        @Override
        public MainCardItem[] newArray(int size) {
            return new MainCardItem[size];
        }
    };
}
