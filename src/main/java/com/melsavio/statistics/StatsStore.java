/*
 * Storage contract used by StatisticsManager and UploadTask: record events, read and clear the
 * batched text, and keep the last upload time in milliseconds.
 */
package com.melsavio.statistics;

public interface StatsStore {
	public void track(String category, String action, String label, float evalue);

	public String readData();

	public boolean clearData();

	public long getLastUploadTime();

	public void setLastUploadTime(long time);
}
