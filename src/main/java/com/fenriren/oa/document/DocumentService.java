/*
 * Business logic for a bureau's outgoing and incoming document registers, backed by EntityDao
 * named statements and AttachmentService. Send records and receive records each point at a
 * DocumentEntity through docId. Sending creates one receive record per department recipient, and
 * each of them points at the sender's document. Writes and lookups of an existing record compare
 * its bureau org id with the session user's: writes throw on a mismatch and reads return null.
 * sendDoc and receiveDoc set state and time, then reuse saveForSender and saveForReceiver to
 * persist.
 */
package com.fenriren.oa.document;

import com.ibm.icu.util.Calendar;
import com.fenriren.core.dao.EntityDao;
import com.fenriren.core.dao.GridFilterBean;
import com.fenriren.core.dao.PageRequestInfo;
import com.fenriren.core.utils.JsonUtils;
import com.fenriren.oa.document.SendAndReceive.DocReceiveInfoEntity;
import com.fenriren.oa.document.SendAndReceive.DocSendInfoEntity;
import com.fenriren.platform.attachment.AttachmentService;
import com.fenriren.platform.security.SessionUserUtils;
import com.fenriren.platform.user.UserEntity;
import com.fenriren.platform.utils.ResultData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("documentService")
public class DocumentService {

	@Autowired
	private EntityDao entityDao;

	@Autowired
	private AttachmentService attachmentService;

	// 查询本机关发文，或者所有人本机构，本部门内部发文
	List<DocSendInfoEntity> queryForSender(PageRequestInfo pageRequestInfo, String bureauOrgId,
			String currentOrgId) {
		// The request's own filter map is extended in place; any client filter under the same keys
		// is replaced by the session values that the named statement reads.
		@SuppressWarnings("unchecked")
		Map<String, GridFilterBean> params = pageRequestInfo.getFilterRuleMap();
		params.put("bureauOrgId", new GridFilterBean("bureauOrgId", bureauOrgId));
		params.put("currentOrgId", new GridFilterBean("currentOrgId", currentOrgId));
		return entityDao.selectByPage(DocSendInfoEntity.class, params, "selectDocsForSender",
				pageRequestInfo);
	}

	// 查询本部门收文。还有本部门所有人员收文和个人收文 。
	List<DocReceiveInfoEntity> queryForReceiver(PageRequestInfo pageRequestInfo, String bureauOrgId,
			String currentOrgId) {
		@SuppressWarnings("unchecked")
		Map<String, GridFilterBean> params = pageRequestInfo.getFilterRuleMap();
		params.put("bureauOrgId", new GridFilterBean("bureauOrgId", bureauOrgId));
		params.put("currentOrgId", new GridFilterBean("currentOrgId", currentOrgId));
		return entityDao.selectByPage(DocReceiveInfoEntity.class, params, "selectDocsForReceiver",
				pageRequestInfo);
	}

