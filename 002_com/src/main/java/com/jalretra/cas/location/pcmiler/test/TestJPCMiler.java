/*
 * Console harness that runs distance and time lookups for fixed routes and prints what comes back.
 * It uses two paths. Some methods call a shared JPCMiler directly with origin and destination
 * strings or stop lists. Others build a PCMilerTrip for the "STUB" type and read shortest and
 * practical distance and time from its PCMilerResult. The per-figure helpers at the end each rerun
 * the full trip calculation, and main runs only testTrip7 and testTrip8, which go through
 * LocationService. Most failures are caught and printed or logged rather than rethrown.
 */
package com.jalretra.cas.location.pcmiler.test;

import com.jalretra.cas.location.pcmiler.PCMilerException;
import com.jalretra.cas.location.pcmiler.PCMilerResult;
import com.jalretra.cas.location.pcmiler.PCMilerStop;
import com.jalretra.cas.location.pcmiler.PCMilerTrip;
import com.jalretra.cas.location.pcmiler.jni.JPCMiler;
import com.jalretra.cas.location.util.LocationService;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class TestJPCMiler {
	/**
	 * One JPCMiler per harness instance, created along with the object and shared by the four
	 * getDistanceAndTimeBetweenTwoPoints methods; the trip-based methods do not touch it.
	 */
	JPCMiler jpcMiler = new JPCMiler();

	/**
	 * Several methods report failures only through debug calls on this logger, so with debug
	 * logging off those failures leave no trace on the console.
	 */
	private static Logger LOGGER = Logger.getLogger(TestJPCMiler.class);

    public void testAllServicesForConsole() {
        try {
            String place1 = "Princeton, NJ";
            String place2 = "Phoenix, AZ";
            String place3 = "San Diego, CA";
            String[] places = new String[3];
            places[0] = place1;
            places[1] = place2;
            places[2] = place3;
            // Runs testTrip7 and then testTrip8; each catches Exception itself, so a failure in
            // the first does not stop the second.
            testTrip7();
            testTrip8();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void main(String args[]) {
        // Constructing the harness also constructs its JPCMiler field before any test runs.
        TestJPCMiler testJPCMiler = new TestJPCMiler();
        testJPCMiler.testAllServicesForConsole();
    }

    public String[] getDistanceAndTimeBetweenTwoPoints1(String orig, String dest, int routeType) {
        String[] arr = null;
        try {
            System.out.println("Testing getDistanceAndTimeBetweenTwoPoints1().....");
            // Returns the JPCMiler array as it comes. On any Throwable, Errors included, the
            // method logs, prints the stack trace and falls through to return arr, which is still
            // null, so callers must handle null.
            return jpcMiler.getDistanceAndTimeBetweenTwoPoints(orig, dest, routeType);
        } catch (Throwable exception) {
            LOGGER.debug("Exception : " + exception);
            exception.printStackTrace();
        }
        return arr;
    }

    public void getDistanceAndTimeBetweenTwoPoints2(String orig, String dest, int routeType) {
        try {
            System.out.println();
            System.out.println("Testing getDistanceAndTimeBetweenTwoPoints2().....");
            // Reads Long values under the keys DISTANCE and TIME. A missing key prints null, and a
            // value of another type raises ClassCastException, which the Throwable handler below
            // catches.
            HashMap map = jpcMiler.getDistanceAndTimeBetweenTwoPointsWithMap(orig, dest, routeType);
            if (map != null) {
                Long distance = (Long) map.get("DISTANCE");
                System.out.println("Distance = " + distance);
                Long time = (Long) map.get("TIME");
                System.out.println("Time = " + time);
            } else {
                System.out.println("Map is Null");
            }
        } catch (Throwable exception) {
            LOGGER.debug("Exception : " + exception);
            exception.printStackTrace();
        }
    }

    public void getDistanceAndTimeBetweenTwoPoints3(String[] stops) {
        try {
            // Prints the class loader that loaded this class, then the stops joined by
            // getPrintMessage, before the multi-stop lookup.
            System.out.println("Current cl=" + this.getClass().getClassLoader());
            System.out.println("XX Testing getDistanceAndTimeBetweenTwoPoints3()....." + getPrintMessage(stops));
            // Uses the SP variant of the multi-stop lookup, which takes no route type, unlike
            // getDistanceAndTimeBetweenTwoPoints4.
            String[] arr = jpcMiler.getSPDistanceAndTimeWithMultipleStops(stops);
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    System.out.println("Value[" + i + "]=" + arr[i]);
                }
            } else {
                System.out.println("arr is Null");
            }
        } catch (Throwable exception) {
            // Only a debug line is written here, with no stack trace, so with debug off a failure
            // shows only the header lines.
            LOGGER.debug("Exception : " + exception);
        }
    }

    public void getDistanceAndTimeBetweenTwoPoints4(String[] stops, int routeType) {
        try {
            System.out.println();
            System.out.println("Testing getDistanceAndTimeBetweenTwoPoints4()....." + getPrintMessage(stops));
            // Same printing as the method above, but the route type is passed through to the
            // lookup.
            String[] arr = jpcMiler.getDistanceAndTimeWithMultipleStops(stops, routeType);
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    System.out.println("Value[" + i + "]=" + arr[i]);
                }
            } else {
                System.out.println("arr is Null");
            }
        } catch (Throwable exception) {
            LOGGER.debug("Exception : " + exception);
            exception.printStackTrace();
        }
    }

    public void testTrip() {
        try {
            String type = "STUB";
            System.out.println("Testing testTrip().....");
            // Adds the stops in call order (Princeton NJ, Phoenix AZ, San Diego CA), then gets all
            // four figures from a single calculateDistance call.
            PCMilerTrip pcMilerTrip = PCMilerTrip.getPCMilerTrip(type);

            PCMilerStop pcmilerStop1 = new PCMilerStop();
            pcmilerStop1.setCity("Princeton");
            pcmilerStop1.setState("NJ");
            pcMilerTrip.addStop(pcmilerStop1);

            PCMilerStop pcmilerStop2 = new PCMilerStop();
            pcmilerStop2.setCity("Phoenix");
            pcmilerStop2.setState("AZ");
            pcMilerTrip.addStop(pcmilerStop2);

            PCMilerStop pcmilerStop3 = new PCMilerStop();
            pcmilerStop3.setCity("San Diego");
            pcmilerStop3.setState("CA");
            pcMilerTrip.addStop(pcmilerStop3);

            PCMilerResult result = pcMilerTrip.calculateDistance();
            System.out.println("Shortest Distance: " + result.getShortestDistance());
            System.out.println("Shortest Time: " + result.getShortestTime());

            System.out.println("Practical Distance: " + result.getPraticalDistance());
            System.out.println("Practical Time: " + result.getPracticalTime());
        } catch (Exception exception) {
            // Any Exception is only debug-logged, so a failed run prints the header and nothing
            // else when debug logging is off.
            LOGGER.debug("Exception : " + exception);
        }
    }

    public PCMilerResult testTrip1() {
        // Same three-stop route as testTrip, but the result is returned; it stays null if any step
        // throws an Exception.
        PCMilerResult result = null;
        try {
            System.out.println("Testing testTrip1().....");
            PCMilerTrip pcMilerTrip = PCMilerTrip.getPCMilerTrip("STUB");

            PCMilerStop pcmilerStop1 = new PCMilerStop();
            pcmilerStop1.setCity("Princeton");
            pcmilerStop1.setState("NJ");
            pcMilerTrip.addStop(pcmilerStop1);

            PCMilerStop pcmilerStop2 = new PCMilerStop();
            pcmilerStop2.setCity("Phoenix");
            pcmilerStop2.setState("AZ");
            pcMilerTrip.addStop(pcmilerStop2);

            PCMilerStop pcmilerStop3 = new PCMilerStop();
            pcmilerStop3.setCity("San Diego");
            pcmilerStop3.setState("CA");
            pcMilerTrip.addStop(pcmilerStop3);

            result = pcMilerTrip.calculateDistance();
        } catch (Exception exception) {
            LOGGER.debug("Exception : " + exception);
        }
        return result;
    }

    public void testTrip2() {
        System.out.println("Testing Trip2().............");
        try {
            String[] city = {"Princeton", "Phoenix", "San Diego"};
            String[] state = {"NJ", "AZ", "CA"};
            // A null result here would throw NullPointerException at the first getter, which the
            // catch below prints.
            PCMilerResult result = getSPDistanceForPCMilerTrip(city, state);
            System.out.println("Shortest Distance " + result.getShortestDistance());
            System.out.println("Shortest Time " + result.getShortestTime());
            System.out.println("Practical Ditance " + result.getPraticalDistance());
            System.out.println("Practical Time " + result.getPracticalTime());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void testTrip3() {
        System.out.println("Testing Trip3()...........");
        try {
            // Four ZIP codes whose last entry repeats the first, so the route ends where it
            // starts.
            String[] zip = {"08540", "85040", "92618", "08540"};
            PCMilerResult result = getSPDistanceForPCMilerTrip(zip);
            System.out.println("Shortest Distance " + result.getShortestDistance());
            System.out.println("Shortest Time " + result.getShortestTime());
            System.out.println("Practical Ditance " + result.getPraticalDistance());
            System.out.println("Practical Time " + result.getPracticalTime());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void testTrip4() {
        System.out.println("Testing Trip4().............");
        try {
            String[] city = {"Princeton", "Phoenix", "San Diego"};
            String[] state = {"NJ", "AZ", "CA"};
            // Each helper builds a new trip and recomputes the whole route, so these four figures
            // come from four separate calculations.
            System.out.println("Shortest Distance " + getShortestDistanceForPCMilerTrip(city, state));
            System.out.println("Shortest Time " + getShortestTimeForPCMilerTrip(city, state));
            System.out.println("Practical Ditance " + getPracticalDistanceForPCMilerTrip(city, state));
            System.out.println("Practical Time " + getPracticalTimeForPCMilerTrip(city, state));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void testTrip5() {
        System.out.println("Testing Trip5()...........");
        try {
            String[] zip = {"08540", "85040", "92618", "08540"};
            System.out.println("Shortest Distance " + getShortestDistanceForPCMilerTrip(zip));
            System.out.println("Shortest Time " + getShortestTimeForPCMilerTrip(zip));
            System.out.println("Practical Ditance " + getPracticalDistanceForPCMilerTrip(zip));
            System.out.println("Practical Time " + getPracticalTimeForPCMilerTrip(zip));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void testTrip6() {
        System.out.println("Testing Trip5()...........");
        try {
            // Same ZIP route and output as testTrip5.
            String[] zip = {"08540", "85040", "92618", "08540"};
            System.out.println("Shortest Distance " + getShortestDistanceForPCMilerTrip(zip));
            System.out.println("Shortest Time " + getShortestTimeForPCMilerTrip(zip));
            System.out.println("Practical Ditance " + getPracticalDistanceForPCMilerTrip(zip));
            System.out.println("Practical Time " + getPracticalTimeForPCMilerTrip(zip));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void testTrip7() {
        LocationService service = new LocationService();
        System.out.println("*************Testing Trip7()************");
        try {
            String[] zipCodes = {"08540", "85040", "92618", "08540"};
            // Calls LocationService's getSPDistanceForPCMilerTrip, not the helper of the same name
            // in this class.
            PCMilerResult result = service.getSPDistanceForPCMilerTrip(zipCodes);
            // Each figure is read once into a double and then printed.
            double shortestDistance = result.getShortestDistance();
            double practicalDistance = result.getPraticalDistance();
            double shortestTime = result.getShortestTime();
            double practicalTime = result.getPracticalTime();
            System.out.println("Shortest Distance " + shortestDistance);
            System.out.println("Practical Distance " + practicalDistance);
            System.out.println("Shortest Time " + shortestTime);
            System.out.println("Practical Time " + practicalTime);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void testTrip8() {
        // Repeats testTrip7 with a fresh LocationService; main runs the two back to back.
        LocationService service = new LocationService();
        System.out.println("*************Testing Trip8()************");
        try {
            String[] zipCodes = {"08540", "85040", "92618", "08540"};
            PCMilerResult result = service.getSPDistanceForPCMilerTrip(zipCodes);
            double shortestDistance = result.getShortestDistance();
            double practicalDistance = result.getPraticalDistance();
            double shortestTime = result.getShortestTime();
            double practicalTime = result.getPracticalTime();
            System.out.println("Shortest Distance " + shortestDistance);
            System.out.println("Practical Distance" + practicalDistance);
            System.out.println("Shortest Time " + shortestTime);
            System.out.println("Practical Time " + practicalTime);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getPrintMessage(String[] arr) {
        // Appends each non-null entry followed by a comma and returns an empty string for a null
        // or empty array. Example: {"08540", null, "92618"} gives "08540,92618,".
        StringBuffer sb = new StringBuffer();
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < (arr.length); i++) {
                if (arr[i] != null) {
                    sb.append(arr[i] + ",");
                }
            }
        }
        return sb.toString();
    }

    public PCMilerResult getSPDistanceForPCMilerTrip(String[] city, String[] state)
            throws PCMilerException {
        PCMilerResult result = null;
        try {
            // Each call obtains a new trip for the "STUB" type and hands both arrays to it
            // unchanged.
            PCMilerTrip pcMilerTrip = PCMilerTrip.getPCMilerTrip("STUB");
            result = pcMilerTrip.getSPDistanceForPCMilerTrip(city, state);
            return result;
        } catch (PCMilerException exeption) {
            // A PCMilerException passes through untouched. Any other Throwable, Errors included,
            // becomes a new PCMilerException whose message is "Exception" followed directly by the
            // throwable's toString, e.g. "Exceptionjava.lang.NullPointerException". The original
            // is not attached as a cause, so its stack trace is lost.
            throw exeption;
        } catch (Throwable exception) {
            throw new PCMilerException("Exception" + exception);
        }
    }

    public PCMilerResult getSPDistanceForPCMilerTrip(String[] zipCodes)
            throws PCMilerException {
        PCMilerResult result = null;
        try {
            // ZIP-code counterpart of the method above with the same exception handling; the
            // result is returned after the try block.
            PCMilerTrip pcMilerTrip = PCMilerTrip.getPCMilerTrip("STUB");
            result = pcMilerTrip.getSPDistanceForPCMilerTrip(zipCodes);
        } catch (PCMilerException exeption) {
            throw exeption;
        } catch (Throwable exception) {
            throw new PCMilerException("Exception" + exception);
        }
        return result;
    }

    public double getShortestDistanceForPCMilerTrip(String[] city, String[] state)
            throws PCMilerException {

        // Each single-figure helper runs a full getSPDistanceForPCMilerTrip and keeps one field of
        // the result; a PCMilerException from the calculation reaches the caller.
        return getSPDistanceForPCMilerTrip(city, state)
                .getShortestDistance();
    }

    public double getShortestTimeForPCMilerTrip(String[] city, String[] state)
            throws PCMilerException {
        return getSPDistanceForPCMilerTrip(city, state)
                .getShortestTime();
    }

    public double getPracticalDistanceForPCMilerTrip(String[] city, String[] state)
            throws PCMilerException {
        return getSPDistanceForPCMilerTrip(city, state)
                .getPraticalDistance();
    }

    public double getPracticalTimeForPCMilerTrip(String[] city, String[] state)
            throws PCMilerException {
        return getSPDistanceForPCMilerTrip(city, state)
                .getPracticalTime();
    }

    public double getShortestDistanceForPCMilerTrip(String[] zipCodes)
            throws PCMilerException {
        // ZIP-code versions of the four helpers above; each again recomputes the entire route to
        // get one figure.
        return getSPDistanceForPCMilerTrip(zipCodes)
                .getShortestDistance();
    }

    public double getShortestTimeForPCMilerTrip(String[] zipCodes)
            throws PCMilerException {
        return getSPDistanceForPCMilerTrip(zipCodes)
                .getShortestTime();
    }

    public double getPracticalDistanceForPCMilerTrip(String[] zipCodes)
            throws PCMilerException {
        return getSPDistanceForPCMilerTrip(zipCodes)
                .getPraticalDistance();
    }

    public double getPracticalTimeForPCMilerTrip(String[] zipCodes)
            throws PCMilerException {
        return getSPDistanceForPCMilerTrip(zipCodes)
                .getPracticalTime();
    }

}
