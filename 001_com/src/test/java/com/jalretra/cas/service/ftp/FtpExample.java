package com.jalretra.cas.service.ftp;

import java.util.Arrays;

/**
 * The README's example: starts a local FTP server (Apache FtpServer) and the in-memory database,
 * stores a proxy that points at the server, then sends, appends, lists, gets, renames and deletes a
 * file through the library, printing what happens. Run: mvn -B -q -pl 001_com -DskipTests package exec:java
 */
public class FtpExample {

	public static void main(String[] args) throws Exception {
		int id = LocalFtp.start();
		try {
			System.out.println("FTP server on localhost:" + System.getProperty("cas.ftp.port") + ", home folder " + LocalFtp.home);
			for (Object stored : new FtpProxyAdminBiz().getAllFtpProxies()) {
				FtpProxyVO proxy = (FtpProxyVO) stored;
				System.out.println("stored proxy " + proxy.getProxyId() + ": user " + proxy.getUserName() + " at " + proxy.getAddress()
						+ ", remote directory " + proxy.getRemoteDirectory());
			}
			FtpProxySenderBiz sender = new FtpProxySenderBiz();
			sender.sendFile(id, "hello.txt", "Hello\n");
			System.out.println("sent hello.txt");
			sender.appendFile(id, "hello.txt", "and again\n");
			System.out.println("appended a line to hello.txt");

			FtpProxyListBiz list = new FtpProxyListBiz();
			System.out.println("can connect: " + list.canConnect(id));
			System.out.println("files matching *.txt: " + Arrays.toString(list.getFileNames(id, null, "*.txt")));

			FtpProxyGetterBiz getter = new FtpProxyGetterBiz();
			System.out.print("hello.txt reads:\n" + getter.getFileText(id, "hello.txt"));
			System.out.print("renamed hello.txt to greeting.txt, which reads:\n" + getter.renameFileAndGetText(id, "hello.txt", "greeting.txt"));

			new FtpProxyDeleterBiz().removeFile(id, "greeting.txt");
			System.out.println("deleted greeting.txt; files now: " + Arrays.toString(list.getFileNames(id, null, null)));
			try {
				getter.getFileText(id, "greeting.txt");
			} catch (FtpBizException e) {
				System.out.println("getting greeting.txt again fails: " + e.getMessage());
			}
		} finally {
			LocalFtp.stop();
		}
	}
}
