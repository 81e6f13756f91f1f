/*
 * Lists, reads and writes plain text files, reporting results through listener callbacks. Reads go
 * through getStringFromFile, which decodes cp1250 text line by line, and writes refuse to replace
 * an existing file.
 */
package sk.solnevik.communicationservice.api.model.files;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;

public class FilesModel implements FilesModelContract {
	private static final FilesModel ourInstance = new FilesModel();

	public static FilesModel getInstance() {
		return ourInstance;
	}

	@Override
	public void loadFiles(String path, OnFilesLoadedListener listener) {
		ArrayList<String> files = new ArrayList<>();

		//get list of files from directory
		File[] filesArray = new File(path).listFiles();

		// listFiles returns null when the path is not a directory or cannot be read.
		if (filesArray == null) {
			listener.filesLoadingError();
			return;
		}

		//iterate through list of files
		for (File file : filesArray
				) {
			// Subdirectories are skipped, and only bare names, not full paths, are returned.
			if (file.isFile()) {
				//add files to list
				files.add(file.getName());
			}
		}

		//pass files to listener
		listener.filesLoaded(files);
	}

	/**
	 * Joins path and fileName with no separator, so path must already end with one. A directory
	 * yields an empty string and still reaches fileLoaded; only a read failure gives null and
	 * fileLoadingError.
	 */
	@Override
	public void loadFileByName(String path, String fileName, FilesModelContract.OnFileLoadedListener listener) {
		//try to get string from file
		String command = getStringFromFile(path + fileName);

		//return command to listener
		if (command != null) {
			listener.fileLoaded(command);
		} else {
			listener.fileLoadingError();
		}
	}

	@Override
	public void writeStringAsFile(String path, String name, String content, FilesModelContract.OnStringWrittenListener listener) {
		File file = new File(path, name);

		// Refuses to overwrite: an existing file ends in fileExists and nothing is written.
		if (file.exists()) {
			listener.fileExists();
			return;
		}

		//write string to file
		try (Writer writer = new FileWriter(new File(path, name))) {
			writer.write(content);
		} catch (IOException e) {
			listener.stringWritingError();
			return;
		}

		listener.stringWritten();
	}

	private static String convertStreamToString(InputStream in) throws Exception {
		BufferedReader buffRead = new BufferedReader(new InputStreamReader(in, "cp1250"));
		StringBuilder result = new StringBuilder();

		String str;
		while ((str = buffRead.readLine()) != null) {
			// Every line, the last one included, gets the platform line separator, so "a\r\nb" is
			// read back as "a", separator, "b", separator.
			result.append(str).append(System.lineSeparator());
		}
		buffRead.close();

		return result.toString();
	}

	private static String getStringFromFile(String filePath) {
		String ret = "";
		File fl = new File(filePath);

		//never use this method on folders
		if (fl.isDirectory()) {
			return ret;
		}

		FileInputStream fin = null;

		try {
			fin = new FileInputStream(fl);
			ret = convertStreamToString(fin);
		} catch (Exception e) {
			// null marks any open or decode failure, distinct from the empty string returned for
			// directories.
			return null;
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					//ignore close failure
				}
			}
		}


		return ret;
	}
}
