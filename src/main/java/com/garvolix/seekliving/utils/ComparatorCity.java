/*
 * Orders District objects by district_name with a Collator for Locale.CHINA, either as a
 * Comparator instance or through the static compareTo. Both paths share one static collator: the
 * constructor replaces it on each call, and compareTo creates it only while it is still null.
 * Every comparison logs both names at info level.
 */
package com.garvolix.seekliving.utils;

import android.util.Log;

import com.garvolix.seekliving.db.district.District;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorCity implements Comparator<District> {
	/**
	 * Shared by all instances and the static method, so a later construction swaps it for every
	 * user.
	 */
	private static Collator collator;

	public ComparatorCity() {
		collator = Collator.getInstance(Locale.CHINA);
	}

	@Override
	public int compare(District lhs, District rhs) {
		String string1 = lhs.district_name;
		String string2 = rhs.district_name;

		// getCollationKey(...).getSourceString() gives back the same text that was passed in, so
		// collator.compare below works on the names themselves.
		String lhsSourceString = collator.getCollationKey(string1).getSourceString();
		String rhsSourceString = collator.getCollationKey(string2).getSourceString();
		Log.i(ComparatorCity.class.getSimpleName(), "lhsSourceString -- " + lhsSourceString + ",  rhsSourceString -- " + rhsSourceString);
		return collator.compare(lhsSourceString, rhsSourceString);
	}

	public static int compareTo(District lhs, District rhs) {
		// Lazy creation lets compareTo work before any ComparatorCity has been constructed.
		if (collator == null) {
			collator = Collator.getInstance(Locale.CHINA);
		}
		String string1 = lhs.district_name;
		String string2 = rhs.district_name;

		String lhsSourceString = collator.getCollationKey(string1).getSourceString();
		String rhsSourceString = collator.getCollationKey(string2).getSourceString();
		Log.i(ComparatorCity.class.getSimpleName(), "lhsSourceString -- " + lhsSourceString + ",  rhsSourceString -- " + rhsSourceString);
		return collator.compare(lhsSourceString, rhsSourceString);
	}

}
