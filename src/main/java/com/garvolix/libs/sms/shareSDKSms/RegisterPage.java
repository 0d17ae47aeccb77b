package com.garvolix.libs.sms.shareSDKSms;

// SKELETON-D
public class RegisterPage {
}
