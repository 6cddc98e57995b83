/*
 * Uploads or appends content to a remote FTP server for a configured proxy id. The public
 * sendFile, sendFiles and appendFile overloads turn strings, byte arrays, local files or a
 * directory listing into input streams. They then funnel into two paths: sendFiles loads the
 * proxy's config, logs in, pushes each stream through the private sendFile and closes the session
 * in a finally, while the private appendFile does the same for a single stream. Both paths use the
 * inherited ftpConfig, ftpClient and isFileTypeAscii only after loadFtpConfig and
 * initializeFtpLogin have run.
 */
package com.jalretra.cas.service.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Each public entry point opens and closes its own FTP session, so calling several in a row logs
 * in once per call; passing the files to one sendFiles call shares a single login across them.
 */
public class FtpProxySenderBiz extends FtpProxyBiz {

    Logger logger = Logger.getLogger(FtpProxySenderBiz.class);

	public void sendFile(int proxyId, String fileName, String fileText) throws FtpBizException {
		
		// getBytes() encodes with the platform default charset, so non-ASCII text can produce
		// different bytes on machines with different defaults.
		sendFile(proxyId, fileName, fileText.getBytes());
    }
	
	/**
	 * Passes a null subdirectory on to loadFtpConfig, the same as every overload that takes no
	 * subDirectoryName.
	 */
	public void appendFile(int proxyId, String fileName, String fileText) throws FtpBizException {
		
		InputStream is = new ByteArrayInputStream(fileText.getBytes());
		appendFile(proxyId, fileName, is, null);
    }
	
	public void sendFile(int proxyId, String fileName, byte[] fileText) throws FtpBizException {
		
		sendFile(proxyId, fileName, fileText, null);
    }
	
	public void appendFile(int proxyId, String fileName, byte[] fileText) throws FtpBizException {
		
		InputStream is = new ByteArrayInputStream(fileText);
		appendFile(proxyId, fileName, is, null);
    }

    /********************************************************************************************
                *
                * subdirectory: The base directory for the ftp operation; it is passed on when
                * loading the ftp configuration for the given proxy.
                *
                ********************************************************************************************/
    public void sendFile(int proxyId, String fileName, String fileText, String subDirectoryName) throws FtpBizException {
		sendFile(proxyId, fileName, fileText.getBytes(), subDirectoryName);
    }
    
    /********************************************************************************************
    *
    * subdirectory: The base directory for the ftp operation; it is passed on when
    * loading the ftp configuration for the given proxy.
    *
    ********************************************************************************************/
	public void appendFile(int proxyId, String fileName, String fileText, String subDirectoryName) throws FtpBizException {	
		InputStream is = new ByteArrayInputStream(fileText.getBytes());
		appendFile(proxyId, fileName, is, subDirectoryName);
	}

    /**
     * Names and contents are paired by index. The loop runs over fileNames, so a shorter contents
     * array throws ArrayIndexOutOfBoundsException, and extra contents are ignored; temp naming
     * stays on because skipTempName is passed as false.
     */
    public void sendFiles(int proxyId, String[] fileNames, String[] multipleFileContents, String subDirectoryName) throws FtpBizException {

       byte[][] multipleFileContentsInBytes = new byte[fileNames.length][];
       for(int i = 0; i < fileNames.length; i++){
          multipleFileContentsInBytes[i] = multipleFileContents[i].getBytes();
       }

       sendFiles(proxyId, fileNames, multipleFileContentsInBytes, false, subDirectoryName);

    }

    /********************************************************************************************
     *
     * Send a file to another location by first writing out a temporary file and then renaming
     * that temporary file to the resulting ftp causing any existing file to be overwritten.
     *
     * filename: The destination file name
     * skipTempName: If set to true, the file is ftp-ed, but there's no renaming done 
     * 
     *
     ********************************************************************************************/
    public void sendFile(int proxyId, String fileName, byte[] fileContents, boolean skipTempName, String subDirectoryName) throws FtpBizException {
        // Wrapping the single file in one-element arrays sends it through the same config, login,
        // upload and close path as a batch.
        sendFiles(proxyId, new String[]{fileName}, new byte[][]{fileContents}, skipTempName, subDirectoryName);
    }
    
