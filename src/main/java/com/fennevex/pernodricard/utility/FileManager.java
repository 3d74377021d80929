/*
 * Saves streamed bytes into two folders under external storage, one for photos and one for other
 * files, and deletes or checks files there. The folder paths are fixed for each instance at
 * construction, from the current Constants values. Save methods create the folder if it is missing
 * and copy the stream in 1 KB chunks until read returns -1. Closing the input stream after a
 * successful copy is left to the caller.
 */
package com.fennevex.pernodricard.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class FileManager {

	File ltSdcardImagePath = new File(Constants.SDCARD_BASE_URI, Constants.SDCARD_URI_PHOTOS);
	File ltSdcardPresentationPath = new File(Constants.SDCARD_BASE_URI, Constants.SDCARD_URI_FILE);
	Context context;
	private Logger log;

	public FileManager(Context context) {
		super();
		this.context = context;
		this.log = Logger.getLogger(FileManager.class);
	}

	public boolean savePhoto(InputStream in, String filename) throws IOException {
		boolean success = false;
		OutputStream output = null;
		try {
			String path = ltSdcardImagePath.getAbsolutePath();
			File file = new File(path);

			if (!file.exists())
				file.mkdirs();
			int total = 0;
			// Opening the output replaces any existing file with the same name.
			output = new FileOutputStream(new File(file, filename));

			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			// available() is only an estimate of the bytes readable without blocking, not the full
			// length, so it is recorded before any read.
			total = in.available();

			while ((bytesRead = in.read(buffer, 0, buffer.length)) >= 0) {
				output.write(buffer, 0, bytesRead);
			}
			output.close();

			// the save counts as successful if the written file holds at least the bytes reported up front
			File file1 = new File(file, filename);
			InputStream userInput1 = new FileInputStream(file1);

			try {
				if (userInput1.available() >= total) {
					success = true;
				}
			} finally {
				userInput1.close();
			}

		} catch (Exception e) {
			// On any failure both streams are closed here and a new IOException is thrown without
			// the original cause, which appears only in the log.
			if (null != output) {
				output.close();
			}
			if (null != in) {
				in.close();
			}
			log.error("failed!", e);
			throw new IOException();
		}

		return success;
	}

	public boolean saveFile(InputStream in, String filename) throws IOException {

		return saveFileToInternalStore(in, filename);
	}

	public boolean saveFileToInternalStore(InputStream in, String filename) throws IOException {
		String path = ltSdcardPresentationPath.getAbsolutePath();
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
		File file1 = new File(path, filename);

		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file1);

			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = in.read(buffer, 0, buffer.length)) >= 0) {
				output.write(buffer, 0, bytesRead);
			}
		} finally {
			if (output != null) {
				output.close();
			}
		}
		// Returns true whenever it returns at all; a write failure surfaces as an IOException, and
		// the output is closed in both cases.
		return true;
	}

	public boolean deletePhoto(String filename) throws IOException {
		boolean flag = false;
		// Deletes from the same folder that saveFile writes to. It returns true only when the file
		// existed and was removed.
		String path = ltSdcardPresentationPath.getAbsolutePath();
		try {
			File file = new File(path, filename);
			if (file.exists()) {
				flag = file.delete();
			}
			return flag;
		} catch (Exception e) {
			log.error("failed!", e);
			return flag;
		}
	}

	public void deleteAllPhotos() {
		String path = ltSdcardImagePath.getAbsolutePath();
		try {
			File file = new File(path);
			if (file.exists()) {
				String[] files = file.list();
				// list() gives null if the path is not a readable directory, and the resulting
				// exception is caught and logged. Only direct entries are deleted, and failed
				// deletes are ignored.
				for (int i = 0; i < files.length; i++) {
					File currentFile = new File(file, files[i]);
					currentFile.delete();
				}
			}

		} catch (Exception e) {
			log.error("failed!", e);
		}

	}

	public boolean deleteFile(String filename) throws IOException {
		boolean flag = false;
		String path = ltSdcardPresentationPath.getAbsolutePath();
		try {
			File file = new File(path, filename);
			if (file.exists()) {
				flag = file.delete();
			}
			return flag;
		} catch (Exception e) {
			log.error("failed!", e);
			return flag;
		}
	}

	public boolean isPresentationExists(String filename) {
		String path = ltSdcardPresentationPath.getAbsolutePath();
		try {
			File file = new File(path, filename);
			if (file.exists()) {
				return true;
			} else
				return false;
		} catch (Exception e) {

			log.error("failed!", e);
		}
		return false;
	}

}
