/*
 * Posts a token, a merchant number and a JSON business-info string to the device-info endpoint,
 * then records the outcome in shared preferences. The static block builds the singleton and
 * initializes it with HTTPS and the configured interface address when the class loads. The
 * asynchronous callback saves any returned result under xinyan_save_data. It writes a code built
 * from a marker and the token under xinyan_error_code, then reports the content or the HTTP
 * message to an optional listener.
 */
package com.garvolix.seekliving.network;

import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.aliyun.constant.SdkConstant;
import com.garvolix.seekliving.network.aliyun.enums.Scheme;
import com.garvolix.seekliving.network.xinyan.Bean;
import com.garvolix.seekliving.network.xinyan.DeviceId;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class XinYanHttpClient extends PracticeOkHttpClient {

	public final static String XinYanMerchantNo = "YOUR_XINYAN_MERCHANT_NO";

	private static XinYanHttpClient xinYanHttpClient;

	private XinYanHttpClient() {
	}

	/**
	 * The static block has already run this on class load, so outside callers receive the
	 * initialized instance.
	 */
	public static XinYanHttpClient getInstance() {
		if (xinYanHttpClient == null) {
			xinYanHttpClient = new XinYanHttpClient();
		}
		return xinYanHttpClient;
	}

	static {
		// Runs after the field defaults are set, so getInstance creates the instance here and init
		// sets its scheme and host before any caller uses it.
		XinYanHttpClient.getInstance().init(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress());
	}

	/**
	 * uiListener may be null; the results then go only to preferences.
	 */
	public void getDeviceInfo(final UIListener<String> uiListener) {
		Map<String, String> map = new HashMap<String, String>();
		// This token is also embedded in every code written to xinyan_error_code below.
		final String xinYanToken = CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("token");
		map.put("token", xinYanToken);
		map.put("merchantNo", XinYanMerchantNo);

		String pfprofileId = PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId();

		Map<String, Object> bizInfoMap = new HashMap<String, Object>();
		// pfid is sent only when a profile id is stored, while appVersion is always sent.
		if (!StringUtil.isEmpty(pfprofileId)) {
			bizInfoMap.put("pfid", pfprofileId);
		}
		bizInfoMap.put("appVersion", Tools.getVersionName(MyApp.getApplication()));

		// bizInfo travels as a JSON string inside the flat string map, not as a nested object.
		map.put("bizInfo", GsonUtils.toJson(bizInfoMap));

		postJson("/v1/system/device/info", map, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A transport failure stores the 0x03 tag and forwards the exception's cause,
				// which can be null.
				CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x03:" + xinYanToken + ")");
				if (uiListener != null) {
					uiListener.callFailBack(call.hashCode(), call.toString(), e.getCause());
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int code = response.code();
				ResponseBody body = response.body();

				// Only HTTP 200 with a non-empty body gets parsed. Every other path stores the
				// 0x03 tag and reports false with either the content or response.message().
				if (code == 200) {
					if (body != null) {
						// bytes() reads the whole body, decoded with the SDK's configured
						// encoding.
						String content = new String(body.bytes(), SdkConstant.CLOUDAPI_ENCODING);
						if (!StringUtil.isEmpty(content)) {
							Bean bean = GsonUtils.fromJson(content, Bean.class);

							// A successful bean reports true even when its result is absent; in
							// that case the 0x04 tag is stored.
							if (bean != null && bean.isSuccess()) {
								DeviceId result = bean.getResult();
								if (result != null) {
									CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_save_data", GsonUtils.toJson(result));
									String simulator = result.getSimulator();
									String isVirtualApp = result.getIsVirtualApp();
									// These three checks exclude each other: simulator alone gives
									// 0x05, virtual app alone gives 0x06, and both give 0x07. When
									// neither equals "1", nothing is written, so any earlier code
									// remains.
									if (simulator.equals("1") && !isVirtualApp.equals("1")) {
										CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x05:" + xinYanToken + ")");
									}
									if (isVirtualApp.equals("1") && !simulator.equals("1")) {
										CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x06:" + xinYanToken + ")");
									}
									if (isVirtualApp.equals("1") && simulator.equals("1")) {
										CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x07:" + xinYanToken + ")");
									}
								} else {
									CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x04:" + xinYanToken + ")");
								}

								if (uiListener != null) {
									uiListener.callBack(content, true);
								}
							} else {
								CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x03:" + xinYanToken + ")");
								if (uiListener != null) {
									uiListener.callBack(content, false);
								}
							}
						} else {
							CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x03:" + xinYanToken + ")");
							if (uiListener != null) {
								uiListener.callBack(content, false);
							}
						}
					} else {
						CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x03:" + xinYanToken + ")");
						if (uiListener != null) {
							uiListener.callBack(response.message(), false);
						}
					}
				} else {
					CommonPreferenceConfig.getInstance(MyApp.getApplication()).saveValue("xinyan_error_code", "(0x03:" + xinYanToken + ")");
					if (uiListener != null) {
						uiListener.callBack(response.message(), false);
					}
				}
			}
		});
	}
}