	public void sendFile(int proxyId, String fileName, byte[] fileContents, String subDirectoryName) throws FtpBizException {
        sendFiles(proxyId, new String[]{fileName}, new byte[][]{fileContents}, false, subDirectoryName);
    }

	public void appendFile(int proxyId, String fileName, byte[] fileContents, String subDirectoryName) throws FtpBizException {
	    InputStream is = new ByteArrayInputStream(fileContents);
		appendFile(proxyId, fileName, is, subDirectoryName);
	}
    
	/**
	 * Runs one session for the whole batch and uploads in array order. The first failure stops the
	 * loop, so earlier files stay on the server and later ones are never sent, and the finally
	 * closes the session either way.
	 */
	public void sendFiles(int proxyId, String[] fileNames, byte[][] multipleFileContents, boolean skipTempName, String subDirectoryName) throws FtpBizException {
		
		loadFtpConfig(proxyId, subDirectoryName);

        initializeFtpLogin();
        // The flag lives on the shared ftpConfig and is read by the private sendFile for every
        // file, so it is set before the loop and set again on each batch instead of carrying over
        // from an earlier call.
        ftpConfig.setSkipTempNameFlag(skipTempName);

        try{
            for(int i = 0; i < fileNames.length; i++){
                // Each byte array gets a fresh stream; the private sendFile closes it in its
                // finally.
                sendFile(fileNames[i], new ByteArrayInputStream(multipleFileContents[i]));
            }
        }
        finally{
            closeFtpSession();
        }
    }

    /**
     * Ftps a physical file.
     *
     * @param fileToFtp
     * @throws FtpBizException
     */
    public void sendFile(int proxyId, File fileToFtp) throws FtpBizException {
        sendFile(proxyId, fileToFtp, false);
    }
    
    /**
     * Only the file's base name becomes the remote name, so the local directory path is not
     * reproduced on the server. The IOException caught here can only come from opening the
     * FileInputStream, because the private appendFile declares only FtpBizException.
     */
    public void appendFile(int proxyId, File fileToFtp) throws FtpBizException {
        try{
            InputStream is = new FileInputStream(fileToFtp);
            appendFile(proxyId, fileToFtp.getName(), is, null);
        }
        catch(IOException e){
            throw new FtpBizException("Exception in appendFile, Unable to read file " + fileToFtp.getName(), e);
        }
    }


    /**
     * Ftps a physical file.
     *
     * @param fileToFtp
     * @throws FtpBizException
     */
    public void sendFile(int proxyId, File fileToFtp, String subDirectoryName) throws FtpBizException {
        sendFile(proxyId, fileToFtp, false, subDirectoryName);
    }
    
    public void appendFile(int proxyId, File fileToFtp, String subDirectoryName) throws FtpBizException {
        
        try{
            InputStream is = new FileInputStream(fileToFtp);
            appendFile(proxyId, fileToFtp.getName(), is, subDirectoryName);
        }
        catch(IOException e){
            throw new FtpBizException("Exception in appendFile, Unable to read file " + fileToFtp.getName(), e);
        }

    }


    /**
     * Ftps a physical file and optionally skips the temp naming logic where
     * the file is uploaded w/ a ".tmp" extension and then renamed to its
     * final form.
     *
     * @param fileToFtp
     * @throws FtpBizException
     */
    public void sendFile(int proxyId, File fileToFtp, boolean skipTempName) throws FtpBizException {
        sendFile(proxyId, fileToFtp, skipTempName, null);
    }

    /**
     * FtpBizException from the upload is rethrown unchanged so its message survives. Any other
     * exception, including a runtime one raised during upload, is wrapped with the listing
     * message.
     */
    public void sendFiles(int proxyId, String localDirectory, String fileNameExpression, boolean skipTempName, String subDirectoryName) throws FtpBizException {
        try{
            File[] files = IOUtil.listFiles(new File(localDirectory),fileNameExpression);
            sendFiles(proxyId, files, skipTempName, subDirectoryName);
        }
        catch(FtpBizException fbe){
            throw fbe;
        }
        catch(Exception e){
            throw new FtpBizException("Could not list files (" + fileNameExpression + ") from local directory:" + localDirectory, e);
        }
    }

