/*
 * Drives the document actions end to end as different bureaus. One bureau saves or sends a
 * document that names a main bureau and a copy bureau. The tests then check what the sender and
 * the receivers can find, page, receive and delete. Sending creates one receive info per type 1
 * recipient. The last test checks that records stay with their own bureau: other bureaus get null
 * back, or success false.
 */
package com.fenriren.oa.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenriren.oa.ActionTestSupport;

import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class DocumentActionTest extends ActionTestSupport {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	// bureau ids of their own for each test: the in-memory database is shared
	private final String a = unique(), b = unique(), c = unique();

	/**
	 * Random UUIDs keep each test's bureaus and attachment sets apart in the shared database.
	 */
	private static String unique() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Replaces the session user. The bureau id becomes the user's bureauOrg.id and, with "-office"
	 * appended, the currentOrg id.
	 */
	private void signIn(String bureau) throws Exception {
		assertTrue(call("/signIn", "id", "user-" + bureau, "name", "User", "bureauOrg.id", bureau, "bureauOrg.name",
				"Bureau " + bureau, "currentOrg.id", bureau + "-office", "currentOrg.name", "Office").get("success")
				.asBoolean());
	}

	/**
	 * Two recipients: the bureau with type 1 and a person p1 with type 2.
	 */
	private String depts(String bureau) {
		return "[{\"id\":\"" + bureau + "\",\"name\":\"Bureau\",\"type\":1},{\"id\":\"p1\",\"name\":\"Person\",\"type\":2}]";
	}

	/**
	 * Every document names b as its main recipient and c as its copy recipient. The more parameter
	 * appends extra name and value pairs, and the data node of the result is returned.
	 */
	private JsonNode saveDoc(String url, String title, String... more) throws Exception {
		String[] params = { "document.title", title, "document.archiveNumber", "No-" + title, "document.mainDeptIds",
				depts(b), "document.copyDeptIds", depts(c) };
		JsonNode result = call(url, ArrayUtils.addAll(params, more));
		assertTrue(result.get("success").asBoolean());
		return result.get("data");
	}

	private int count(String sql, String value) {
		// value binds the single ? placeholder in sql.
		return jdbcTemplate.getJdbcOperations().queryForObject(sql, Integer.class, value);
	}

	private String receiveInfoId(String bureau) {
		// queryForObject throws unless exactly one receive info exists for the bureau, which the
		// per-test bureau ids allow.
		return jdbcTemplate.getJdbcOperations().queryForObject(
				"SELECT id FROM ZINO_OA_DOC_RECEIVEINFO WHERE receiveDocOrgId = ?", String.class, bureau);
	}

	@Test
	public void saveForSenderThenFindForSenderGivesDeptListsAndAttachmentsBack() throws Exception {
		String attSetId = unique();
		// The rows are written straight into the table because attachment uploads happen outside
		// this program.
		jdbcTemplate.getJdbcOperations().update(
				"INSERT INTO ZINO_PLATFORM_ATTACHMENT (id, attSetId, fileName) VALUES (?, ?, 'a.pdf'), (?, ?, 'b.pdf')",
				unique(), attSetId, unique(), attSetId);
		signIn(a);
		// Passing attSetId ties the two files to the document.
		String id = saveDoc("/documentAction/saveForSender", "Draft", "document.attSetId", attSetId).get("id").asText();

		JsonNode found = call("/documentAction/findForSender", "id", id);
		assertEquals(a, found.get("sendDocOrgId").asText());
		JsonNode doc = found.get("document");
		assertEquals("Draft", doc.get("title").asText());
		// The JSON recipient lists come back as the exact strings that were sent.
		assertEquals(depts(b), doc.get("mainDeptIds").asText());
		assertEquals(depts(c), doc.get("copyDeptIds").asText());
		assertEquals(2, doc.get("attSet").size());
		// committed 1 shows that saving the document committed its attachment set.
		assertEquals(1, doc.get("attSet").get(0).get("committed").asInt());
	}

	@Test
	public void sendDocMakesReceiveInfosForType1EntriesThatQueryForReceiverLists() throws Exception {
		signIn(a);
		String docId = saveDoc("/documentAction/sendDoc", "Notice").get("docId").asText();
		// Two receive infos are created: b from the main list and c from the copy list. p1 has
		// type 2 and gets none.
		assertEquals(2, count("SELECT COUNT(*) FROM ZINO_OA_DOC_RECEIVEINFO WHERE docId = ?", docId));

		signIn(b);
		JsonNode page = call("/documentAction/queryForReceiver", "page", "1", "rows", "10");
		// b sees only its own receive info, so the total is 1.
		assertEquals(1, page.get("total").asInt());
		JsonNode row = page.get("rows").get(0);
		assertEquals(DocumentSendDeptsEntity.SENDTYPE_MAIN_SEND.intValue(), row.get("sendType").asInt());
		// State is 1 before receiving; receiveDoc moves it to 2, as a later test checks.
		assertEquals(1, row.get("receiveDocState").asInt());
		// sourceType 1 marks an entry created by sending; a manual entry made through
		// saveForReceiver has 2.
		assertEquals(1, row.get("sourceType").asInt());
		assertEquals("Notice", row.get("document").get("title").asText());

		signIn(c);
		// Without page parameters the defaults of page 1 and 10 rows apply.
		row = call("/documentAction/queryForReceiver").get("rows").get(0);
		assertEquals(DocumentSendDeptsEntity.SENDTYPE_COPY_SEND.intValue(), row.get("sendType").asInt());
	}

	@Test
	public void queryForSenderGivesThePageAndTheTotalOfAllMatchingRows() throws Exception {
		signIn(b);
		// b's document must not count towards a's total.
		saveDoc("/documentAction/saveForSender", "Other bureau");
		signIn(a);
		for (String title : new String[] { "One", "Two", "Three" }) {
			saveDoc("/documentAction/saveForSender", title);
		}
		// a has three records and pages of 2, so page 2 holds only the third while total still
		// counts all 3.
		JsonNode page = call("/documentAction/queryForSender", "page", "2", "rows", "2");
		assertEquals(3, page.get("total").asInt());
		assertEquals(1, page.get("rows").size());
		JsonNode doc = page.get("rows").get(0).get("document");
		// The row keeps its own title and archive number together.
		assertEquals("No-" + doc.get("title").asText(), doc.get("archiveNumber").asText());
	}

	@Test
	public void receiveDocMarksTheReceiveInfoReceivedAndFindForReceiverShowsIt() throws Exception {
		signIn(a);
		saveDoc("/documentAction/sendDoc", "To receive");
		signIn(b);
		JsonNode info = call("/documentAction/queryForReceiver").get("rows").get(0);
		// sendType 1 matches b's place in the main list.
		JsonNode result = call("/documentAction/receiveDoc", "id", info.get("id").asText(), "sendType", "1");
		assertTrue(result.get("success").asBoolean());

		JsonNode found = call("/documentAction/findForReceiver", "id", info.get("id").asText());
		// State 2 and a receive time mark the entry as received.
		assertEquals(2, found.get("receiveDocState").asInt());
		assertFalse(found.get("receiveTime").isNull());
		assertEquals("To receive", found.get("document").get("title").asText());
	}

	@Test
	public void saveForReceiverSavesAManualEntryWithItsDocument() throws Exception {
		signIn(b);
		// There is no sendDoc here: the receiver records a document by hand.
		String id = call("/documentAction/saveForReceiver", "document.title", "By hand", "receiveArcNum", "X-1")
				.get("data").get("id").asText();
		JsonNode found = call("/documentAction/findForReceiver", "id", id);
		assertEquals(2, found.get("sourceType").asInt());
		// The entry belongs to the bureau that is signed in.
		assertEquals(b, found.get("receiveDocOrgId").asText());
		assertEquals("By hand", found.get("document").get("title").asText());
	}

	@Test
	public void delForSenderDeletesTheRecordsAndTheirDraftsButNotASentDocument() throws Exception {
		signIn(a);
		JsonNode first = saveDoc("/documentAction/saveForSender", "First");
		JsonNode sent = saveDoc("/documentAction/sendDoc", "Sent");
		// ids takes a comma-separated list.
		assertTrue(call("/documentAction/delForSender", "ids", first.get("id").asText() + ","
				+ sent.get("id").asText()).get("success").asBoolean());
		// Both send records are gone from a's list.
		assertEquals(0, call("/documentAction/queryForSender").get("total").asInt());
		// The draft's document row is deleted along with its record.
		assertEquals(0, count("SELECT COUNT(*) FROM ZINO_OA_DOCUMENT WHERE id = ?", first.get("docId").asText()));
		signIn(c);
		// The sent document still reaches c.
		assertEquals("Sent", call("/documentAction/findForReceiver", "id", receiveInfoId(c)).get("document")
				.get("title").asText());
	}

	@Test
	public void delForReceiverDeletesAManualEntryWithItsDocumentButNotASentOneAndRefusesAnUnknownId()
			throws Exception {
		signIn(a);
		String sendId = saveDoc("/documentAction/sendDoc", "Shared").get("id").asText();
		signIn(b);
		String sentInfoId = receiveInfoId(b);
		JsonNode info = call("/documentAction/saveForReceiver", "document.title", "To delete").get("data");
		// One manual entry and one entry received from a are deleted together.
		assertTrue(call("/documentAction/delForReceiver", "ids", info.get("id").asText() + "," + sentInfoId)
				.get("success").asBoolean());
		// The manual entry's document is deleted with it.
		assertEquals(0, count("SELECT COUNT(*) FROM ZINO_OA_DOCUMENT WHERE id = ?", info.get("docId").asText()));
		// An id with no record yields success false.
		assertFalse(call("/documentAction/delForReceiver", "ids", "unknown").get("success").asBoolean());
		signIn(a);
		// The sent document is kept for its sender.
		assertEquals("Shared", call("/documentAction/findForSender", "id", sendId).get("document").get("title")
				.asText());
	}

	@Test
	public void anotherBureausRecordsAreNotFoundChangedNorDeleted() throws Exception {
		signIn(a);
		String draftId = saveDoc("/documentAction/saveForSender", "Draft").get("id").asText();
		saveDoc("/documentAction/sendDoc", "Sent");
		signIn(b);
		// b gets a JSON null both for a's draft and for c's receive info.
		assertTrue(call("/documentAction/findForSender", "id", draftId).isNull());
		assertTrue(call("/documentAction/findForReceiver", "id", receiveInfoId(c)).isNull());
		// Saving, receiving or deleting another bureau's records yields success false.
		assertFalse(call("/documentAction/saveForSender", "id", draftId, "document.title", "Taken").get("success")
				.asBoolean());
		assertFalse(call("/documentAction/receiveDoc", "id", receiveInfoId(c)).get("success").asBoolean());
		assertFalse(call("/documentAction/delForSender", "ids", draftId).get("success").asBoolean());
		assertFalse(call("/documentAction/delForReceiver", "ids", receiveInfoId(c)).get("success").asBoolean());
		signIn(a);
		// a's draft still has its original title.
		assertEquals("Draft", call("/documentAction/findForSender", "id", draftId).get("document").get("title")
				.asText());
		signIn(c);
		// c's receive info is still unreceived, at state 1.
		assertEquals(1, call("/documentAction/findForReceiver", "id", receiveInfoId(c)).get("receiveDocState").asInt());
	}
}
