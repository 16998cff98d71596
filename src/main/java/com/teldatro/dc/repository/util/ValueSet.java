/*
 * Mutable pair of a value and a next-task index, with public fields.
 */
package com.teldatro.dc.repository.util;

class ValueSet {
	/**
	 * valueSet的环值
	 */
	public int value;
	/**
	 * 下一个任务的索引
	 */
	public int pos;
}
