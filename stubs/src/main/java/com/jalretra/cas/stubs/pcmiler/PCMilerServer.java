/*
 * Stands in for the PCMiler mileage engine that 002_com's PCMilerTripExecImpl reaches through
 * ExecPCMilerSocket (a routing host, can't be had): a socket server on localhost that reads one line
 * of stops joined by ';' and answers one line "PRACTICAL,miles,minutes,SHORT,miles,minutes".
 * A stop is a postal code or "CITY,ST" (for Mexico ST may be the engine's state code of
 * CAS_MX_SUBDIV_MZ); its latitude and longitude come from the location tables of 002_com's
 * db/location.sql, read over JDBC. The shortest route is the great-circle distance from stop to
 * stop times 1.15, the practical one times 1.25; their times are those miles at 45 and 50 miles an
 * hour. A stop it can't place answers "ERROR,unknown stop <stop>".
 */
package com.jalretra.cas.stubs.pcmiler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

public class PCMilerServer {

	/** The first of the ports 2002-2009 ExecPCMilerSocket tries. */
	public static final int PORT = 2002;

	/** Alone: its own H2 with the location tables (002_com's classes and H2 on the class path). */
	public static final String OWN_DB = "jdbc:h2:mem:pcmiler;MODE=Oracle;DB_CLOSE_DELAY=-1;"
			+ "INIT=RUNSCRIPT FROM 'classpath:db/location.sql'";

	private static final String PLACE = "select LATITUDE, LONGITUDE from MZ_US_POSTAL"
			+ " where ZIP_CODE = ? or CITY = ? and STATE = ?"
			+ " union all select LATITUDE, LONGITUDE from CAS_POSTAL_CA_MZ"
			+ " where POSTAL_CODE = ? or CITY = ? and PROVINCE_ABBR = ?"
			+ " union all select LATITUDE, LONGITUDE from CAS_POSTAL_MX_MZ where POSTAL_CODE = ? or CITY = ?"
			+ " and (STATE_ABBR = ? or STATE_ABBR in (select SUBDIV_CODE from CAS_MX_SUBDIV_MZ where TRANSCORE_CODE = ?))";

	private final String jdbcUrl;
	private ServerSocket server;
	private Thread thread;

	/** @param jdbcUrl the database holding the location tables (user sa, no password) */
	public PCMilerServer(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}

	/** Listens on localhost:port in a daemon thread; returns the port. */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
		thread = new Thread(this::serve, "pcmiler-" + port);
		thread.setDaemon(true);
		thread.start();
		return server.getLocalPort();
	}

	/** Closes the port and waits for the listening thread: a blocked accept could still take a connection. */
	public void stop() throws IOException {
		server.close();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))
						.readLine();
				socket.getOutputStream().write((answer(line) + "\n").getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				// closed, or the client went away
			}
		}
	}

	private String answer(String line) {
		double miles = 0;
		double[] last = null;
		try (Connection conn = DriverManager.getConnection(jdbcUrl, "sa", "")) {
			for (String stop : String.valueOf(line).split(";")) {
				double[] here = place(conn, stop.trim().toUpperCase(Locale.ROOT));
				if (here == null) {
					return "ERROR,unknown stop " + stop;
				}
				if (last != null) {
					miles += greatCircle(last, here);
				}
				last = here;
			}
		} catch (SQLException e) {
			return "ERROR," + e.getMessage();
		}
		return String.format(Locale.ROOT, "PRACTICAL,%.1f,%.0f,SHORT,%.1f,%.0f", miles * 1.25, miles * 1.25 / 50 * 60,
				miles * 1.15, miles * 1.15 / 45 * 60);
	}

	private static double[] place(Connection conn, String stop) throws SQLException {
		int comma = stop.lastIndexOf(',');
		String city = comma < 0 ? null : stop.substring(0, comma).trim();
		String state = comma < 0 ? null : stop.substring(comma + 1).trim();
		try (PreparedStatement ps = conn.prepareStatement(PLACE)) {
			String[] values = { stop, city, state, stop, city, state, stop, city, state, state };
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? new double[] { rs.getDouble(1), rs.getDouble(2) } : null;
			}
		}
	}

	/** Miles along the earth's surface (haversine, radius 3958.8 miles). */
	private static double greatCircle(double[] from, double[] to) {
		double dLat = Math.toRadians(to[0] - from[0]);
		double dLon = Math.toRadians(to[1] - from[1]);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 3958.8 * Math.asin(Math.sqrt(a));
	}

	/** Arguments: [port (2002)] [JDBC URL (OWN_DB)]; runs until stopped. */
	public static void main(String[] args) throws Exception {
		int port = new PCMilerServer(args.length > 1 ? args[1] : OWN_DB).start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("PCMiler stand-in on localhost:" + port);
		Thread.currentThread().join();
	}
}
