/*
 * Checks EntityDao.save against the real Spring context. A blank id leads to an insert with a
 * generated id, a second save updates the same row, and a field outside the column list comes back
 * null.
 */
package com.fenriren.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenriren.oa.ActionTestSupport;
import com.fenriren.oa.document.DocumentEntity;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class EntityDaoTest extends ActionTestSupport {

	@Autowired
	private EntityDao entityDao;

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Test
	public void saveInsertsWithNewIdThenUpdatesThatRowAndSkipsTransientFields() {
		DocumentEntity doc = new DocumentEntity();
		doc.setArchiveNumber("DAO-1");
		doc.setTitle("Draft");
		doc.setMainDeptIds("[{\"id\":\"B\",\"name\":\"Bureau B\",\"type\":1}]");
		// The blank id makes this an insert and sets the new id on doc.
		entityDao.save(doc);
		String id = doc.getId();
		assertTrue(StringUtils.isNotBlank(id));

		doc.setTitle("Final");
		// The id is now set, so this save is an update and must keep the same id.
		entityDao.save(doc);
		assertEquals(id, doc.getId());
		DocumentEntity stored = entityDao.selectById(DocumentEntity.class, id);
		assertEquals("Final", stored.getTitle());
		// A null value after the reload shows that mainDeptIds was neither inserted nor updated.
		assertNull(stored.getMainDeptIds());
		// Exactly one row with this archive number proves the second save did not insert again.
		assertEquals(Integer.valueOf(1), jdbcTemplate.getJdbcOperations().queryForObject(
				"SELECT COUNT(*) FROM ZINO_OA_DOCUMENT WHERE archiveNumber = 'DAO-1'", Integer.class));
	}
}
