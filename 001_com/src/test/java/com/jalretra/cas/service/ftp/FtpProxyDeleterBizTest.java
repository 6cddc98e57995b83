/*
 * Tests FtpProxyDeleterBiz on four remote files under out/del: removal by single name, by name
 * array and by glob, after which only d.log may remain.
 */
package com.jalretra.cas.service.ftp;

import static com.jalretra.cas.service.ftp.LocalFtp.remote;
import static com.jalretra.cas.service.ftp.LocalFtp.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class FtpProxyDeleterBizTest {

	@Test
	public void removesByNameByNamesAndByGlob() throws Exception {
		int id = LocalFtp.start();
		for (String name : new String[] { "a.txt", "b.txt", "c.txt", "d.log" }) {
			write(remote("del/" + name), name);
		}
		FtpProxyDeleterBiz deleter = new FtpProxyDeleterBiz();
		assertTrue(deleter.removeFile(id, "a.txt", "del"));
		// A missing file yields false rather than an exception.
		assertFalse(deleter.removeFile(id, "missing.txt", "del"));
		assertTrue(deleter.removeFiles(id, new String[] { "b.txt" }, "del"));
		// By this point only c.txt matches *.txt, since a.txt and b.txt are already gone; d.log is
		// left.
		assertTrue(deleter.removeFiles(id, "*.txt", "del"));
		assertEquals(Arrays.asList("d.log"), Arrays.asList(remote("del").list()));
	}
}
