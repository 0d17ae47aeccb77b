/*
 * Base for SMS verifiers that keeps the Context and remembers the country and phone of the last
 * code request for subclasses.
 */
package com.garvolix.libs.sms.base;

import android.content.Context;

public abstract class DefaultSMSVerification implements ISMSVerification {
    private Context context;
    private String country;
    private String phone;

    public DefaultSMSVerification(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected String getCountry() {
        return country;
    }

    protected String getPhone() {
        return phone;
    }

    /**
     * Only records the pair; subclasses call this first so a later code submission can reuse them,
     * and both stay null until it runs.
     */
    @Override
    public void getVerificationCode(String country, String phone) {
        this.country = country;
        this.phone = phone;
    }

}
