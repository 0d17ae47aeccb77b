/*
 * Fills one expert row of the find-expert list from the user inside a MeFindMasterModel and passes
 * taps on it to the adapter's OnActionListener. onInitLayout looks up every child view once and
 * attaches the click handlers, so it must run before onRefreshView, which writes into those views.
 * The handlers read the bound model through getModel() at tap time rather than capturing it.
 * onRefreshView resets every part of the row on each call, so a reused row never keeps another
 * user's avatar, tags or follow icon. Tag chips are rebuilt on each refresh and coloured from a
 * random ordering of four styles.
 */
package com.garvolix.seekliving.ui.main.find.master.item;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.HttpUserTagModel;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterAdapter.MeFindMasterModel;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterAdapter.OnActionListener;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

/**
 * 找达人 达人列表Item
 * 
 */
public class MasterContentViewItem extends DefaultViewItem<MeFindMasterModel> {

    /**
     * Child views found in onInitLayout and rewritten on every onRefreshView call.
     */
    private CircleImageView master_image_iv;
    private TextView master_name_tv;
    private TextView master_sex_tv;
    private TextView master_distance_tv;
    private TextView master_cmt_tv;
    private TextView master_desc_tv;
    private LinearLayout master_label_ll;
    private TextView master_prentice_tv;
    private TextView master_fans_tv;
    private ImageView master_favorite_iv;

