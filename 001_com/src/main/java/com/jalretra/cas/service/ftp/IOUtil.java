package com.jalretra.cas.service.ftp;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.oro.text.GlobCompiler;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * Stream and local-file helpers for the FTP proxy services.
 */
public final class IOUtil {

	private IOUtil() {
	}

	/**
	 * Copies the input to its end into the output and flushes the output; closes neither.
	 */
	public static void copyToOutputStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		out.flush();
	}

	/**
	 * The files (not directories) of the directory whose names match the glob, by the rules of
	 * org.apache.oro.text.GlobCompiler as FtpProxyListBiz applies them remotely; a null glob matches
	 * every name.
	 */
	public static File[] listFiles(File dir, String glob) throws IOException, MalformedPatternException {
		final Pattern pattern = glob == null ? null : new GlobCompiler().compile(glob);
		final Perl5Matcher matcher = new Perl5Matcher();
		File[] files = dir.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isFile() && (pattern == null || matcher.matches(file.getName(), pattern));
			}
		});
		if (files == null) {
			throw new FileNotFoundException("Not a readable directory: " + dir);
		}
		return files;
	}
}
