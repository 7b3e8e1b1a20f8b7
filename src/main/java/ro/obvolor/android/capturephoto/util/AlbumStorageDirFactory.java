/*
 * Abstract package-private factory; subclasses map an album name to its directory.
 */
package ro.obvolor.android.capturephoto.util;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
