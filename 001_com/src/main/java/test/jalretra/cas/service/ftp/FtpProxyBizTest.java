package test.jalretra.cas.service.ftp;

import com.jalretra.cas.service.ftp.FtpBizException;
import com.jalretra.cas.service.ftp.FtpProxyDeleterBiz;
import com.jalretra.cas.service.ftp.FtpProxyGetterBiz;
import com.jalretra.cas.service.ftp.FtpProxyListBiz;
import com.jalretra.cas.service.ftp.FtpProxySenderBiz;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import junit.framework.TestCase;

import org.apache.commons.net.ftp.FTPFile;

/**
 * FtpProxyBizTest
 * 
 */
@SuppressWarnings("boxing")
public class FtpProxyBizTest extends TestCase {

    String SUB_DIRECTORY_NAME = "ftp_sub";

    // The "proxy_id" we are testing against.
    /**
     * Proxy id
     */
    public static int PROXY_ID = 304;

    /**
     * WIN ProxyID
     */
    public static int WIN_PROXY_ID = 651;

    /**
     * FTP_FAILURE_PROXY_ID
     */
    public static int FTP_FAILURE_PROXY_ID = 99999999;

    /**
     * Same id as PROXY_ID, so the subdirectory test uses the same proxy as the other tests.
     */
    private static final int SUB_DIRECTORY_TEST_PROXY_ID = 304;

    // Temp file used by the send, get and delete tests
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
        // Nothing clears this property, so it stays set for the rest of the JVM.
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
        FtpProxyBizTest test = new FtpProxyBizTest();
        // Set here as well because setUp does not run when main calls a test method directly.
        System.setProperty("TESTING", "JUNIT");

