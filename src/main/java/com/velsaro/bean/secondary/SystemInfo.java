/*
 * Returns the first active Spring profile, or the first default profile when no profile is active.
 */
package com.velsaro.bean.secondary;

import com.velsaro.bean.core.BeanContextHolder;

import org.springframework.core.env.Environment;

/**
 * 系统运行信息
 */
public final class SystemInfo {

	/**
	 * 当前激活的环境，未激活时取默认环境
	 */
	public static String getActive() {
		// BeanContextHolder must already hold a context here, otherwise this dereferences null.
		Environment environment = BeanContextHolder.getApplicationContext().getEnvironment();
		String[] profiles = environment.getActiveProfiles();
		return profiles.length > 0 ? profiles[0] : environment.getDefaultProfiles()[0];
	}
}
