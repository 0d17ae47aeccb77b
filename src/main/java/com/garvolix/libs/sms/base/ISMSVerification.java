/*
 * Contract for SMS code verification: register, request, submit, or run a one-step flow.
 */
package com.garvolix.libs.sms.base;

public interface ISMSVerification {
    void register();

    void unRegister();

    void getVerificationCode(String country, String phone);

    void submitVerificationCode(String code);

    void oneKeySMSVerification();
}
