// Stand-in for the Baidu search service: the place data it answers from (places.json beside this class, in the form PoiResultParser reads), with distance and keyword matching.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.GeoParser;
import com.baidu.mapapi.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaceData {

	private static String text;

	/** The whole file as text; "" when it can't be read. */
	public static synchronized String text() {
		if (text == null) {
			text = "";
			InputStream in = PlaceData.class.getResourceAsStream("places.json");
			if (in != null) {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
					in.close();
					text = out.toString("UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}

	/** The whole file parsed; an empty object when it can't be read. */
	public static JSONObject root() {
		try {
			return new JSONObject(text());
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** Great-circle distance in metres. */
	public static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}

	/**
	 * Places whose name, address or tags hold the keyword (or one of its space-separated words),
	 * within radius metres of centre, nearest first.
	 */
	public static List<JSONObject> nearby(String keyword, final LatLng centre, int radius) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray pois = root().optJSONArray("pois");
		if (pois == null || centre == null || keyword == null) {
			return found;
		}
		String[] words = keyword.trim().split("[\\s$]+");
		for (int i = 0; i < pois.length(); i++) {
			JSONObject poi = pois.optJSONObject(i);
			LatLng location = poi == null ? null : GeoParser.parseLocation(poi.optString("geo"));
			if (location == null || distance(centre, location) > radius) {
				continue;
			}
			String text = poi.optString("name") + " " + poi.optString("addr") + " " + poi.optString("tag");
			for (String word : words) {
				if (word.length() > 0 && text.contains(word)) {
					found.add(poi);
					break;
				}
			}
		}
		Collections.sort(found, new DistanceOrder(centre));
		return found;
	}

	static final class DistanceOrder implements Comparator<JSONObject> {

		final LatLng centre;

		DistanceOrder(LatLng centre) {
			this.centre = centre;
		}

		@Override
		public int compare(JSONObject a, JSONObject b) {
			return Double.compare(distance(centre, GeoParser.parseLocation(a.optString("geo"))),
					distance(centre, GeoParser.parseLocation(b.optString("geo"))));
		}
	}
}
