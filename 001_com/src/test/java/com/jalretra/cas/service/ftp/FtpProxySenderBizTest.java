/*
 * Tests FtpProxySenderBiz writing into the local server's folder out. It covers sending text,
 * bytes, local files and a globbed directory, and ASCII versus binary line endings. It also covers
 * replacement through a temporary name, sub-directory creation and the three append forms.
 */
package com.jalretra.cas.service.ftp;

import static com.jalretra.cas.service.ftp.LocalFtp.COMMANDS;
import static com.jalretra.cas.service.ftp.LocalFtp.read;
import static com.jalretra.cas.service.ftp.LocalFtp.remote;
import static com.jalretra.cas.service.ftp.LocalFtp.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpProxySenderBizTest {

	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	private static int id;

	@BeforeClass
	public static void start() throws Exception {
		id = LocalFtp.start();
	}

	@Test
	public void sendsTextBytesLocalFilesAndAGlobbedDirectory() throws Exception {
		File dir = local.newFolder();
		write(new File(dir, "a.csv"), "A");
		write(new File(dir, "b.csv"), "B");
		write(new File(dir, "c.txt"), "C");
		// Made beforehand because a default sender does not create a missing sub-directory, as the
		// sub-directory test shows.
		remote("send").mkdir();
		FtpProxySenderBiz sender = new FtpProxySenderBiz();

		sender.sendFile(id, "text.txt", "text");
		// Sending a File keeps its local name and, with no sub-directory given, lands directly in
		// out.
		sender.sendFile(id, new File(dir, "c.txt"));
		// Names and contents pair up by index, so m1.txt gets "one" and m2.txt gets "two".
		sender.sendFiles(id, new String[] { "m1.txt", "m2.txt" }, new String[] { "one", "two" }, "send");
		// The glob picks a.csv and b.csv, and c.txt stays behind.
		sender.sendFiles(id, dir.getPath(), "*.csv", false, "send");
		sender.setDefaultFileTypeBinary();
		// After setDefaultFileTypeBinary the CR LF bytes arrive unchanged, as checked below.
		sender.sendFile(id, "crlf.bin", "a\r\nb".getBytes(), "send");

		assertEquals("text", read(remote("text.txt")));
		assertEquals("C", read(remote("c.txt")));
		assertEquals(Arrays.asList("a.csv", "b.csv", "crlf.bin", "m1.txt", "m2.txt"), sorted(remote("send").list()));
		assertEquals("two", read(remote("send/m2.txt")));
		assertEquals("B", read(remote("send/b.csv")));
		assertEquals("a\r\nb", read(remote("send/crlf.bin")));
	}

	@Test
	public void asciiModeSendsLinesInTheServersForm() throws Exception {
		new FtpProxySenderBiz().sendFile(id, "crlf.txt", "a\r\nb".getBytes());
		// In the default ASCII mode the stored line ending becomes the server's own separator.
		assertEquals("a" + System.lineSeparator() + "b", read(remote("crlf.txt")));
	}

	@Test
	public void replacesThroughATemporaryNameUnlessAskedNot() throws Exception {
		write(remote("swap.txt"), "old");
		COMMANDS.clear();
		new FtpProxySenderBiz().sendFile(id, "swap.txt", "new");
		int stor = COMMANDS.indexOf("STOR swap.txt.tmp");
		// Because the target already exists, the upload goes to swap.txt.tmp; then the old file is
		// deleted and the temporary one is renamed into place, in that order.
		assertEquals(Arrays.asList("DELE swap.txt", "RNFR swap.txt.tmp", "RNTO swap.txt"), COMMANDS.subList(stor + 1, stor + 4));
		assertEquals("new", read(remote("swap.txt")));

		COMMANDS.clear();
		// The true argument skips the temporary name, so swap.txt is written directly.
		new FtpProxySenderBiz().sendFile(id, "swap.txt", "direct".getBytes(), true, null);
		assertFalse(COMMANDS.contains("STOR swap.txt.tmp"));
		assertEquals("direct", read(remote("swap.txt")));
	}

	@Test
	public void createsASubDirectoryOnlyWhenAskedAndRejectsParentSegments() throws Exception {
		FtpProxySenderBiz sender = new FtpProxySenderBiz();
		try {
			sender.sendFile(id, "s.txt", "x", "made");
			fail("no such sub-directory");
		} catch (FtpBizException expected) {
		}
		sender.setCreateSubDirectory(true);
		sender.sendFile(id, "s.txt", "x", "made");
		assertEquals("x", read(remote("made/s.txt")));
		try {
			// A path with a ".." segment fails even with sub-directory creation switched on.
			sender.sendFile(id, "s.txt", "x", "made/../up");
			fail("parent segment");
		} catch (FtpBizException expected) {
		}
	}

	@Test
	public void appendsEachKindAndClosesItsSession() throws Exception {
		File file = new File(local.getRoot(), "append.txt");
		write(file, "3");
		FtpProxySenderBiz sender = new FtpProxySenderBiz();
		sender.appendFile(id, "append.txt", "1");
		sender.appendFile(id, "append.txt", "2".getBytes(), null);
		sender.appendFile(id, file);
		// The appends of "1", of "2", and then of the local file's "3" create and extend
		// append.txt in call order.
		assertEquals("123", read(remote("append.txt")));
		// QUIT as the last command shows that the final append closed its session.
		assertEquals("QUIT", COMMANDS.get(COMMANDS.size() - 1));
	}

	private static java.util.List<String> sorted(String[] names) {
		// Sorts in place, because File.list gives no fixed order.
		Arrays.sort(names);
		return Arrays.asList(names);
	}
}
