package com.jalretra.cas.location.pcmiler.jni;

import com.jalretra.cas.location.pcmiler.PCMilerException;

import java.util.HashMap;

/**
 * JNI binding of the PCMiler routing library. The native library (JPCMiler, e.g. JPCMiler.dll or
 * libJPCMiler.so on java.library.path) is the vendor's and can't be had here, so loading this class
 * fails with UnsatisfiedLinkError, which PCMilerTrip turns into "JNI not avaliable".
 * The multiple-stop calls answer one String per index constant below; the two-point call answers
 * [miles, minutes].
 */
public class JPCMiler {

	public static final int SHORTEST_DISTANCE_IN_MILES = 0;
	public static final int SHORTEST_TIME_IN_MINUTES = 1;
	public static final int PRACTICAL_DISTANCE_IN_MILES = 2;
	public static final int PRACTICAL_TIME_IN_MINUTES = 3;

	static {
		System.loadLibrary("JPCMiler");
	}

	public native String[] getSPDistanceAndTimeWithMultipleStops(String[] stops) throws PCMilerException;

	public native String[] getDistanceAndTimeBetweenTwoPoints(String orig, String dest, int routeType)
			throws PCMilerException;

	/** "DISTANCE" and "TIME" as Long. */
	public native HashMap getDistanceAndTimeBetweenTwoPointsWithMap(String orig, String dest, int routeType)
			throws PCMilerException;

	public native String[] getDistanceAndTimeWithMultipleStops(String[] stops, int routeType) throws PCMilerException;
}
