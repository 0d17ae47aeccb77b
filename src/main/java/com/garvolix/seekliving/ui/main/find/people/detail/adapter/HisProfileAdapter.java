/*
 * Backs a profile screen's list by turning each HisProfileModel row into one of six row views
 * chosen by the row's ViewType. Rows are a mix of a header, text, labels, multi-line text, a team
 * list and separators. Each ViewType constant is both the list view-type number and the factory
 * that builds its row item, so the adapter never switches on type itself. getView lets the base
 * adapter build or reuse the row, then hands the single OnPhotoListener to the header and team
 * rows so their clicks reach the screen.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.IViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.item.HisProfileContentViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.item.HisProfileImageViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.item.HisProfileLabelViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.item.HisProfileLineViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.item.HisProfileMultiTextViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.item.ProfileHeardViewItem;
import com.garvolix.seekliving.views.GridViewForScrollView;
import com.garvolix.seekliving.views.label.LabelView;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.util.List;

public class HisProfileAdapter extends DefaultAdapter<HisProfileAdapter.HisProfileModel> {

    public void setOnPhotoListener(OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
    }

    /**
     * Callbacks from the header and team rows: background tap, avatar tap with the avatar URL, and
     * tap on one team entry.
     */
    public interface OnPhotoListener {
        void onClickPhoto();

        void onClickHead(String url);

        void onClickTeam(TeamChatModel teamModel);
    }

    public HisProfileAdapter(Context context) {
        super(context);
    }

    /**
     * One row of the profile list; which fields matter depends on viewType, and the other fields
     * are ignored by that row's item.
     */
    public static class HisProfileModel {
        private UserModel userModel;

        private ViewType viewType;

        private int titleRes;

        private String text;

        private List<String> labels;

        private List<String> multiText;

        private String imageDescription;

        private List<TeamChatModel> teamList;

        /**
         * Nullable wrapper, read by the text row as "show arrow" only when non-null and true.
         */
        private Boolean isArrow;

        private Bitmap bitmap;

        /**
         * Class used by getFragment to create a fragment on demand; left null when a row opens
         * nothing.
         */
        private Class<?> clazz;

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<String> getMultiText() {
            return multiText;
        }

        public void setMultiText(List<String> multiText) {
            this.multiText = multiText;
        }

        public String getImageDescription() {
            return imageDescription;
        }

        public void setImageDescription(String imageDescription) {
            this.imageDescription = imageDescription;
        }

        public List<TeamChatModel> getTeamList() {
            return teamList;
        }

        public void setTeamList(List<TeamChatModel> teamList) {
            this.teamList = teamList;
        }

        public Boolean getIsArrow() {
            return isArrow;
        }

        public void setIsArrow(Boolean isArrow) {
            this.isArrow = isArrow;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        public UserModel getUserModel() {
            return userModel;
        }

        public void setUserModel(UserModel userModel) {
            this.userModel = userModel;
        }

        /**
         * Creates a new instance on every call rather than caching one. newInstance needs an
         * accessible no-argument constructor; any failure is caught, printed and turned into null.
         * A class that builds but is not a BaseFragment also gives null.
         */
        public BaseFragment getFragment() {
            try {
                Class<?> clazz = getClazz();
                if (clazz != null) {
                    Object obj = clazz.newInstance();
                    if (obj instanceof BaseFragment) {
                        return (BaseFragment) obj;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Each constant maps a row kind to its numeric list type and to the item class that draws it,
     * which is why the adapter can return the constant itself from getViewItemAdapter.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<HisProfileModel> {

        Text(0) {
            @Override
            public IViewItem<HisProfileModel> getViewItem(Context context, ViewGroup parent) {
                return new HisProfileContentViewItem(context, parent);
            }
        },
        Label(1) {
            @Override
            public IViewItem<HisProfileModel> getViewItem(Context context, ViewGroup parent) {
                return new HisProfileLabelViewItem(context, parent);
            }
        },
        Image(2) {
            @Override
            public IViewItem<HisProfileModel> getViewItem(Context context, ViewGroup parent) {
                return new HisProfileImageViewItem(context, parent);
            }
        },
        MultiText(3) {
            @Override
            public IViewItem<HisProfileModel> getViewItem(Context context, ViewGroup parent) {
                return new HisProfileMultiTextViewItem(context, parent);
            }
        },
        Line(4) {
            @Override
            public IViewItem<HisProfileModel> getViewItem(Context context, ViewGroup parent) {
                return new HisProfileLineViewItem(context, parent);
            }
        },
        Head(5) {
            @Override
            public IViewItem<HisProfileModel> getViewItem(Context context, ViewGroup parent) {
                return new ProfileHeardViewItem(context, parent);
            }
        };

        /**
         * Values run 0 to 5 with no gaps, matching the ListView rule that getItemViewType returns
         * 0 to getViewTypeCount() minus 1; a new constant needs the next number.
         */
        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Six types, so ListView keeps a separate recycle pool for each row kind and never hands a
        // header view to a label row.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row must have its viewType set, or this call throws on the null.
        return getItem(position).getViewType().getType();
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<HisProfileModel> getViewItemAdapter(int position) {
        // The enum constant is the factory the base adapter asks for a new row item.
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter either creates a row or reuses convertView; the row item comes back as
        // the view's tag.
        View view = super.getView(position, convertView, parent);
        Object obj = view.getTag();
        // Runs on every call, not only on creation, so reused rows and rows built before
        // setOnPhotoListener still get the current listener. The listener may be null, and both
        // item classes check for that before calling it.
        if (obj instanceof ProfileHeardViewItem) {
            ProfileHeardViewItem viewItem = (ProfileHeardViewItem) obj;
            viewItem.setOnPhotoListener(this.onPhotoListener);
        }
        if (obj instanceof HisProfileImageViewItem) {
            HisProfileImageViewItem viewItem = (HisProfileImageViewItem) obj;
            viewItem.setOnPhotoListener(this.onPhotoListener);

        }
        return view;
    }

    class ViewHolder {
        ImageView imageHeaderIV;

        TextView titleTV;
        TextView descriptionTV;
        GridViewForScrollView imageGV;
        TextView contentTV;
        LabelView labelLV;
        ListViewForScrollView mutiTextLV;
    }

    /**
     * Null until setOnPhotoListener is called.
     */
    private OnPhotoListener onPhotoListener;
}
