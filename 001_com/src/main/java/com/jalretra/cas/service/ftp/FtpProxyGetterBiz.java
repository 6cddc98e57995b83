package com.jalretra.cas.service.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;

/**
 * Each public method loads the config for an id, logs in, does its work and closes the session in
 * a finally block. The methods share the client and transfer mode held in instance fields, so one
 * instance should serve one call at a time.
 */
public class FtpProxyGetterBiz extends FtpProxyBiz {

	Logger logger = Logger.getLogger(FtpProxyGetterBiz.class);

	/**
	 * Gets a File's text using the assigned proxy config id.
	 * 
	 * @param ftpConfigId
	 * @param fileName
	 * @return
	 * @throws FtpBizException
	 */
	public String getFileText(int ftpConfigId, String fileName) throws FtpBizException {
		return getFileText(ftpConfigId, fileName, null);
	}

	/**
	 * Gets a File's text using the assigned proxy config id.
	 * 
	 * @param ftpConfigId
	 * @param fileName
	 * @param ftpSubDirName
	 * @return
	 * @throws FtpBizException
	 */
	public String getFileText(int ftpConfigId, String fileName, String ftpSubDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, ftpSubDirName);
		initializeFtpLogin();

		try {

			return getFileText(fileName);

		} finally {

			// The session is closed whether the download returns or throws.
			closeFtpSession();

		}

	}

	/**
	 * Renames a file with a different name
	 * 
	 * @param ftpConfigId
	 * @param oldFileName
	 * @param newFileName
	 * @return
	 * @throws FtpBizException
	 */
	public boolean renameFile(int ftpConfigId, String oldFileName, String newFileName) throws FtpBizException {

		loadFtpConfig(ftpConfigId);
		initializeFtpLogin();

		try {

			return renameFile(oldFileName, newFileName);

		} finally {

			closeFtpSession();

		}

	}

	/**
	 * Renames a file with a different name and returns the text of the
	 * renamed file, or null if the rename failed
	 * 
	 * @param ftpConfigId
	 * @param oldFileName
	 * @param newFileName
	 * @return
	 * @throws FtpBizException
	 */
	public String renameFileAndGetText(int ftpConfigId, String oldFileName, String newFileName) throws FtpBizException {

		loadFtpConfig(ftpConfigId);
		initializeFtpLogin();
		String fileText = null;

		try {

			// Text is read only when the server accepted the rename; otherwise null is returned.
			if (renameFile(oldFileName, newFileName)) {
				fileText = getFileText(newFileName);
			}

			return fileText;

		} finally {

			closeFtpSession();

		}

	}

	/**
	 * Gets a File's bytes using the assigned proxy config id.
	 * 
	 * @param ftpConfigId
	 * @param fileName
	 * @param ftpSubDirName
	 * @return
	 * @throws FtpBizException
	 */

	public byte[] getFileBytes(int ftpConfigId, String fileName, String ftpSubDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, ftpSubDirName);
		initializeFtpLogin();

		try {

			return getFileBytes(fileName);

		} finally {

			closeFtpSession();

		}

	}

	/**
	 * Gets a collection of File's as byte arrays using the assigned proxy
	 * config id.
	 * 
	 * @param ftpConfigId
	 * @param fileNames
	 * @param ftpSubDirName
	 * @return
	 * @throws FtpBizException
	 */
	public java.util.Map getFilesAsBytes(int ftpConfigId, String[] fileNames, String ftpSubDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, ftpSubDirName);
		initializeFtpLogin();

		java.util.HashMap fileContents = new java.util.HashMap();

		try {

			for (int i = 0; i < fileNames.length; i++) {
				// Results are keyed by file name, so a name repeated in the array keeps only its
				// last download. An empty array still logs in and returns an empty map.
				fileContents.put(fileNames[i], getFileBytes(fileNames[i]));
			}

		} finally {

			closeFtpSession();

		}

		return fileContents;
	}

	/**
	 * Gets a collection of File's as text using the assigned proxy config id.
	 * 
	 * @param ftpConfigId
	 * @param fileNames
	 * @param ftpSubDirName
	 * @return
	 * @throws FtpBizException
	 */
	public java.util.Map getFilesAsText(int ftpConfigId, String[] fileNames, String ftpSubDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, ftpSubDirName);
		initializeFtpLogin();

		java.util.HashMap fileContents = new java.util.HashMap();

		try {

			for (int i = 0; i < fileNames.length; i++) {
				fileContents.put(fileNames[i], getFileText(fileNames[i]));
			}

		} finally {

			closeFtpSession();

		}

		return fileContents;
	}

	/**
	 * Gets a collection of File's as text using the assigned proxy config id
	 * and glob expression
	 * 
	 * @param ftpConfigId
	 * @param fileNameExpression
	 *            (glob expression)
	 * @param ftpSubDirName
	 * @return
	 * @throws FtpBizException
	 */
	public java.util.Map getFilesAsText(int ftpConfigId, String fileNameExpression, String ftpSubDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, ftpSubDirName);
		initializeFtpLogin();

		java.util.HashMap fileContents = new java.util.HashMap();

		try {

			// The listing reuses this instance's open client and config rather than opening a
			// second session.
			FTPFile[] ftpFiles = new FtpProxyListBiz().getFileList(this.ftpConfig, this.ftpClient, fileNameExpression);

			for (int i = 0; i < ftpFiles.length; i++) {
				fileContents.put(ftpFiles[i].getName(), getFileText(ftpFiles[i].getName()));
			}

		} finally {

			closeFtpSession();

		}

		return fileContents;
	}

	/**
	 * Gets a File using the assigned proxy config id and saves to a local file
	 * 
	 * @param ftpConfigId
	 * @param fileName
	 * @param fileToSaveTo
	 * @throws FtpBizException
	 */
	public void getFile(int ftpConfigId, String fileName, File fileToSaveTo) throws FtpBizException {
		loadFtpConfig(ftpConfigId);
		initializeFtpLogin();

		try {

			streamToFile(ftpConfigId, fileName, fileToSaveTo, null);

		} finally {

			closeFtpSession();

		}
	}

	/**
	 * Gets a File using the assigned proxy config id and saves to a local file
	 * 
	 * @param ftpConfigId
	 * @param fileName
	 * @param fileToSaveTo
	 * @param subDirName
	 * @throws FtpBizException
	 */
	public void getFile(int ftpConfigId, String fileName, File fileToSaveTo, String subDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, subDirName);
		initializeFtpLogin();

		try {

			streamToFile(ftpConfigId, fileName, fileToSaveTo, subDirName);

		} finally {

			closeFtpSession();

		}

	}

	/**
	 * Streams ftp file contents to local file given the config data
	 * 
	 * @param ftpConfigId
	 * @param fileName
	 * @param fileToSaveTo
	 * @param ftpSubDirName
	 * @throws FtpBizException
	 */
	private void streamToFile(int ftpConfigId, String fileName, File fileToSaveTo, String ftpSubDirName) throws FtpBizException {

		OutputStream os = null;

		try {

			// Opening with append set to false truncates any existing local file before writing.
			os = new BufferedOutputStream(new FileOutputStream(fileToSaveTo, false));
			this.getFile(fileName, os);

		} catch (FileNotFoundException fnfe) {
			throw new FtpBizException("Unable to save to file " + fileToSaveTo, fnfe);
		}

		finally {

			// Close errors are ignored so they do not hide the outcome of the download.
			try {
				if (null != os) {
					os.close();
				}
			} catch (Exception ignore) {
			}
		}

	}

	/**
	 * Gets one or more File's using the assigned proxy config id into directory
	 * whose path is specified. Creates the new file using the same local name
	 * 
	 * @param ftpConfigId
	 * @param fileNames
	 * @param dirToSaveFilesTo
	 * @param ftpSubDirName
	 * @throws FtpBizException
	 */
	public void getFiles(int ftpConfigId, String[] fileNames, File dirToSaveFilesTo, String ftpSubDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, ftpSubDirName);
		initializeFtpLogin();

		try {

			for (int i = 0; i < fileNames.length; i++) {
				File fileToSaveTo = new File(dirToSaveFilesTo, fileNames[i]);
				streamToFile(ftpConfigId, fileNames[i], fileToSaveTo, ftpSubDirName);
			}

		} finally {

			closeFtpSession();

		}

	}

	/**
	 * Gets one or more File's using the assigned proxy config id into directory
	 * whose path is specified. Creates the new file using the same local name
	 * 
	 * @param ftpConfigId
	 * @param fileNameExpression
	 * @param dirToSaveFilesTo
	 * @param ftpSubDirName
	 * 
	 * @throws FtpBizException
	 */
	public void getFiles(int ftpConfigId, String fileNameExpression, File dirToSaveFilesTo, String ftpSubDirName) throws FtpBizException {

		loadFtpConfig(ftpConfigId, ftpSubDirName);
		initializeFtpLogin();

		try {
			FTPFile[] ftpFiles = new FtpProxyListBiz().getFileList(this.ftpConfig, this.ftpClient, fileNameExpression);

			for (int i = 0; i < ftpFiles.length; i++) {
				// Remote names come from the server listing, so each one is checked to stay inside
				// the target directory before anything is written.
				File fileToSaveTo = resolveLocalFile(dirToSaveFilesTo, ftpFiles[i].getName());
				streamToFile(ftpConfigId, ftpFiles[i].getName(), fileToSaveTo, ftpSubDirName);
			}

		} finally {

			closeFtpSession();

		}

	}

	/**
	 * Resolves a local file for the given name within the given directory
	 * 
	 * @param dir
	 * @param name
	 * @return
	 * @throws FtpBizException
	 */
	private File resolveLocalFile(File dir, String name) throws FtpBizException {

		File file = new File(dir, name);

		try {

			String basePath = new File(dir, "").getCanonicalPath();
			// The trailing separator stops a sibling such as /data/in2 from passing as a child of
			// /data/in.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}

			// The canonical comparison rejects remote names that resolve outside the target
			// directory. With dir /data/in, a listed name "../etc/x" resolves to /data/etc/x and
			// fails the prefix check.
			if (!file.getCanonicalPath().startsWith(basePath)) {
				throw new FtpBizException("Remote file name " + name + " resolves outside of directory " + dir);
			}

		} catch (IOException ioe) {
			throw new FtpBizException("Unable to resolve local file for " + name, ioe);
		}

		return file;

	}

	/**
	 * Method to get the text contents of a remote file
	 * 
	 * @param fileName
	 * @return
	 * @throws FtpBizException
	 */
	private String getFileText(String fileName) throws FtpBizException {

		// Text is fetched in ASCII mode so the server can convert line endings. The configured
		// mode is put back afterwards for later transfers on this instance.
		boolean tempFileType = isFileTypeAscii;
		isFileTypeAscii = true;

		// The bytes are decoded with the platform default charset.
		String fileText = new String(getFileBytes(fileName));

		isFileTypeAscii = tempFileType;

		return fileText;

	}

	/**
	 * Method to get the byte contents of a remote file
	 * 
	 * @param fileName
	 * @return
	 * @throws FtpBizException
	 */
	private byte[] getFileBytes(String fileName) throws FtpBizException {

		// 1024 is only the initial buffer size; the buffer grows to fit the file.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

		getFile(fileName, baos);

		return baos.toByteArray();

	}

	/**
	 * Renames the specified file
	 * 
	 * @param oldFileName
	 * @param newFileName
	 * @return
	 * @throws FtpBizException
	 */
	private boolean renameFile(String oldFileName, String newFileName) throws FtpBizException {

		boolean isRenamed = false;

		try {

			logger.debug("- Renaming file: " + oldFileName);
			isRenamed = ftpClient.rename(oldFileName, newFileName);

			logger.debug("- File " + oldFileName + " renamed successfully to " + newFileName);

			return isRenamed;
		} catch (IOException ioe) {
			throw new FtpBizException("Error trying to rename file from " + oldFileName + " to " + newFileName);
		}

	}

	/**
	 * Method to write the contents of a remote file to the given stream
	 * 
	 * @param fileName
	 * @param outputStream
	 * @throws FtpBizException
	 */
	private void getFile(String fileName, OutputStream outputStream) throws FtpBizException {

		try {

			logger.debug("Attempting to download remote file " + fileName);

			// The mode is set before every retrieve because getFileText may have switched it for
			// its own read.
			this.ftpClient.setFileType(this.isFileTypeAscii ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);

			logger.info("Getting file as " + (this.isFileTypeAscii ? "Ascii" : "Binary"));

			InputStream ftpInputStream = this.ftpClient.retrieveFileStream(fileName);

			// retrieveFileStream returns null when the server refuses the transfer or no data
			// connection opens, so the reply string is the only detail available.
			if (null == ftpInputStream) {
				throw new FtpBizException("No inputstream for remote file: " + fileName + " on: " + this.ftpConfig.getAddress()
						+ ", ftp reply string:" + this.ftpClient.getReplyString());
			}

			BufferedInputStream bis = new BufferedInputStream(ftpInputStream);
			BufferedOutputStream bos = new BufferedOutputStream(outputStream);

			IOUtil.copyToOutputStream(bis, bos);

			try {
				bis.close();
			} catch (Exception ignore) {
			}

			// Once the data stream is closed, completePendingCommand reads the final reply of the
			// transfer. Without it that reply stays unread, and the next command on the control
			// connection receives the wrong response.
			if (!this.ftpClient.completePendingCommand()) {

				this.logger.error("Error trying to download file: " + fileName + ", reply String: " + this.ftpClient.getReplyString());
				throw new FtpBizException("Error trying to download file: " + fileName + ", reply String: " + this.ftpClient.getReplyString());

			}

			logger.info("Successfully downloaded remote file: " + fileName + " from: " + this.ftpConfig.getAddress());

		} catch (IOException ioe) {

			logger.error("FtpProxyGetterBiz|getFileText|Exception", ioe);

			try {

				// After an I/O failure in mid-transfer the state of the control connection is
				// unknown, so the session is dropped. The reply string is still read afterwards
				// for the message.
				ftpClient.disconnect();

			} catch (IOException ignore) {
			}

			throw new FtpBizException("Error while attempting to obtain remote file from: " + this.ftpConfig.getAddress() + ", Ftp Reply: "
					+ this.ftpClient.getReplyString(), ioe);
		}

	}

}
