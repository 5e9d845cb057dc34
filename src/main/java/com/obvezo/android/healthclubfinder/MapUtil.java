package com.obvezo.android.healthclubfinder;

import android.util.Log;

public class MapUtil {
    static final String TAG = "MapUtil";
    /**
     * Degrees-to-radians factor built from PI, so every conversion in this class uses that value.
     */
    static final double RAD = MapUtil.PI / 180;
    static final double PI = 3.14159;
    /**
     * Metres; getDistance divides by 1000 to return km, and getLatDiff multiplies km by 1000 to
     * match.
     */
    static final double RADIUS = 6378137.0; // earth radius, unit:
    // meter

    /**
     * Get distance for 2 points with their lat/long
     *
     * @param lat1  lat for point 1
     * @param lng1  long for point 1
     * @param lat2  lat for point 2
     * @param lng2  long for point 2
     * @return      distance, unit: km
     */
    public static float getDistance(double lat1, double lng1, double lat2,
                                    double lng2) {
        float distance = 0;

        try {
            double x1 = lat1 * RAD;
            double x2 = lat2 * RAD;

            double y1 = (lat1 - lat2) * RAD;
            double y2 = (lng1 - lng2) * RAD;

            // Haversine formula: x1 and x2 are the latitudes in radians, y1 and y2 the latitude
            // and longitude differences. d is the central angle in radians, e.g. 1 degree of
            // latitude apart gives 0.01745 rad, about 111.3 km.
            double d = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(y1 / 2), 2)
                    + Math.cos(x1) * Math.cos(x2)
                    * Math.pow(Math.sin(y2 / 2), 2)));

            d = d * RADIUS;

            // unit:km
            distance = (float) (d / 1000);
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while process action: " + e);
        }
        return distance;
    }

    /**
     * Detect two locations are in certain distance or not
     *
     * @param lat1          lat for location 1
     * @param lng1          long for location 1
     * @param lat2          lat for location 2
     * @param lng2          long for location 2
     * @param validDistance valid distance
     * @return              result
     */
    public static boolean isValidPoint(double lat1, double lng1, double lat2,
                                       double lng2, float validDistance) {
        try {
            float distance = getDistance(lat1, lng1, lat2, lng2);
            // Inclusive: a point exactly validDistance km away counts as valid.
            if (distance <= validDistance) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while process action: " + e);
        }

        return false;
    }

    /**
     * Converts a km distance into degrees of latitude: metres / RADIUS gives radians, and / RAD
     * gives degrees. E.g. 1 km is 1000 / 6378137 = 0.0001568 rad, about 0.00898 degrees.
     */
    public static double getLatDiff(float distance) {
        double latDiff = distance * 1000;
        return latDiff / MapUtil.RAD / MapUtil.RADIUS;
    }

    public static double getLongDiff(double lat, float distance) {
        double diff = 0;
        try {
            // A degree of longitude shrinks by cos(lat), so the span widens toward the poles, e.g.
            // doubled at 60 degrees.
            diff = getLatDiff(distance) / Math.cos(MapUtil.RAD * lat);
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while process action: " + e);
        }
        return diff;
    }

    public static double getMileToKm(double mile) {
        return mile * 1.6093;
    }

    public static float getKmToMile(float km) {
        float mileDistance = 0;
        // miles * 100, rounded to two decimals below
        double distance = km * 62.13;
        try {
            // Cast to float before dividing, because Math.round(double) returns a long and long /
            // 100 would drop the decimals. E.g. 5 km -> 310.65 -> 311 -> 3.11 miles.
            mileDistance = (float) Math.round(distance) / 100;
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while process action: " + e);
        }
        return mileDistance;
    }
}