        test.testSendFileIntStringStringToWindowsFtp();

    }

    /**
     * Test send, list, get and delete against a Windows ftp server
     * 
     * @throws FtpBizException
     */
    public void testSendFileIntStringStringToWindowsFtp() throws FtpBizException {

        FtpProxySenderBiz sender = new FtpProxySenderBiz();

        // A longer text goes to the same name first. The text check below passes only if the
        // second send replaced that file rather than appending to it.
        sender.sendFile(WIN_PROXY_ID, TEMP_FILENAME,
                TEMP_FILETEXT + "extra stuff");

        sender.sendFile(WIN_PROXY_ID, TEMP_FILENAME, TEMP_FILETEXT);

        FtpProxyListBiz list = new FtpProxyListBiz();
        FTPFile[] files = list.getFileList(WIN_PROXY_ID, null, TEMP_FILENAME);
        assertEquals(files[0].getName(), TEMP_FILENAME);

        FtpProxyGetterBiz getter = new FtpProxyGetterBiz();
        String contents = getter.getFileText(WIN_PROXY_ID, TEMP_FILENAME);
        // Line endings may change in a text-mode transfer, so carriage returns are ignored when
        // comparing.
        assertTrue(equalsIgnoreCRLF(TEMP_FILETEXT, contents));

        // Delete temp file on the server
        FtpProxyDeleterBiz del = new FtpProxyDeleterBiz();
        // Removing the file also leaves the server clean for the next run.
        assertTrue(del.removeFile(WIN_PROXY_ID, TEMP_FILENAME));

    }

    /**
     * Test send file by using proxy id
     * 
     * @throws FtpBizException
     */
    public void testSendFileIntStringString() throws FtpBizException {

        FtpProxySenderBiz sender = new FtpProxySenderBiz();

        sender.sendFile(PROXY_ID, TEMP_FILENAME, TEMP_FILETEXT);

        FtpProxyListBiz list = new FtpProxyListBiz();
        FTPFile[] files = list.getFileList(PROXY_ID, null, TEMP_FILENAME);
        assertEquals(files[0].getName(), TEMP_FILENAME);

        FtpProxyGetterBiz getter = new FtpProxyGetterBiz();
        String contents = getter.getFileText(PROXY_ID, TEMP_FILENAME);
        assertTrue(equalsIgnoreCRLF(TEMP_FILETEXT, contents));

        // Delete temp file on the server
        FtpProxyDeleterBiz del = new FtpProxyDeleterBiz();
        assertTrue(del.removeFile(PROXY_ID, TEMP_FILENAME));

    }

    /**
     * <p>
     * Compares both <tt>Strings</tt> ignoring all <tt>&#92;r</tt> characters.
     * Returns false if either is null.
     * </p>
     * 
     * @param left
     * @param right
     * @return
     */
    public static boolean equalsIgnoreCRLF(String left, String right) {
        // Two nulls also give false.
        if (left == null || right == null) {
            return false;
        }
        // Every \r is dropped, not only those before \n. For example "a\r\nb" equals "a\nb", and
        // "a\rb" equals "ab".
        return left.replaceAll("\r", "").equals(right.replaceAll("\r", ""));
    }

    /**
     * Test send file
     * 
     * @throws FtpBizException
     * @throws IOException
     */
    public void testSendFileIntFile() throws FtpBizException, IOException {

        // A relative path resolves against the working directory, not java.io.tmpdir. The local
        // name is also the remote name checked below.
        File fileToFtp = new File(TEMP_FILENAME);
        BufferedWriter out = new BufferedWriter(new FileWriter(fileToFtp));
        out.write(TEMP_FILETEXT);
        out.flush();
        // Closed before sending so the whole text is on disk when sendFile reads it.
        out.close();

        FtpProxySenderBiz sender = new FtpProxySenderBiz();
        sender.sendFile(PROXY_ID, fileToFtp);

        FtpProxyListBiz list = new FtpProxyListBiz();
        // Lists every file on the proxy, so this only checks that the listing is not empty.
        FTPFile[] files = list.getFileList(PROXY_ID);
        assertTrue(files.length > 0);

        FtpProxyGetterBiz getter = new FtpProxyGetterBiz();
        String contents = getter.getFileText(PROXY_ID, TEMP_FILENAME);
        assertTrue(equalsIgnoreCRLF(TEMP_FILETEXT, contents));

        // Delete temp file on the server
        FtpProxyDeleterBiz del = new FtpProxyDeleterBiz();
        assertTrue(del.removeFile(PROXY_ID, TEMP_FILENAME));

        // Last, delete temp file on local temp scratch space
        try {
            // delete reports failure by returning false, so the exists check in finally is what
            // falls back to deleteOnExit.
            fileToFtp.delete();
        } catch (Exception e) {
        } finally {
            if (fileToFtp.exists()) {
                fileToFtp.deleteOnExit();
            }
        }
    }

    /**
     * Test send file to sub directory
     * 
     * @throws FtpBizException
     * @throws IOException
     */
    public void testSendFileToSubDirectoryIntFile() throws FtpBizException,
            IOException {

        File fileToFtp = new File(TEMP_FILENAME);
        BufferedWriter out = new BufferedWriter(new FileWriter(fileToFtp));
        out.write(TEMP_FILETEXT);
        out.flush();
        out.close();

        FtpProxySenderBiz sender = new FtpProxySenderBiz();

        // The file lands in SUB_DIRECTORY_NAME, so the list, get and remove calls below must name
        // the same directory.
        sender.sendFile(SUB_DIRECTORY_TEST_PROXY_ID, fileToFtp,
                this.SUB_DIRECTORY_NAME);

        FtpProxyListBiz list = new FtpProxyListBiz();
        FTPFile[] files = list.getFileList(SUB_DIRECTORY_TEST_PROXY_ID,
                SUB_DIRECTORY_NAME);
        assertTrue(files.length > 0);

        FtpProxyGetterBiz getter = new FtpProxyGetterBiz();
        String contents = getter.getFileText(SUB_DIRECTORY_TEST_PROXY_ID,
                TEMP_FILENAME, SUB_DIRECTORY_NAME);
        assertTrue(equalsIgnoreCRLF(TEMP_FILETEXT, contents));

        // Delete temp file on the server
        FtpProxyDeleterBiz del = new FtpProxyDeleterBiz();
        assertTrue(del.removeFile(
                SUB_DIRECTORY_TEST_PROXY_ID, TEMP_FILENAME, SUB_DIRECTORY_NAME));

        // Last, delete temp file on local temp scratch space
        try {
            fileToFtp.delete();
        } catch (Exception e) {
        } finally {
            if (fileToFtp.exists()) {
                fileToFtp.deleteOnExit();
            }
        }
    }

    /**
     * Test List file
     * 
     * @throws Exception
     */
    public void testListFile() throws Exception {
        FtpProxyListBiz list = new FtpProxyListBiz();
        // There is no assertion; this fails only if getFileList throws.
        list.getFileList(PROXY_ID, "testFile*");
    }

    /**
     * Test our attempt to save and ftp the file may fail and checks to make
     * sure the exception is cleanly thrown so we don't leave temp files on the
     * local scratch space. We can test this by picking a non-existant proxyId.
     * 
     * @throws FtpBizException
     */
    public void testDeleteTempFileOnFtpFailure() throws FtpBizException {

        try {
            FtpProxySenderBiz sender = new FtpProxySenderBiz();
            // The assertion below expects the sender to leave no copy named TEMP_FILENAME in
            // java.io.tmpdir after a failed send. A file of that name left there by anything else
            // also fails it.
            sender.sendFile(FTP_FAILURE_PROXY_ID, TEMP_FILENAME, TEMP_FILETEXT);
            fail("Expected FtpBizException for a nonexistent proxy id");

        } catch (FtpBizException e) {
            // suppress the exception
        }

        // Assert the file no longer exists on local scratch space
        assertFalse(new File(System.getProperty("java.io.tmpdir"), TEMP_FILENAME).exists());
    }

}
