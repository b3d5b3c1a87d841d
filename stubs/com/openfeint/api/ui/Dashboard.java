// Stand-in for the OpenFeint SDK's dashboard: there is none to show, so it says it was asked for.
package com.openfeint.api.ui;

public class Dashboard {
	public static void open() {
		System.out.println("OpenFeint stand-in: dashboard asked for");
	}
}