    /**
     * Each file is opened only when its turn comes, so a missing file partway through fails after
     * the earlier files have already been uploaded.
     */
    public void sendFiles(int proxyId, File[] filesToFtp, boolean skipTempName, String subDirectoryName) throws FtpBizException {
        loadFtpConfig(proxyId, subDirectoryName);

        ftpConfig.setSkipTempNameFlag(skipTempName);

        initializeFtpLogin();

        InputStream is = null;
        File fileToFtp = null;

        try{
            for(int i = 0; i < filesToFtp.length; i++){
                fileToFtp = filesToFtp[i];
                is = new BufferedInputStream(new FileInputStream(fileToFtp));
                sendFile(fileToFtp.getName(), is);
                // This is a second close: the private sendFile has already closed the stream in
                // its finally, and the empty catch ignores any error.
                try{
                    is.close();
                }
                catch(Exception e){
                }
            }
        }
        catch(FileNotFoundException fnfe){
            // Here is still holds the previous file's stream, which is already closed, or it is
            // null when the first file is missing. The empty catch absorbs either case.
            try{
                is.close();
            }
            catch(Exception e){
            }
            throw new FtpBizException("Unable to locate file [" + fileToFtp + "] for upload!", fnfe);
        }
        finally{
            closeFtpSession();
        }

    }


    /**
     * Ftps a physical file and optionally skips the temp naming logic where
     * the file is uploaded w/ a ".tmp" extension and then renamed to its
     * final form.
     *
     * @param fileToFtp
     * @param skipTempName
     * @throws FtpBizException
     */
    public void sendFile(int proxyId, File fileToFtp, boolean skipTempName, String subDirectoryName) throws FtpBizException {
    
        sendFiles(proxyId, new File[]{fileToFtp}, skipTempName, subDirectoryName);
    }

    /**
     * Appending uses no temporary name, so a partly appended file is visible on the server while
     * the transfer runs. The stream and the session are closed in the finally, including streams the
     * caller opened.
     */
    private void appendFile(int proxyId, String ftpFileName, InputStream ftpContentIs, String subDirectoryName) throws FtpBizException {
    	
		// loggedIn makes the finally close the stream only when config loading or login throws. On
		// success the stream stays open for the transfer block below, which closes it itself.
		boolean loggedIn = false;
		try{
			loadFtpConfig(proxyId, subDirectoryName);
			
			initializeFtpLogin();
			loggedIn = true;
		}
		finally{
			if(!loggedIn){
				try{
					ftpContentIs.close();
				}
				catch(Exception e){
				}
			}
		}

        try{
            // 0 = ascii, 2 = binary
            ftpClient.setFileType(isFileTypeAscii ? 0 : 2);
            // The append goes straight to ftpFileName with no temporary name. A false return is
            // turned into an exception carrying the server's last reply text.
            boolean uploaded = ftpClient.appendFile(ftpFileName, ftpContentIs);
            if(!uploaded){
                throw new FtpBizException("Unable to append to file " + ftpFileName
                	+ " to the remote server: " + ftpConfig.getAddress() + 
                	", Ftp reply: "+ ftpClient.getReplyString());
            }

            logger.info("Successfully ftp'd file: " + ftpFileName + " to: " + ftpConfig.getAddress());
        }
        catch(Exception e){
        	logger.error("FtpProxySenderBiz|appendFile|Exception", e);
        	throw new FtpBizException("Unknown error while attempting to append to remote file at: "
                + ftpConfig.getAddress() + 
                ", Ftp reply: "+ ftpClient.getReplyString(), e);
        }
        finally{
            try{
            	ftpContentIs.close();
            }
            catch(Exception e){
            }
            closeFtpSession();
        }
    }

