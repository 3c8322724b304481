/*
 * Finds classes by scanning with the Reflections library, starting a new scan on each call.
 */
package com.velsaro.util.classUtil;

import java.lang.annotation.Annotation;
import java.util.Set;

import org.reflections.Reflections;
import org.reflections.scanners.Scanners;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;

/**
 * 类扫描工具
 */
public final class ClassUtil {

	/**
	 * 类路径上带有该注解的类
	 */
	public static Set<Class<?>> getTypesAnnotatedWith(Class<? extends Annotation> annotation) {
		// Scans both the JVM class path and the URLs found for the root package.
		return new Reflections(new ConfigurationBuilder()
				.addUrls(ClasspathHelper.forJavaClassPath())
				.addUrls(ClasspathHelper.forPackage(""))
				.setScanners(Scanners.TypesAnnotated))
				.getTypesAnnotatedWith(annotation);
	}

	/**
	 * 包（含子包）下的全部类
	 */
	public static Set<Class<?>> getAllClass(String packageName) {
		// The filter accepts every name, so no scanned type is dropped before
		// getSubTypesOf(Object.class) collects them.
		return new Reflections(packageName, Scanners.SubTypes.filterResultsBy(name -> true)).getSubTypesOf(Object.class);
	}
}
