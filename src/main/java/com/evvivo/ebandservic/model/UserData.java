/*
 * Holds a set of fixed key strings, one per field, covering account details, device pairing,
 * sitting reminders, call and message alerts, per-app pushes, and profile values such as name,
 * sex, weight and height. Every field is a public, non-final instance field with a matching getter
 * and setter. As a result, each UserData object starts with these same strings and can change them
 * only for itself. The defaults are names such as "user_email", not account data. Whatever reads
 * them must use the exact string.
 */
package com.evvivo.ebandservic.model;

public class UserData {
	/**
	 * The value is the field name lowercased. Most fields follow this rule, with the exceptions
	 * noted below.
	 */
	public String UID = "uid";
	public String USER_EMAIL = "user_email";
	public String USER_PWD = "user_pwd";
	/**
	 * The value adds "step" and reads "last_sync_step_date", so it differs from the lowercased
	 * field name, and code that builds keys from field names would miss it.
	 */
	public String LAST_SYNC_DATE = "last_sync_step_date";
	public String IS_THIRD_LOGIN = "is_third_login";
	public String SP_IS_FIRST_USE = "sp_is_first_use";
	/**
	 * The KEY part of the field name is dropped in the value, "sp_device_address", and the next
	 * field does the same with "sp_device_name".
	 */
	public String SP_KEY_DEVICE_ADDRESS = "sp_device_address";
	public String SP_KEY_DEVICE_NAME = "sp_device_name";
	public String MOBILE_ANTI_LOST = "mobile_anti_lost";
	/**
	 * "long_sit" is a prefix of the four keys after it, so a lookup by prefix rather than exact
	 * match would mix them up.
	 */
	public String LONG_SIT = "long_sit";
	public String LONG_SIT_START = "long_sit_start";
	public String LONG_SIT_END = "long_sit_end";
	public String LONG_SIT_DETECTION = "long_sit_detection";
	public String LONG_SIT_REPEAT = "long_sit_repeat";
	public String GESTURE = "gesture";
	public String AUTOMATIC_HEART_RATE_DETECTION = "automatic_heart_rate_detection";
	/**
	 * As with long_sit, "call_alert" is a prefix of the next key.
	 */
	public String CALL_ALERT = "call_alert";
	public String CALL_ALERT_INTERCEPT_STRANGERS = "call_alert_intercept_strangers";
	public String SMS_NOTIFICATION = "sms_notification";
	public String CONTROL_MUSIC = "control_music";
	public String CONTROL_TAKE_PICTURES = "control_take_pictures";
	/**
	 * The general push key is followed by one key per messaging app, each of the form
	 * push_<app>_information.
	 */
	public String PUSH_INFORMATION = "push_information";
	public String PUSH_WX_INFORMATION = "push_wx_information";
	public String PUSH_QQ_INFORMATION = "push_qq_information";
	public String PUSH_SKYPE_INFORMATION = "push_skype_information";
	public String PUSH_LINE_INFORMATION = "push_line_information";
	public String PUSH_FACEBOOK_INFORMATION = "push_facebook_information";
	public String PUSH_TWITTER_INFORMATION = "push_twitter_information";
	public String PUSH_WHATSAPP_INFORMATION = "push_whatsapp_information";
	/**
	 * This value is camelCase, "imgUrl", unlike the snake_case of the others, and the local
	 * variant adds a "local_" prefix to it.
	 */
	public String USER_INFO_IMG = "imgUrl";
	public String USER_INFO_LOCAL_IMG = "local_imgUrl";
	/**
	 * From here the profile keys drop the user_ or user_info_ part of the field name: "name",
	 * "birth", "goal", "contact", "sex", "weight", "height".
	 */
	public String USER_INFO_NAME = "name";
	public String USER_INFO_BIRTH = "birth";
	public String USER_INFO_GOAL = "goal";
	/**
	 * "contact" is a prefix of "contact_name" below, the same prefix case as long_sit.
	 */
	public String USER_CONTACT = "contact";
	public String USER_CONTACT_NAME = "contact_name";
	public String USER_INFO_SEX = "sex";
	public String USER_INFO_WEIGHT = "weight";
	/**
	 * The value is just "metric", not "unit_is_metric".
	 */
	public String UNIT_IS_METRIC = "metric";
	public String USER_INFO_HEIGHT = "height";

