/*
 * Wraps a single String that is null until setString is called.
 */
package com.fennevex.pernodricard.dao;

public class ItemVlaue {

	String string;

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}
}
