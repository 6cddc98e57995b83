package com.jalretra.cas.location.pcmiler.exec;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * <p> A wrapper class which deals with the communication with the PCMiler service over a socket
 *  </p>
 *
 */
public class ExecPCMilerSocket {

    /**
     * Shared and changed by getSocket, so after a failed connect later calls start from the last
     * port that was tried.
     */
    private  static int port = 2002;
    private static Logger logger = Logger.getLogger(ExecPCMilerSocket.class);
    public static final String PCMILER_HOST_KEY = "pcmiler_host";
    public static final String LOCALHOST = "localhost";
    /**
     * Set during class init by calling getPCMilerHost, which uses logger, so logger must stay
     * declared above this line.
     */
    public static final String PCMILER_HOST_NAME = getPCMilerHost();

   /**
    * Tries up to 8 ports starting at the current one (cycling through 2002-2009).
    * @return the connected socket, or null if no connection could be made
    */
   public static Socket getSocket() {
	   Socket s=null;
	   for(int i=0; i<8; i++){
	   try
       {
           s= new Socket(PCMILER_HOST_NAME, port);
           break;
       }
       catch(Exception e)
       {
    	   port++;
           // Wraps the port back into 2002..2009, e.g. 2009 + 1 = 2010 gives ((2010-2002) % 8) +
           // 2002 = 2002.
           port = ((port-2002) % 8)+2002;
           continue;
       }
	   }
       // Runs even when all eight attempts failed; in that case s is null and port is back at its
       // starting value.
       logger.info(String.format("Opening socket with the Hostname:Port as %s:%s",PCMILER_HOST_NAME,port));

       return s;
   }

    /**
     * This will call the PCMiler execuytable, sending the provided list of addresses and
     * read the results (all as text).  It is a synchronized method, blocking
     * sequentially.
     * @param stopArray
     * @return the result line read from PCMiler, null if no stops are provided
     */

    public static synchronized String invoke(String[] stopArray) {
		String result = "";
		Socket s = null;
		InputStream in = null;
		OutputStream out = null;

		// No stops gives null, while a connection or I/O failure below leaves result as the empty
		// string.
		if (stopArray == null || stopArray.length < 1) {
			return null;
		}
		try {

			// getSocket may return null; s.getInputStream then throws, and the catch leaves result
			// as "".
			s = getSocket();
			in = s.getInputStream();
			out = s.getOutputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			// construct the input string for PCMiler
			StringBuffer stopBuf = new StringBuffer();
			for (int i = 0; i < stopArray.length - 1; i++) {
				stopBuf.append(stopArray[i]);
				stopBuf.append(";");
			}
			// Stops are joined with ";", e.g. {"A","B"} becomes "A;B"; the newline that ends the
			// request is written separately.
			stopBuf.append(stopArray[stopArray.length - 1]);
			// send input to PCMiler
			out.write(stopBuf.toString().getBytes());
			out.flush();
			// terminate the input line
			out.write("\n".getBytes());
			out.flush();
			// Blocks until the server sends a full line; null if the server closes without sending
			// one.
			result = br.readLine();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Each close has its own try so a null or failing stream does not skip closing the
			// others.
			try {
				out.close();
			} catch (Exception ignore) {
			}
			try {
				in.close();
			} catch (Exception ignore) {
			}
			try {
				s.close();
			} catch (Exception ignore) {
			}
		}

		return result;
	}

     /**
     * Obtains the PCMiler host name from the System property pcmiler_host.
     * @return String host, localhost if the property pcmiler_host is not defined or empty
     */
    public static final String getPCMilerHost(){
    	String pcmilerHostKey = System.getProperty(PCMILER_HOST_KEY);
    	logger.info(PCMILER_HOST_KEY + "system property value = "+ pcmilerHostKey);
    	// An empty property counts as unset and falls back to localhost.
    	if(pcmilerHostKey != null && !"".equals(pcmilerHostKey)){
    		return pcmilerHostKey;
    	}
    	else {
    		logger.info(PCMILER_HOST_KEY + " system property is not available. Using " + LOCALHOST);
    		return LOCALHOST;
	}
    }
}
