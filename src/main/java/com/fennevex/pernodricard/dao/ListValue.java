package com.fennevex.pernodricard.dao;

import java.util.ArrayList;

/**
 * One row of the attendance report: the cells of one Report element, in document order. The list
 * is null until its setter runs.
 */
public class ListValue {

	private ArrayList<ItemVlaue> stringList;

	public ArrayList<ItemVlaue> getStringList() {
		return stringList;
	}

	public void setStringList(ArrayList<ItemVlaue> stringList) {
		this.stringList = stringList;
	}
}
