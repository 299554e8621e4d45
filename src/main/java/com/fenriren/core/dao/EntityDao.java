/*
 * Maps BaseEntity classes to SQL by reflection. The @Table name gives the table, the @Id property
 * gives the key, and each non-static, non-@Transient declared field gives a column. save,
 * selectById and deleteById build plain SQL from these and run it through the JDBC template.
 * select, selectOne, selectByPage and delete instead pass a MyBatis statement id of the form "full
 * class name.sqlId" to the SQL session. selectByPage fetches every matching row, cuts the page in
 * memory and writes the full count back onto the PageRequestInfo it is given.
 */
package com.fenriren.core.dao;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.ReflectionUtils;

/**
 * 通用数据访问：按 @Table/@Id 增改查删单个实体，其余按 "实体类全名.sqlId" 执行 MyBatis 命名语句
 */
@Repository("entityDao")
public class EntityDao {

	/**
	 * Runs the SQL built here; named parameters are bound from the entity's getters by property
	 * name.
	 */
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Runs MyBatis mapped statements; a mapper namespace equal to the entity class's full name is
	 * needed for the built ids to resolve.
	 */
	@Autowired
	private SqlSessionTemplate sqlSession;

	// id为空时新增并生成id，否则按id更新
	public void save(BaseEntity entity) {
		// Only fields declared on the concrete class become columns, so inherited fields are left
		// out. Each field name must match both a column and a bean property, since the parameter
		// source reads values by that name.
		Class<?> cls = entity.getClass();
		List<String> columns = new ArrayList<String>();
		for (Field field : cls.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Transient.class)) {
				columns.add(field.getName());
			}
		}
		String sql;
		// A null, empty or whitespace-only id means a new row. The new key is a random UUID
		// without dashes (32 hex characters), set on the entity before the insert so the caller
		// can read it afterwards.
		if (StringUtils.isBlank(entity.getId())) {
			entity.setId(UUID.randomUUID().toString().replace("-", ""));
			// For columns id and title this yields INSERT INTO T (id,title) VALUES (:id,:title).
			sql = "INSERT INTO " + table(cls) + " (" + String.join(",", columns) + ") VALUES (:"
					+ String.join(",:", columns) + ")";
		} else {
			String key = key(cls);
			// Every column, the key among them, is set to the entity's current value, so a null
			// property overwrites the stored value with NULL.
			sql = "UPDATE " + table(cls) + " SET "
					+ columns.stream().map(c -> c + "=:" + c).collect(Collectors.joining(",")) + " WHERE " + key
					+ "=:" + key;
		}
		// An update whose id matches no row changes zero rows and raises no error.
		jdbcTemplate.update(sql, new BeanPropertySqlParameterSource(entity));
	}

	/**
	 * singleResult gives null when no row matches and throws
	 * IncorrectResultSizeDataAccessException when more than one does; BeanPropertyRowMapper fills
	 * properties whose names match the columns.
	 */
	public <T> T selectById(Class<T> cls, String id) {
		return DataAccessUtils.singleResult(jdbcTemplate.getJdbcOperations().query(
				"SELECT * FROM " + table(cls) + " WHERE " + key(cls) + "=?", BeanPropertyRowMapper.newInstance(cls), id));
	}

	public void deleteById(Class<?> cls, String id) {
		// A missing id deletes nothing and raises no error.
		jdbcTemplate.getJdbcOperations().update("DELETE FROM " + table(cls) + " WHERE " + key(cls) + "=?", id);
	}

	public <T> List<T> select(Class<T> cls, Object param, String sqlId) {
		return sqlSession.selectList(cls.getName() + "." + sqlId, param);
	}

	public <T> T selectOne(Class<T> cls, Object param, String sqlId) {
		// MyBatis selectOne gives null for no row and throws when the statement returns more than
		// one.
		return sqlSession.selectOne(cls.getName() + "." + sqlId, param);
	}

	// 返回所请求的页，并把全部匹配行数记在 pageRequestInfo 上
	public <T> List<T> selectByPage(Class<T> cls, Object param, String sqlId, PageRequestInfo pageRequestInfo) {
		// Every matching row is loaded first. Example: page 2, rows 2 and 3 matches give total 3,
		// from = min(2, 3) = 2 and to = min(4, 3) = 3, so one row. A page past the end clamps from
		// to the size and yields an empty list. page must be at least 1, because a negative from
		// is rejected by subList.
		List<T> list = select(cls, param, sqlId);
		pageRequestInfo.setTotal(list.size());
		int from = Math.min((pageRequestInfo.getPage() - 1) * pageRequestInfo.getRows(), list.size());
		// Copying detaches the page from the full list, of which subList is only a view.
		return new ArrayList<T>(list.subList(from, Math.min(from + pageRequestInfo.getRows(), list.size())));
	}

	public int delete(Class<?> cls, Object param, String sqlId) {
		// Returns the number of rows the statement deleted.
		return sqlSession.delete(cls.getName() + "." + sqlId, param);
	}

	private static String table(Class<?> cls) {
		// The class must carry @Table; without it getAnnotation returns null and this throws
		// NullPointerException.
		return cls.getAnnotation(Table.class).name();
	}

	private static String key(Class<?> cls) {
		// The key is the first property found whose getter or same-named field carries @Id.
		// DocumentSendDeptsEntity puts @Id on getId, so a check of fields alone would miss it.
		for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(cls)) {
			Field field = ReflectionUtils.findField(cls, pd.getName());
			if ((pd.getReadMethod() != null && pd.getReadMethod().isAnnotationPresent(Id.class))
					|| (field != null && field.isAnnotationPresent(Id.class))) {
				return pd.getName();
			}
		}
		throw new IllegalArgumentException(cls.getName() + " has no @Id");
	}
}
