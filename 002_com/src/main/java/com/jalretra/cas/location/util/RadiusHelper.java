package com.jalretra.cas.location.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This program calculates the distance in miles between two zip codes
 * The spherical law of cosines is used 
 */

public class RadiusHelper {
    private static Logger LOGGER = Logger.getLogger(LocationHelper.class);
    
    /**
     * Spherical law of cosines on latitude and longitude in degrees. Unit "K" gives kilometres,
     * "N" gives nautical miles, and any other value, including null, gives statute miles.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        // 60 nautical miles per degree of arc times 1.1515 statute miles per nautical mile, so one
        // degree is about 69.09 miles.
        dist = dist * 60 * 1.1515; // degrees to statute miles

        if ("K".equalsIgnoreCase(unit)) {
            // One degree is about 69.09 × 1.609344 ≈ 111.19 km.
            dist = dist * 1.609344;
        } else if ("N".equalsIgnoreCase(unit)) {
            // One degree is about 69.09 × 0.8684 ≈ 60.0 nautical miles.
            dist = dist * 0.8684; // nautical mile
        }
        return (dist);
    }

    public static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    public static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Linear scan for a case-insensitive match on each entry's "postalCode". A null list gives
     * false, and every element must be a HashMap.
     */
    public static boolean containsZip(ArrayList zipInfo, String zipCode) {
        HashMap map;
        String val;
        if (zipInfo != null) {
            for (int i = 0; i < zipInfo.size(); i++) {
                map = (HashMap) zipInfo.get(i);

                val = (String) map.get("postalCode");
                if (val != null && val.equalsIgnoreCase(zipCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This method builds the latitude/longitude predicate for the zips in range of the origin zip
     * @param zipInfo
     * @param originZip
     * @param distance
     * @throws Exception
     */
    public static String getZipsInRange(ArrayList zipInfo, String originZip, double distance) throws Exception {
        String predicate = "";
        try {
            // Get the Latitude and the Longitude for the Origin zip
            HashMap originInfo = getLatAndLongForZip(zipInfo, originZip);
            // An unknown origin zip gives null rather than a predicate.
            if (originInfo == null) {
                return null;
            }

            String latitude = (String) originInfo.get("latitude");
            // A missing or non-numeric value throws here and is rethrown below.
            double originLat = Double.parseDouble(latitude);

            String longitude = (String) originInfo.get("longitude");
            double originLong = Double.parseDouble(longitude);
            // 3959 is the Earth's radius in miles, so distance is in miles. The longitude
            // half-width widens by 1/cos(latitude); for 10 miles at latitude 33.4 it is about
            // ±0.173°.
            double maxLongitude = originLong + RadiusHelper.rad2deg(Math.asin(Math.sin(distance / 3959.0) / Math.cos(RadiusHelper.deg2rad(originLat))));
            double minLongitude = originLong - RadiusHelper.rad2deg(Math.asin(Math.sin(distance / 3959.0) / Math.cos(RadiusHelper.deg2rad(originLat))));
            // 57.2957... is degrees per radian; 10 miles gives 10/3959 rad ≈ ±0.1447° of latitude.
            double maxLatitude = originLat + (57.29577951308232 * (distance / 3959.0));
            double minLatitude = originLat - (57.29577951308232 * (distance / 3959.0));
            // Creating the predicate involving the latitude and longitudes
            predicate = " WHERE latitude>=" + minLatitude + " AND latitude<=" + maxLatitude + " AND longitude>=" + minLongitude + " AND longitude<=" + maxLongitude + " ";
        } catch (Exception e) {
            LOGGER.error("Could not calculate latitude longitude ranges" + e);
            throw e;
        }
        return predicate;
    }

    /**
     * This method gets the total distance for the list of zips 
     * @param zipInfo
     * @param zipCodes
     */
    public static double getTotalDistance(ArrayList zipInfo, String[] zipCodes) {
        // Sums consecutive legs A→B→C, for example 5 + 3 = 8 miles. A single zip gives 0, an empty
        // array throws, and any unknown zip makes the whole result -1.
        double distance = 0;
        String originZip = zipCodes[0];
        // Get the Latitude and the Longitude for the Origin zip
        HashMap originInfo = getLatAndLongForZip(zipInfo, originZip);
        if (originInfo == null) {
            return -1;
        }
        HashMap objMap;
        boolean inactiveZipFlg = false;
        double distanceBetweenZips;
        for (int i = 1; i < zipCodes.length; i++) {
            objMap = getLatAndLongForZip(zipInfo, zipCodes[i]);
            if (objMap == null) {
                inactiveZipFlg = true;
                break;
            }

            // Finding the distance
            distanceBetweenZips = getDistanceForSingleLeg(originInfo, objMap);
            distance = distance + distanceBetweenZips;
            // The next leg starts where this one ended.
            originInfo = objMap;
        }
        if (inactiveZipFlg) {
            return -1;
        }
        return distance;
    }

    /**
     * This method gets the distances between two sequential zips
     * @param zipInfo
     * @param zipCodes
     */
    public static double[] getDistance(ArrayList zipInfo, String[] zipCodes) {
        // On success there is one entry per leg, so length - 1 entries; a single zip gives an
        // empty array. Any unknown zip gives the one-element array {-1}.
        double[] distance = { -1 };
        double[] invalid = { -1 };
        double d[] = new double[zipCodes.length - 1];
        String originZip = zipCodes[0];
        // Get the Latitude and the Longitude for the Origin zip
        HashMap originInfo = getLatAndLongForZip(zipInfo, originZip);
        if (originInfo == null) {
            return invalid;
        }

        HashMap objMap;
        boolean inactiveZipFlg = false;
        for (int i = 1; i < zipCodes.length; i++) {
            objMap = getLatAndLongForZip(zipInfo, zipCodes[i]);
            if (objMap == null) {
                inactiveZipFlg = true;
                break;
            }
            // Finding the distance
            d[i - 1] = getDistanceForSingleLeg(originInfo, objMap);
            originInfo = objMap;
        }
        if (inactiveZipFlg) {
            return invalid;
        }

        distance = d;
        return distance;
    }

    public static double getDistanceForSingleLeg(HashMap originInfo, HashMap objMap) {
        String latitude = (String) originInfo.get("latitude");
        double originLat = Double.parseDouble(latitude);

        String longitude = (String) originInfo.get("longitude");
        double originLong = Double.parseDouble(longitude);
        String destLatitude = (String) objMap.get("latitude");
        double destLat = Double.parseDouble(destLatitude);
        String destLongitude = (String) objMap.get("longitude");
        double destLong = Double.parseDouble(destLongitude);
        // Always in statute miles.
        double dist = distance(originLat, originLong, destLat, destLong, "M");
        return dist;
    }

    /**
     * StringTokenizer skips empty tokens and does not trim, so "85281,,85260" gives two elements
     * and "85281, 85260" gives " 85260". A null string throws.
     */
    public static String[] convertStringtoArray(String string) {
        StringTokenizer tokenizer = new StringTokenizer(string, ",");
        String[] stringArray = new String[tokenizer.countTokens()];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            try {
                stringArray[i] = tokenizer.nextToken();
                i++;
            } catch (ArrayIndexOutOfBoundsException e) {
                break;
            }
        }
        return stringArray;
    }

    /**
     * This method finds the entry holding the latitude and the longitude for a zip
     * @param zipInfo
     * @param originZip
     */
    
    private static HashMap getLatAndLongForZip(ArrayList zipInfo, String originZip) {
        // Returns the first entry whose "postalCode" matches regardless of case, so later
        // duplicates are never used.
        HashMap map;
        String val;
        if (zipInfo != null) {
            for (int i = 0; i < zipInfo.size(); i++) {
                map = (HashMap) zipInfo.get(i);
                val = (String) map.get("postalCode");
                if (val != null && val.equalsIgnoreCase(originZip)) {
                    return map;
                }
            }
        }
        return null;
    }
}
