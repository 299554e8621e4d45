/*
 * Holds one receiving unit's record of an incoming document. It stores which organisation received
 * it, which document it points to through docId, when it was received, its receive state and how
 * it arrived. The state and source fields are meant to take the Integer constants declared at the
 * top, though nothing in the class checks this. The document field is @Transient, so it is not
 * stored with the row and stays null unless a caller sets it.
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
 * 收文信息实体（此为被收文单位收文实体）
 *
 */
@Table(name = "ZINO_OA_DOC_RECEIVEINFO")
public class DocReceiveInfoEntity implements BaseEntity {

	/**
	 * 未接收
	 */
	public static final Integer RECEIVEDOCSTATE_NOT_RECEIVED = 1;
	/**
	 * 已接收
	 */
	public static final Integer RECEIVEDOCSTATE_RECEIVED = 2;
	/**
	 * 系统内部发文
	 */
	public static final Integer SOURCETYPE_SYS_SEND = 1;
	/**
	 * 手动录入
	 */
	public static final Integer SOURCETYPE_MANUAL_INPUT = 2;
    /**扩展系统发文*/
    public static final Integer SOURCETYPE_EXT_SYS_SEND = 3;

	/**
	 * id
	 */
	private String id;

	/**
	 * 收文单位Id（接收方单位Id）
	 */
	private String receiveDocOrgId;

	/**
	 * 收文单位名称（接收方单位名称）
	 */
	private String receiveDocOrgName;
	
	/**
	 * 收文来源类型
	 */
	private Integer sendType;
	/**
	 * 正文id
	 */
	private String docId;

	/**
	 * 收文时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date receiveTime;

	/**
	 * 收文状态
	 */
	private Integer receiveDocState;

	/**
	 * 收文来源类型（1系统内部发文，2手动录入，3扩展系统发文）
	 */
	private Integer sourceType;

	/**
	 * 对方单位发文文号
	 */
	private String receiveArcNum;

	/**
	 * 对应的正文实体
	 */
	@Transient
	private DocumentEntity document;

	public DocReceiveInfoEntity(){}

	@Id
	public String getId() {
		return id;
	}

	@Id
	public void setId(String id) {
		this.id = id;
	}

	public String getReceiveDocOrgId() {
		return receiveDocOrgId;
	}

	public void setReceiveDocOrgId(String receiveDocOrgId) {
		this.receiveDocOrgId = receiveDocOrgId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	/**
	 * Expected to hold RECEIVEDOCSTATE_NOT_RECEIVED (1) or RECEIVEDOCSTATE_RECEIVED (2); being an
	 * Integer, it can also be null.
	 */
	public Integer getReceiveDocState() {
		return receiveDocState;
	}

	public void setReceiveDocState(Integer receiveDocState) {
		this.receiveDocState = receiveDocState;
	}

	/**
	 * receiveTime is bound from form input with the yyyy-MM-dd pattern, so a value bound that way
	 * carries no time of day.
	 */
	public Date getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * Not persisted: it can be null even when docId is set, until a caller attaches the matching
	 * DocumentEntity.
	 */
	public DocumentEntity getDocument() {
		return document;
	}

	public void setDocument(DocumentEntity document) {
		this.document = document;
	}

	public String getReceiveDocOrgName() {
		return receiveDocOrgName;
	}

	public void setReceiveDocOrgName(String receiveDocOrgName) {
		this.receiveDocOrgName = receiveDocOrgName;
	}

	/**
	 * sendType and sourceType are separate fields; only sourceType's field comment gives the 1/2/3
	 * codes that match the SOURCETYPE constants.
	 */
	public Integer getSendType() {
		return sendType;
	}

	public void setSendType(Integer sendType) {
		this.sendType = sendType;
	}

	/**
	 * Expected values are SOURCETYPE_SYS_SEND (1), SOURCETYPE_MANUAL_INPUT (2) or
	 * SOURCETYPE_EXT_SYS_SEND (3); null is not excluded.
	 */
	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public String getReceiveArcNum() {
		return receiveArcNum;
	}

	public void setReceiveArcNum(String receiveArcNum) {
		this.receiveArcNum = receiveArcNum;
	}
	
	
}
