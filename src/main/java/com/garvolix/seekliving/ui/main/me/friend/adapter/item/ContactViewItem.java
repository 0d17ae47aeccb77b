/*
 * Binds one contact row: it shows a photo or a placeholder with the name's initial, colours the
 * search text inside the name and phone, and shows an invite button styled by the row's state.
 * onInitLayout must run before onRefreshView so the views exist. The text from setSearchContent is
 * read on each refresh. The listener from setOnInviteContactListener is read only when the button
 * is tapped, so it can be set after binding.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.contact.ContactModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter;

/**
 * 描述：通讯录view item
 */
public class ContactViewItem extends DefaultViewItem<ContactAdapter.ViewTypeModel> {

    private ImageView iv_photo;

    private TextView tv_letter;

    private TextView tv_contact_name;

    private TextView tv_contact_phone;

    private TextView tv_contact_invite;

    private ContactAdapter.OnInviteContactListener onInviteContactListener;

    /**
     * Text to highlight; null or empty turns highlighting off. Matching is case-sensitive and
     * colours only the first occurrence in the name and in the phone.
     */
    private String searchContent;

    /**
     * A resolved colour value rather than a resource id. It is read once in the constructor and
     * reused for every highlight span.
     */
    private int colorId;

    public void setOnInviteContactListener(ContactAdapter.OnInviteContactListener onInviteContactListener) {
        this.onInviteContactListener = onInviteContactListener;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public ContactViewItem(Context context, ViewGroup parent) {
        super(context, parent);
        colorId = context.getResources().getColor(R.color.title_bar_bg_color);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_contact;
    }

    @Override
    public void onInitLayout(View view) {
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_letter = (TextView) findViewById(R.id.tv_letter);
        tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        tv_contact_invite = (TextView) findViewById(R.id.tv_contact_invite);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onRefreshView(int position, final ContactAdapter.ViewTypeModel model) {
        super.onRefreshView(position, model);
        // Rows of the Letter view type are left untouched here. Every other row must carry a
        // contact, because getContact() is used without a null check.
        if (model != null && model.getViewType() != ContactAdapter.ViewType.Letter) {
            ContactModel contactModel = model.getContact();

            Bitmap contactPhotoBitmap = contactModel.getContactPhotoBitmap();
            if (contactPhotoBitmap != null) {
                iv_photo.setImageBitmap(contactPhotoBitmap);
            } else {
                // The initial is set only when there is no photo. It is the first character of the
                // name, upper-cased with the default locale, which is why the lint warning is
                // suppressed. An empty or null name gives an empty initial.
                tv_letter.setText(TextUtils.isEmpty(contactModel.getContactName()) ? ""
                        : contactModel.getContactName().substring(0, 1).toUpperCase());

                // The placeholder cycles through four drawables by position: position 5 gives 5 %
                // 4 = 1 and img1, while position 0 or 4 gives img4.
                switch (position % 4) {
                    case 0: {
                        iv_photo.setImageResource(R.drawable.icon_contact_default_img4);
                        break;
                    }
                    case 1: {
                        iv_photo.setImageResource(R.drawable.icon_contact_default_img1);
                        break;
                    }
                    case 2: {
                        iv_photo.setImageResource(R.drawable.icon_contact_default_img2);
                        break;
                    }
                    case 3: {
                        iv_photo.setImageResource(R.drawable.icon_contact_default_img3);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(contactModel.getContactName())) {
                SpannableStringBuilder span = new SpannableStringBuilder(contactModel.getContactName());

                // Example: name "Anna" with search "nn" finds index 1, so characters 1 to 3 are
                // coloured.
                if (!TextUtils.isEmpty(searchContent)) {
                    if (contactModel.getContactName().indexOf(searchContent) != -1) {
                        span.setSpan(new ForegroundColorSpan(colorId),
                                contactModel.getContactName().indexOf(searchContent),
                                contactModel.getContactName().indexOf(searchContent) + searchContent.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                tv_contact_name.setText(span);
            }

            if (!TextUtils.isEmpty(contactModel.getContactPhone())) {
                SpannableStringBuilder span = new SpannableStringBuilder(contactModel.getContactPhone());

                // The same highlighting applies to the phone, so a digit search such as "138"
                // colours its first match there.
                if (!TextUtils.isEmpty(searchContent)) {
                    if (contactModel.getContactPhone().indexOf(searchContent) != -1) {
                        span.setSpan(new ForegroundColorSpan(colorId),
                                contactModel.getContactPhone().indexOf(searchContent),
                                contactModel.getContactPhone().indexOf(searchContent) + searchContent.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                tv_contact_phone.setText(span);
            }

            // The handler reports the position from getPosition() at tap time, not the position
            // argument captured during this refresh.
            tv_contact_invite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != onInviteContactListener) {
                        onInviteContactListener.onInviteClick(getPosition());
                    }
                }
            });

            // Selected is checked before friend, so a selected row shows the invited label even if
            // it is also a friend. Each branch calls setClickable after setOnClickListener, which
            // on Android makes the view clickable again. This order is what stops the invited and
            // added labels from reacting to taps.
            if (model.isSelected()) {
                tv_contact_invite.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                tv_contact_invite.setText(R.string.me_friend_invited_text);
                tv_contact_invite.setTextColor(getContext().getResources().getColor(R.color.app_content_text_color));
                tv_contact_invite.setClickable(false);
            } else if (model.isFriend()) {
                tv_contact_invite.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                tv_contact_invite.setText(R.string.me_friend_added_text);
                tv_contact_invite.setTextColor(getContext().getResources().getColor(R.color.app_content_text_color));
                tv_contact_invite.setClickable(false);
            } else {
                tv_contact_invite.setBackgroundColor(getContext().getResources().getColor(R.color.title_bar_bg_color));
                tv_contact_invite.setText(R.string.me_friend_invite_text);
                tv_contact_invite.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_contact_invite.setClickable(true);
            }

        }
    }
}
