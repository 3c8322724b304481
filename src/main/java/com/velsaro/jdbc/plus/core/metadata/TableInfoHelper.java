/*
 * Reads an entity class by reflection into a TableInfo the first time it is asked for, then
 * returns the cached one. It gathers the non-static fields of the class and its superclasses and
 * picks a key field. Each field goes either to the key or to the field list, with its type and
 * setter recorded.
 */
package com.velsaro.jdbc.plus.core.metadata;

import com.velsaro.jdbc.plus.annotation.IdType;
import com.velsaro.jdbc.plus.annotation.TableId;
import com.velsaro.jdbc.plus.annotation.TableName;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeanUtils;

/**
 * 实体表信息，按类反射解析一次后缓存
 */
public final class TableInfoHelper {

	private static final Map<Class<?>, TableInfo> TABLE_INFO_CACHE = new ConcurrentHashMap<>();

	public static TableInfo getTableInfo(Class<?> clazz) {
		// computeIfAbsent on a ConcurrentHashMap parses a class at most once, even when several
		// threads ask at the same time.
		return TABLE_INFO_CACHE.computeIfAbsent(clazz, TableInfoHelper::initTableInfo);
	}

	private static TableInfo initTableInfo(Class<?> clazz) {
		TableName tableName = clazz.getAnnotation(TableName.class);
		// Example.User gets EXAMPLE_USER from its annotation; without the annotation it would get
		// User.
		TableInfo tableInfo = new TableInfo(null == tableName ? clazz.getSimpleName() : tableName.value());
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = clazz; null != c && Object.class != c; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) fields.add(field);
			}
		}
		// The first @TableId field wins; failing that, a field named id; failing that, null, and
		// then no key is set.
		Field keyField = fields.stream().filter(f -> f.isAnnotationPresent(TableId.class)).findFirst()
				.orElse(fields.stream().filter(f -> "id".equals(f.getName())).findFirst().orElse(null));
		for (Field field : fields) {
			tableInfo.getFieldType().put(field.getName(), field.getType());
			// A field with no writable bean property gets no setter entry.
			PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(clazz, field.getName());
			if (null != descriptor && null != descriptor.getWriteMethod()) {
				tableInfo.getFieldSetMethod().put(field.getName(), descriptor.getWriteMethod());
			}
			if (field == keyField) {
				TableId tableId = field.getAnnotation(TableId.class);
				tableInfo.setKey(field.getName(), null == tableId ? IdType.NONE : tableId.type());
			} else {
				tableInfo.getFieldList().add(new TableFieldInfo(field.getName()));
			}
		}
		return tableInfo;
	}
}
