/*
 * Tests FtpProxyAdminBiz against the local H2 database: one proxy is created, read back, updated
 * and deleted. The stored password text is read straight over JDBC to check that it differs from
 * the clear password. Deleting an unknown id must fail.
 */
package com.jalretra.cas.service.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class FtpProxyAdminBizTest {

	@BeforeClass
	public static void start() throws Exception {
		// Needed even without FTP traffic, because start binds jdbc/casDS, runs the schema script
		// and stores the shared proxy row.
		LocalFtp.start();
	}

	@Test
	public void createsListsUpdatesAndDeletesWithTheStoredPasswordEncrypted() throws Exception {
		FtpProxyAdminBiz admin = new FtpProxyAdminBiz();
		FtpProxyVO proxy = LocalFtp.proxy("s3cret");
		int id = admin.createFtpProxy(proxy);
		assertEquals("s3cret", find(admin.getAllFtpProxies(), id).getPassword());
		// Reads the raw column of the separate password table, so this checks exactly what was
		// written there.
		assertFalse(passwordText(id).contains("s3cret"));

		// The same object is reused for the update, so it must carry the id that create returned.
		proxy.setProxyId(id);
		proxy.setPassword("changed");
		proxy.setAddress("ftp.example.org");
		admin.updateFtpProxy(proxy);
		FtpProxyVO read = find(admin.getAllFtpProxies(), id);
		assertEquals("changed", read.getPassword());
		assertEquals("ftp.example.org", read.getAddress());
		assertEquals("local test", read.getAuditLog().getCreateUser());

		admin.deleteFtpProxy(id);
		assertNull(find(admin.getAllFtpProxies(), id));
	}

	@Test(expected = FtpBizException.class)
	public void deletingAnUnknownProxyFails() throws Exception {
		// No row has id -1, so the expected FtpBizException comes from the not-found path.
		new FtpProxyAdminBiz().deleteFtpProxy(-1);
	}

	private static FtpProxyVO find(List proxies, int id) {
		for (Object proxy : proxies) {
			if (((FtpProxyVO) proxy).getProxyId() == id) {
				return (FtpProxyVO) proxy;
			}
		}
		// Null marks an absent proxy, which the check after delete relies on.
		return null;
	}

	private static String passwordText(int id) throws Exception {
		try (Connection conn = DriverManager.getConnection(LocalFtp.URL, "sa", "");
				PreparedStatement ps = conn.prepareStatement("select password_text from cas_ftp_password_mt p, cas_ftp_proxy_mt f"
						+ " where p.password_id = f.ftp_password_id and f.proxy_id = ?")) {
			ps.setInt(1, id);
			// The join matches the proxy's ftp_password_id to the password row's password_id.
			// next() is called once because exactly one row is expected.
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getString(1);
		}
	}
}
