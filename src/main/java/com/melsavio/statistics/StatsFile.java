/*
 * Wraps one data file of comma-terminated event records, with static helpers that do the reading,
 * size-checked writing and deletion. The instance methods synchronize on the StatsFile, so append,
 * readAll and clear on one instance do not interleave. The last upload time lives in a separate
 * file in the app's internal files directory, and its methods are not synchronized.
 */
package com.melsavio.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import com.melsavio.utils.common.FileUtils;

public class StatsFile {

	/**
	 * Size limit in bytes, checked before each write.
	 */
	private static final long MAX_SIZE = 16384L;

	final String path;

	public StatsFile(Context context) {
		this(getDefaultPath(context));
	}

	public StatsFile(String path) {
		super();
		this.path = path;
	}

	public synchronized String readAll() {
		return readFile(path);
	}

	public synchronized void append(String data) {
		write(data, true);
	}


	public synchronized void write(String str, boolean append) {
		writeFile(path, str, append);
	}

	public synchronized boolean clear() {
		return deleteFile(path);
	}

	public long getLastUploadTime(Context context) {
		// A missing file, unreadable content or non-numeric text all give -1.
		File file = new File(context.getFilesDir() + File.separator + "last_update_time.dat");
		if (file.exists()) {
			try {
				String str = FileUtils.readText(file);
				return Long.valueOf(str);
			} catch (Exception e) {
				// ignore
			}
		}

		return -1;
	}


	public void setLastUploadTime(Context context, long time) {
		FileUtils.writeText(String.valueOf(time), new File(context.getFilesDir() + File.separator + "last_update_time.dat"));
	}

	public static String getDefaultPath(Context context) {
		// Event data lives in the app-specific external files directory, apart from the
		// upload-time file.
		return context.getExternalFilesDir(null) + File.separator + "stats.dat";
	}

	public static String readFile(String path) {
		// An empty path and a missing file both read as the empty string, which UploadTask treats
		// as nothing to send.
		if (TextUtils.isEmpty(path))
			return "";
		File file = new File(path);
		if (!file.exists())
			return "";
		return FileUtils.readText(file);
	}

	public static void writeFile(String path, String str, boolean append) {
		if (TextUtils.isEmpty(path))
			return;
		// check size
		File file = new File(path);
		if (file.exists() && file.isFile()) {
			// Once the file reaches 16384 bytes it is deleted before writing, so every record
			// stored so far is dropped. The new data is kept and followed by a marker record
			// ending in a comma, which keeps the format UploadTask expects.
			if (file.length() >= MAX_SIZE) {
				// delete!
				file.delete();
				// add string to indicate the error...
				StringBuilder builder = new StringBuilder(str);
				long ts = System.currentTimeMillis() / 1000;
				builder.append("{\"ts\":\"").append(ts).append("\",\"e_c\":\"max_size_16_mb\",\"e_a\":\"throw\",\"e_v\":0},");
				str = builder.toString();
			}
		}

		try {
			// After a deletion, appending simply creates a new file; an IOException is logged and
			// that data is not written.
			appendToFile(path, str, append);
		} catch (IOException e) {
			Log.e("CZStatisticsManager", "Error writing file:", e);
		}
	}

	static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path))
			return false;
		File file = new File(path);
		// Also returns false when the file does not exist, so clearData reports false when there
		// was nothing to delete.
		return file.delete();
	}

	private static void appendToFile(String path, String str, boolean append) throws IOException {
		// FileWriter uses the platform default charset; the writer is closed in finally even if
		// write fails.
		FileWriter writer = new FileWriter(path, append);
		try {
			writer.write(str);
		} finally {
			writer.close();
		}

	}
}
