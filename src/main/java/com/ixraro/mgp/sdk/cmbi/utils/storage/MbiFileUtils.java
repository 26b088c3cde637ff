/*
 * Packs plain files into one zip archive, each stored under its bare file name. It also deletes a
 * file or a whole directory tree, removing the children before their parent.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件的压缩与删除
 */
public class MbiFileUtils {

	/** 把各个文件按文件名放进一个 zip */
	public static void zipFiles(File[] files, File zipFile) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
			// One 8 KB buffer is reused for every file, and each read copies at most that many
			// bytes.
			byte[] buffer = new byte[8192];
			for (File file : files) {
				// Directories and missing paths are skipped without error.
				if (!file.isFile()) {
					continue;
				}
				// Only the bare name is used, so two files with the same name from different
				// folders give a duplicate entry, which ZipOutputStream rejects with a
				// ZipException.
				out.putNextEntry(new ZipEntry(file.getName()));
				try (InputStream in = new FileInputStream(file)) {
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				}
				out.closeEntry();
			}
		}
	}

	/** 删除目录及其下所有文件 */
	public static void deleteFileDir(File dir) {
		// For a plain file listFiles returns null, so only the delete below runs; for a directory,
		// recursion empties it first, because a non-empty directory cannot be deleted.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFileDir(file);
			}
		}
		dir.delete();
	}
}
