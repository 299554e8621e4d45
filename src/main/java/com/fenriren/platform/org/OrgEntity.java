/*
 * Id and name of one organization; UserEntity holds two of these, for the bureau and the current
 * office.
 */
package com.fenriren.platform.org;

/**
 * 机构（局或部门）
 */
public class OrgEntity {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
