/*
 * Builds one JUnit 3 suite holding the FtpProxyAdminBizTest and FtpProxyBizTest cases, returned by
 * the static suite method for a runner.
 */
package test.jalretra.cas.service.ftp;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * All Tests
 * 
 */
public class AllTests {

    /**
     * Suite
     * 
     * @return Test
     */
    public static Test suite() {
        TestSuite suite = new TestSuite("Test for test.jalretra.cas.service.ftp");
        
        suite.addTestSuite(FtpProxyAdminBizTest.class);
        suite.addTestSuite(FtpProxyBizTest.class);

        return suite;
    }

}
