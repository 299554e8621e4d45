/*
 * Plain holder for one attachment row, filled by AttachmentService through matching column names.
 * It is not a BaseEntity, so EntityDao.save cannot take it.
 */
package com.fenriren.platform.attachment;

/**
 * 附件：属于一个附件集，提交后 committed 为 1
 */
public class AttachmentEntity {

	private String id;

	private String attSetId;

	private String fileName;

	/**
	 * Boxed, so a NULL column stays null rather than becoming 0; AttachmentService's updates set
	 * it to 1.
	 */
	private Integer committed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttSetId() {
		return attSetId;
	}

	public void setAttSetId(String attSetId) {
		this.attSetId = attSetId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Integer getCommitted() {
		return committed;
	}

	public void setCommitted(Integer committed) {
		this.committed = committed;
	}
}
