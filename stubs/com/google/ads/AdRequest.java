// Stand-in for the old AdMob SDK's ad request.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}

	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
