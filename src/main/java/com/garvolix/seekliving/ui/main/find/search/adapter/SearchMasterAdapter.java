/*
 * Binds user profiles to search result rows showing avatar, name, age in a gender badge, a price
 * line, a description, colored tags, apprentice and follower counts and a follow icon. Rows are
 * reused through a holder in the tag, so each bind sets or clears every view it touches. Tag
 * colors come from a random ordering of four styles drawn anew on each bind. A tap on the follow
 * icon reaches the registered OnMasterActionListener, and only for users not yet followed.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.HttpUserTagModel;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

/**
 * The lint warning is suppressed because getView inflates rows with a null parent.
 */
@SuppressLint("InflateParams")
public class SearchMasterAdapter extends DefaultAdapter<HttpUserModel> {

    /**
     * Stays null until setOnMasterActionListener is called; until then follow-icon taps are
     * dropped.
     */
    private OnMasterActionListener onMasterActionListener;

    public void setOnMasterActionListener(OnMasterActionListener onMasterActionListener) {
        this.onMasterActionListener = onMasterActionListener;
    }

    /**
     * Called with the row's user when its follow icon is tapped and that user is not yet followed.
     */
    public interface OnMasterActionListener {
        public void onAddFavoriteClick(HttpUserModel model);
    }

    public SearchMasterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        Viewholder holder = null;
        if (view == null) {
            holder = new Viewholder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_find_master_content,
                    null);
            holder.master_image_iv=(CircleImageView) view.findViewById(R.id.master_image_iv);
            holder.master_name_tv=(TextView) view.findViewById(R.id.master_name_tv);
            holder.master_sex_tv=(TextView) view.findViewById(R.id.master_sex_tv);
            holder.master_distance_tv=(TextView) view.findViewById(R.id.master_distance_tv);
            holder.master_cmt_tv=(TextView) view.findViewById(R.id.master_cmt_tv);
            holder.master_desc_tv=(TextView) view.findViewById(R.id.master_desc_tv);
            holder.master_label_ll=(LinearLayout) view.findViewById(R.id.master_label_ll);
            holder.master_prentice_tv=(TextView) view.findViewById(R.id.master_prentice_tv);
            holder.master_fans_tv=(TextView) view.findViewById(R.id.master_fans_tv);
            holder.master_favorite_iv=(ImageView) view.findViewById(R.id.master_favorite_iv);
            view.setTag(holder);
        } else {
            holder = (Viewholder) view.getTag();
        }
		final HttpUserModel userModel=getItem(position);
		String imageUrl=userModel.getUserImgUrl();
		// Without a URL the default contact photo is set, which also replaces an avatar left on a
		// recycled row.
		if(!StringUtils.isEmpty(imageUrl)){
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl, holder.master_image_iv);
		}else{
			holder.master_image_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		
		String userName=userModel.getUserName();
		holder.master_name_tv.setText(userName);
		
		int userAge=userModel.getUserAge();
		holder.master_sex_tv.setText(String.valueOf(userAge));
		String sex=userModel.getUserGender();
		// Any gender value other than the man value gets the woman icon and red background.
		if(sex.equals(SexType.Man.getValue())){
			holder.master_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_white_sex_man), null, null, null);
			holder.master_sex_tv.setBackgroundResource(R.drawable.button_blue_all_bg);
		}else{
			holder.master_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_white_sex_woman), null, null, null);
			holder.master_sex_tv.setBackgroundResource(R.drawable.button_red_all_bg);
		}
		
		holder.master_distance_tv.setVisibility(View.GONE);
		
		String description=userModel.getUserDescription();
		if(!StringUtils.isEmpty(description)){
			holder.master_desc_tv.setText(description);
		}else{
			holder.master_desc_tv.setText(R.string.ta_des_default_text);
		}
		
		String salary=userModel.getSalary();
		if(!StringUtils.isEmpty(salary)){
			// The price is prefixed with ￥, formatted into find_master_cmt and parsed as HTML, so
			// markup in that string resource is rendered; with no salary the fixed 面议 text is used
			// instead.
			holder.master_cmt_tv.setText(Html.fromHtml(getContext().getResources().getString(R.string.find_master_cmt, "￥"+salary)));
		}else{
			holder.master_cmt_tv.setText(Html.fromHtml(getContext().getResources().getString(R.string.find_master_cmt, "面议")));
		}
		
		List<HttpUserTagModel> userTags=userModel.getUserTags();
		if(userTags!=null&& userTags.size() != 0){
			holder.master_label_ll.setVisibility(View.VISIBLE);
			// Clears tags from the previous bind of a recycled row; without it the new user's tags
			// would be appended after them.
			holder.master_label_ll.removeAllViews();
			// 随机打乱1~4的顺序，用于给标签分配颜色
			int[] orders=new int[4];
			int[] order=new int[4];
			for(int i=0;i<orders.length;i++){
				orders[i]=i+1;
			}
			
			// Each step picks a random index among the first 4-i slots, copies that value into
			// order[i], then swaps it to slot 4-i-1 so it cannot be picked again, leaving order a
			// random permutation of 1 to 4. Example: picks 2, 0, 0, 0 turn {1,2,3,4} into order
			// {3,1,4,2}.
			for(int i=0;i<orders.length;i++){
				int lengths=(int) (Math.random()*(orders.length-i));
				order[i]=orders[lengths];
				int temp=orders[lengths];
				orders[lengths]=orders[orders.length-i-1];
				orders[orders.length-i-1]=temp;
			}				
			for(int i=0;i<userTags.size();i++){
				TextView labelText = (TextView) LayoutInflater.from(getContext()).inflate(
						R.layout.layout_item_find_master_tag, holder.master_label_ll, false);
				labelText.setText(userTags.get(i).getTitle());
				// Tags 0 to 3 get four different styles; from tag 4 on they repeat, so tag 4
				// matches tag 0. Because the permutation is redrawn on every bind, a user's tag
				// colors can change when the row is redrawn.
				switch (order[i % order.length]) {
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
				default:
					break;
				}
				holder.master_label_ll.addView(labelText);
			}
		}else{
			// With no tags the container is emptied so a recycled row shows none from its previous
			// user.
			holder.master_label_ll.removeAllViews();
		}
		
		int prentice=userModel.getPrenticeCount();
		holder.master_prentice_tv.setText(getContext().getResources().getString(R.string.find_master_prentice, String.valueOf(prentice)));
		
		int fans=userModel.getFollowCount();
		holder.master_fans_tv.setText(getContext().getResources().getString(R.string.find_master_fans, String.valueOf(fans)));
		
		if(userModel.isFollow()){
			holder.master_favorite_iv.setImageResource(R.drawable.icon_people_favorited);
		}else{
			holder.master_favorite_iv.setImageResource(R.drawable.icon_people_favorite);
		}
		
		// A new listener is set on every bind and captures this row's userModel, replacing the one
		// from the row's previous bind.
		holder.master_favorite_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(null != onMasterActionListener){
					// Taps on an already followed user do nothing, and the icon itself is not
					// changed here.
					if(!userModel.isFollow()){
						onMasterActionListener.onAddFavoriteClick(userModel);
					}
				}	
			}
		});
        return view;
    }
    
	class Viewholder {
		CircleImageView master_image_iv;
		TextView master_name_tv;
		TextView master_sex_tv;
		TextView master_distance_tv;
		TextView master_cmt_tv;
		TextView master_desc_tv;
		LinearLayout master_label_ll;
		TextView master_prentice_tv;
		TextView master_fans_tv;
		ImageView master_favorite_iv;
	}
}
