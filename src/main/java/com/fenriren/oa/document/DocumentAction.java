/*
 * Spring MVC controller under /documentAction for the sent-document and received-document
 * registers of the session user's bureau. Every handler is void and writes its JSON straight to
 * the response through AjaxUtils. List handlers pass the user's bureau org id and current org id
 * to DocumentService as filters. Save, send and receive handlers bind request parameters into an
 * entity, let the service fill it in, and echo it back. Delete handlers take a comma-separated id
 * list, and any exception the service throws becomes a failure reply carrying its message.
 */
package com.fenriren.oa.document;

import com.fenriren.oa.document.SendAndReceive.DocReceiveInfoEntity;
import com.fenriren.oa.document.SendAndReceive.DocSendInfoEntity;
import com.fenriren.platform.security.SessionUserUtils;
import com.fenriren.platform.user.UserEntity;
import com.fenriren.platform.utils.AjaxUtils;
import com.fenriren.platform.utils.PageUtils;
import com.fenriren.platform.utils.ResultData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/documentAction")
public class DocumentAction {
	
	@Autowired
	private DocumentService documentService;
	
	@RequestMapping("/queryForSender")
	@ResponseBody
	public void queryForSender(){
		// The filter values come from the session user, never from request parameters; PageUtils
		// supplies paging and any other filter rules.
		UserEntity user = SessionUserUtils.getCurrendUser();
		List<DocSendInfoEntity> list = documentService.queryForSender(PageUtils.getPageRequestInfo(),user.getBureauOrg().getId(),user.getCurrentOrg().getId());
		AjaxUtils.writeJsonObj(PageUtils.getPageResultInfo(list),null);
	}
	
	@RequestMapping("/queryForReceiver")
	@ResponseBody
	public void queryForReceiver(){
		UserEntity user = SessionUserUtils.getCurrendUser();
		List<DocReceiveInfoEntity> list = documentService.queryForReceiver(PageUtils.getPageRequestInfo(),user.getBureauOrg().getId(),user.getCurrentOrg().getId());
		AjaxUtils.writeJsonObj(PageUtils.getPageResultInfo(list),null);
	}
	
	@RequestMapping("/saveForSender")
	@ResponseBody
	public void saveForSender(DocSendInfoEntity docSendInfo){
		try {
			ResultData result = documentService.saveForSender(docSendInfo);
			// State 1 counts as success. The same entity is echoed back because the service has
			// filled in fields such as the bureau org id, the bureau name and the linked document
			// id.
			AjaxUtils.writeResponseJsonInfo((result.getState() == 1), null, docSendInfo, null);
		} catch (Exception e) {
			// This also catches the IllegalArgumentException thrown for a record of another
			// bureau, so its message reaches the client.
			AjaxUtils.writeResponseJsonInfo(false, e.getMessage(), null, null);
		}
	}
	
	@RequestMapping("/saveForReceiver")
	@ResponseBody
	public void saveForReceiver(DocReceiveInfoEntity docReceiveInfo){
		try {
			ResultData result = documentService.saveForReceiver(docReceiveInfo);
			AjaxUtils.writeResponseJsonInfo((result.getState() == 1), null, docReceiveInfo, null);
		} catch (Exception e) {
			AjaxUtils.writeResponseJsonInfo(false, e.getMessage(), null, null);
		}
	}
	
	@RequestMapping("/sendDoc")
	@ResponseBody
	public void sendDoc(DocSendInfoEntity docSendInfo)
	{
		try {
			ResultData result = documentService.sendDoc(docSendInfo);
			// sendDoc saves the record itself, so a draft need not be saved separately before
			// sending.
			AjaxUtils.writeResponseJsonInfo((result.getState() == 1), null, docSendInfo, null);
		} catch (Exception e) {
			AjaxUtils.writeResponseJsonInfo(false, e.getMessage(), null, null);
		}
	}
	
	@RequestMapping("/receiveDoc")
	@ResponseBody
	public void receiveDoc(DocReceiveInfoEntity docReceiveInfo)
	{
		try {
			ResultData result = documentService.receiveDoc(docReceiveInfo);
			AjaxUtils.writeResponseJsonInfo((result.getState() == 1), null, docReceiveInfo, null);
		} catch (Exception e) {
			AjaxUtils.writeResponseJsonInfo(false, e.getMessage(), null, null);
		}
	}
	
	@RequestMapping("/findForSender")
	@ResponseBody
	public void findForSender(String id){
		// The service returns null for a record of another bureau, and that null is what gets
		// written.
		DocSendInfoEntity docSendInfo = documentService.findForSender(id);
		AjaxUtils.writeJsonObj(docSendInfo, null);
	}
	
	@RequestMapping("/findForReceiver")
	@ResponseBody
	public void findForReceiver(String id){
		DocReceiveInfoEntity docReceiveInfo = documentService.findForReceiver(id);
		AjaxUtils.writeJsonObj(docReceiveInfo,null);
	}
	
	@RequestMapping("/delForSender")
	@ResponseBody
	public void delForSender(String ids){
		try {
			// "a1,b2" becomes two ids, and an empty string yields one empty id; the service stops
			// at the first id owned by another bureau.
			documentService.delForSender(ids.split(","));
			AjaxUtils.writeResponseJsonInfo(ResultData.SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			AjaxUtils.writeResponseJsonInfo(false,e.getMessage(),null,null);
		}
		
	}
	
	@RequestMapping("/delForReceiver")
	@ResponseBody
	public void delForReceiver(String ids){
		try {
			documentService.delForReceiver(ids.split(","));
			AjaxUtils.writeResponseJsonInfo(ResultData.SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			AjaxUtils.writeResponseJsonInfo(false,e.getMessage(),null,null);
		}
	}

	public DocumentService getDocumentService() {
		return documentService;
	}

	public void setDocumentService(DocumentService documentService) {
		this.documentService = documentService;
	}
	
}
