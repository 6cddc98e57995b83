/*
 * Drives FtpProxySenderBiz against proxy 252: sending one file from bytes and from text, sending
 * two texts into ftp_sub, sending Local* files from the temp directory, writing into nftp_sub1
 * with the create-subdirectory flag on and off, and appending bytes or a local file. No test
 * asserts, so each passes unless an FtpBizException is thrown. Both main and JUnit use a fresh
 * instance per test, so each test appends to the original first text, never to what an earlier
 * test wrote.
 */
package test.jalretra.cas.service.ftp;

import com.jalretra.cas.service.ftp.FtpBizException;
import com.jalretra.cas.service.ftp.FtpProxySenderBiz;

import java.io.File;

import junit.framework.TestCase;

public class FtpProxySenderBizTest extends TestCase {

    // The "proxy_id" we are testing against.
    public static int PROXY_ID = 252;

    private static final String TEMP_FILENAME = "SomeRandomFile.txt";
    private static final String TEMP_FILETEXT = "Test file text is here.\nAnd a second line.";

    /**
     * Set up
     * 
     * @throws Exception
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        System.setProperty("TESTING", "JUNIT");
        super.setUp();
    }

    /**
     * Tear down
     * 
     * @throws Exception
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Main test method
     * 
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        System.out.println("Start Testing....");
        // Runs four tests in order on separate instances; setUp is never called, so TESTING is not
        // set on this path. Any failure is printed and rethrown, with a non-Exception Throwable
        // wrapped in an Exception.
        try {
            new FtpProxySenderBizTest().testSendFiles();
            new FtpProxySenderBizTest().testToCreateNewSubDirectory();
            new FtpProxySenderBizTest().testToAccessSubDirectory();
            new FtpProxySenderBizTest().testToCreateExistingSubDirectory();
        } // for exception
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        } // for Throwable
        catch (Throwable th) {
            th.printStackTrace();
            throw new Exception(th);
        }
        System.out.println("End Testing....");

    }

    /**
     * Names and texts are paired by index. testSendFiles sends sendFileText10.txt into ftp_sub,
     * and FtpProxyGetterBizTest reads it back from there, so that test needs this one to have run
     * first.
     */
    String[] fileNames = new String[] { "sendFileText09.txt",
            "sendFileText10.txt", "sendFileText11.txt" };
    String[] fileContents = new String[] {
            "Weblogic 10G R3 Test.... File Text 01\n",
            "Weblogic 10G R3 Test.... File Text 02\n",
            "Weblogic 10G R3 Test.... File Text 03\n" };

    /**
     * Test Send Files
     * 
     * @throws FtpBizException
     */
    public void testSendFiles() throws FtpBizException {
        System.out.println("Testing testSendFiles");
        FtpProxySenderBiz sender = new FtpProxySenderBiz();

        // Byte-array overload; the last argument is the subdirectory slot that later calls fill
        // with ftp_sub or nftp_sub1, and it is left null here.
        sender.sendFile(PROXY_ID, fileNames[0], fileContents[0].getBytes(),
                true, null);

        // The binary default is on only for this text send of the same file name and is switched
        // back right after, so the two-file send below runs with the ASCII default.
        sender.setDefaultFileTypeBinary();
        sender.sendFile(PROXY_ID, fileNames[0], fileContents[0], null);
        sender.setDefaultFileTypeAscii();

        sender.sendFiles(PROXY_ID, new String[] { fileNames[1], fileNames[2] },
                new String[] { fileContents[1], fileContents[2] }, "ftp_sub");

        // Sends files from the JVM temp directory whose names match Local* into ftp_sub; the
        // binary default is not reset afterwards.
        sender.setDefaultFileTypeBinary();
        sender.sendFiles(PROXY_ID, System.getProperty("java.io.tmpdir"), "Local*", true,
                "ftp_sub");
    }

    /**
     * test to create a new directory
     * 
     * @throws FtpBizException
     */
    public void testToCreateNewSubDirectory() throws FtpBizException {
        System.out.println("Testing testToCreateNewSubDirectory");
        FtpProxySenderBiz sender = new FtpProxySenderBiz();
        // Flag true here, false in testToAccessSubDirectory and true again in
        // testToCreateExistingSubDirectory, all three aimed at nftp_sub1, so the directory is sent
        // to with the flag on and off.
        sender.setCreateSubDirectory(true);
        fileContents[0] = fileContents[0] + "Creating Subdirectory-1\n";
        sender.sendFile(PROXY_ID, fileNames[0], fileContents[0].getBytes(),
                true, "nftp_sub1");
    }

    /**
     * testToAccessSubDirectory
     * @throws FtpBizException
     */
    public void testToAccessSubDirectory() throws FtpBizException {
        System.out.println("Testing testToAccessSubDirectory");
        FtpProxySenderBiz sender = new FtpProxySenderBiz();
        sender.setCreateSubDirectory(false);
        // A different trailing line from the create test, so the copy on the server shows which
        // send wrote it last.
        fileContents[0] = fileContents[0] + "Using same subdirectory-2\n";
        sender.sendFile(PROXY_ID, fileNames[0], fileContents[0].getBytes(),
                true, "nftp_sub1");
    }

    /**
     * testToCreateExistingSubDirectory
     * @throws FtpBizException
     */
    public void testToCreateExistingSubDirectory() throws FtpBizException {
        System.out.println("Testing testToCreateExistingSubDirectory");
        FtpProxySenderBiz sender = new FtpProxySenderBiz();
        sender.setCreateSubDirectory(true);
        fileContents[0] = fileContents[0] + "Creating Subdirectory-3\n";
        sender.sendFile(PROXY_ID, fileNames[0], fileContents[0].getBytes(),
                true, "nftp_sub1");
    }

    /**
     * testAppendFileToSubDirectory
     * @throws FtpBizException
     */
    public void testAppendFileToSubDirectory() throws FtpBizException {
        System.out.println("Testing testAppendFileToSubDirectory");
        FtpProxySenderBiz sender = new FtpProxySenderBiz();
        fileContents[0] = fileContents[0] + " new line\n";
        sender.appendFile(PROXY_ID, "appendFile2.txt", fileContents[0]
                .getBytes(), "nftp_sub1");
    }

    /**
     * testAppendFile
     * @throws FtpBizException
     */
    public void testAppendFile() throws FtpBizException {
        System.out.println("Testing testAppendFile");
        FtpProxySenderBiz sender = new FtpProxySenderBiz();
        fileContents[0] = fileContents[0] + " new line\n";
        sender.appendFile(PROXY_ID, "appendFile1.txt", fileContents[0]
                .getBytes());

    }

    /**
     * testAppendFileByFile
     * @throws FtpBizException
     */
    public void testAppendFileByFile() throws FtpBizException {
        System.out.println("Testing testAppendFileByFile");
        FtpProxySenderBiz sender = new FtpProxySenderBiz();
        // Relative path, resolved against the working directory, so this test depends on where the
        // JVM is started.
        sender.appendFile(PROXY_ID, new File("CAS_FTP/src/releaseNotes.txt"));
    }

}