    /**
     * Set by the owner of the row; while it is null, both the row tap and the favourite tap do
     * nothing.
     */
    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener)
    {
        this.onActionListener = onActionListener;
    }

    public MasterContentViewItem(Context context, ViewGroup viewGroup)
    {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout()
    {
        return R.layout.layout_item_find_master_content;
    }

    @Override
    public void onInitLayout(View view)
    {
        master_image_iv = (CircleImageView) view.findViewById(R.id.master_image_iv);
        master_name_tv = (TextView) view.findViewById(R.id.master_name_tv);
        master_sex_tv = (TextView) view.findViewById(R.id.master_sex_tv);
        master_distance_tv = (TextView) view.findViewById(R.id.master_distance_tv);
        master_cmt_tv = (TextView) view.findViewById(R.id.master_cmt_tv);
        master_desc_tv = (TextView) view.findViewById(R.id.master_desc_tv);
        master_label_ll = (LinearLayout) view.findViewById(R.id.master_label_ll);
        master_prentice_tv = (TextView) view.findViewById(R.id.master_prentice_tv);
        master_fans_tv = (TextView) view.findViewById(R.id.master_fans_tv);
        master_favorite_iv = (ImageView) view.findViewById(R.id.master_favorite_iv);

        // A tap anywhere on the row reports whichever model is bound at that moment, so a reused
        // row reports its current user.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (onActionListener != null) {
                    onActionListener.onMasterItemClick(getModel());
                }
            }
        });
        master_favorite_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (onActionListener != null) {
                    HttpUserModel userModel = getModel().getUserModel();
                    // Only a user who is not yet followed produces an add-favourite call; tapping
                    // a followed user is ignored. The icon changes only after the model is updated
                    // and the row is refreshed again.
                    if (!userModel.isFollow()) {                        
                        onActionListener.onAddFavoriteClick(userModel);
                    }
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeFindMasterModel model)
    {
        super.onRefreshView(position, model);
        // With a null model nothing is rewritten, so the row keeps whatever it showed before.
        if (model != null) {
            final HttpUserModel userModel = model.getUserModel();
            String imageUrl = userModel.getUserImgUrl();
            // The default avatar is set explicitly when there is no URL, so a reused row does not
            // keep the previous user's picture.
            if (!StringUtils.isEmpty(imageUrl)) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl, master_image_iv);
            } else {
                master_image_iv.setImageResource(R.drawable.icon_me_contact_photo);
            }
            String userName = userModel.getUserName();
            master_name_tv.setText(userName);
            int userAge = userModel.getUserAge();
            // The badge holds the age as its text, and the gender is shown only by its icon and
            // background colour.
            master_sex_tv.setText(String.valueOf(userAge));
            String sex = userModel.getUserGender();
            // The gender must be non-null, because equals is called on it. Any value other than
            // the Man value, including an unknown one, gets the female icon and red background.
            if (sex.equals(SexType.Man.getValue())) {
                master_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_white_sex_man), null,
                        null, null);
                master_sex_tv.setBackgroundResource(R.drawable.button_blue_all_bg);
            } else {
                master_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_white_sex_woman),
                        null, null, null);
                master_sex_tv.setBackgroundResource(R.drawable.button_red_all_bg);
            }
            int userDistance = userModel.getUserDistance();
            // Distances above 1000 are divided by 1000 and shown in km, with the StringUtils
            // helper limiting the result to two decimals. For example, 1534 becomes 1.534 before
            // trimming. Exactly 1000 falls through to the metre branch and shows "1000m", and 0
            // shows nothing at all.
            if (userDistance > 1000) {
            	Double str = StringUtils.getTwoDecimalPointDouble(Math.round(userDistance) / 1000.0);
                master_distance_tv.setText(str + "km");
            } else if (userDistance == 0) {
                master_distance_tv.setText("");
            } else {
                master_distance_tv.setText(userDistance + "m");
            }
            String description = userModel.getUserDescription();
            if (!StringUtils.isEmpty(description)) {
                master_desc_tv.setText(description);
            } else {
                master_desc_tv.setText(R.string.ta_des_default_text);
            }
            String salary = userModel.getSalary();
            // The string resource is a format that takes the pay text and is parsed as HTML. A set
            // salary is shown with a yen sign in front, and an empty salary shows the negotiable
            // wording instead.
            if (!StringUtils.isEmpty(salary)) {
                master_cmt_tv.setText(Html.fromHtml(getContext().getResources().getString(R.string.find_master_cmt,
                        "￥" + salary)));
            } else {
                master_cmt_tv.setText(Html.fromHtml(getContext().getResources().getString(R.string.find_master_cmt,
                        "面议")));
            }
            List<HttpUserTagModel> userTags = userModel.getUserTags();
            if (userTags != null && userTags.size() != 0) {
                master_label_ll.setVisibility(View.VISIBLE);
                // Chips left from the previous binding are removed before new ones are added,
                // otherwise tags would pile up on reused rows.
                master_label_ll.removeAllViews();
                
                // Builds a random permutation of 1 to 4 by drawing without replacement. Each pass
                // picks an index from the part not yet drawn, records that value, and swaps it to
                // the end of that part so it can't be drawn again. For example, from [1,2,3,4]
                // with index 2 the result starts with 3 and arr becomes [1,2,4,3], and the next
                // draw chooses only from the first three slots.
                int[] arr = new int[4];//定义一个数组
                int[] result = new int[4];//定义一个结果数组
                for (int i = 0; i < arr.length; i++) {
                    arr[i] = i + 1;
                }
                for (int i = 0; i < arr.length; i++) {
                    int index = (int) (Math.random() * (arr.length - i));//产生随机数，随机抽取数组的下标
                    result[i] = arr[index];//将随机抽取到的元素添加到结果数组中
                    int temp = arr[index];//将已抽取过的元素与未抽取元素交换位置，以避免被重复抽取
                    arr[index] = arr[arr.length - i - 1];
                    arr[arr.length - i - 1] = temp;
                }
                
                // Each chip is inflated with the container as parent only for its layout params,
                // then added by hand. Styles follow the permutation through i % 4, so the first
                // four tags always differ and the fifth reuses the first tag's style. Colours
                // change on every refresh.
                for (int i = 0; i < userTags.size(); i++) {
                    TextView labelText = (TextView) LayoutInflater.from(getContext()).inflate(
                            R.layout.layout_item_find_master_tag, master_label_ll, false);
                    labelText.setText(userTags.get(i).getTitle());
                    switch (result[i % result.length]) {
                        case 1:
                            labelText.setBackgroundResource(R.drawable.master_tag_bg1);
                            labelText.setTextColor(getColor(R.color.master_tag_bg_color1));
                            break;
                        case 2:
                            labelText.setBackgroundResource(R.drawable.master_tag_bg2);
                            labelText.setTextColor(getColor(R.color.master_tag_bg_color2));
                            break;
                        case 3:
                            labelText.setBackgroundResource(R.drawable.master_tag_bg3);
                            labelText.setTextColor(getColor(R.color.master_tag_bg_color3));
                            break;
                        case 4:
                            labelText.setBackgroundResource(R.drawable.master_tag_bg4);
                            labelText.setTextColor(getColor(R.color.master_tag_bg_color4));
                            break;
                    }
                    master_label_ll.addView(labelText);
                }
            } else {
                // Without tags the old chips are still removed, so a reused row shows none.
                master_label_ll.removeAllViews();
            }
            boolean follow = userModel.isFollow();
            // Filled and empty heart icons mirror isFollow, which is also the flag the favourite
            // tap checks.
            if (follow) {
                master_favorite_iv.setImageResource(R.drawable.icon_people_favorited);
            } else {
                master_favorite_iv.setImageResource(R.drawable.icon_people_favorite);
            }
            // Both counts are inserted into format strings, so 0 is shown rather than hidden.
            int prentice = userModel.getPrenticeCount();
            master_prentice_tv.setText(getContext().getResources().getString(R.string.find_master_prentice,
                    String.valueOf(prentice)));
            int fans = userModel.getFollowCount();
            master_fans_tv.setText(getContext().getResources().getString(R.string.find_master_fans,
                    String.valueOf(fans)));
        }
    }

}
