// Stand-in for the OpenFeint SDK's leaderboard: it only names one.
package com.openfeint.api.resource;

public class Leaderboard {
	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
