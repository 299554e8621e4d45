/*
 * Row of ZINO_OA_SCHEDULE_EVENT for one calendar event: a title, start and end times, an all-day
 * flag and a color. EntityDao.save writes each non-static field as a column, and EntityDao finds
 * the id key through the @Id getter.
 */
package com.fenriren.oa.schedule.event;

import com.fenriren.core.dao.BaseEntity;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 日程事件实体
 *
 */
@Table(name = "ZINO_OA_SCHEDULE_EVENT")
public class ScheduleEventEntity implements BaseEntity {

	private String id;

	private String title; // 标题
	/**
	 * Request values bind in this minute-precision form, such as 2030-01-10 09:30; JSON output
	 * uses JsonUtils' default pattern and so gains seconds.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
	private Date startTime; // 开始时间
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
	private Date endTime; // 结束时间
	/**
	 * An Integer, not a boolean: 1 marks an all-day event, and the tests post 0 for a timed one.
	 */
	private Integer isAllDayEvent; // 是否全天事件，1为全天
	private String colorTheme; // 颜色

	/**
	 * Marks id as the key EntityDao uses in WHERE clauses.
	 */
	@Id
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getIsAllDayEvent() {
		return isAllDayEvent;
	}

	public void setIsAllDayEvent(Integer isAllDayEvent) {
		this.isAllDayEvent = isAllDayEvent;
	}

	public String getColorTheme() {
		return colorTheme;
	}

	public void setColorTheme(String colorTheme) {
		this.colorTheme = colorTheme;
	}
}
