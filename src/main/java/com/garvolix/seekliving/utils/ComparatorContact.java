/*
 * Orders ContactModel objects by their getLetter() value with a Locale.CHINA Collator, so sorting
 * a contact list groups it by that letter. The static collator is re-created on each construction
 * and shared by all instances.
 */
package com.garvolix.seekliving.utils;

import com.garvolix.seekliving.db.contact.ContactModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorContact implements Comparator<ContactModel> {

    private static Collator collator;

    public ComparatorContact() {
        collator = Collator.getInstance(Locale.CHINA);
    }

    @Override
    public int compare(ContactModel lhs, ContactModel rhs) {
        String string1 = lhs.getLetter();
        String string2 = rhs.getLetter();

        String lhsSourceString = collator.getCollationKey(string1).getSourceString();
        String rhsSourceString = collator.getCollationKey(string2).getSourceString();
        return collator.compare(lhsSourceString, rhsSourceString);
    }

}
