/* Stand-in for the Baidu navigation SDK (not served here; stubs/, see README): a map point in micro-degrees. */
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
	private final int lon, lat;

	public GeoPoint(int longitudeE6, int latitudeE6) {
		lon = longitudeE6;
		lat = latitudeE6;
	}

	public int getLongitudeE6() {
		return lon;
	}

	public int getLatitudeE6() {
		return lat;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).lon == lon && ((GeoPoint) o).lat == lat;
	}

	@Override
	public int hashCode() {
		return lon * 31 + lat;
	}
}