	/**
	 * The accessors do not follow field order: sex, weight, metric, height and contact name come
	 * first, then all the rest in declaration order.
	 */
	public String getUSER_INFO_SEX() {
		// Getters hand back the current string, which is the default until a setter changes it.
		return USER_INFO_SEX;
	}

	/**
	 * Setters accept any string, including null or another field's value, with no check. Two
	 * fields holding the same string would no longer be distinct keys.
	 */
	public void setUSER_INFO_SEX(String USER_INFO_SEX) {
		this.USER_INFO_SEX = USER_INFO_SEX;
	}

	public String getUSER_INFO_WEIGHT() {
		return USER_INFO_WEIGHT;
	}

	public void setUSER_INFO_WEIGHT(String USER_INFO_WEIGHT) {
		this.USER_INFO_WEIGHT = USER_INFO_WEIGHT;
	}

	public String getUNIT_IS_METRIC() {
		return UNIT_IS_METRIC;
	}

	public void setUNIT_IS_METRIC(String UNIT_IS_METRIC) {
		this.UNIT_IS_METRIC = UNIT_IS_METRIC;
	}

	public String getUSER_INFO_HEIGHT() {
		return USER_INFO_HEIGHT;
	}

	public void setUSER_INFO_HEIGHT(String USER_INFO_HEIGHT) {
		this.USER_INFO_HEIGHT = USER_INFO_HEIGHT;
	}

	public String getUSER_CONTACT_NAME() {
		return USER_CONTACT_NAME;
	}

	public void setUSER_CONTACT_NAME(String USER_CONTACT_NAME) {
		this.USER_CONTACT_NAME = USER_CONTACT_NAME;
	}

	public String getUID() {
		return UID;
	}

	/**
	 * Changing UID on one instance leaves every other UserData at "uid", since the fields belong
	 * to each object rather than being static.
	 */
	public void setUID(String UID) {
		this.UID = UID;
	}

	public String getUSER_EMAIL() {
		return USER_EMAIL;
	}

	public void setUSER_EMAIL(String USER_EMAIL) {
		this.USER_EMAIL = USER_EMAIL;
	}

	public String getUSER_PWD() {
		return USER_PWD;
	}

	/**
	 * By default this returns the key name "user_pwd", not a password.
	 */
	public void setUSER_PWD(String USER_PWD) {
		this.USER_PWD = USER_PWD;
	}

	public String getLAST_SYNC_DATE() {
		return LAST_SYNC_DATE;
	}

