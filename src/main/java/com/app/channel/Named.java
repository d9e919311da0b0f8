/*
 * Contract for types that expose a name string through getName.
 */
package com.app.channel;

public interface Named {
	   public String getName();
}
