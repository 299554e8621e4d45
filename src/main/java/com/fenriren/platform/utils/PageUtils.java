/*
 * Links a list request to EntityDao.selectByPage. getPageRequestInfo reads page and rows and parks
 * the PageRequestInfo on the request. The DAO then fills in its total, and getPageResultInfo picks
 * it up again to build the grid result. The two methods must run in that order within one request.
 */
package com.fenriren.platform.utils;

import com.fenriren.core.dao.PageRequestInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 列表分页：请求参数 page（从1开始）、rows，结果为 {"total":全部匹配行数,"rows":当前页}
 */
public class PageUtils {

	/**
	 * Using the class name as the attribute key keeps this entry apart from other request
	 * attributes.
	 */
	private static final String PAGE_REQUEST_INFO = PageRequestInfo.class.getName();

	public static PageRequestInfo getPageRequestInfo() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		// A missing or non-numeric parameter falls back to page 1 or 10 rows, so a call without
		// either lists the first ten.
		PageRequestInfo pageRequestInfo = new PageRequestInfo(
				NumberUtils.toInt(attributes.getRequest().getParameter("page"), 1),
				NumberUtils.toInt(attributes.getRequest().getParameter("rows"), 10));
		attributes.setAttribute(PAGE_REQUEST_INFO, pageRequestInfo, RequestAttributes.SCOPE_REQUEST);
		return pageRequestInfo;
	}

	public static Map<String, Object> getPageResultInfo(List<?> list) {
		// Gives null, and a NullPointerException below, when getPageRequestInfo was not called
		// earlier in this request.
		PageRequestInfo pageRequestInfo = (PageRequestInfo) RequestContextHolder.currentRequestAttributes()
				.getAttribute(PAGE_REQUEST_INFO, RequestAttributes.SCOPE_REQUEST);
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		// Example: page 2 of size 2 over 3 matches yields {"total":3,"rows":[one item]}.
		result.put("total", pageRequestInfo.getTotal());
		result.put("rows", list);
		return result;
	}
}
