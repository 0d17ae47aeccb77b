/*
 * Adapts an SDK LocationMessageBody to AbsLocationMessageBody. The address, coordinate and
 * Parcelable methods all forward to the wrapped SDK body.
 */
package com.sm.iml.hx.chat;

import android.os.Parcel;

import com.easemob.chat.LocationMessageBody;
import com.sm.lib.chat.messagebody.AbsLocationMessageBody;
import com.sm.lib.chat.messagebody.IMessageBody;

class HXLocationMessageBody extends AbsLocationMessageBody {
	private LocationMessageBody messageBody;

	public HXLocationMessageBody(String locationAddress, double latitude,
			double longitude) {
		super(locationAddress, latitude, longitude);
		messageBody = new LocationMessageBody(locationAddress, latitude,
				longitude);
	}

	public HXLocationMessageBody(LocationMessageBody body) {
		// The placeholder address and zero coordinates in the superclass never surface through the
		// overridden getters, which read the wrapped body.
		super(null, 0, 0);
		messageBody = body;
	}

	@Override
	public String getAddress() {
		return messageBody.getAddress();
	}

	@Override
	public double getLatitude() {
		return messageBody.getLatitude();
	}

	@Override
	public double getLongitude() {
		return messageBody.getLongitude();
	}

	@Override
	public int describeContents() {
		return messageBody.describeContents();
	}

	/**
	 * Parceling writes the SDK body's own format, not any superclass fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		messageBody.writeToParcel(dest, flags);
	}

	public IMessageBody getMessageBody() {
		return null;
	}

}
