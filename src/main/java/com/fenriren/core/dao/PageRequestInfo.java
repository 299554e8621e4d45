/*
 * Carries one list request's page number, counted from 1, and its page size. It also holds the
 * total of all matching rows, which EntityDao.selectByPage writes back. The filter map starts
 * empty.
 */
package com.fenriren.core.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * 分页请求：页码从1开始，每页行数，查询后记下的总行数和过滤条件
 */
public class PageRequestInfo {

	private int page;

	private int rows;

	private int total;

	/**
	 * The getter returns this same map instance, so entries a caller puts in it stay on this
	 * object.
	 */
	@SuppressWarnings("rawtypes")
	private Map filterRuleMap = new HashMap();

	public PageRequestInfo(int page, int rows) {
		this.page = page;
		this.rows = rows;
	}

	public int getPage() {
		return page;
	}

	public int getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@SuppressWarnings("rawtypes")
	public Map getFilterRuleMap() {
		return filterRuleMap;
	}
}
