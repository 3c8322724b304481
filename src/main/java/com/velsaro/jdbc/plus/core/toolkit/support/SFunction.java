/*
 * A serializable function type for getter references, which can report the name of the property
 * the getter reads.
 */
package com.velsaro.jdbc.plus.core.toolkit.support;

import com.velsaro.jdbc.plus.core.toolkit.ExceptionUtils;

import java.beans.Introspector;
import java.io.Serializable;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.util.function.Function;

/**
 * 可序列化的 getter 引用（如 User::getName），用于 Lambda 条件中的列名
 */
@FunctionalInterface
public interface SFunction<T, R> extends Function<T, R>, Serializable {

	/**
	 * getter 对应的属性名：getName -> name，isActive -> active
	 */
	default String getProperty() {
		try {
			// A serializable lambda carries a writeReplace method that returns a SerializedLambda,
			// whose implementation method name is the getter's name.
			Method writeReplace = getClass().getDeclaredMethod("writeReplace");
			writeReplace.setAccessible(true);
			String method = ((SerializedLambda) writeReplace.invoke(this)).getImplMethodName();
			// getName loses three letters to become Name, then decapitalize gives name; isActive
			// loses two letters. Any other name also loses its first three letters.
			return Introspector.decapitalize(method.substring(method.startsWith("is") ? 2 : 3));
		} catch (ReflectiveOperationException e) {
			throw ExceptionUtils.mpe("Cannot get the property of lambda %s", this);
		}
	}
}
