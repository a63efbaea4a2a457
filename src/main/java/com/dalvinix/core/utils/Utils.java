/*
 * Wraps one shared Gson instance for JSON parsing and writing. The six message enums share one
 * EnumSerializer, and setSerializeEnumType swaps the whole instance so later calls write enums the
 * other way. Parse failures are printed to standard output and turned into null. The remaining
 * methods are small helpers, some passing straight to Tool.
 */
package com.dalvinix.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.dalvinix.core.model.common.JSONData;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessagePromptType;
import com.dalvinix.core.model.im.MessageSendStatus;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.PushType;

import java.lang.reflect.Type;

/**
 * JSON 工具: gson 解析与序列化, 消息枚举经 EnumSerializer 按名称或按数值写出。
 * Also used by the openfire plug-in library, so it keeps to plain Java.
 */
public class Utils {

	private static Gson gson = create(true);

	/**
	 * All six enum types share this serializer, so they follow the same name-or-number choice.
	 */
	private static Gson create(boolean serializeByName) {
		EnumSerializer enumSerializer = new EnumSerializer(serializeByName);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(MessageContentType.class, enumSerializer);
		gsonBuilder.registerTypeAdapter(MessagePromptType.class, enumSerializer);
		gsonBuilder.registerTypeAdapter(MessageSendStatus.class, enumSerializer);
		gsonBuilder.registerTypeAdapter(MessageType.class, enumSerializer);
		gsonBuilder.registerTypeAdapter(MessageStatus.class, enumSerializer);
		gsonBuilder.registerTypeAdapter(PushType.class, enumSerializer);
		return gsonBuilder.create();
	}

	/** 枚举序列化方式: true 按名称, false 按数值 */
	public static void setSerializeEnumType(boolean serializeByName) {
		// Replaces the static instance rather than changing it; only calls made after this see the
		// new setting.
		gson = create(serializeByName);
	}

	/** 解析json, 不是合法json或类型不符时返回null */
	public static <T> T parse(String json, Class<T> classOfT) {
		try {
			return gson.fromJson(json, classOfT);
		} catch (JsonParseException e) {
			print("parse error: " + e.getMessage() + " in " + json);
			return null;
		}
	}

	public static <T> T parse(String json, Type typeOfT) {
		try {
			return gson.fromJson(json, typeOfT);
		} catch (JsonParseException e) {
			print("parse error: " + e.getMessage() + " in " + json);
			return null;
		}
	}

	public static String json(Object object) {
		return gson.toJson(object);
	}

	/** 错误结果: 错误码为 Constant.ERROR_CODE, 附带提示信息 */
	public static JSONData error(String message) {
		JSONData data = new JSONData();
		// Only the message is set here; other fields keep JSONData's defaults.
		data.setMessage(message);
		return data;
	}

	public static void print(Object msg) {
		System.out.println(msg);
	}

	/** 拼接接口地址 */
	public static String url(String api) {
		return Tool.url(api);
	}

	/** 当前时间(秒) */
	public static long getTime() {
		// Integer division drops the milliseconds, e.g. 12999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	/** null, 空白和服务器的空值"0"都算空 */
	public static boolean isEmpty(String str) {
		return Tool.isEmpty(str);
	}

	/** 是否全为数字 */
	public static boolean isNumeric(String str) {
		// The pattern must cover the whole string, so "", "-1" and "1.5" all give false.
		return str != null && str.matches("[0-9]+");
	}
}
