/*
 * Reads and writes whole text files as UTF-8, reading through a 4 KB buffer; every failure comes
 * back as a return value, never as an exception.
 */
package com.calbetor.lib.base;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes small text files, such as cached configs, as UTF-8.
 */
public class FileHelper {
	/**
	 * Returns "" when the file is missing or can't be read.
	 */
	public static String readCfgFile(String path) {
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Replaces the file's content, creating missing parent folders. Returns false on failure.
	 */
	public static boolean saveCfgFile(String path, String content) {
		File file = new File(path);
		File parent = file.getParentFile();
		// If mkdirs fails, opening the stream throws and false is returned.
		if (parent != null)
			parent.mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// A null content throws inside the try, so false comes back after the file has already
			// been opened and emptied.
			out.write(content.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
