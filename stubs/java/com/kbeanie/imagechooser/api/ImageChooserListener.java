/* Stand-in for kbeanie image-chooser's ImageChooserListener (stubs/, see README) */
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
	void onImageChosen(ChosenImage image);

	void onError(String reason);
}
