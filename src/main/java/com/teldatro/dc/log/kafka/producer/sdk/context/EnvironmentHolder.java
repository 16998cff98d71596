/*
 * Static access point to the Spring Environment captured at startup, for logging code that is not
 * a Spring bean. init must run first: before it, port, applicationName and activeProfile all
 * return "undefined" and isLogEnable treats logging as on. The containerReady flag is set by
 * BootstrapListener once the application is ready.
 */
package com.teldatro.dc.log.kafka.producer.sdk.context;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;

public class EnvironmentHolder {

	public static final String UNKNOWN_ARGS = "undefined";
	public static final String LOG_ENABLE = "DC_LOG_ENABLE";
	private static final String SPRING_APPLICATION_NAME_KEY = "spring.application.name";
	private static final String DUBBO_APPLICATION_NAME_KEY = "dubbo.application.name";
	private static final String SPRING_PROFILES_ACTIVE_KEY = "spring.profiles.active";
	private static final String APOLLO_ENV_KEY = "apollo.env";
	private static final String SPRING_CLOUD_PROFILE_KEY = "spring.cloud.config.profile";
	private static final String SERVER_PORT_KEY = "server.port";
	private static Environment env;
	private static Binder binder;
	/**
	 * volatile so that a flag set on the startup thread is seen by logging threads without
	 * locking.
	 */
	private static volatile boolean containerReady;

	protected static void init(Environment env) {
		EnvironmentHolder.env = env;
		binder = Binder.get(env);
	}

	/**
	 * Set by BootstrapListener once the application is ready; until then the log senders hold
	 * what they are given.
	 */
	public static boolean isContainerReady() {
		return containerReady;
	}

	protected static void setContainerReady(boolean ready) {
		containerReady = ready;
	}

	public static boolean isLogEnable() {
		try {
			// A missing key means enabled; a value that cannot convert to Boolean, e.g. "maybe",
			// throws and turns logging off.
			Boolean property = getProperty(LOG_ENABLE, Boolean.class);
			if (Objects.isNull(property)) {
				return true;
			}
			return Boolean.TRUE.equals(property);
		} catch (Exception e) {
			System.err.println("[ EnvironmentHolder#isLogEnable ] Failed to obtain environment variables, closed log startup.");
			return false;
		}
	}

	private static <T> T getProperty(String key, Class<T> clazz) {
		if (Objects.isNull(env)) {
			return null;
		}
		return env.getProperty(key, clazz);
	}

	/**
	 * Before init this returns "undefined" rather than null, so the blank checks below treat it as
	 * a real value.
	 */
	private static String getProperty(String key) {
		if (Objects.isNull(env)) {
			return UNKNOWN_ARGS;
		}
		return env.getProperty(key);
	}

	public static String port() {
		// With the environment present but server.port unset, "8080" is reported.
		return getProperty(SERVER_PORT_KEY) == null ? "8080" : getProperty(SERVER_PORT_KEY);
	}

	public static String applicationName() {
		// spring.application.name wins; a blank value falls through to dubbo.application.name,
		// then to "undefined".
		if (StringUtils.isNotBlank(getProperty(SPRING_APPLICATION_NAME_KEY))) {
			return getProperty(SPRING_APPLICATION_NAME_KEY);
		}

		if (StringUtils.isNotBlank(getProperty(DUBBO_APPLICATION_NAME_KEY))) {
			return getProperty(DUBBO_APPLICATION_NAME_KEY);
		}

		return UNKNOWN_ARGS;
	}

	public static String activeProfile() {
		// Keys are tried in order: spring.profiles.active, spring.cloud.config.profile,
		// apollo.env; the first non-blank value is returned as is, so "dev,local" stays a comma
		// list.
		if (StringUtils.isNotBlank(getProperty(SPRING_PROFILES_ACTIVE_KEY))) {
			return getProperty(SPRING_PROFILES_ACTIVE_KEY);
		}

		if (StringUtils.isNotBlank(getProperty(SPRING_CLOUD_PROFILE_KEY))) {
			return getProperty(SPRING_CLOUD_PROFILE_KEY);
		}

		if (StringUtils.isNotBlank(getProperty(APOLLO_ENV_KEY))) {
			return getProperty(APOLLO_ENV_KEY);
		}

		return UNKNOWN_ARGS;
	}
}
