/*
 * Converts between JSON text and the app's entity objects. The generic helpers wrap Gson to
 * serialize any object and to read JSON into a given class, and they return null instead of
 * throwing on bad input. The card, topic and report readers walk an org.json JSONObject key by key
 * and call a setter only for keys that are present, so absent keys leave the entity's defaults
 * untouched. Nested lists are handed to Gson with a TypeToken. jsonObjectToCardView drives the
 * card path by passing its view and bar arrays to jsonObjectToCards, which fills the same
 * CardDetail fields that JSONObjectToCardDetail fills for a single object. Each call builds its
 * own parser objects, so no state is shared between calls.
 */
package com.garvolix.seekliving.util.gosn;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.dataobject.CardSecond;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson 解析方式
 */
public class GsonUtils {

	/**
	 * Serializes obj with Gson; a null argument gives a null result rather than the text "null".
	 */
	public static String toJson(Object obj) {
		if (obj == null) {
			return null;
		} else {
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			return gson.toJson(obj);
		}
	}

	/**
	 * Parses text into an org.json JSONObject; malformed text or a top-level array gives null
	 * after the stack trace is printed, so callers must check for null.
	 */
	public static JSONObject toJsonObj(String json) {
		if (json == null) {
			return null;
		} else {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	}

	/**
	 * Reads json into an instance of classOfT using Gson's default field naming, so JSON keys must
	 * match field names exactly; null input, empty input and any parse error all yield null.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {

		if (json == null || json.equals("")) {
			return null;
		}
		// A plain Gson instance, so neither the HTML-escaping setting nor a naming policy applies
		// when reading.
		Gson gson = new Gson();
		try {
			return gson.fromJson(json, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Despite its name this serializes obj to JSON text. UPPER_CAMEL_CASE capitalizes the first
	 * letter of each field name, so a field userName is written under the key UserName, and the
	 * output differs in key names from toJson(obj). Returns null if Gson throws.
	 */
	public static String fromJson(Object obj) {
		Gson gson = new GsonBuilder().setFieldNamingPolicy(
				FieldNamingPolicy.UPPER_CAMEL_CASE)
				.create();
		try {
			return gson.toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a CardViewEntity from an object whose optional keys view and bar hold card arrays and
	 * whose config holds a string-to-string map. If the text does not parse as a JSON object, null
	 * is returned; once parsing succeeds the entity is non-null even if later keys fail.
	 */
	public static CardViewEntity jsonObjectToCardView(String jsonData) {
		CardViewEntity otherView = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			otherView = new CardViewEntity();
			if (jsonObject.has("view")) {
				// getString returns the value as text, which jsonObjectToCards parses again;
				// errors there are absorbed and give an empty or partial list instead of reaching
				// this method.
				otherView.setView(jsonObjectToCards(jsonObject
						.getString("view")));
			}
			if (jsonObject.has("bar")) {
				otherView.setBar(jsonObjectToCards(jsonObject
						.getString("bar")));
			}
			if (jsonObject.has("config")) {
				// The anonymous TypeToken subclass keeps the generic Map<String, String> type that
				// erasure would otherwise drop, so Gson can build a map of strings.
				Type type = new TypeToken<Map<String, String>>() {
				}.getType();
				// Only JSONException is caught in this method, so a Gson parse failure on config
				// propagates to the caller.
				otherView.setConfig((Map<String, String>) new Gson().fromJson(
						jsonObject.getString("config"), type));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return otherView;
	}

	/**
	 * Parses a JSON array of card objects into Card instances, copying cardkey, forwordtype,
	 * forwordurl, visname and the nested configdetail array. Any exception ends the whole loop:
	 * cards finished before it are kept and the failing card is dropped. With three cards where
	 * the second has a configdetail that is not an array, the result holds only the first. Text
	 * that fails to parse yields an empty list, never null.
	 */
	private static ArrayList<Card> jsonObjectToCards(String jsonData) {
		ArrayList<Card> cards = new ArrayList<Card>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Card card = new Card();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject.has("cardkey")) {
						card.setCardkey(jsonObject.getString("cardkey"));
					}
					if (jsonObject.has("forwordtype")) {
						card.setForwordtype(jsonObject
								.getString("forwordtype"));
					}
					if (jsonObject.has("forwordurl")) {
						card.setForwordurl(jsonObject
								.getString("forwordurl"));
					}
					if (jsonObject.has("visname")) {
						card.setVisname(jsonObject.getString("visname"));
					}
					// Without this key setConfigdetail is never called on the card; with an empty
					// array the card gets an empty list.
					if (jsonObject.has("configdetail")) {
						ArrayList<CardDetail> cardDetails = new ArrayList<CardDetail>();
						JSONArray nextArray = jsonObject
								.getJSONArray("configdetail");
						if (nextArray != null && nextArray.length() > 0) {
							for (int j = 0; j < nextArray.length(); j++) {
								// 存储cardDetail对象数据
								CardDetail cardDetail = new CardDetail();
								// A configdetail element that is not an object throws here, which
								// discards this card and every card after it.
								JSONObject obj = nextArray.getJSONObject(j);
								if (obj.has("dataname")) {
									cardDetail.setDataname(obj
											.getString("dataname"));
								}
								if (obj.has("deatilpkid")) {
									cardDetail.setDeatilpkid(obj
											.getString("deatilpkid"));
								}
								if (obj.has("forwordtype")) {
									cardDetail.setForwordtype(obj
											.getString("forwordtype"));
								}
								if (obj.has("forwordurl")) {
									cardDetail.setForwordurl(obj
											.getString("forwordurl"));
								}
								if (obj.has("dataid")) {
									cardDetail.setDataid(obj
											.getString("dataid"));
								}
								// Gson reads the listimg value into a list of CardListImg; the
								// TypeToken carries the element type that the raw List cast
								// cannot.
								if (obj.has("listimg")) {
									Type type = new TypeToken<ArrayList<CardListImg>>() {
									}.getType();
									cardDetail
											.setListimg((List<CardListImg>) new Gson()
													.fromJson(
															obj.getString("listimg"),
															type));
								}
								if (obj.has("remarks")) {
									cardDetail.setRemarks(obj
											.getString("remarks"));
								}
								if (obj.has("type")) {
									cardDetail.setType(obj
											.getString("type"));
								}
								if (obj.has("key")) {
									cardDetail.setKey(obj
											.getString("key"));
								}
								if (obj.has("seccategorylist")) {
									Type type = new TypeToken<ArrayList<CardSecond>>() {

									}.getType();
									cardDetail
											.setSecategorylist((List<CardSecond>) new Gson()
													.fromJson(
															obj.getString("seccategorylist"),
															type));
								}
								if (obj.has("themename")) {
									cardDetail.setThemename(obj
											.getString("themename"));
								}

								if (obj.has("lable")) {
									cardDetail.setLable(obj
											.getString("lable"));
								}

								if (obj.has("desprtion")) {
									cardDetail.setDesprtion(obj
											.getString("desprtion"));
								}
								if (obj.has("linkurl")) {
									cardDetail.setLinkurl(obj
											.getString("linkurl"));
								}

								if (obj.has("bgimg")) {
									cardDetail.setBgimg(obj
											.getString("bgimg"));
								}

								if (obj.has("storeurl")) {
									cardDetail.setStoreurl(obj
											.getString("storeurl"));
								}

								if (obj.has("storedesc")) {
									cardDetail.setStoredesc(obj
											.getString("storedesc"));
								}
								if (obj.has("imgurl")) {
									cardDetail
											.setImgurl(obj
													.getString("imgurl"));
								}
								if (obj.has("isopen")) {
									cardDetail
											.setIsopen(obj
													.getString("isopen"));
								}
								if (obj.has("order4")) {
									cardDetail
											.setOrder4(obj
													.getString("order4"));
								}
								if (obj.has("relationtype")) {
									cardDetail
											.setRelationtype(obj
													.getString("relationtype"));
								}
								if (obj.has("jsondata")) {
									cardDetail
											.setJsondata(obj
													.getString("jsondata"));
								}
								if (obj.has("extra")) {
									cardDetail.setExtra(obj
											.getString("extra"));
								}
								if (obj.has("target")) {
									cardDetail.setTarget(obj
											.getString("target"));
								}
								// A detail is added only after all of its keys are copied, so an
								// exception partway through leaves it out together with its card.
								cardDetails.add(cardDetail);
							}
						}
						// The list is set even when it is empty or was partly filled before an
						// exception.
						card.setConfigdetail(cardDetails);

					}
					cards.add(card);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cards;
	}

	/**
	 * Reads one CardDetail from a JSON object using the same keys as the configdetail loop in
	 * jsonObjectToCards; the two key lists are separate code, so a change to one leaves the other
	 * unchanged unless it is edited too. Never returns null: unparsable text gives an empty
	 * CardDetail, and a JSONException partway through returns the fields set before it.
	 */
	public static CardDetail JSONObjectToCardDetail(String jsonData) {

		CardDetail cardDetail = new CardDetail();

		try {
			// 存储cardDetail对象数据
			JSONObject obj = new JSONObject(jsonData);
			if (obj.has("dataname")) {
				cardDetail.setDataname(obj.getString("dataname"));
			}
			if (obj.has("deatilpkid")) {
				cardDetail.setDeatilpkid(obj.getString("deatilpkid"));
			}
			if (obj.has("forwordtype")) {
				cardDetail
						.setForwordtype(obj.getString("forwordtype"));
			}
			if (obj.has("forwordurl")) {
				cardDetail.setForwordurl(obj.getString("forwordurl"));
			}
			if (obj.has("dataid")) {
				cardDetail.setDataid(obj.getString("dataid"));
			}
			if (obj.has("listimg")) {
				Type type = new TypeToken<ArrayList<CardListImg>>() {
				}.getType();
				// Gson failures here are not JSONException, so they are not caught by this method
				// and reach the caller.
				cardDetail.setListimg((List<CardListImg>) new Gson().fromJson(
						obj.getString("listimg"), type));
			}
			if (obj.has("remarks")) {
				cardDetail.setRemarks(obj.getString("remarks"));
			}
			if (obj.has("type")) {
				cardDetail.setType(obj.getString("type"));
			}
			if (obj.has("key")) {
				cardDetail.setKey(obj.getString("key"));
			}
			if (obj.has("seccategorylist")) {
				Type type = new TypeToken<ArrayList<CardSecond>>() {

				}.getType();
				cardDetail.setSecategorylist((List<CardSecond>) new Gson()
						.fromJson(obj.getString("seccategorylist"),
								type));
			}
			if (obj.has("themename")) {
				cardDetail.setThemename(obj.getString("themename"));
			}

			if (obj.has("lable")) {
				cardDetail.setLable(obj.getString("lable"));
			}

			if (obj.has("desprtion")) {
				cardDetail.setDesprtion(obj.getString("desprtion"));
			}
			if (obj.has("linkurl")) {
				cardDetail.setLinkurl(obj.getString("linkurl"));
			}

			if (obj.has("bgimg")) {
				cardDetail.setBgimg(obj.getString("bgimg"));
			}

			if (obj.has("storeurl")) {
				cardDetail.setStoreurl(obj.getString("storeurl"));
			}

			if (obj.has("storedesc")) {
				cardDetail.setStoredesc(obj.getString("storedesc"));
			}
			if (obj.has("imgurl")) {
				cardDetail.setImgurl(obj.getString("imgurl"));
			}
			if (obj.has("isopen")) {
				cardDetail.setIsopen(obj.getString("isopen"));
			}
			if (obj.has("order4")) {
				cardDetail.setOrder4(obj.getString("order4"));
			}
			if (obj.has("relationtype")) {
				cardDetail
						.setRelationtype(obj.getString("relationtype"));
			}
			if (obj.has("jsondata")) {
				cardDetail.setJsondata(obj.getString("jsondata"));
			}
			if (obj.has("extra")) {
				cardDetail.setExtra(obj.getString("extra"));
			}
			if (obj.has("target")) {
				cardDetail.setTarget(obj.getString("target"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cardDetail;
	}

	/**
	 * JSONObject to topicentity
	 */
	public static TopicEntity JSONObjectToTopic(String jsonData) {
		// Null is returned when StringUtil.isEmpty reports the input empty; otherwise the result
		// is non-null because the entity exists before parsing, and a parse error returns it with
		// no fields set.
		if (StringUtil.isEmpty(jsonData)) {
			return null;
		}
		TopicEntity topicEntity = null;
		try {
			topicEntity = new TopicEntity();
			JSONObject job = new JSONObject(jsonData);
			if (job.has("pkid")) {
				topicEntity.setPkid(job.getString("pkid"));
			}
			if (job.has("imgurl")) {
				topicEntity.setImgurl(job.getString("imgurl"));
			}
			if (job.has("title")) {
				topicEntity.setTitle(job.getString("title"));
			}
			if (job.has("topic")) {
				topicEntity.setTopic(job.getString("topic"));
			}
			if (job.has("description")) {
				topicEntity.setDescription(job.getString("description"));
			}
			// publishCount and publishEnabled go through getInt, so a value that cannot be read as
			// a number throws JSONException and stops the copying of every later key.
			if (job.has("publishCount")) {
				topicEntity.setPublishCount(job.getInt("publishCount"));
			}
			if (job.has("jsondata")) {
				topicEntity.setJsondata(job.getString("jsondata"));
			}
			if (job.has("config")) {
				topicEntity.setConfig(job.getString("config"));
			}
			if (job.has("topicId")) {
				topicEntity.setTopicId(job.getString("topicId"));
			}
			if (job.has("topicInitiatorId")) {
				topicEntity.setTopicInitiatorId(job
						.getString("topicInitiatorId"));
			}
			if (job.has("topPubs")) {
				topicEntity.setTopPubs(job.getString("topPubs"));
			}
			if (job.has("hotIndex")) {
				topicEntity.setHotIndex(job.getString("hotIndex"));
			}
			if (job.has("publishEnabled")) {
				topicEntity.setPublishEnabled(job.getInt("publishEnabled"));
			}
			if (job.has("pubOpts")) {
				topicEntity.setPubOpts(job.getString("pubOpts"));
			}
			if (job.has("disOpts")) {
				topicEntity.setDisOpts(job.getString("disOpts"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Returned even after a JSONException, holding only the keys copied before the failure.
		return topicEntity;

	}

	/**
	 * 构造report数据
	 */
	public static ReportEntity jsonToReportEntity(String strData) {
		// Null is returned only for input that StringUtil.isEmpty reports empty; unparsable text
		// gives a non-null entity with no fields set.
		if (StringUtil.isEmpty(strData)) {
			return null;
		}
		ReportEntity reportEntity = null;
		try {
			reportEntity = new ReportEntity();
			// Each key below is copied independently and in this order, so a failure at one key
			// leaves all the keys after it unset.
			JSONObject jsonObject = new JSONObject(strData);
			if (jsonObject.has("createBy")) {
				reportEntity.setCreateBy(jsonObject
						.getString("createBy"));
			}
			if (jsonObject.has("createTime")) {
				reportEntity.setCreateTime(jsonObject
						.getString("createTime"));
			}
			if (jsonObject.has("reportId")) {
				reportEntity.setReportId(jsonObject
						.getString("reportId"));
			}
			if (jsonObject.has("studentId")) {
				reportEntity.setStudentId(jsonObject
						.getString("studentId"));
			}
			if (jsonObject.has("schoolId")) {
				reportEntity.setSchoolId(jsonObject
						.getString("schoolId"));
			}
			if (jsonObject.has("planId")) {
				reportEntity.setPlanId(jsonObject.getString("planId"));
			}
			if (jsonObject.has("reportType")) {
				reportEntity.setReportType(jsonObject
						.getString("reportType"));
			}
			if (jsonObject.has("title")) {
				reportEntity.setTitle(jsonObject.getString("title"));
			}

			if (jsonObject.has("longitude")) {
				reportEntity.setLongitude(jsonObject
						.getString("longitude"));
			}

			if (jsonObject.has("latitude")) {
				reportEntity.setLatitude(jsonObject
						.getString("latitude"));
			}

			// attachments is kept as raw text, while attachmentList and imageList further down are
			// parsed into typed lists; each of the three is copied only when its key is present.
			if (jsonObject.has("attachments")) {
				reportEntity.setAttachments(jsonObject
						.getString("attachments"));
			}

			if (jsonObject.has("state")) {
				reportEntity.setState(jsonObject.getString("state"));
			}

			if (jsonObject.has("weeks")) {
				reportEntity.setWeeks(jsonObject.getString("weeks"));
			}

			if (jsonObject.has("startTime")) {
				reportEntity.setStartTime(jsonObject
						.getString("startTime"));
			}

			if (jsonObject.has("endTime")) {
				reportEntity.setEndTime(jsonObject
						.getString("endTime"));
			}

			if (jsonObject.has("isFine")) {
				reportEntity
						.setIsFine(jsonObject.getString("isFine"));
			}
			if (jsonObject.has("applyId")) {
				reportEntity.setApplyId(jsonObject
						.getString("applyId"));
			}
			if (jsonObject.has("applyName")) {
				reportEntity.setApplyName(jsonObject
						.getString("applyName"));
			}
			if (jsonObject.has("content")) {
				reportEntity
						.setContent(jsonObject.getString("content"));
			}

			if (jsonObject.has("username")) {
				reportEntity.setUsername(jsonObject
						.getString("username"));
			}
			if (jsonObject.has("studentNumber")) {
				reportEntity.setStudentNumber(jsonObject
						.getString("studentNumber"));
			}

			if (jsonObject.has("depName")) {
				reportEntity.setDepName(jsonObject
						.getString("depName"));
			}

			if (jsonObject.has("address")) {
				reportEntity
						.setAddress(jsonObject.getString("address"));
			}

			if (jsonObject.has("supportNum")) {
				reportEntity.setSupportNum(jsonObject
						.getString("supportNum"));
			}

			if (jsonObject.has("commentNum")) {
				reportEntity.setCommentNum(jsonObject
						.getString("commentNum"));
			}

			if (jsonObject.has("depId")) {
				reportEntity.setDepId(jsonObject.getString("depId"));
			}

			if (jsonObject.has("teaId")) {
				reportEntity.setTeaId(jsonObject.getString("teaId"));
			}

			if (jsonObject.has("majorId")) {
				reportEntity.setMajorId(jsonObject
						.getString("majorId"));
			}
			if (jsonObject.has("majorName")) {
				reportEntity.setMajorName(jsonObject
						.getString("majorName"));
			}

			if (jsonObject.has("classId")) {
				reportEntity
						.setClassId(jsonObject.getString("classId"));
			}

			if (jsonObject.has("className")) {
				reportEntity.setClassName(jsonObject
						.getString("className"));
			}
			if (jsonObject.has("headImg")) {
				reportEntity
						.setHeadImg(jsonObject.getString("headImg"));
			}

			if (jsonObject.has("userId")) {
				reportEntity.setUserId(jsonObject.getString("userId"));
			}

			// score is the only value read as an int, so a non-numeric score throws and leaves
			// scoreLevel, both lists, yearmonth and videoUrl unset.
			if (jsonObject.has("score")) {
				reportEntity.setScore(jsonObject.getInt("score"));
			}

			if (jsonObject.has("scoreLevel")) {
				reportEntity.setScoreLevel(jsonObject
						.getString("scoreLevel"));
			}

			if (jsonObject.has("attachmentList")) {
				// The TypeToken preserves ArrayList<AttachmentsEntity>, which matches the cast;
				// because only JSONException is caught, a Gson error in this list reaches the
				// caller.
				Type listType = new TypeToken<ArrayList<AttachmentsEntity>>() {
				}.getType();
				reportEntity
						.setAttachmentList(
								(ArrayList<AttachmentsEntity>) new Gson()
										.fromJson(
												jsonObject
														.getString("attachmentList"),
												listType));
			}
			if (jsonObject.has("imageList")) {
				// imageList uses the same element type as attachmentList and gets its own
				// TypeToken built the same way.
				Type listType = new TypeToken<ArrayList<AttachmentsEntity>>() {
				}.getType();
				reportEntity.setImageList((ArrayList<AttachmentsEntity>) new Gson()
						.fromJson(jsonObject.getString("imageList"),
								listType));
			}
			if (jsonObject.has("yearmonth")) {
				reportEntity.setYearmonth(jsonObject
						.getString("yearmonth"));
			}
			if (jsonObject.has("videoUrl")) {
				reportEntity.setVideoUrl(jsonObject
						.getString("videoUrl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returned even after a JSONException, carrying the fields copied up to the key that
		// failed.
		return reportEntity;
	}

}