	// 保存发文
	ResultData saveForSender(DocSendInfoEntity docSendInfo) {
		UserEntity user = SessionUserUtils.getCurrendUser();
		DocumentEntity doc = docSendInfo.getDocument();
		// 只能改本机关的发文，公文跟着发文记录
		doc.setId(null);
		if (StringUtils.isNoneBlank(docSendInfo.getId())) {
			DocSendInfoEntity saved = entityDao.selectById(DocSendInfoEntity.class, docSendInfo.getId());
			checkOwnBureau(saved.getSendDocOrgId(), saved.getId());
			doc.setId(saved.getDocId());
		}
		// The issuing bureau is always the session user's, written to both the document and the
		// send record.
		doc.setSendDocOrgId(user.getBureauOrg().getId());
		doc.setSendDocOrgName(user.getBureauOrg().getName());
		docSendInfo.setSendDocOrgId(user.getBureauOrg().getId());
		docSendInfo.setSendDocOrgName(user.getBureauOrg().getName());
		// The document is saved before the send record so the send record's docId can be read from
		// it.
		entityDao.save(doc);
		docSendInfo.setDocId(docSendInfo.getDocument().getId());
		entityDao.save(docSendInfo);
		// Recipient rows are replaced wholesale: all rows of the document are deleted, then at
		// most one main-send row and one copy-send row are written. Each row holds the whole JSON
		// list as default-charset bytes, which findForSender decodes the same way.
		entityDao.delete(DocumentSendDeptsEntity.class, doc, "deleteSendDeptsByDocId");
		if(StringUtils.isNoneBlank(doc.getMainDeptIds())){
			DocumentSendDeptsEntity sendDepts = new DocumentSendDeptsEntity();
			sendDepts.setDocId(doc.getId());
			sendDepts.setDeptIdName(doc.getMainDeptIds().getBytes());
			sendDepts.setSendType(DocumentSendDeptsEntity.SENDTYPE_MAIN_SEND);
			entityDao.save(sendDepts);
		}
		if(StringUtils.isNoneBlank(doc.getCopyDeptIds())){
			DocumentSendDeptsEntity sendDepts = new DocumentSendDeptsEntity();
			sendDepts.setDocId(doc.getId());
			sendDepts.setDeptIdName(doc.getCopyDeptIds().getBytes());
			sendDepts.setSendType(DocumentSendDeptsEntity.SENDTYPE_COPY_SEND);
			entityDao.save(sendDepts);
		}
		
		// Attachments are committed only after the document is stored; a blank id skips the call.
		if (StringUtils.isNoneBlank(doc.getMainTextAttId())) {
			attachmentService.commitAtts(new String[]{doc.getMainTextAttId()});
		}
		if(StringUtils.isNoneBlank(doc.getAttSetId())){
			attachmentService.commitByAttSetId(doc.getAttSetId());
		}
		return ResultData.SUCCESS;
	}

	// 发送文件到接收方
	ResultData sendDoc(DocSendInfoEntity docSendInfo) {
		DocumentEntity doc = docSendInfo.getDocument();
		// State and time are set before saveForSender so they are stored with the record. A send
		// time supplied by the client is kept and also becomes the document's send date.
		docSendInfo.setSendDocState(DocSendInfoEntity.SENDDOCSTATE_HASSEND);
		if(docSendInfo.getSendTime() == null){
			docSendInfo.setSendTime(Calendar.getInstance().getTime());
		}	
		doc.setSendDate(docSendInfo.getSendTime());
		// Saving first runs the bureau check and fixes doc.getId(), which each receive record
		// below points at.
		saveForSender(docSendInfo);
		// 获取机关接收方列表
		if (StringUtils.isNoneBlank(doc.getMainDeptIds())) {
			DocReceiveInfoEntity docReceiveInfoEntity = null;
			List<Map> list = JsonUtils.converListFromJson(Map.class, doc.getMainDeptIds());
			for (Map item : list) {
				// A missing type defaults to "-1", and only type 1 (department) makes a receive
				// record. For [{"id":"A","name":"Dept A","type":1},{"id":"B"}], only A gets one,
				// with the main send type. A type that is not numeric throws
				// NumberFormatException.
				int type = Integer.valueOf(String.valueOf(item.getOrDefault("type", "-1")));
				if(type ==1)//部门
				{
					docReceiveInfoEntity = new DocReceiveInfoEntity();
					docReceiveInfoEntity.setReceiveDocOrgId(String.valueOf(item.get("id")));
					docReceiveInfoEntity.setReceiveDocOrgName(String.valueOf(item.get("name")));
					docReceiveInfoEntity.setDocId(doc.getId());
					docReceiveInfoEntity.setSendType(DocumentSendDeptsEntity.SENDTYPE_MAIN_SEND);
					sendDocToReceiver(docReceiveInfoEntity);
				}
			}
		}
		// 抄送
		if (StringUtils.isNoneBlank(doc.getCopyDeptIds())) {
			DocReceiveInfoEntity docReceiveInfoEntity = null;
			// Same rules as the main list, but these records carry the copy send type.
			List<Map> list = JsonUtils.converListFromJson(Map.class, doc.getCopyDeptIds());
			for (Map item : list) {
				int type = Integer.valueOf(String.valueOf(item.getOrDefault("type", "-1")));
				if(type ==1)//部门
				{
					docReceiveInfoEntity = new DocReceiveInfoEntity();
					docReceiveInfoEntity.setReceiveDocOrgId(String.valueOf(item.get("id")));
					docReceiveInfoEntity.setReceiveDocOrgName(String.valueOf(item.get("name")));
					docReceiveInfoEntity.setDocId(doc.getId());
					docReceiveInfoEntity.setSendType(DocumentSendDeptsEntity.SENDTYPE_COPY_SEND);
					sendDocToReceiver(docReceiveInfoEntity);
				}
			}
		}
		return ResultData.SUCCESS;
	}

