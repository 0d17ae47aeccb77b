/*
 * Declares one signing operation that turns a string to sign plus an app secret into a signature.
 */
package com.garvolix.seekliving.network.aliyun.signature;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * 不同的签名方法实现此接口
 */
public interface ISinger {

	String sign(String stringToSign, String appSecret) throws NoSuchAlgorithmException, InvalidKeyException;

}
