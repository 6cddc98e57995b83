package com.jalretra.cas.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class UnixCommand {
	private static Logger logger = Logger.getLogger(UnixCommand.class);
	public UnixCommand() {
		super();
	}
	
	public static String execCmd(String command) {
		// Runs in /tmp when no working directory is given.
		return execCmd(command, "/tmp");
	}
	
	public static String execCmd(String command, String directory) {
		
		StringBuffer result = new StringBuffer();
		
		try {
			// exec splits the command on whitespace and runs no shell, so quotes, pipes and
			// redirects are passed as plain arguments.
			Process p = Runtime.getRuntime().exec(command, null, new File(directory));
			String line = null;
			boolean done = false;
			int rc = 0;
			
			while (!done) {
			    try {
			        // Polls every 100 ms until the process ends; the exit code is only logged,
			        // never returned.
			        rc = p.exitValue();
			        logger.debug("Return Code: " + rc);
			        done = true;
			    }
			    catch (IllegalThreadStateException ignore) {
			    	Thread.sleep(100L);
			    }
			}
			
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((line = br.readLine()) != null) {
				result.append(line);
				result.append('\n');
			}
			
			br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			StringBuffer errorBuffer = new StringBuffer();
			
			while ((line = br.readLine()) != null) {
				errorBuffer.append(line);
				errorBuffer.append('\n');
			}
			
			if (errorBuffer.length() > 0) {
				// Standard error comes after all of standard output under an "ERROR!!" marker, so
				// their interleaving is lost.
				result.append("\nERROR!!\n" + errorBuffer.toString());
			}
		} catch (Exception e) {
			// Any exception's message is returned as the output; nothing is thrown to the caller.
			result.append(e.getMessage());
		}
		
		logger.debug("CMD RESULT: " + result);
		
		return result.toString();
	}
	
	public static void main(String[] args) {
		String sb = UnixCommand.execCmd("tail -16 /tmp/testing");
		System.out.println(sb);
		logger.debug(sb);

	}

}
