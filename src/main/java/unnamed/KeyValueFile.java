/*
 * Stores string values in text files under StoragePaths2.APP_DIR_PATH, one line per key: the key,
 * a separator, then the value. save rewrites the whole file, dropping old lines for the key and
 * appending the new one. read scans the file for the key's line. Empty content is never written,
 * and a missing file reads as an empty string.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.toolutil.log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class KeyValueFile {

	private static final String separator = StringDecryptor.decrypt("");

	/**
	 * 将内容信息保存到文件内
	 *
	 * @param key
	 *            键名
	 * @param directory
	 *            文件目录
	 * @param content
	 *            文件内容
	 */
	public static void save(String key, String directory, String content) {
		// Null or empty content returns before any file is touched, so saving an empty value
		// leaves the old value in place.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		File file = new File(StoragePaths2.APP_DIR_PATH + directory);
		if (!file.exists()) {
			ensureDirectory(directory);
		}
		writeEntry(file, key, content);
	}

	/**
	 * 写入一行数据
	 *
	 * @param file
	 *            文件
	 * @param content
	 *            内容
	 */
	private static void writeEntry(File file, String key, String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// Parent folders are created first; an IOException from createNewFile is swallowed, and
		// the read below then fails and is printed.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		// Keeps every line that does not begin with key plus separator, so repeated saves of one
		// key leave one line for it; because the separator is part of the match, key "a" does not
		// drop a line for key "ab".
		StringBuilder fileContent = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.startsWith(key + separator)) {
					fileContent.append(line);
					fileContent.append("\n");
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Append mode is false, so the file is truncated; the kept lines go back first, and
			// the new entry goes last with no trailing newline, which the next rewrite adds when
			// it reads that line back.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
			writer.write(String.valueOf(fileContent));
			writer.write(key + separator + content);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文件内部读取内容
	 *
	 * @param directory
	 *            文件目录
	 * @param key
	 *            键名
	 */
	public static String read(String directory, String key) {
		File file = new File(StoragePaths2.APP_DIR_PATH + directory);
		String content;
		// A missing file gives "" rather than null, the same as a key that is not found.
		if (!file.exists()) {
			return "";
		} else {
			content = readValue(file, key);
			return content;
		}
	}

	/**
	 * 确保文件夹的存在
	 *
	 * @param directory
	 *            文件目录
	 */
	private static void ensureDirectory(String directory) {
		File dirFile = new File(StoragePaths2.APP_DIR_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// 创建（获取）dir目录下的文件对象
		File file = new File(StoragePaths2.APP_DIR_PATH, directory);
	}

	/**
	 * 读取文件内容
	 *
	 * @param file
	 *            文件对象
	 */
	private static String readValue(File file, String key) {
		String content = "";
		if (!file.exists()) {
			boolean writeFile = file.getParentFile().mkdirs();
			if (!writeFile) {
				Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
			try {
				boolean writeSuccess = file.createNewFile();
				if (!writeSuccess) {
					Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				}
			} catch (IOException e) {
			}
		}
		try (BufferedReader fileReader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = fileReader.readLine()) != null) {
				// The loop does not stop at the first match, so the last matching line wins; only
				// the piece between the first and second separator is returned, and a line with
				// nothing after the separator leaves the result "".
				if (!TextUtils.isEmpty(line) && line.startsWith(key + separator)) {
					String[] split = line.split(separator);
					if (split.length >= 2) {
						content = split[1];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
}
