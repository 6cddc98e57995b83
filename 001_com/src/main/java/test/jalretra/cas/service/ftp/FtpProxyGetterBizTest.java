/*
 * Exercises FtpProxyGetterBiz against proxy 252 with files that no test here creates: reading text
 * from the ftp_sub subdirectory, renaming a file and then reading its text, and renaming alone.
 * Only the two rename tests assert; the read test just prints what it got.
 */
package test.jalretra.cas.service.ftp;

import com.jalretra.cas.service.ftp.FtpBizException;
import com.jalretra.cas.service.ftp.FtpProxyGetterBiz;

import junit.framework.TestCase;

public class FtpProxyGetterBizTest extends TestCase {

    // The "proxy_id" we are testing against.
    public static int PROXY_ID = 252;

    private static final String TEMP_FILENAME = "SomeRandomFile.txt";
    private static final String TEMP_FILETEXT = "Test file text is here.\nAnd a second line.";

    @Override
    protected void setUp() throws Exception {
        System.setProperty("TESTING", "JUNIT");
        super.setUp();
    }

    /**
     * Test for File Content in Sub Directory
     * @throws FtpBizException
     */
    public void testGetFileText() throws FtpBizException {
        System.out.println("New version*******************************************1");
        FtpProxyGetterBiz get = new FtpProxyGetterBiz();
        String fileContent = null;
        // The third argument is the subdirectory; the result is only printed, so this test fails
        // only if getFileText throws.
        fileContent = get.getFileText(PROXY_ID, "sendFileText10.txt", "ftp_sub");
        System.out.println("File Content:\n" + fileContent);
    }

    public void testRenameFileAndGetText() throws FtpBizException {
        FtpProxyGetterBiz get = new FtpProxyGetterBiz();
        String fileContent = null;
        fileContent = get.renameFileAndGetText(PROXY_ID, "renameFile02.txt", "renameFile01.txt");
        System.out.println("Rename File Content:\n" + fileContent);
        // Expects the text to be exactly rename, with no trailing newline, so the file on the
        // server must hold just that word.
        assertEquals("rename", fileContent);
    }

    public void testRenameFile() throws FtpBizException {
        FtpProxyGetterBiz get = new FtpProxyGetterBiz();
        boolean isRenamed = false;
        isRenamed = get.renameFile(PROXY_ID, "rename01.txt", "rename02.txt");
        assertTrue("the file was not renamed successfully", isRenamed);
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

}
