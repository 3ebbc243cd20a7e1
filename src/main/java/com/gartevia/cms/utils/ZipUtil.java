/*
 * Reads, extracts and creates ZIP archives with java.util.zip. unZip opens one entry as a stream,
 * unZipFolder writes all entries under a target directory, and zipFolder walks a directory
 * recursively through zipFiles. getFileList lists entry names without extracting. Streams opened
 * here are closed in finally blocks, except in unZip, where they are closed when the caller closes
 * the returned stream.
 */
package com.gartevia.cms.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	/**
	 * 解析ZIP文件,获得指定文件的输入流
	 */
	public static InputStream unZip(String filePath, String jsonName) throws Exception {
		final ZipFile zipFile = new ZipFile(filePath);
		try {
			ZipEntry entry = zipFile.getEntry(jsonName);
			// The wrapper closes the ZipFile when the entry stream is closed, so the caller owns
			// the archive through that stream and must close it. Any exception before that closes
			// the archive and is rethrown.
			return new FilterInputStream(zipFile.getInputStream(entry)) {
				@Override
				public void close() throws IOException {
					try {
						super.close();
					} finally {
						zipFile.close();
					}
				}
			};
		} catch (Exception e) {
			zipFile.close();
			throw e;
		}
	}

	/**
	 * 解析ZIP文件
	 * @param zipPath 压缩文件所在路径
	 * @param targetPath 目标路径
	 */
	public static void unZipFolder(String zipPath, String targetPath) throws Exception {
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
		try {
		ZipEntry zipEntry;
		String szName = "";
		// 目标目录的规范路径，用于拒绝跳出目标目录的条目
		String targetCanonical = new File(targetPath).getCanonicalPath() + File.separator;

		// The separator appended to targetCanonical makes the prefix test match whole directory
		// names, so a sibling such as target2 does not pass as inside target.
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			// Directory entry names end with a slash, so the last character is dropped to get the
			// folder name.
			if (zipEntry.isDirectory()) {
				//获取部件的文件夹名
				szName = szName.substring(0, szName.length() - 1);
				File folder = new File(targetPath + File.separator + szName);
				if (!folder.getCanonicalPath().startsWith(targetCanonical)) {
					continue;
				}
				folder.mkdirs();
			} else {
				File file = new File(targetPath+File.separator + szName);
				// Entries whose canonical path resolves outside the target, for example through
				// ../ segments, are skipped and not written.
				if (!file.getCanonicalPath().startsWith(targetCanonical)) {
					continue;
				}
				// createNewFile does not create parent folders, so they are created here first
				// when the archive has no directory entries for them. An existing file is
				// overwritten by the stream below.
				file.getParentFile().mkdirs();
				file.createNewFile();
				// 获取文件的输出流
				FileOutputStream out = new FileOutputStream(file);
				try {
				// read returns -1 at the end of the current entry and not at the end of the
				// archive, so each file gets only its own bytes.
				int len;
				byte[] buffer = new byte[1024];
				// 读取（字节）字节到缓冲区
				while ((len = inZip.read(buffer)) != -1) {
					// 从缓冲区（0）位置写入（字节）字节
					out.write(buffer, 0, len);
					out.flush();
				}
				} finally {
				out.close();
				}
			}
		}
		} finally {
		inZip.close();
		}
	}

	/**
	 * 压缩文件
	 * @param folderPath
	 * @param zipPath
	 * @throws Exception
     */
	public static void zipFolder(String folderPath, String zipPath) throws Exception {
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipPath));
        File file = new File(folderPath);
		try {
		// Entry names are made relative to the folder's parent, so the folder's own name becomes
		// the top level inside the archive.
		zipFiles(file.getParent() + File.separator, file.getName(), outZip);
        //完成和关闭
        outZip.finish();
        } finally {
        outZip.close();
        }
	}

	private static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOutputSteam) throws Exception {
		if (zipOutputSteam == null) return;
		File file = new File(folderPath + filePath);
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(filePath);
			FileInputStream inputStream = new FileInputStream(file);
			try {
			zipOutputSteam.putNextEntry(zipEntry);
			int len;
			byte[] buffer = new byte[4096];
			while ((len = inputStream.read(buffer)) != -1) {
				zipOutputSteam.write(buffer, 0, len);
			}
			zipOutputSteam.closeEntry();
			} finally {
				inputStream.close();
			}
		} else {
			//文件夹
			String fileList[] = file.list();
			//没有子文件和压缩
			if (fileList.length <= 0) {
				// Only an empty directory gets an entry of its own, with a trailing separator; a
				// non-empty one exists in the archive only as the prefix of its files' names.
				ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
				zipOutputSteam.putNextEntry(zipEntry);
				zipOutputSteam.closeEntry();
			}
			//子文件和递归
			for (String fileName : fileList) {
				zipFiles(folderPath, filePath + File.separator + fileName, zipOutputSteam);
			}
		}
	}

	/**
	 * 获取zip中文件目录
	 * @param zipPath
	 * @return
	 */
	public static List<File> getFileList(String zipPath, boolean getDir, boolean getFile) throws Exception {
		List<File> fileList = new ArrayList<File>();
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
		try {
		ZipEntry zipEntry;
		String szName = "";
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				//获取部件的文件夹名
				szName = szName.substring(0, szName.length() - 1);
				// These File objects are built from entry names relative to the working directory
				// and point at nothing extracted; getDir and getFile choose which kinds are
				// listed.
				File folder = new File(szName);
				if (getDir) {
					fileList.add(folder);
				}
			} else {
				File file = new File(szName);
				if (getFile) {
					fileList.add(file);
				}
			}
		}
		} finally {
		inZip.close();
		}
		return fileList;
	}
}
