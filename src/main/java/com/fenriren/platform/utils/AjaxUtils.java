/*
 * Writes JSON bodies to the response of the current request. writeJsonInfo does the writing,
 * writeJsonObj serializes through JsonUtils first, and writeResponseJsonInfo wraps a success flag,
 * a message and data into one object. Each of them needs a servlet request bound to the thread.
 */
package com.fenriren.platform.utils;

import com.fenriren.core.utils.JsonUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 向当前响应写出 JSON（UTF-8）；datePattern 为日期的输出格式，为 null 时用默认格式
 */
public class AjaxUtils {

	public static void writeJsonInfo(String json) {
		HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
				.getResponse();
		// The charset has to be set before getWriter so that the writer encodes as UTF-8.
		response.setContentType("application/json;charset=UTF-8");
		try {
			response.getWriter().write(json);
			// Flushing commits the response, so headers can no longer change afterwards.
			response.getWriter().flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void writeJsonObj(Object obj, String datePattern) {
		writeJsonInfo(JsonUtils.converJsonStr(obj, datePattern));
	}

	public static void writeResponseJsonInfo(boolean success, String msg, Object data, String datePattern) {
		// LinkedHashMap keeps the keys in the order success, msg, data, giving for example
		// {"success":true,"msg":null,"data":...}.
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("success", success);
		result.put("msg", msg);
		result.put("data", data);
		writeJsonObj(result, datePattern);
	}

	public static void writeResponseJsonInfo(ResultData resultData) {
		// Only the flag is carried over: state 1 gives success true and any other state gives
		// false, while msg and data are written as null.
		writeResponseJsonInfo(resultData.getState() == 1, null, null, null);
	}
}
