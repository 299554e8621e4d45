/*
 * Exercises the calendar actions. Events are saved, edited by id, read back, listed for a date
 * span and deleted by a comma-separated id list. No sign-in happens, so these calls run with no
 * session user.
 */
package com.fenriren.oa.schedule.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenriren.oa.ActionTestSupport;

import org.junit.Test;

public class ScheduleEventActionTest extends ActionTestSupport {

	/**
	 * Posts a timed, red event and returns the id the action assigned.
	 */
	private String saveEvent(String title, String start, String end) throws Exception {
		JsonNode result = call("/scheduleEventAction/saveEvent", "title", title, "startTime", start, "endTime", end,
				"isAllDayEvent", "0", "colorTheme", "red");
		assertTrue(result.get("success").asBoolean());
		return result.get("data").get("id").asText();
	}

	@Test
	public void saveEventInsertsThenEditsAndGetEventReadsItBack() throws Exception {
		String id = saveEvent("Meeting", "2030-01-10 09:00", "2030-01-10 10:00");
		assertEquals("Meeting", call("/scheduleEventAction/getEvent", "id", id).get("title").asText());
		// Passing the id edits the same event, so the returned id must match.
		JsonNode edited = call("/scheduleEventAction/saveEvent", "id", id, "title", "Board meeting", "startTime",
				"2030-01-10 09:30", "endTime", "2030-01-10 11:00");
		assertEquals(id, edited.get("data").get("id").asText());
		JsonNode event = call("/scheduleEventAction/getEvent", "id", id);
		assertEquals("Board meeting", event.get("title").asText());
		// Times are posted in minutes and come back with seconds from the JSON date pattern.
		assertEquals("2030-01-10 09:30:00", event.get("startTime").asText());
		assertEquals("2030-01-10 11:00:00", event.get("endTime").asText());
	}

	@Test
	public void loadEventsListsOnlyEventsOverlappingTheSpan() throws Exception {
		// Starts before the span and ends inside it, so it overlaps the span.
		String inside = saveEvent("Inside", "2030-03-05 23:00", "2030-03-06 01:00");
		saveEvent("Before", "2030-03-01 09:00", "2030-03-01 10:00");
		// Starts exactly at the span's end and is expected to be left out.
		saveEvent("After", "2030-03-07 00:00", "2030-03-07 01:00");
		JsonNode events = call("/scheduleEventAction/loadEvents", "start", "2030-03-06", "end", "2030-03-07");
		assertEquals(1, events.size());
		JsonNode event = events.get(0);
		assertEquals(inside, event.get("id").asText());
		assertEquals("Inside", event.get("title").asText());
		// The list uses the names start, end, allDay and color, which map from startTime, endTime,
		// isAllDayEvent and colorTheme.
		assertEquals("2030-03-05 23:00:00", event.get("start").asText());
		assertEquals("2030-03-06 01:00:00", event.get("end").asText());
		// isAllDayEvent 0 gives allDay false.
		assertFalse(event.get("allDay").asBoolean());
		assertEquals("red", event.get("color").asText());
	}

	@Test
	public void delEventDeletesEachId() throws Exception {
		String first = saveEvent("One", "2030-04-01 09:00", "2030-04-01 10:00");
		String second = saveEvent("Two", "2030-04-02 09:00", "2030-04-02 10:00");
		assertTrue(call("/scheduleEventAction/delEvent", "ids", first + "," + second).get("success").asBoolean());
		// Both events fell inside this span, so an empty list shows that each id was deleted.
		assertEquals(0, call("/scheduleEventAction/loadEvents", "start", "2030-04-01", "end", "2030-04-03").size());
	}
}
