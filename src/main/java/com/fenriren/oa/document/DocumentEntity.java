/*
 * Persistent record of one official document mapped to table ZINO_OA_DOCUMENT. It holds the
 * number, title, issuing bureau, dates and attachment references, and both send and receive
 * records point at it by docId. DocumentService stores the recipient lists in separate rows and
 * reloads them into the transient fields.
 */
package com.fenriren.oa.document;

import com.fenriren.core.dao.BaseEntity;
import com.fenriren.platform.attachment.AttachmentEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 公文实体类
 *
 */
@Table(name = "ZINO_OA_DOCUMENT")
public class DocumentEntity implements BaseEntity {
	
	
	/**
	 * DocumentService clears this before saving a send record, so a client-supplied id is never
	 * reused; only an edited record's stored docId is put back.
	 */
	private String id; // 文件id
	private String archiveNumber; // 文号
	private String title; // 标题
	/**
	 * On every sender save, both fields are overwritten from the session user's bureau.
	 */
	private String sendDocOrgName; // 发文机构名称
	private String sendDocOrgId; // 发文机构id
	private Date writtenDate; // 成文日期
	/**
	 * Lets a yyyy-MM-dd request value bind to this Date; sendDoc overwrites it with the send
	 * record's send time.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date sendDate; // 签发日期
	private Date createTime; // 创建日期
	private String attSetId;// 附件集ID,某些情况下不用处理可为空
	private String mainTextAttId;// 正文附件关联的文档ID，某些情况下不用处理可为空
	/**
	 * Transient fields are not columns; saveForSender stores this JSON as bytes in a
	 * DocumentSendDeptsEntity row, and sendDoc turns only items whose type is 1 into receive
	 * records.
	 */
	@Transient
	private String mainDeptIds; // 主送机关，JSON列表，每项含id、name、type
	@Transient
	private String copyDeptIds; // 抄送机关，JSON列表，每项含id、name、type
	/**
	 * Filled only when a record is opened, loaded through attSetId.
	 */
	@Transient
	private List<AttachmentEntity> attSet;// 附件集

	@Id
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getArchiveNumber() {
		return archiveNumber;
	}

	public void setArchiveNumber(String archiveNumber) {
		this.archiveNumber = archiveNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getWrittenDate() {
		return writtenDate;
	}

	public void setWrittenDate(Date writtenDate) {
		this.writtenDate = writtenDate;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public String getMainDeptIds() {
		return mainDeptIds;
	}

	public void setMainDeptIds(String mainDeptIds) {
		this.mainDeptIds = mainDeptIds;
	}

	public String getCopyDeptIds() {
		return copyDeptIds;
	}

	public void setCopyDeptIds(String copyDeptIds) {
		this.copyDeptIds = copyDeptIds;
	}

	public String getSendDocOrgName() {
		return sendDocOrgName;
	}

	public void setSendDocOrgName(String sendDocOrgName) {
		this.sendDocOrgName = sendDocOrgName;
	}

	public String getSendDocOrgId() {
		return sendDocOrgId;
	}

	public void setSendDocOrgId(String sendDocOrgId) {
		this.sendDocOrgId = sendDocOrgId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getAttSetId() {
		return attSetId;
	}

	public void setAttSetId(String attSetId) {
		this.attSetId = attSetId;
	}

	public String getMainTextAttId() {
		return mainTextAttId;
	}

	public void setMainTextAttId(String mainTextAttId) {
		this.mainTextAttId = mainTextAttId;
	}

	public List<AttachmentEntity> getAttSet() {
		return attSet;
	}

	public void setAttSet(List<AttachmentEntity> attSet) {
		this.attSet = attSet;
	}
}
