/*
 * Holds a message's raw body bytes and a multi-valued header map, and can fill both from a JSON
 * object's header and body fields.
 */
package com.garvolix.seekliving.network.aliyun.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiHttpMessage {

	protected byte[] body;
	// 将header里面的内容全部转换成小写去除两边空格的格式存储
	protected Map<String, List<String>> headers = new HashMap<String, List<String>>();

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, List<String>> headers) {
		this.headers = headers;
	}

	/**
	 * Only the key is lowercased; the value is just trimmed. Repeated keys append, so adding
	 * Content-Type twice gives two values under content-type.
	 */
	public void addHeader(String key, String value) {
		key = key.trim().toLowerCase();
		if (headers.containsKey(key)) {
			headers.get(key).add(value.trim());
		} else {
			List<String> values = new ArrayList<String>();
			values.add(value.trim());
			headers.put(key, values);
		}
	}

	/**
	 * The key is looked up as given, so pass the lowercased, trimmed form; returns null when the
	 * key is absent or its list is empty.
	 */
	public String getFirstHeaderValue(String key) {
		if (headers.containsKey(key) && headers.get(key).size() > 0) {
			return headers.get(key).get(0);
		}
		return null;
	}

	/**
	 * The body is read after the headers, so a missing body leaves the headers added but the body
	 * unchanged; any JSONException is only printed.
	 */
	public void parse(JSONObject jsonObject) {
		try {
			JSONObject jsonhHeader = jsonObject.getJSONObject("header");
			Map<String, Object> headerMap = new HashMap<String, Object>();
			for (Iterator<String> it = jsonhHeader.keys(); it.hasNext();) {
				String name = it.next();
				headerMap.put(name, jsonhHeader.get(name));
			}
			Set<Map.Entry<String, Object>> entrys = headerMap.entrySet();
			for (Map.Entry<String, Object> entry : entrys) {
				if (entry.getValue() instanceof String) {
					addHeader(entry.getKey(), (String) entry.getValue());
				} else if (entry.getValue() instanceof List) {
					List list = (List) entry.getValue();
					for (Object object : list) {
						addHeader(entry.getKey(), (String) object);
					}
				}
			}
			body = jsonObject.getString("body").getBytes();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
