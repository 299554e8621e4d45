/*
 * Holds one field name and value for a list-query filter, set once by the constructor.
 */
package com.fenriren.core.dao;

/**
 * 列表查询的过滤条件，在命名语句中以 #{键.value} 取值
 */
public class GridFilterBean {

	private String field;

	private String value;

	public GridFilterBean(String field, String value) {
		this.field = field;
		this.value = value;
	}
}
