/*
 * Exposes calendar events over HTTP under /scheduleEventAction. Each handler delegates to
 * ScheduleEventService and writes its JSON reply through AjaxUtils instead of returning a value.
 * loadEvents and getEvent write serialized data directly. saveEvent and delEvent wrap the service
 * call in try/catch, report success when the result state equals 1, and report failure with the
 * exception message.
 */
package com.fenriren.oa.schedule.event;

import com.fenriren.core.utils.JsonUtils;
import com.fenriren.platform.utils.AjaxUtils;
import com.fenriren.platform.utils.ResultData;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/scheduleEventAction")
public class ScheduleEventAction  {

	@Autowired
	private ScheduleEventService scheduleEventService;

	/**
	 * 加载事件
	 *
	 * @param start
	 * @param end
	 * @throws ParseException
	 */
	@RequestMapping("/loadEvents")
	@ResponseBody
	public void loadEvents(String start, String end) throws ParseException {
		// start and end must be yyyy-MM-dd strings; a ParseException from the service leaves this
		// handler uncaught, because loadEvents has no catch.
		List<Map<String,Object>> result = scheduleEventService.loadEvents(start, end);
		AjaxUtils.writeJsonInfo(JsonUtils.converJsonList(result, null));
	}

	/**
	 * 保存事件
	 *
	 * @param scheduleEventEntity
	 */
	@RequestMapping("/saveEvent")
	@ResponseBody
	public void saveEvent(ScheduleEventEntity scheduleEventEntity) {
		try {
			ResultData result = scheduleEventService.saveEvent(scheduleEventEntity);
			// The same entity object that was passed to save is echoed back as the reply data,
			// with no error message.
			AjaxUtils.writeResponseJsonInfo(result.getState()==1, null, scheduleEventEntity, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			AjaxUtils.writeResponseJsonInfo(false, ex.getMessage(), null, null);
		}
	}

	/**
	 * 获取事件
	 *
	 * @param id
	 */
	@RequestMapping("/getEvent")
	@ResponseBody
	public void getEvent(String id) {
		ScheduleEventEntity obj = scheduleEventService.findEventById(id);
		AjaxUtils.writeJsonInfo(JsonUtils.converJsonStr(obj, null));
	}

	/**
	 * 删除事件
	 *
	 * @param ids
	 */
	@RequestMapping("/delEvent")
	@ResponseBody
	public void delEvent(String ids) {
		try {
			// ids is comma-separated, so "a,b" gives two ids. A null ids throws
			// NullPointerException here, and the catch turns it into a failure reply.
			ResultData result = scheduleEventService.delByIds(ids.split(","));
			AjaxUtils.writeResponseJsonInfo(result.getState() == 1, null, null,null);
		} catch (Exception ex) {
			ex.printStackTrace();
			AjaxUtils.writeResponseJsonInfo(false, ex.getMessage(), null, null);
		}
	}

    public ScheduleEventService getScheduleEventService() {
        return scheduleEventService;
    }

    public void setScheduleEventService(ScheduleEventService scheduleEventService) {
        this.scheduleEventService = scheduleEventService;
    }
}
