/*
 * Runs three removal calls of FtpProxyDeleterBiz against proxy 252: one named file in the proxy's
 * directory, two named files in the ftp_sub subdirectory, then files selected by the Local* string
 * in ftp_sub. Nothing is asserted on the results, so the test passes whenever no FtpBizException
 * is thrown; main runs the same test without a JUnit runner, and so without setUp.
 */
package test.jalretra.cas.service.ftp;

import com.jalretra.cas.service.ftp.FtpBizException;
import com.jalretra.cas.service.ftp.FtpProxyDeleterBiz;

import junit.framework.TestCase;

/**
 * FtpProxyDeleterBizTest
 * 
 */
public class FtpProxyDeleterBizTest extends TestCase {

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
        // Sets the TESTING system property before each test; tearDown does not clear it, so it
        // stays set for the rest of the JVM run.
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
        new FtpProxyDeleterBizTest().testSendFiles();
    }

    String[] fileNames = new String[] { "sendFileText02.txt",
            "sendFileText03.txt", "LocalFile02.txt" };

    /**
     * Test Send Files
     * 
     * @throws FtpBizException
     */
    public void testSendFiles() throws FtpBizException {
        FtpProxyDeleterBiz deleter = new FtpProxyDeleterBiz();
        deleter.removeFile(PROXY_ID, fileNames[0]);

        deleter.removeFiles(PROXY_ID, new String[] { fileNames[1], fileNames[2] }, "ftp_sub");

        // A single String here, unlike the array in the previous call, selects the other
        // removeFiles overload; LocalFile02.txt was already removed by that previous call.
        deleter.removeFiles(PROXY_ID, "Local*", "ftp_sub");
    }

}
