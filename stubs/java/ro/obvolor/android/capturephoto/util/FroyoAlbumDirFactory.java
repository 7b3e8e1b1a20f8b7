/* Stand-in for the capture-photo sample's FroyoAlbumDirFactory: albums under the public Pictures folder
 * (stubs/, see README) */
package ro.obvolor.android.capturephoto.util;

import android.os.Environment;

import java.io.File;

final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {
	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
	}
}
