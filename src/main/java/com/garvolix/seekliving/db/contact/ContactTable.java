/*
 * Builds a sectioned list from the device address book. Each contact is read with its display
 * name, all its phone numbers, its photo and an index letter taken from the name. The contacts are
 * sorted, entries with the # letter are moved to the end, and the list is then turned into view
 * items, with a Letter header placed before each group that shares a letter and a Text item for
 * each contact.
 */
package com.garvolix.seekliving.db.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;

import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter.ViewType;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter.ViewTypeModel;
import com.garvolix.seekliving.utils.Cn2Spell;
import com.garvolix.seekliving.utils.ComparatorContact;
import com.garvolix.seekliving.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactTable extends DefaultTable<ViewTypeModel> {

    public ContactTable(Context context) {
        super(context);
    }
    
    @Override
    public List<ViewTypeModel> queryByAll() {
        List<ContactModel> contactModels = new ArrayList<ContactModel>();
        ContentResolver resolver = getContext().getContentResolver();
        // 获取手机联系人
        Cursor contactCursor = resolver.query(Contacts.CONTENT_URI, null, null, null, null);// 游标
        while (contactCursor.moveToNext()) {
            ContactModel contactModel = new ContactModel();
            List<String> contactPhones = new ArrayList<String>();

            // 取得联系人名字
            int nameFieldColumnIndex = contactCursor.getColumnIndex(PhoneLookup.
                    DISPLAY_NAME);
            String contactName = contactCursor.getString(nameFieldColumnIndex);
            contactModel.setContactName(contactName);

            // 取得电话号码
            String ContactId = contactCursor.getString(contactCursor.
                    getColumnIndex(ContactsContract.Contacts._ID));
            // The selection joins the contact ID into the SQL text and passes no selection
            // arguments.
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + ContactId,
                    null, null);

            while (phones.moveToNext()) {
                String phoneNumber = phones.getString(phones
                        .getColumnIndex(Phone.NUMBER));
                contactPhones.add(phoneNumber);
            }
            phones.close();
            contactModel.setContactPhones(contactPhones);

            // 获取头像
            Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(ContactId));
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
                    resolver, uri);
            Bitmap photo = BitmapFactory.decodeStream(input);
            contactModel.setContactPhotoBitmap(photo);

            // Contacts with an empty name get # as their letter; the rest get the first letter
            // produced by Cn2Spell.
            String letter = "#";
            if (!StringUtils.isEmpty(contactName)) {
                letter = Cn2Spell.converterToFirst1(contactName);
            }
            contactModel.setLetter(letter);
            contactModels.add(contactModel);
        }
        contactCursor.close();

        ComparatorContact comparatorCity = new ComparatorContact();
        Collections.sort(contactModels, comparatorCity);

        List<ContactModel> newContact = new ArrayList<ContactModel>();
        // Moves every # entry to the end while keeping their sorted order; i-- re-reads the slot
        // that the removal shifted the next element into. For example, letters #, A, #, B become
        // A, B, #, #.
        for (int i = 0; i < contactModels.size(); i++) {
            ContactModel model = contactModels.get(i);
            if (model.getLetter() != null && model.getLetter().equals("#")) {
            	newContact.add(model);
            	contactModels.remove(model);
            	i--;
            }
        }
        for (ContactModel model : newContact) {
        	contactModels.add(model);
        }
        
        List<ViewTypeModel> viewTypeModels = new ArrayList<ViewTypeModel>();
        // For letters A, A, B the output is Letter A, Text, Text, Letter B, Text; an empty contact
        // list gives an empty result.
        for (int i = 0; i < contactModels.size(); i++) {
            ContactModel contactModel = contactModels.get(i);
            String letter = contactModel.getLetter();
            Log.d(ContactTable.class.getSimpleName(), letter);

            if (i == 0) {
                ViewTypeModel typeModel = new ViewTypeModel(contactModel, letter, ViewType.Letter);
                viewTypeModels.add(typeModel);
            }
            ViewTypeModel typeModel = new ViewTypeModel(contactModel, letter, ViewType.Text);
            viewTypeModels.add(typeModel);
            if ((i + 1) < contactModels.size()) {
                ContactModel contactModelNext = contactModels.get(i + 1);
                String letterNext = contactModelNext.getLetter();

                // Letters must be non-null here, and the comparison is exact, so a and A would get
                // separate headers.
                if (letter.compareTo(letterNext) != 0) {
                    ViewTypeModel typeModelNext = new ViewTypeModel(contactModelNext, letterNext, ViewType.Letter);
                    viewTypeModels.add(typeModelNext);
                }
            }
        }
        return viewTypeModels;
    }
}
