package com.jalretra.cas.location.pcmiler.exec;

import com.jalretra.cas.common.util.EnvironmentProperty;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p> A wrapper class which deals with the executing and communication with the PCMiler executable
 *  </p>
 *
 */
public class ExecPCMiler {

    /**
     * Read once at class load; if it is null, every getPCMiler call throws from startProcess and
     * pcmiler stays null.
     */
    private static String command = EnvironmentProperty.getProperty("pcmiler.command");
    private static ExecPCMiler pcmiler = null;
    private Process p;
    private InputStream stream;
    private OutputStream output;

    /**
     * Private so the single shared process is reached only through getPCMiler; the process starts
     * as soon as the instance is built.
     */
    private ExecPCMiler() {        
        startProcess();
    }

    /**
     * Gets a single instance of the ExecPCMiler which deals with
     * starting and communicating with the PCMiler exec.
     *
     * @return <code>ExecPCMiler</code> instance
     */
    public static synchronized ExecPCMiler getPCMiler() {
        if (pcmiler == null) {
            pcmiler = new ExecPCMiler();
        }
        return pcmiler;
    }

    /**
     * Starts the PCMiler executable; throws a RuntimeException if the
     * pcmiler command is not configured.
     *
     */
    public synchronized void startProcess() {
        if (command == null) {
        	throw new RuntimeException("Could not read pcmiler command!");
        }

        Runtime time = Runtime.getRuntime();
        try {
            // If exec fails, the error is only printed and p and the streams keep their earlier
            // values, which are null on the first start.
            p = time.exec(command);
            
            output = p.getOutputStream();
            stream = p.getInputStream();
            
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
        
    }

    /**
     * This will call the PCMiler execuytable, sending the provided list of addresses and   
     * read the results (all as text).  It is a synchronized method, blocking
     * sequentially.
     * @param stopArray
     * @return String array of result lines read from PCMiler, empty on error
     */
    public synchronized String[] invoke(String[] stopArray) {
        if (stopArray == null) {
            throw new RuntimeException("No stops provided for trip!");
        }

        try {
        	//construct the input string for PCMiler
        	StringBuffer stringBuf = new StringBuffer();
            // Stops are joined with ";" and ended with a newline, e.g. {"A","B","C"} becomes
            // "A;B;C\n". An empty array makes the index -1 below and ends in the catch.
            for(int i = 0; i < stopArray.length -1; i++) {
               stringBuf.append(stopArray[i]); 
               stringBuf.append(";");
            }
            stringBuf.append(stopArray[stopArray.length-1]);
            stringBuf.append("\n");
        	//send input to PCMiler
            output.write(stringBuf.toString().getBytes());
            output.flush();
        	//read the results from PCMiler
            byte[] buf = new byte[1024];
            stringBuf = new StringBuffer();
            int size = 0;
            // Reads until the process closes its standard output; until then the call blocks.
            while ((size = stream.read(buf)) > 0) {
                stringBuf.append(new String(buf, 0, size));
            }
            String[] results = stringBuf.toString().split("\n");
            // The process has closed its output, so the next call needs a new one.
            p.destroy();
            startProcess();

            return results;
            
        } catch (Exception e) {
        	e.printStackTrace();
        	
        	// Any failure closes both pipes and starts a new process so the next call gets fresh
        	// streams; close errors are ignored.
        	try{
        	output.close();
        	stream.close();
        	}
        	catch(Exception ie){
        		
        	}
        	if (p != null) {
        		p.destroy();
        	}
        	startProcess();
        	return new String[0];
            
        }
    }
    
}
