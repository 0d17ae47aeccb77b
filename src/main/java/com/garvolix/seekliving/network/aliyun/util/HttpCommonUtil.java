/*
 * Joins a parameter map into a query string of key=value pairs separated by "&", URL-encoding
 * values, not keys, with the SdkConstant.CLOUDAPI_ENCODING charset.
 */
package com.garvolix.seekliving.network.aliyun.util;

import com.garvolix.seekliving.network.aliyun.constant.SdkConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Http 工具类
 *
 */
public class HttpCommonUtil {
	
	/**
	 * 根据参数Map构建出请求参数字符串
	 * 
	 * @param params 参数 Map
	 * @return 请求参数字符串
	 */
	public static String buildParamString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// A null or empty map yields "".
		if (params != null && params.size() > 0) {
			boolean flag = true;
			for (String key : params.keySet()) {
				// The flag skips the "&" before the first pair: {a=1, b=2} gives "a=1&b=2", in the
				// map's iteration order.
				if (flag) {
					flag = false;
				} else {
					sb.append("&");
				}
				
				try {
					sb.append(key);
					sb.append("=");
					sb.append(URLEncoder.encode(params.get(key), SdkConstant.CLOUDAPI_ENCODING.displayName()));
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return sb.toString();
	}
}
