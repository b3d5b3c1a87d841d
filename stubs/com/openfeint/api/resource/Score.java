// Stand-in for the OpenFeint SDK's score: submitTo only prints what was sent.
package com.openfeint.api.resource;

public class Score {
	final long score;

	public Score(long score, String displayText) {
		this.score = score;
	}

	public void submitTo(Leaderboard leaderboard, Object callback) {
		System.out.println("OpenFeint stand-in: submit score " + score + " to leaderboard " + leaderboard.id);
	}
}
