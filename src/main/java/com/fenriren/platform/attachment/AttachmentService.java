/*
 * Marks attachment rows as committed, either one id at a time or a whole set at once, and reads a
 * set back. Each method runs plain SQL through the JdbcOperations of the injected template.
 */
package com.fenriren.platform.attachment;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcOperations;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 附件表 ZINO_PLATFORM_ATTACHMENT 的提交与查询；上传不在本程序内，附件行由外部写入
 */
@Service("attachmentService")
public class AttachmentService {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Runs one UPDATE per id. An id with no row changes nothing and raises no error, and a null
	 * array throws NullPointerException in the loop.
	 */
	public void commitAtts(String[] ids) {
		JdbcOperations jdbc = jdbcTemplate.getJdbcOperations();
		for (String id : ids) {
			jdbc.update("UPDATE ZINO_PLATFORM_ATTACHMENT SET committed = 1 WHERE id = ?", id);
		}
	}

	public void commitByAttSetId(String attSetId) {
		// One statement commits every row that shares the set id.
		jdbcTemplate.getJdbcOperations().update("UPDATE ZINO_PLATFORM_ATTACHMENT SET committed = 1 WHERE attSetId = ?",
				attSetId);
	}

	public List<AttachmentEntity> loadByAttSetId(String attSetId) {
		// There is no ORDER BY, so the database decides row order; an unknown set gives an empty
		// list.
		return jdbcTemplate.getJdbcOperations().query("SELECT * FROM ZINO_PLATFORM_ATTACHMENT WHERE attSetId = ?",
				BeanPropertyRowMapper.newInstance(AttachmentEntity.class), attSetId);
	}
}
