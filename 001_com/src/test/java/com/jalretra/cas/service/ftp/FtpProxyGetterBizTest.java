/*
 * Tests FtpProxyGetterBiz on three files under out/get. It reads them as text, as bytes, as
 * name-keyed maps and as local copies. It also checks that a rename and a read share one FTP
 * session, and that a missing file fails.
 */
package com.jalretra.cas.service.ftp;

import static com.jalretra.cas.service.ftp.LocalFtp.COMMANDS;
import static com.jalretra.cas.service.ftp.LocalFtp.read;
import static com.jalretra.cas.service.ftp.LocalFtp.remote;
import static com.jalretra.cas.service.ftp.LocalFtp.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpProxyGetterBizTest {

	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	private static int id;

	@BeforeClass
	public static void start() throws Exception {
		id = LocalFtp.start();
		write(remote("get/a.txt"), "alpha");
		write(remote("get/b.txt"), "beta");
		write(remote("get/c.dat"), "gamma");
	}

	@Test
	public void getsTextBytesMapsAndLocalFiles() throws Exception {
		FtpProxyGetterBiz getter = new FtpProxyGetterBiz();
		assertEquals("alpha", getter.getFileText(id, "a.txt", "get"));
		// Changes the transfer type for every later call on this getter, so the byte results below
		// are unconverted.
		getter.setDefaultFileTypeBinary();
		assertArrayEquals("beta".getBytes(), getter.getFileBytes(id, "b.txt", "get"));
		// The map's keys are the remote names, and its values are byte arrays.
		Map bytes = getter.getFilesAsBytes(id, new String[] { "a.txt", "c.dat" }, "get");
		assertEquals("gamma", new String((byte[]) bytes.get("c.dat")));
		assertEquals("beta", getter.getFilesAsText(id, new String[] { "b.txt" }, "get").get("b.txt"));
		// *.txt matches a.txt and b.txt but not c.dat, hence a size of 2.
		Map texts = getter.getFilesAsText(id, "*.txt", "get");
		assertEquals(2, texts.size());
		assertEquals("alpha", texts.get("a.txt"));

		File dir = local.getRoot();
		// The local target name may differ from the remote one; getFiles below keeps the remote
		// names inside dir.
		getter.getFile(id, "c.dat", new File(dir, "one.dat"), "get");
		getter.getFiles(id, new String[] { "a.txt" }, dir, "get");
		getter.getFiles(id, "*.dat", dir, "get");
		assertEquals("gamma", read(new File(dir, "one.dat")));
		assertEquals("alpha", read(new File(dir, "a.txt")));
		assertEquals("gamma", read(new File(dir, "c.dat")));
		// b.txt was never fetched into dir, so the folder holds only the files that were asked
		// for.
		assertFalse(new File(dir, "b.txt").exists());
	}

	@Test
	public void renamesAndReadsInOneSession() throws Exception {
		write(remote("old.txt"), "renamed");
		FtpProxyGetterBiz getter = new FtpProxyGetterBiz();
		// Cleared so the counts below see only this call's commands.
		COMMANDS.clear();
		assertEquals("renamed", getter.renameFileAndGetText(id, "old.txt", "new.txt"));
		// A single USER line means the rename and the read shared one login, and QUIT as the last
		// command means the session was closed.
		assertEquals(1, COMMANDS.stream().filter(c -> c.startsWith("USER")).count());
		assertEquals("QUIT", COMMANDS.get(COMMANDS.size() - 1));

		assertTrue(getter.renameFile(id, "new.txt", "newer.txt"));
		assertTrue(remote("newer.txt").exists());
		// old.txt is already gone, so renameFile reports false and renameFileAndGetText gives null
		// instead of throwing.
		assertFalse(getter.renameFile(id, "old.txt", "other.txt"));
		assertNull(getter.renameFileAndGetText(id, "old.txt", "other.txt"));
	}

	@Test(expected = FtpBizException.class)
	public void aMissingFileFails() throws Exception {
		new FtpProxyGetterBiz().getFileText(id, "missing.txt");
	}
}
