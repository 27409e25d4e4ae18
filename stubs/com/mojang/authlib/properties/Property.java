// authlib stand-in.
package com.mojang.authlib.properties;

public class Property
{
	private final String value;
	/**
	 * Discards name and signature; authlib's Property keeps both.
	 */
	public Property(String name, String value, String signature) { this.value = value; }
	public String toString() { return value; }
}
