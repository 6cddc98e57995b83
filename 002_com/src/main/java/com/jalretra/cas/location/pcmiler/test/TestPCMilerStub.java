/*
 * Console run that exercises PCMilerTrip through the implementations returned for the type strings
 * "STUB", "JNI" and "WEBSERVICE", printing distances and times for fixed routes. main calls the
 * checks in a fixed order: stub, then JNI, then eight web service checks. The web service checks
 * cover multi-stop trips given by city and state or by ZIP code, and two-point distance and time
 * queries. Each check obtains its own trip from the factory and prints the figures from the
 * returned PCMilerResult or double.
 */
package com.jalretra.cas.location.pcmiler.test;

import com.jalretra.cas.location.pcmiler.PCMilerException;
import com.jalretra.cas.location.pcmiler.PCMilerResult;
import com.jalretra.cas.location.pcmiler.PCMilerTrip;

public class TestPCMilerStub {
    public static void main(String[] args) throws PCMilerException {
        // In testStub, testJNI, testWebService1 and testWebService2 the trip is obtained outside
        // the try, so a PCMilerException from getPCMilerTrip ends main and skips every later
        // check. testStub and testJNI also catch only PCMilerException, so other exceptions escape
        // them too. testWebService3 to 8 obtain the trip inside a try that catches Exception.
        testStub();
        testJNI();
        testWebService1();
        testWebService2();
        testWebService3();
        testWebService4();
        testWebService5();
        testWebService6();
        testWebService7();
        testWebService8();
    }

    public static void testStub() throws PCMilerException {
        System.out.println("Testing Stub..........");
        PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("STUB");
        // Four ZIP codes ending where they start, so the stub is asked for a round trip.
        String[] zip = {"08540", "85040", "92618", "08540"};
        try {
            PCMilerResult result = trip.getSPDistanceForPCMilerTrip(zip);
            System.out.println("Shortest Distance " + result.getShortestDistance());
            System.out.println("Shortest Time " + result.getShortestTime());
            System.out.println("Practical Ditance " + result.getPraticalDistance());
            System.out.println("Practical Time " + result.getPracticalTime());
        } catch (PCMilerException e) {
            e.printStackTrace();
        }
    }

    public static void testJNI() throws PCMilerException {
        System.out.println("Testing JNI..........");
        PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("JNI");
        String[] city = {"Princeton", "Phoenix", "San Diego"};
        String[] state = {"NJ", "AZ", "CA"};
        try {
            // City and state are given as parallel arrays of three entries each.
            PCMilerResult result = trip.getSPDistanceForPCMilerTrip(city, state);
            System.out.println("Shortest Distance " + result.getShortestDistance());
            System.out.println("Shortest Time " + result.getShortestTime());
            System.out.println("Practical Ditance " + result.getPraticalDistance());
            System.out.println("Practical Time " + result.getPracticalTime());

            // Repeats the same query on the same trip object, so the output shows whether a second
            // call on one instance gives the same figures.
            result = trip.getSPDistanceForPCMilerTrip(city, state);
            System.out.println("Shortest Distance " + result.getShortestDistance());
            System.out.println("Shortest Time " + result.getShortestTime());
            System.out.println("Practical Ditance " + result.getPraticalDistance());
            System.out.println("Practical Time " + result.getPracticalTime());
        } catch (PCMilerException e) {
            e.printStackTrace();
        }
    }

    public static void testWebService1() throws PCMilerException {
        System.out.println("Testing WebService1...........");
        PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");

        // Two-stop trip given as parallel city and state arrays.
        String[] city = {"Chandler", "Irvine"};
        String[] state = {"AZ", "CA"};
        try {
            PCMilerResult result = trip.getSPDistanceForPCMilerTrip(city, state);
            System.out.println("Shortest Distance " + result.getShortestDistance());
            System.out.println("Shortest Time " + result.getShortestTime());
            System.out.println("Practical Ditance " + result.getPraticalDistance());
            System.out.println("Practical Time " + result.getPracticalTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testWebService2() throws PCMilerException {
        System.out.println("Testing WebService2...........");
        PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");

        // Two-stop route given as ZIP codes instead of city and state.
        String[] zipCodes = {"85040", "92618"};
        try {
            PCMilerResult result = trip.getSPDistanceForPCMilerTrip(zipCodes);
            System.out.println("Shortest Distance " + result.getShortestDistance());
            System.out.println("Shortest Time " + result.getShortestTime());
            System.out.println("Practical Ditance " + result.getPraticalDistance());
            System.out.println("Practical Time " + result.getPracticalTime());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testWebService3() {
        System.out.println("testWebService3................");
        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        try {
            PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");
            // Two-point query with separate city and state arguments and no route type; a single
            // distance comes back as a double.
            double miles = trip.getDistanceInMilesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo);
            System.out.println("Distance In Miles : " + miles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testWebService4() {
        System.out.println("testWebService4................");
        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        int routeType = 1;
        try {
            PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");
            // Same query as testWebService3 plus routeType 1; the printed value is wrapped in HTML
            // table-cell tags.
            double miles = trip.getDistanceInMilesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo, routeType);
            System.out.println("<td>Distance In Miles : " + miles + "</td>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testWebService5() {
        System.out.println("testWebService5................");
        String orig = "Irvine,CA";
        String dest = "Phoenix,AZ";
        int routeType = 1;
        try {
            PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");
            // Origin and destination are passed as combined "city,state" strings with no space
            // after the comma, using the three-argument overload.
            double miles = trip.getDistanceInMilesBetweenTwoCities(orig, dest, routeType);
            System.out.println("<td>Distance In Miles : " + miles + "</td>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testWebService6() {
        System.out.println("testWebService6................");
        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        try {
            PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");
            // Time counterpart of testWebService3, returning minutes as a double.
            double minutes = trip.getTimeInMinutesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo);
            System.out.println("<td>Time In Minutes : " + minutes + "</td>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testWebService7() {
        System.out.println("testWebService7................");
        String cityFrom = "Irvine";
        String stateFrom = "CA";
        String cityTo = "Phoenix";
        String stateTo = "AZ";
        int routeType = 1;
        try {
            PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");
            // Time counterpart of testWebService4, with the same route type 1.
            double minutes = trip.getTimeInMinutesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo, routeType);
            System.out.println("<td>Time In Minutes : " + minutes + "</td>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testWebService8() {
        System.out.println("testWebService8................");
        String orig = "Irvine,CA";
        String dest = "Phoenix,AZ";
        int routeType = 1;
        try {
            PCMilerTrip trip = PCMilerTrip.getPCMilerTrip("WEBSERVICE");
            // Time counterpart of testWebService5, using the combined "city,state" strings and the
            // three-argument overload.
            double minutes = trip.getTimeInMinutesBetweenTwoCities(orig, dest, routeType);
            System.out.println("<td>Time In Minutes : " + minutes + "</td>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