	// 发送文件到单独的某一个接收方
	private void sendDocToReceiver(DocReceiveInfoEntity docReceiveInfoEntity) {
		// Marking the record system-sent later stops saveForReceiver from re-saving the document
		// and stops delForReceiver from deleting it.
		docReceiveInfoEntity.setReceiveDocState(DocReceiveInfoEntity.RECEIVEDOCSTATE_NOT_RECEIVED);
		docReceiveInfoEntity.setSourceType(DocReceiveInfoEntity.SOURCETYPE_SYS_SEND);
		entityDao.save(docReceiveInfoEntity);
	}

	// 保存收文
	ResultData saveForReceiver(DocReceiveInfoEntity docReceiveInfo) {
		// 只能改本机关的收文，来源和公文跟着收文记录
		String docId = null;
		if (StringUtils.isNoneBlank(docReceiveInfo.getId())) {
			// When editing, the bureau is checked and the stored source type and docId override
			// the request, so a client cannot re-point the record or change its origin. A new
			// record keeps docId null.
			DocReceiveInfoEntity saved = entityDao.selectById(DocReceiveInfoEntity.class, docReceiveInfo.getId());
			checkOwnBureau(saved.getReceiveDocOrgId(), saved.getId());
			docReceiveInfo.setSourceType(saved.getSourceType());
			docId = saved.getDocId();
		}
		docReceiveInfo.setDocId(docId);
		if (docReceiveInfo.getDocument() != null) {
			docReceiveInfo.getDocument().setId(docId);
		}
		// 系统内部转来的就不再走这了
		if (StringUtils.isBlank(docReceiveInfo.getId()) && docReceiveInfo.getSourceType() == null)
			docReceiveInfo.setSourceType(DocReceiveInfoEntity.SOURCETYPE_MANUAL_INPUT);
		// Unboxed here; by now a new record that arrived without a source type has been set to
		// manual input.
		int sourceType = docReceiveInfo.getSourceType();
		UserEntity user = SessionUserUtils.getCurrendUser();
		DocumentEntity doc = docReceiveInfo.getDocument();
		docReceiveInfo.setReceiveDocOrgId(user.getBureauOrg().getId());
		docReceiveInfo.setReceiveDocOrgName(user.getBureauOrg().getName());
		// Only manually entered records own their document, so only they save it and commit
		// attachments. A system-sent record keeps the sender's document untouched.
		if (sourceType == DocReceiveInfoEntity.SOURCETYPE_MANUAL_INPUT) {
			entityDao.save(doc);
			docReceiveInfo.setDocId(doc.getId());

			if (StringUtils.isNoneBlank(doc.getMainTextAttId())) {
				attachmentService.commitAtts(new String[]{doc.getMainTextAttId()});
			}
			if(StringUtils.isNoneBlank(doc.getAttSetId())){
				attachmentService.commitByAttSetId(doc.getAttSetId());
			}
		}
		entityDao.save(docReceiveInfo);

		return ResultData.SUCCESS;
	}

	// 收文
	ResultData receiveDoc(DocReceiveInfoEntity docReceiveInfo) {
		// The bureau check and source-type rules of saveForReceiver also apply here.
		docReceiveInfo.setReceiveDocState(DocReceiveInfoEntity.RECEIVEDOCSTATE_RECEIVED);
		if(docReceiveInfo.getReceiveTime() == null){
			docReceiveInfo.setReceiveTime(Calendar.getInstance().getTime());
		}
		saveForReceiver(docReceiveInfo);
		return ResultData.SUCCESS;
	}

	public EntityDao getEntityDao() {
		return entityDao;
	}

	public void setEntityDao(EntityDao entityDao) {
		this.entityDao = entityDao;
	}

