// Stand-in for the OpenFeint SDK's settings: it keeps the name the game gives.
package com.openfeint.api;

public class OpenFeintSettings {
	final String name;

	/**
	 * Key, secret and id are dropped; the real SDK signs in with them.
	 */
	public OpenFeintSettings(String name, String key, String secret, String id) {
		this.name = name;
	}
}
