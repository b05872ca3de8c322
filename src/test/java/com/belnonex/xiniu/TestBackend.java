package com.belnonex.xiniu;

import backend.BackendServer;

import com.belnonex.xiniu.session.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Starts the backend stand-in (stubs/backend) once per JVM on a free port and points the app at it:
 * System property "xiniu.server" (when not already set) and, should AppConfig have been loaded before,
 * its URL fields.
 */
public final class TestBackend {
	/** The server class, kept JVM-wide so that every Robolectric sandbox finds the one running server. */
	private static final String KEY = "xiniu.backend.class";

	private TestBackend() {
	}

	/** Starts the server if needed and returns the base URL the app uses. */
	public static synchronized String start() {
		try {
			synchronized (System.getProperties()) {
				if (System.getProperties().get(KEY) == null) {
					int port = BackendServer.start();
					System.getProperties().put(KEY, BackendServer.class);
					if (System.getProperty("xiniu.server") == null) {
						System.setProperty("xiniu.server", "http://127.0.0.1:" + port);
					}
				}
			}
			String url = System.getProperty("xiniu.server");
			String old = AppConfig.baseUrl;
			if (!url.equals(old)) {
				for (Field f : AppConfig.class.getFields()) {
					if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class
							&& f.get(null) != null && ((String) f.get(null)).startsWith(old)) {
						f.set(null, url + ((String) f.get(null)).substring(old.length()));
					}
				}
			}
			return url;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The last verification code the server sent to this mobile (and that is not used yet), or null. */
	public static String code(String mobile) {
		try {
			Class<?> server = (Class<?>) System.getProperties().get(KEY);
			return (String) server.getMethod("lastCode", String.class).invoke(null, mobile);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
