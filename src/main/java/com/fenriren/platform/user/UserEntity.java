/*
 * Session user with an id, a name and two organizations, bound from request parameters such as
 * bureauOrg.id and currentOrg.name.
 */
package com.fenriren.platform.user;

import com.fenriren.platform.org.OrgEntity;

/**
 * 登录用户：所属局机构和当前机构
 */
public class UserEntity {

	private String id;

	private String name;

	/**
	 * The document tests expect a saved document's sendDocOrgId to equal this org's id.
	 */
	private OrgEntity bureauOrg;

	private OrgEntity currentOrg;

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

	public OrgEntity getBureauOrg() {
		return bureauOrg;
	}

	public void setBureauOrg(OrgEntity bureauOrg) {
		this.bureauOrg = bureauOrg;
	}

	public OrgEntity getCurrentOrg() {
		return currentOrg;
	}

	public void setCurrentOrg(OrgEntity currentOrg) {
		this.currentOrg = currentOrg;
	}
}
