package test.jalretra.cas.service.ftp;

import com.jalretra.cas.service.ftp.FtpAuditLogVO;
import com.jalretra.cas.service.ftp.FtpBizException;
import com.jalretra.cas.service.ftp.FtpProxyAdminBiz;
import com.jalretra.cas.service.ftp.FtpProxyVO;

import junit.framework.TestCase;

/**
 * FtpProxyAdminBizTest
 * 
 */
public class FtpProxyAdminBizTest extends TestCase {

    /**
     * ftp
     */
    public static FtpProxyVO ftp = null;

    /**
     * Replaced with a fresh audit record in every setUp and attached to ftp there.
     */
    private static FtpAuditLogVO audit = null;

    /**
     * Set up variables
     * 
     * @throws Exception
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();

        audit = new FtpAuditLogVO("junit test");
        ftp = new FtpProxyVO();

        ftp.setAddress("10.8.7.145");
        ftp.setUserName("ftpuser");
        ftp.setPassword("PASSWORD");
        ftp.setRemoteDirectory("/export/home/ftpuser/VehicleFiles/Outbound/");

        ftp.setAuditLog(audit);

    }

    /**
     * Tear down variables
     * 
     * @throws Exception
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        ftp = null;
    }

    /**
     * Test create, update and delete of an ftp proxy
     * 
     * @throws FtpBizException
     */
    public void testAdminFtpProxy() throws FtpBizException {
        // createFtpProxy must return a positive id. It is stored back on ftp so the update and the
        // delete act on the proxy just created.
        int proxyId = new FtpProxyAdminBiz().createFtpProxy(ftp);

        assertTrue(proxyId > 0);

        ftp.setProxyId(proxyId);
        new FtpProxyAdminBiz().updateFtpProxy(ftp);

        // delete the test proxy
        new FtpProxyAdminBiz().deleteFtpProxy(ftp.getProxyId());
    }

}