	public DocSendInfoEntity findForSender(String id) {
		DocSendInfoEntity docSendInfo = entityDao.selectById(DocSendInfoEntity.class, id);
		if (!isOwnBureau(docSendInfo.getSendDocOrgId())) {
			return null;
		}
		// 把DocumentEntity中的附件查询出来
		if (StringUtils.isNoneBlank(docSendInfo.getDocId())) {
			DocumentEntity doc = entityDao.selectById(DocumentEntity.class, docSendInfo.getDocId());
			docSendInfo.setDocument(doc);
			// One map is reused with sendType overwritten to fetch one row per send type; a
			// missing row leaves the field null.
			Map<String, String> map = new HashMap<String, String>();
			map.put("docId", doc.getId());
			map.put("sendType", String.valueOf(DocumentSendDeptsEntity.SENDTYPE_MAIN_SEND));
			
			DocumentSendDeptsEntity sendDepts = entityDao.selectOne(DocumentSendDeptsEntity.class, map, "selectSendDeptsBySendType");
			if (sendDepts != null) {
				doc.setMainDeptIds(new String(sendDepts.getDeptIdName()));
			}
			map.put("sendType", String.valueOf(DocumentSendDeptsEntity.SENDTYPE_COPY_SEND));
			sendDepts = entityDao.selectOne(DocumentSendDeptsEntity.class, map, "selectSendDeptsBySendType");
			if (sendDepts != null) {
				doc.setCopyDeptIds(new String(sendDepts.getDeptIdName()));
			}
			if (StringUtils.isNoneBlank(doc.getAttSetId())) {
				doc.setAttSet(attachmentService.loadByAttSetId(doc.getAttSetId()));
			}
		}
		return docSendInfo;
	}

	public AttachmentService getAttachmentService() {
		return attachmentService;
	}

	public void setAttachmentService(AttachmentService attachmentService) {
		this.attachmentService = attachmentService;
	}

	/**
	 * Ids are handled in order, and the first one belonging to another bureau throws and stops the
	 * loop.
	 */
	public void delForSender(String[] ids) {
		for (String id : ids) {
			DocSendInfoEntity docSendInfo = entityDao.selectById(DocSendInfoEntity.class, id);
			checkOwnBureau(docSendInfo.getSendDocOrgId(), id);
			this.entityDao.deleteById(DocSendInfoEntity.class, docSendInfo.getId());
			// 已发出的公文收文方还在用
			if (!DocSendInfoEntity.SENDDOCSTATE_HASSEND.equals(docSendInfo.getSendDocState())) {
				this.delDocById(docSendInfo.getDocId());
			}
		}
	}

	public DocReceiveInfoEntity findForReceiver(String id) {
		DocReceiveInfoEntity docReceive = this.entityDao.selectById(DocReceiveInfoEntity.class, id);
		if (!isOwnBureau(docReceive.getReceiveDocOrgId())) {
			return null;
		}
		if (StringUtils.isNoneBlank(docReceive.getDocId())) {
			DocumentEntity doc = entityDao.selectById(DocumentEntity.class, docReceive.getDocId());
			docReceive.setDocument(doc);
			if (StringUtils.isNoneBlank(doc.getAttSetId())) {
				doc.setAttSet(attachmentService.loadByAttSetId(doc.getAttSetId()));
			}
		}
		return docReceive;
	}

	public void delForReceiver(String[] ids) {
		for (String id : ids) {
			DocReceiveInfoEntity docReceiveInfo = this.entityDao.selectById(DocReceiveInfoEntity.class, id);
			checkOwnBureau(docReceiveInfo.getReceiveDocOrgId(), id);
			this.entityDao.deleteById(DocReceiveInfoEntity.class, docReceiveInfo.getId());
			// 系统内部转来的公文是发文方的
			if (!DocReceiveInfoEntity.SOURCETYPE_SYS_SEND.equals(docReceiveInfo.getSourceType())) {
				this.delDocById(docReceiveInfo.getDocId());
			}
		}
	}

	/**
	 * Deletes only the document row, leaving recipient rows and attachments in place.
	 */
	public void delDocById(String id) {
		this.entityDao.deleteById(DocumentEntity.class, id);
	}

	// 记录是否属于当前用户所在机关
	private boolean isOwnBureau(String orgId) {
		// A null orgId never matches, so such a record counts as another bureau's.
		return SessionUserUtils.getCurrendUser().getBureauOrg().getId().equals(orgId);
	}

	private void checkOwnBureau(String orgId, String id) {
		if (!isOwnBureau(orgId)) {
			// The message carries the record id and reaches the client through DocumentAction's
			// catch blocks.
			throw new IllegalArgumentException("not a record of this bureau: " + id);
		}
	}
}
