/*
 * Declares asynchronous file work under a path: listing files, reading one by name, or writing a
 * string as a named file. Each call reports through its own listener.
 */
package sk.solnevik.communicationservice.api.model.files;

import java.util.List;

/**
 * Script files on the device's storage; results go to the given listener.
 */
public interface FilesModelContract {

	void loadFiles(String path, OnFilesLoadedListener listener);

	void loadFileByName(String path, String fileName, OnFileLoadedListener listener);

	void writeStringAsFile(String path, String name, String content, OnStringWrittenListener listener);

	interface OnFilesLoadedListener {
		void filesLoaded(List<String> files);

		void filesLoadingError();
	}

	interface OnFileLoadedListener {
		void fileLoaded(String content);

		void fileLoadingError();
	}

	/**
	 * Writing has three outcomes, and an existing file is told apart from a write error. None of
	 * these error callbacks carries a message.
	 */
	interface OnStringWrittenListener {
		void fileExists();

		void stringWritingError();

		void stringWritten();
	}
}
