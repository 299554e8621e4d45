/*
 * Holds the sending unit's record of an outgoing document. It stores the sending organisation's id
 * and name, the docId of the document, the send date and a send state. The document field is
 * @Transient, so only the scalar fields map to the table.
 */
package com.fenriren.oa.document.SendAndReceive;

import com.fenriren.core.dao.BaseEntity;
import com.fenriren.oa.document.DocumentEntity;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 发文信息实体。（此为发文单位实体）
 *
 */
@Table(name = "ZINO_OA_DOC_SENDINFO")
public class DocSendInfoEntity implements BaseEntity {
	/**
	 * 已发文
	 */
	public static final Integer SENDDOCSTATE_HASSEND = 1;

	/**
	 * id
	 */
	private String id;

	/**
	 * 发文单位Id（发送方单位Id）
	 */
	private String sendDocOrgId;

	/**
	 * 发文单位名称（发送方单位名称）
	 */
	private String sendDocOrgName;

	/**
	 * 正文id
	 */
	private String docId;

	/**
	 * 发文日期
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date sendTime;

	/**
	 * 发文状态
	 */
	private Integer sendDocState;

	/**
	 * 对应的正文实体
	 */
	@Transient
	private DocumentEntity document;

	public DocSendInfoEntity() {
	}

	@Id
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSendDocOrgId() {
		return sendDocOrgId;
	}

	public void setSendDocOrgId(String sendDocOrgId) {
		this.sendDocOrgId = sendDocOrgId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	/**
	 * Bound from form input with the yyyy-MM-dd pattern, so only the date part is kept from such
	 * input.
	 */
	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * Only one state constant, SENDDOCSTATE_HASSEND (1), is declared; the field itself may also
	 * hold null or other values.
	 */
	public Integer getSendDocState() {
		return sendDocState;
	}

	public void setSendDocState(Integer sendDocState) {
		this.sendDocState = sendDocState;
	}

	/**
	 * Not persisted; it stays null until a caller attaches the DocumentEntity matching docId.
	 */
	public DocumentEntity getDocument() {
		return document;
	}

	public void setDocument(DocumentEntity document) {
		this.document = document;
	}

	public String getSendDocOrgName() {
		return sendDocOrgName;
	}

	public void setSendDocOrgName(String sendDocOrgName) {
		this.sendDocOrgName = sendDocOrgName;
	}
}
