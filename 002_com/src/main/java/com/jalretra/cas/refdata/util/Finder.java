package com.jalretra.cas.refdata.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;
import org.apache.struts.util.LabelValueBean;

/**
 * Finds the classes of a package inside an archive (jar, war or ear, and the
 * archives nested in it), for Reflection.findReferenceTables.
 */
public class Finder {

	private static Logger LOGGER = Logger.getLogger(Finder.class);

	/**
	 * Adds a LabelValueBean(class name, qualified class name) to list for each
	 * top-level class of pckgname in the archive read from in, then closes in.
	 *
	 * @param archive the archive's path with "!/", e.g. "file:/a/x.jar!/"
	 * @param file the URL path of the package that was looked up
	 */
	public static void findZip(String archive, String file, String pckgname, InputStream in, ArrayList list)
			throws IOException {
		LOGGER.debug("Looking for " + file + " in " + archive);
		ZipInputStream zip = new ZipInputStream(in);
		try {
			find(zip, pckgname.replace('.', '/') + "/", pckgname, list);
		} finally {
			zip.close();
		}
	}

	private static void find(ZipInputStream zip, String dir, String pckgname, ArrayList list) throws IOException {
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			String name = entry.getName();
			int index = name.lastIndexOf('/') + 1;
			String folder = name.substring(0, index);
			String classname = name.substring(index);
			if (name.endsWith(".jar") || name.endsWith(".war")) {
				find(new ZipInputStream(zip), dir, pckgname, list);
			} else if ((folder.equals(dir) || folder.endsWith("/" + dir)) && classname.endsWith(".class")
					&& classname.indexOf('$') == -1) {
				classname = classname.substring(0, classname.length() - 6);
				list.add(new LabelValueBean(classname, pckgname + "." + classname));
			}
		}
	}
}
