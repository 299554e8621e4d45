/*
 * Wraps one shared Jackson ObjectMapper to turn objects and lists into JSON text with a chosen
 * date format, and to read a JSON array back into a typed list. Jackson's checked processing
 * exceptions are rethrown as IllegalArgumentException.
 */
package com.fenriren.core.utils;

import java.text.SimpleDateFormat;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 转换；datePattern 为日期的输出格式，为 null 时用 yyyy-MM-dd HH:mm:ss
 */
public class JsonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String converJsonStr(Object obj, String datePattern) {
		try {
			// writer() returns a separate writer carrying this format, so the shared mapper's
			// settings stay the same across calls. A new SimpleDateFormat on each call keeps
			// formatter state out of concurrent requests.
			return MAPPER.writer(new SimpleDateFormat(datePattern == null ? "yyyy-MM-dd HH:mm:ss" : datePattern))
					.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String converJsonList(List<?> list, String datePattern) {
		return converJsonStr(list, datePattern);
	}

	public static <T> List<T> converListFromJson(Class<T> cls, String json) {
		try {
			// The collection type makes each element an instance of cls rather than a generic map.
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, cls));
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
