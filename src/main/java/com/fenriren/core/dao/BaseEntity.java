/*
 * String-id contract; EntityDao.save fills a blank id and otherwise updates by it.
 */
package com.fenriren.core.dao;

/**
 * 实体基类：以字符串id为主键
 */
public interface BaseEntity {

	String getId();

	void setId(String id);
}
