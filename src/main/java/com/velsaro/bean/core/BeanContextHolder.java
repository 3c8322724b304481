/*
 * Keeps the Spring ApplicationContext in a static field, so that code which is not itself a bean,
 * such as SystemInfo, can still reach beans and the environment.
 */
package com.velsaro.bean.core;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有 Spring 上下文，供无法注入的静态代码查找 Bean
 */
@Component("beanContextHolder")
public class BeanContextHolder implements ApplicationContextAware {

	/**
	 * This is null until Spring has created this bean and called setApplicationContext.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		BeanContextHolder.applicationContext = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}
}
