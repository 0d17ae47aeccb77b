/*
 * Ties form field physical names to enum constants, with val for lookup from a name back to a
 * constant.
 */
package com.garvolix.seekliving.network.entity;

public enum FormPhysicsNameEnum {

	FORWARD("forward"), LATITUDE("latitude"), LONGITUDE("longitude"), EnterpriseId("enterpriseId"), MajorId(
			"majorId"), PostId("postId"), IndustryTypeCode("industryTypeCode"), OriginPfId("originPfId"), OriginPkId(
					"originPkId"), UserId("userId"), PfId("pfId"), Device("device"), AuthPeopleId(
							"authPeopleId"), AuthPeopleHead("authPeopleHead"), AddressDetail("addressDetail"),;

	private String value;

	private FormPhysicsNameEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Scans values() in order and returns the first match; val("latitude") gives LATITUDE, while
	 * val("Latitude") gives null because equals is case-sensitive. value must be non-null, since
	 * equals is called on it.
	 */
	public static FormPhysicsNameEnum val(String value) {
		for (FormPhysicsNameEnum fpne : FormPhysicsNameEnum.values()) {
			if (value.equals(fpne.getValue())) {
				return fpne;
			}
		}
		return null;
	}

}