    private void sendFile(String ftpFileName, InputStream ftpContentIs) throws FtpBizException {

        // Keeps the final name because ftpFileName is rebound below. For example, "orders.csv" is
        // stored as "orders.csv.tmp" and later renamed back to "orders.csv".
        String origFtpFileName = ftpFileName;

        try{
            logger.debug("Read input stream & store in a temporary remote (Ftp Server) file " + ftpFileName);

            //Now ftp the file
            if(!ftpConfig.isSkipTempNameFlag()){
                //We will ftp with .tmp extension and later remotely rename the file
                ftpFileName = ftpFileName + ".tmp";
            }

            // 0 = ascii, 2 = binary
            ftpClient.setFileType(isFileTypeAscii ? 0 : 2);
            boolean uploaded = ftpClient.storeFile(ftpFileName, ftpContentIs);
            if(!uploaded){
                throw new FtpBizException("Unable to upload file " + ftpFileName
                	+ " to the remote server: " + ftpConfig.getAddress() + 
                	", Ftp reply: "+ ftpClient.getReplyString());
            }

            // With temp naming on, this logs the ".tmp" name, because the rename has not happened
            // yet.
            logger.info("Successfully ftp'd file: " + ftpFileName + " to: " + ftpConfig.getAddress());
        }
        catch(Exception e){
        	logger.error("FtpProxySenderBiz|sendFile|Exception", e);
        	throw new FtpBizException("Unknown error while attempting to store remote file at: "
                + ftpConfig.getAddress() + 
                ", Ftp reply: "+ ftpClient.getReplyString(), e);
        }
        finally{
            try{
            	// Because this finally always runs, the stream is closed before any rename and
            	// whether or not the store failed.
            	ftpContentIs.close();
            }
            catch(Exception e){
            }
        }

        // The rename step is reached only after a successful store, since a failed store throws
        // out of the try above.
        if(!ftpConfig.isSkipTempNameFlag()){
            try{
                logger.debug("Attempting to renaming temporary remote file: " + ftpFileName + " to: " + origFtpFileName);
                //Let's attempt to delete the file anyway.. just in case..    
                boolean delete = ftpClient.deleteFile(origFtpFileName);
                if(delete){
                	logger.info("A previous file with the same name " + origFtpFileName + " was deleted.");
                }

                // If the delete succeeded but the rename fails, the old file is gone and only the
                // ".tmp" copy remains on the server.
                boolean renamed = ftpClient.rename(ftpFileName, origFtpFileName);
                if(!renamed){
                    throw new FtpBizException("Error renaming file from "+
                        ftpFileName + " to " + origFtpFileName + ", Ftp reply: "+ ftpClient.getReplyString());
                }

                logger.debug("Successfully renamed uploaded file from " + ftpFileName + " to " + origFtpFileName);
            }
            catch(IOException e){
            	// An IOException from the delete or rename calls is logged and wrapped, with the
            	// final file name in the message.
            	logger.error("FtpProxySenderBiz|sendFile|Exception", e);
            	throw new FtpBizException("Unknown error while uploading file " + origFtpFileName
                    + " to: " + ftpConfig.getAddress() + 
                    ", Ftp reply: "+ ftpClient.getReplyString(), e);
            }
        }
    }


    /**
     * Writes the text to a file of the given name under java.io.tmpdir, replacing any existing
     * file. FileWriter uses the platform default charset, and the writer is closed in the finally
     * even when the write fails.
     */
    private File createFile(String fileName, String fileText) throws FtpBizException {
        File fileToFtp = new File(System.getProperty("java.io.tmpdir"), fileName);

        try{
            BufferedWriter out = new BufferedWriter(new FileWriter(fileToFtp));
            try {
                out.write(fileText);
                out.flush();
            } finally {
                out.close();
            }

        }
        catch(IOException e){
            logger.error("FtpProxySenderBiz|sendFile|IOException", e);
            throw new FtpBizException("Unable to save a local copy of the file to be FTP'd.", e);
        }
        return fileToFtp;
    }

    /**
     * Byte variant of the method above: the bytes are written unchanged, so no charset is
     * involved.
     */
    private File createFile(String fileName, byte[] fileText) throws FtpBizException {
        File fileToFtp = new File(System.getProperty("java.io.tmpdir"), fileName);
        try{
            FileOutputStream out = new FileOutputStream(fileToFtp);
            try {
                out.write(fileText);
                out.flush();
            } finally {
                out.close();
            }
        }
        catch(IOException e){
            logger.error("FtpProxySenderBiz|sendFile|IOException", e);
            throw new FtpBizException("Unable to save a local copy of the file to be FTP'd.", e);
        }
        return fileToFtp;
    }
}
