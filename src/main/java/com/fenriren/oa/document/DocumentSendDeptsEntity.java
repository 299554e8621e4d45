/*
 * Row of ZINO_OA_DOC_SENDDEPTS holding one document's main or copy recipient list as JSON bytes,
 * with sendType telling which. EntityDao.save writes the id, docId, deptIdName and sendType fields
 * as columns and skips the two static constants.
 */
package com.fenriren.oa.document;

import com.fenriren.core.dao.BaseEntity;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 公文的主送、抄送机关列表（JSON，每项含id、name、type）
 *
 */
@Table(name = "ZINO_OA_DOC_SENDDEPTS")
public class DocumentSendDeptsEntity implements BaseEntity {

	/**
	 * 主送
	 */
	public static final Integer SENDTYPE_MAIN_SEND = 1;
	/**
	 * 抄送
	 */
	public static final Integer SENDTYPE_COPY_SEND = 2;

	/**
	 * Blank until EntityDao.save generates it on insert.
	 */
	private String id;

	/**
	 * 公文id
	 */
	private String docId;

	/**
	 * 机关列表的 JSON 字节
	 */
	private byte[] deptIdName;

	/**
	 * 发送类型（1主送，2抄送）
	 */
	private Integer sendType;

	@Id
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public byte[] getDeptIdName() {
		return deptIdName;
	}

	public void setDeptIdName(byte[] deptIdName) {
		this.deptIdName = deptIdName;
	}

	public Integer getSendType() {
		return sendType;
	}

	public void setSendType(Integer sendType) {
		this.sendType = sendType;
	}
}
