// Stand-in for the OpenFeint SDK's achievement: unlock only prints what was sent.
package com.openfeint.api.resource;

public class Achievement {
	final String id;

	public Achievement(String id) {
		this.id = id;
	}

	public void unlock(Object callback) {
		System.out.println("OpenFeint stand-in: unlock achievement " + id);
	}
}
