/*
 * Any record whose toString() gives the JSON text that EventBuffer writes out.
 */
package com.melsavio.statistics;

public interface StatsRecord {
	public String toString();
}
