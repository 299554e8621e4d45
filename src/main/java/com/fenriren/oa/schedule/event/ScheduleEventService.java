/*
 * Reads and writes calendar events through the shared EntityDao. The String overload of loadEvents
 * parses its yyyy-MM-dd bounds and calls the Date overload, which queries with the named statement
 * selectEvents. It then reshapes each entity into a map with id, title, start, end, allDay and
 * color keys for the controller to serialize. saveEvent and delByIds are package-private and
 * return ResultData.SUCCESS when they return at all; a DAO failure surfaces only as an exception.
 */
package com.fenriren.oa.schedule.event;

import com.fenriren.core.dao.EntityDao;
import com.fenriren.platform.utils.ResultData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("scheduleEventService")
public class ScheduleEventService {

    @Autowired
    private EntityDao entityDao;

    public EntityDao getEntityDao() {
        return entityDao;
    }

    public void setEntityDao(EntityDao entityDao) {
        this.entityDao = entityDao;
    }

    /**
     * 加载事件（日期格式 yyyy-MM-dd）
     *
     * @param start
     * @param end
     * @throws ParseException
     */
    public List<Map<String, Object>> loadEvents(String start, String end) throws ParseException {
        // Created per call because SimpleDateFormat is not thread-safe; a field instance shared by
        // concurrent requests could corrupt parsing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        // Parsing is lenient by default, so an out-of-range month such as 13 rolls into the next
        // year instead of failing; text not matching the pattern throws ParseException.
        Date st = dateFormat.parse(start);
        Date et = dateFormat.parse(end);
        List<ScheduleEventEntity> list = this.loadEvents(st, et);
        for (ScheduleEventEntity entity : list) {
            map = new HashMap<String, Object>();
            map.put("id", entity.getId());
            map.put("title", entity.getTitle());
            map.put("start", entity.getStartTime());
            map.put("end", entity.getEndTime());
            // allDay is true only when the flag equals 1; null, 0 or any other value gives false,
            // and the null check comes first so unboxing cannot fail.
            map.put("allDay", entity.getIsAllDayEvent() != null && entity.getIsAllDayEvent() == 1);
            map.put("color", entity.getColorTheme());
            lists.add(map);
        }
        return lists;
    }

    /**
     * 加载事件
     *
     * @param st
     * @param et
     * @return
     */
    public List<ScheduleEventEntity> loadEvents(Date st, Date et) {
        // startTime and endTime are the parameter names that the selectEvents statement reads; how
        // the range is matched is defined by that statement.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("startTime", st);
        params.put("endTime", et);
        return entityDao.select(ScheduleEventEntity.class, params, "selectEvents");
    }

    /**
     * 保存事件
     *
     * @param event
     */
    ResultData saveEvent(ScheduleEventEntity event) {
        // EntityDao decides whether this inserts or updates; the result is SUCCESS whenever save
        // returns without throwing.
        entityDao.save(event);
        return ResultData.SUCCESS;
    }

    /**
     * 根据Id查询事件
     *
     * @param id
     * @return
     */
    public ScheduleEventEntity findEventById(String id) {
        return entityDao.selectById(ScheduleEventEntity.class, id);
    }

    /**
     * 根据Id删除
     *
     * @param ids
     */
    ResultData delByIds(String[] ids) {
        // Each id is deleted in its own DAO call; an exception stops the loop with the earlier ids
        // already passed to deleteById.
        for (String id : ids) {
            entityDao.deleteById(ScheduleEventEntity.class, id);
        }

        return ResultData.SUCCESS;
    }
}
