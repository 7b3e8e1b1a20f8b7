/* Stand-in for kbeanie image-chooser's ChooserType: the request codes the app uses (stubs/, see README) */
package com.kbeanie.imagechooser.api;

public class ChooserType {
	public static final int REQUEST_PICK_PICTURE = 291;
	public static final int REQUEST_CAPTURE_PICTURE = 294;
}