	public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) {
		this.LAST_SYNC_DATE = LAST_SYNC_DATE;
	}

	public String getIS_THIRD_LOGIN() {
		return IS_THIRD_LOGIN;
	}

	public void setIS_THIRD_LOGIN(String IS_THIRD_LOGIN) {
		this.IS_THIRD_LOGIN = IS_THIRD_LOGIN;
	}

	public String getSP_IS_FIRST_USE() {
		return SP_IS_FIRST_USE;
	}

	public void setSP_IS_FIRST_USE(String SP_IS_FIRST_USE) {
		this.SP_IS_FIRST_USE = SP_IS_FIRST_USE;
	}

	public String getSP_KEY_DEVICE_ADDRESS() {
		return SP_KEY_DEVICE_ADDRESS;
	}

	public void setSP_KEY_DEVICE_ADDRESS(String SP_KEY_DEVICE_ADDRESS) {
		this.SP_KEY_DEVICE_ADDRESS = SP_KEY_DEVICE_ADDRESS;
	}

	public String getSP_KEY_DEVICE_NAME() {
		return SP_KEY_DEVICE_NAME;
	}

	public void setSP_KEY_DEVICE_NAME(String SP_KEY_DEVICE_NAME) {
		this.SP_KEY_DEVICE_NAME = SP_KEY_DEVICE_NAME;
	}

	public String getMOBILE_ANTI_LOST() {
		return MOBILE_ANTI_LOST;
	}

	public void setMOBILE_ANTI_LOST(String MOBILE_ANTI_LOST) {
		this.MOBILE_ANTI_LOST = MOBILE_ANTI_LOST;
	}

	/**
	 * LONG_SIT and its start, end, detection and repeat keys each have a separate getter and
	 * setter. Changing one leaves the others as they were.
	 */
	public String getLONG_SIT() {
		return LONG_SIT;
	}

	public void setLONG_SIT(String LONG_SIT) {
		this.LONG_SIT = LONG_SIT;
	}

	public String getLONG_SIT_START() {
		return LONG_SIT_START;
	}

	public void setLONG_SIT_START(String LONG_SIT_START) {
		this.LONG_SIT_START = LONG_SIT_START;
	}

	public String getLONG_SIT_END() {
		return LONG_SIT_END;
	}

	public void setLONG_SIT_END(String LONG_SIT_END) {
		this.LONG_SIT_END = LONG_SIT_END;
	}

	public String getLONG_SIT_DETECTION() {
		return LONG_SIT_DETECTION;
	}

	public void setLONG_SIT_DETECTION(String LONG_SIT_DETECTION) {
		this.LONG_SIT_DETECTION = LONG_SIT_DETECTION;
	}

	public String getLONG_SIT_REPEAT() {
		return LONG_SIT_REPEAT;
	}

	public void setLONG_SIT_REPEAT(String LONG_SIT_REPEAT) {
		this.LONG_SIT_REPEAT = LONG_SIT_REPEAT;
	}

	public String getGESTURE() {
		return GESTURE;
	}

	public void setGESTURE(String GESTURE) {
		this.GESTURE = GESTURE;
	}

	public String getAUTOMATIC_HEART_RATE_DETECTION() {
		return AUTOMATIC_HEART_RATE_DETECTION;
	}

	public void setAUTOMATIC_HEART_RATE_DETECTION(
			String AUTOMATIC_HEART_RATE_DETECTION) {
		this.AUTOMATIC_HEART_RATE_DETECTION = AUTOMATIC_HEART_RATE_DETECTION;
	}

	public String getCALL_ALERT() {
		return CALL_ALERT;
	}

	public void setCALL_ALERT(String CALL_ALERT) {
		this.CALL_ALERT = CALL_ALERT;
	}

	public String getCALL_ALERT_INTERCEPT_STRANGERS() {
		return CALL_ALERT_INTERCEPT_STRANGERS;
	}

	public void setCALL_ALERT_INTERCEPT_STRANGERS(
			String CALL_ALERT_INTERCEPT_STRANGERS) {
		this.CALL_ALERT_INTERCEPT_STRANGERS = CALL_ALERT_INTERCEPT_STRANGERS;
	}

	public String getSMS_NOTIFICATION() {
		return SMS_NOTIFICATION;
	}

	public void setSMS_NOTIFICATION(String SMS_NOTIFICATION) {
		this.SMS_NOTIFICATION = SMS_NOTIFICATION;
	}

	public String getCONTROL_MUSIC() {
		return CONTROL_MUSIC;
	}

	public void setCONTROL_MUSIC(String CONTROL_MUSIC) {
		this.CONTROL_MUSIC = CONTROL_MUSIC;
	}

	public String getCONTROL_TAKE_PICTURES() {
		return CONTROL_TAKE_PICTURES;
	}

	public void setCONTROL_TAKE_PICTURES(String CONTROL_TAKE_PICTURES) {
		this.CONTROL_TAKE_PICTURES = CONTROL_TAKE_PICTURES;
	}

	/**
	 * The push accessors run from the general key first, then through each app in field order.
	 */
	public String getPUSH_INFORMATION() {
		return PUSH_INFORMATION;
	}

	public void setPUSH_INFORMATION(String PUSH_INFORMATION) {
		this.PUSH_INFORMATION = PUSH_INFORMATION;
	}

	public String getPUSH_WX_INFORMATION() {
		return PUSH_WX_INFORMATION;
	}

	public void setPUSH_WX_INFORMATION(String PUSH_WX_INFORMATION) {
		this.PUSH_WX_INFORMATION = PUSH_WX_INFORMATION;
	}

	public String getPUSH_QQ_INFORMATION() {
		return PUSH_QQ_INFORMATION;
	}

	public void setPUSH_QQ_INFORMATION(String PUSH_QQ_INFORMATION) {
		this.PUSH_QQ_INFORMATION = PUSH_QQ_INFORMATION;
	}

	public String getPUSH_SKYPE_INFORMATION() {
		return PUSH_SKYPE_INFORMATION;
	}

	public void setPUSH_SKYPE_INFORMATION(String PUSH_SKYPE_INFORMATION) {
		this.PUSH_SKYPE_INFORMATION = PUSH_SKYPE_INFORMATION;
	}

	public String getPUSH_LINE_INFORMATION() {
		return PUSH_LINE_INFORMATION;
	}

	public void setPUSH_LINE_INFORMATION(String PUSH_LINE_INFORMATION) {
		this.PUSH_LINE_INFORMATION = PUSH_LINE_INFORMATION;
	}

	public String getPUSH_FACEBOOK_INFORMATION() {
		return PUSH_FACEBOOK_INFORMATION;
	}

	public void setPUSH_FACEBOOK_INFORMATION(String PUSH_FACEBOOK_INFORMATION) {
		this.PUSH_FACEBOOK_INFORMATION = PUSH_FACEBOOK_INFORMATION;
	}

	public String getPUSH_TWITTER_INFORMATION() {
		return PUSH_TWITTER_INFORMATION;
	}

	public void setPUSH_TWITTER_INFORMATION(String PUSH_TWITTER_INFORMATION) {
		this.PUSH_TWITTER_INFORMATION = PUSH_TWITTER_INFORMATION;
	}

	public String getPUSH_WHATSAPP_INFORMATION() {
		return PUSH_WHATSAPP_INFORMATION;
	}

	public void setPUSH_WHATSAPP_INFORMATION(String PUSH_WHATSAPP_INFORMATION) {
		this.PUSH_WHATSAPP_INFORMATION = PUSH_WHATSAPP_INFORMATION;
	}

	public String getUSER_INFO_IMG() {
		return USER_INFO_IMG;
	}

	public void setUSER_INFO_IMG(String USER_INFO_IMG) {
		this.USER_INFO_IMG = USER_INFO_IMG;
	}

	public String getUSER_INFO_LOCAL_IMG() {
		return USER_INFO_LOCAL_IMG;
	}

	public void setUSER_INFO_LOCAL_IMG(String USER_INFO_LOCAL_IMG) {
		this.USER_INFO_LOCAL_IMG = USER_INFO_LOCAL_IMG;
	}

	public String getUSER_INFO_NAME() {
		return USER_INFO_NAME;
	}

	public void setUSER_INFO_NAME(String USER_INFO_NAME) {
		this.USER_INFO_NAME = USER_INFO_NAME;
	}

	public String getUSER_INFO_BIRTH() {
		return USER_INFO_BIRTH;
	}

	public void setUSER_INFO_BIRTH(String USER_INFO_BIRTH) {
		this.USER_INFO_BIRTH = USER_INFO_BIRTH;
	}

	public String getUSER_INFO_GOAL() {
		return USER_INFO_GOAL;
	}

	public void setUSER_INFO_GOAL(String USER_INFO_GOAL) {
		this.USER_INFO_GOAL = USER_INFO_GOAL;
	}

	/**
	 * getUSER_CONTACT returns "contact", which is separate from "contact_name" returned by
	 * getUSER_CONTACT_NAME.
	 */
	public String getUSER_CONTACT() {
		return USER_CONTACT;
	}

	public void setUSER_CONTACT(String USER_CONTACT) {
		this.USER_CONTACT = USER_CONTACT;
	}

}
