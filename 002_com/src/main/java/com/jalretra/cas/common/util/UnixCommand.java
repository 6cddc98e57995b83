/*
 * Runs an external command in a working directory, /tmp by default, and returns its standard
 * output with any standard error appended after an ERROR!! marker. Runtime.exec splits the command
 * on whitespace without a shell, so quoting, pipes and redirection are not interpreted. The exit
 * code is only logged. If the process cannot be started or read, the result holds the exception
 * message.
 */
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
		return execCmd(command, "/tmp");
	}
	
	public static String execCmd(String command, String directory) {
		
		StringBuffer result = new StringBuffer();
		
		try {
			Process p = Runtime.getRuntime().exec(command, null, new File(directory));
			// Closing standard input gives the command an immediate end of input, so a command
			// that reads it does not wait.
			p.getOutputStream().close();
			// Standard error is drained on its own thread, so a full error pipe cannot block the
			// command while standard output is read below.
			final StringBuffer errorBuffer = new StringBuffer();
			Thread errorReader = new Thread() {
				public void run() {
					try {
						BufferedReader er = new BufferedReader(new InputStreamReader(p.getErrorStream()));
						String errorLine;
						while ((errorLine = er.readLine()) != null) {
							errorBuffer.append(errorLine);
							errorBuffer.append('\n');
						}
						er.close();
					} catch (Exception e) {
						logger.error("Could not read standard error", e);
					}
				}
			};
			errorReader.start();
			String line = null;
			boolean done = false;
			int rc = 0;
			
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((line = br.readLine()) != null) {
				result.append(line);
				result.append('\n');
			}
			br.close();
			
			// Joining here makes the error text complete before it is appended below.
			errorReader.join();
			
			// exitValue throws IllegalThreadStateException while the process still runs, so this
			// polls every 100 ms until it ends.
			while (!done) {
			    try {
			        rc = p.exitValue();
			        logger.debug("Return Code: " + rc);
			        done = true;
			    }
			    catch (IllegalThreadStateException ignore) {
			    	Thread.sleep(100L);
			    }
			}
			
			if (errorBuffer.length() > 0) {
				result.append("\nERROR!!\n" + errorBuffer.toString());
			}
		} catch (Exception e) {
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
