// Stand-in for the OpenFeint SDK (sign-in, achievements, leaderboards), which no registry serves:
// it signs in nowhere and only prints what the game hands it.
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {
	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		System.out.println("OpenFeint stand-in: initialize " + settings.name);
	}
}
