/*
 * Tests FtpProxyListBiz on five files under out/list. It covers full listing, glob filters, the
 * connection probe, active versus passive data connections, and failures for an unknown id and a
 * bad login. It also checks the socket timeout against a server that sends a greeting but never
 * replies.
 */
package com.jalretra.cas.service.ftp;

import static com.jalretra.cas.service.ftp.LocalFtp.COMMANDS;
import static com.jalretra.cas.service.ftp.LocalFtp.remote;
import static com.jalretra.cas.service.ftp.LocalFtp.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class FtpProxyListBizTest {

	private static int id;

	@BeforeClass
	public static void start() throws Exception {
		id = LocalFtp.start();
		// The names are chosen for the globs: *.txt must skip a.txt.bak, and c?.csv must match
		// c1.csv but not c10.csv, since ? stands for one character.
		for (String name : new String[] { "a.txt", "b.txt", "a.txt.bak", "c1.csv", "c10.csv" }) {
			write(remote("list/" + name), name);
		}
	}

	@Test
	public void listsAndFiltersByGlobAndProbes() throws Exception {
		FtpProxyListBiz list = new FtpProxyListBiz();
		// getFilePaths turns the listing into names, and comparing sets makes the order
		// irrelevant.
		assertEquals(set("a.txt", "b.txt", "a.txt.bak", "c1.csv", "c10.csv"), set(FtpProxyListBiz.getFilePaths(list.getFileList(id, "list"))));
		assertEquals(set("a.txt", "b.txt"), set(FtpProxyListBiz.getFilePaths(list.getFileList(id, "list", "*.txt"))));
		assertEquals(set("c1.csv"), set(list.getFileNames(id, "list", "c?.csv")));
		assertTrue(list.canConnect(id));
	}

	@Test
	public void passiveModeIsUsedWhenAsked() throws Exception {
		FtpProxyListBiz list = new FtpProxyListBiz();
		COMMANDS.clear();
		// By default the client opens an active data connection, which shows up as a PORT command.
		list.getFileList(id);
		assertTrue(COMMANDS.stream().anyMatch(c -> c.startsWith("PORT")));
		list.setPassiveConnectionMode(true);
		COMMANDS.clear();
		list.getFileList(id);
		assertTrue(COMMANDS.contains("PASV"));
		assertFalse(COMMANDS.stream().anyMatch(c -> c.startsWith("PORT")));
	}

	@Test(expected = FtpBizException.class)
	public void anUnknownProxyIdFails() throws Exception {
		new FtpProxyListBiz().getFileList(-1);
	}

	@Test(expected = FtpBizException.class)
	public void aWrongPasswordFails() throws Exception {
		// The new row logs in as cas with the password "wrong", which the server refuses because
		// its user's password is secret.
		new FtpProxyListBiz().canConnect(new FtpProxyAdminBiz().createFtpProxy(LocalFtp.proxy("wrong")));
	}

	@Test(timeout = 10000)
	public void theTimeoutEndsAWaitForAServerThatStopsAnswering() throws Exception {
		String port = System.getProperty("cas.ftp.port");
		// An array so the lambda can store the accepted socket for closing in finally.
		Socket[] accepted = new Socket[1];
		try (ServerSocket silent = new ServerSocket(0)) {
			new Thread(() -> {
				try {
					accepted[0] = silent.accept();
					// Sends only the 220 greeting, so the login that follows gets no reply.
					accepted[0].getOutputStream().write("220 ready\r\n".getBytes());
				} catch (IOException ignore) {
				}
			}).start();
			// Pointing the port property at this socket sends the next connection here instead of
			// to the FTP server.
			System.setProperty("cas.ftp.port", String.valueOf(silent.getLocalPort()));
			FtpProxyListBiz list = new FtpProxyListBiz();
			// 500 ms must end the wait with an FtpBizException well within the 10 s JUnit timeout.
			list.setTimeout(500);
			list.canConnect(id);
			fail("no answer to the login");
		} catch (FtpBizException expected) {
		} finally {
			// Restored so that later tests reach the real server again.
			System.setProperty("cas.ftp.port", port);
			accepted[0].close();
		}
	}

	private static Set<String> set(String... names) {
		return new HashSet<String>(Arrays.asList(names));
	}
}
