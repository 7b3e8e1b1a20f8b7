/* Stand-in for kbeanie image-chooser's ChosenImage: the local file of the chosen picture (stubs/, see README) */
package com.kbeanie.imagechooser.api;

public class ChosenImage {
	private final String filePathOriginal;

	public ChosenImage(String filePathOriginal) {
		this.filePathOriginal = filePathOriginal;
	}

	public String getFilePathOriginal() {
		return filePathOriginal;
	}
}
