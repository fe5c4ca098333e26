/*
 * Filesystem helpers built on java.io.File for copying files and folder trees, moving by copy then
 * delete, deleting recursively, creating directories, running chmod and finding the storage root.
 * Most methods catch every exception, print its stack trace and return false instead of throwing.
 * copyfolder recreates the source folder under the destination, calling copyfile for files and
 * itself for subfolders, and move and delete build on these and on deletedir.
 */
package com.ixtatro;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/*
	 * 最简化的复制，把sourceFile复制到destFile，不带删除功能 * @param sourceFile :源文件路径 *
	 * 
	 * @param destFile :目标文件路径 * @return 布尔值，是否复制成功
	 */
	public static boolean copy(String sourceFile, String destFile) {
		try {
			File sFile = new File(sourceFile);
			if (!sFile.exists()) {// 判断文件是否存在
				return false;
			} else {
				if (sFile.isDirectory()) { // src为文件夹
					return copyfolder(sourceFile, destFile);
				}
			}
			return copyfile(sourceFile, destFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * 移动文件，把sourceFile移动到destFile * @param sourceFile :源文件或文件夹路径，E:/a/b 或
	 * E:/a/b.txt * @param destFile :目标文件或目标文件夹路径,E:/c 或 E:/c/b.txt *
	 * 
	 * @return 布尔值，是否移动成功
	 */
	public static boolean move(String sourceFile, String destFile) {
		// A folder is copied into destFile by copyfolder and then its tree is removed, while a
		// file goes through copyfile and then delete. A failed copy returns false and keeps the
		// source; the delete result is not checked.
		try {
			File sFile = new File(sourceFile);
			if (!sFile.exists()) {// 判断文件是否存在
				return false;
			}
			if (sFile.isDirectory()) { // src为文件夹
				if (!copyfolder(sFile.getAbsolutePath(), destFile))
					return false;
				deletedir(sFile);
			} else {
				if (!copyfile(sourceFile, destFile))
					return false;
				sFile.delete();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Starts chmod with the mode and path as separate arguments; the process is not waited for and
	 * its exit status is never read.
	 */
	public static void chmod(String fileName, String filemod_num) {
		try {
			// 以参数数组执行，避免文件名中的空格被拆分成多个参数
			String[] command = { "chmod", filemod_num, fileName };
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing path returns false, a regular file goes to deletefile, and anything else goes to
	 * the recursive deletedir.
	 */
	public static boolean delete(String sfile) {
		File file = new File(sfile);
		if (!file.exists()) {
			return false;
		} else {
			if (file.isFile())
				return deletefile(sfile);
			else
				return deletedir(sfile);
		}
	}

	/*
	 * 重命名文件为目标名称，已前目录路径为源路径 * @param sourceFile :源文件或文件夹路径，E:/a/b 或 E:/a/b.txt *
	 * 
	 * @param destName :目标文件或目标文件夹名称,aa 或 bb.txt * @return 布尔值，是否移动成功
	 */
	public static boolean rename(String sourceFile, String destName) {
		try {
			if (destName.endsWith(File.separator)) {
				destName = destName.substring(0, destName.length() - 1);
			}
			File sFile = new File(sourceFile);
			if (!sFile.exists()) {
				return false;
			}
			// 新名称放在源路径的上级目录下
			File newFile = new File(sFile.getParentFile(), destName);
			return sFile.renameTo(newFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean touch(String sfile) {
		try {
			File file = new File(sfile);
			if (!file.exists())
				file.createNewFile();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies in to out in 4 KB chunks and closes both streams even when a read or write fails, so
	 * the caller gives up both. getFD().sync() forces the bytes to storage before closing, and a
	 * failed sync is only printed.
	 */
	public static void copyfile(InputStream in, FileOutputStream out)
			throws Exception {
		try {
			byte[] buffer = new byte[1024 * 4]; // buff用于存放循环读取的临时数据
			int len = 0; // 用于记录每次读取的字节数
			while ((len = in.read(buffer)) != -1) {
				// 在buff的数据读取到写入到输出流里面
				out.write(buffer, 0, len);
			}
		} finally {
			out.flush();
			try {
				out.getFD().sync();
			} catch (IOException e) {
				e.printStackTrace();
			}
			in.close();
			out.close();
		}

	}

	/**
	 * Resolves destFile first. An existing folder, or a missing path ending in /, gets the source
	 * file name appended, so /a/b.txt copied to /c becomes /c/b.txt. An existing file is deleted
	 * so it can be replaced, and otherwise the parent folders are created. A missing source copies
	 * nothing and returns false.
	 */
	public static boolean copyfile(String sourceFile, String destFile) {
		try {
			// 替换文件名中的"\"
			sourceFile = sourceFile.replace("\\", "/");
			destFile = destFile.replace("\\", "/");

			File sFile = new File(sourceFile);
			File dFile = new File(destFile);
			if (dFile.exists()) {// 判断文件是否存在
				if (dFile.isDirectory()) {
					if (!destFile.endsWith("/")) {
						destFile = destFile + "/";
					}
					destFile = destFile
							+ sourceFile
									.substring(sourceFile.lastIndexOf("/") + 1);// 源文件在目标文件夹下的路径
				} else {
					// 如果目标文件已经存在，则替换
					dFile.delete();
				}
			} else {
				if (destFile.endsWith("/")) {
					dFile.mkdirs(); // 文件夹不存在则需要建立
					destFile = destFile
							+ sourceFile
									.substring(sourceFile.lastIndexOf("/") + 1);// 源文件在目标文件夹下的路径
				} else {
					// 将目标文件所在的目录建好
					String tmpdir_name = destFile.substring(0, destFile
							.lastIndexOf("/"));
					File tmpFile = new File(tmpdir_name);
					tmpFile.mkdirs();
				}
			}
			if (sFile.exists()) {
				InputStream in = new FileInputStream(sourceFile);
				FileOutputStream out;
				try {
					out = new FileOutputStream(destFile);
				} catch (IOException e) {
					in.close();
					throw e;
				}
				try {
					byte[] buffer = new byte[1024 * 4]; // buff用于存放循环读取的临时数据
					int len = 0; // 用于记录每次读取的字节数
					while ((len = in.read(buffer)) != -1) {
						// 在buff的数据读取到写入到输出流里面
						out.write(buffer, 0, len);
					}
				} finally {
					out.flush();
					try {
						out.getFD().sync();
					} catch (IOException e) {
						e.printStackTrace();
					}
					in.close();
					out.close();
				}
			}
			return sFile.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies the source as a new subfolder of destFile named after its last path segment, so /a/b
	 * copied into /c produces /c/b/, then handles each entry. A failure on one entry is printed
	 * and the loop goes on, and the result is false if any entry was not copied.
	 */
	public static boolean copyfolder(String sourceFile, String destFile) {
		try {
			// 替换文件名中的"\"
			sourceFile = sourceFile.replace("\\", "/");
			destFile = destFile.replace("\\", "/");
			File sFile = new File(sourceFile);

			if (!sFile.exists()) {// 判断文件是否存在
				return false;
			}
			if (sFile.isDirectory()) { // src为文件夹
				// dest在非空字符串时，末尾肯定是"/"
				if (!destFile.endsWith("/")) {
					destFile = destFile + "/";
				}
				String tmpdir_name;
				if (sourceFile.endsWith("/")) {
					tmpdir_name = sourceFile.substring(0, sourceFile
							.lastIndexOf("/"));
					tmpdir_name = tmpdir_name.substring(tmpdir_name
							.lastIndexOf("/") + 1);
				} else {
					tmpdir_name = sourceFile
							.substring(sourceFile.lastIndexOf("/") + 1);
				}
				destFile = destFile + tmpdir_name + "/"; // 目标文件夹
				File tmpFile = new File(destFile);
				tmpFile.mkdirs();
				File[] files = sFile.listFiles();
				boolean copied = true;
				for (int i = 0; i < files.length; i++) {
					try {
						if (files[i].isFile()) {
							// 源文件
							sourceFile = files[i].getAbsolutePath();
							copied &= copyfile(sourceFile, destFile);
						} else {
							sourceFile = files[i].getAbsolutePath();
							copied &= copyfolder(sourceFile, destFile);
						}
					} catch (Exception e) {
						e.printStackTrace();
						copied = false;
					}
				}
				return copied;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates dir and any missing parents; an existing path is left alone and the mkdirs result is
	 * ignored.
	 */
	public static void mkdir(String dir) {
		try {
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True means an existing regular file was found and delete was called; the result of delete
	 * itself is not returned.
	 */
	public static boolean deletefile(String sfile) {
		try {
			File file = new File(sfile);
			if (file.isFile() && file.exists()) {
				file.delete();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Empties the folder depth-first and stops at the first entry that cannot be removed; the
	 * folder itself is deleted only if every entry went. Subfolders are handled by the File
	 * overload.
	 */
	public static boolean deletedir(String dir) {
		if (!dir.endsWith(File.separator))
			dir = dir + File.separator;
		File dirFile = new File(dir);
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			return false;
		}
		boolean flag = true;
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = files[i].delete();
				if (!flag)
					break;
			} else {
				flag = deletedir(files[i]);
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		return dirFile.delete();
	}

	/**
	 * Removes the tree the same way as the String overload; a missing path or one that is not a
	 * directory returns false.
	 */
	public static boolean deletedir(File dirFile) {
		if ((!dirFile.exists()) || (!dirFile.isDirectory()))
			return false;
		boolean flag = true;
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = files[i].delete();
				if (!flag)
					break;
			} else {
				flag = deletedir(files[i]);
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		return dirFile.delete();
	}

	public static void main(String[] args) {
		FileUtil.rename("E:/work/tmp/a10", "a11");

	}

	/**
	 * 得到SD卡路径
	 */
	public static String getSdcardPath() {
		// Uses external storage when its state is MEDIA_MOUNTED and otherwise the system root
		// directory; either way the path ends in /.
		String sdcardpath = "";
		boolean IsSdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sdcard是否存在
		if (IsSdcardExist) {
			File pathFile = Environment.getExternalStorageDirectory();
			sdcardpath = pathFile.toString() + "/";
		} else {
			File pathFile = Environment.getRootDirectory();
			sdcardpath = pathFile.toString() + "/";
		}
		return sdcardpath;
	}
}
