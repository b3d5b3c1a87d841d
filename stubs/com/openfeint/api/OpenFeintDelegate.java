// Stand-in for the OpenFeint SDK's delegate, which the game subclasses with no methods.
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
