package com.jalretra.cas.refdata.util;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;
import com.jalretra.cas.refdata.RefDataException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.struts.util.LabelValueBean;
import org.hibernate.metadata.ClassMetadata;

public class Reflection {

   private static Logger LOGGER = Logger.getLogger(Reflection.class);
   
   // Finds reference data classes from a list of classnames
   public static ArrayList findReferenceTables(String pckgname, String[] classes) {

      // No classes to search (a form's unset list is empty, not null), search them all
      if(classes == null || classes.length == 0) {
         return findReferenceTables(pckgname);
      }
      List classList = Arrays.asList(classes);
      ArrayList list = new ArrayList();
      Iterator iter = classList.iterator();
      while(iter.hasNext()) {
         String path = (String)iter.next();
         int index = path.lastIndexOf(".");
         //Incase no package name specified,use the refdata package
         String classname;
         if (index == -1) 
         {
        	 classname=path;
        	 path=pckgname+"."+classname;
         } else {
         classname = path.substring(index + 1);
         }
         try {
            // Loading only proves the class exists; the Class object is not kept.
            Class c = Class.forName(path);
            list.add(new LabelValueBean(classname, path));
         } catch(Exception e) {
     		LOGGER.warn("Could not load RefData class "+path);
         }
      }
      return list;
   }

   /**
    * Lists the top-level classes of pckgname, read from each ear, war or jar archive and each
    * plain directory that holds the package. Returns an empty list when nothing is found; URI
    * errors are logged and also give whatever was collected so far.
    */
   public static ArrayList findReferenceTables(String pckgname) {
      LOGGER.info("START findReferenceTables(String pckgname)="+pckgname);
      ArrayList tableList = new ArrayList();
      try {
         // Get a File object for the package
         File directory = null;
         boolean isPackageInFile = false; 
         // "com.x.y" becomes "/com/x/y", so getResource searches from the classpath root instead
         // of relative to this class's package.
         String name = new String(pckgname);
         if (!name.startsWith("/")) {
           	name = "/"+name; 
         }
         name = name.replace('.','/');
           
         // The package may stand in several jars or folders (002_com and 007_mapping): each is listed.
         Enumeration urls = Reflection.class.getClassLoader().getResources(name.substring(1));
         while (urls.hasMoreElements()) {
         URL url = (URL) urls.nextElement();
         String file = url.getFile();
         
         LOGGER.info("findReferenceTables(String pckgname): Bean attribute reference URL File="+file);
         // The path is cut at the archive suffix and marked with "!". ear is tested before war and
         // jar, so the outermost archive wins, e.g. "file:/a/app.ear/lib/x.jar/com/m" gives
         // "file:/a/app.ear!".
         int earIndex = file.indexOf(".ear/");
         int warIndex = file.indexOf(".war/");
         int jarIndex = file.indexOf(".jar/");
         if (earIndex != -1 ) {
            file = file.substring(0, earIndex)+".ear!";
         } else if (warIndex != -1) {
            file = file.substring(0, warIndex)+".war!";
		 } else if (jarIndex != -1) {
            file = file.substring(0, jarIndex)+".jar!";
         }
         LOGGER.info("findReferenceTables(String pckgname): Bean attribute reference with Package Seperator URL File="+file);
         
         // The "!" is either added above or already present in a jar: URL such as
         // "file:/a/x.jar!/com/m"; either way it means the package is inside an archive.
         int zipIndex = file.indexOf("!");
         isPackageInFile= zipIndex != -1;
          
		 if (isPackageInFile) {
			   // zipped files
               InputStream in;
			   File fileObj = null;		
			   // A "file:" prefix is parsed as a URI so that escapes such as %20 are decoded.
			   if (file.startsWith("file:")) {
                 URI fileUri = new URI(file.substring(0, zipIndex));
                 fileObj = new File(fileUri);
                 LOGGER.info("Looking Reference tables from URI1="+fileUri);
		       }
               // Without that prefix the text is tried first as a plain path, then as a file: URI.
               if (fileObj == null) {
                  fileObj = new File(file.substring(0, zipIndex));
                  LOGGER.info("findReferenceTables(String pckgname): Looking Reference tables from File="+file.substring(0, zipIndex) );
                  if (!fileObj.exists()) {
                     URI fileUri = new URI("file:" + file.substring(0, zipIndex));
                     fileObj = new File(fileUri);
                     LOGGER.info("findReferenceTables(String pckgname): Looking Reference tables from URI2="+fileUri+";"+fileObj.exists());
				  }
               }
			   try {
                  in = new FileInputStream(fileObj);
                  // The archive path plus "!/" is passed as the entry prefix; Finder adds its
                  // matches to tableList.
                  Finder.findZip(file.substring(0, zipIndex)+"!/", file, pckgname, in, tableList);
               } catch (FileNotFoundException exception) {
                  LOGGER.error("Exception",exception);
               } catch(Exception exception) {
                  LOGGER.error("Exception",exception);
               }
		} else {
			   // regular files
			   directory = new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8"));
			   if(directory.exists()) {
					// Get the list of the files contained in the package
					String[] files = directory.list();
					for(int i = 0; i < files.length; i++) {
						// we are only interested in .class files
						if((files[i].endsWith(".class")) && (files[i].indexOf("$") == -1) ) {
							// removes the .class extension
							String classname = files[i].substring(0,files[i].length()-6);
							// An empty package name makes the value the bare class name.
							if ("".equals(pckgname)) {
								tableList.add(new LabelValueBean(classname, classname));
							}else {
								tableList.add(new LabelValueBean(classname, pckgname+"."+classname));
							}
						}
					}
				}
		       
		}
         }
      } catch(URISyntaxException e) {
    	  LOGGER.error("Exception",e);
      } catch(IOException e) {
    	  LOGGER.error("Exception",e);
      }
      return tableList;
   }
   // Finds the mapping class for a given class
   public static Class findMappingClass(Class type) throws RefDataException {
      Object instance = null;
      try {
         instance = type.newInstance();
      } catch(Exception e) {
         
      }
      String cfg = null;
      if(instance instanceof RefData) {
         RefData ref = (RefData)instance;
         cfg = ref.configFile();
         ClassMetadata metaData = HibernateSessionFactory.currentSessionFactoryByCfg(cfg).getClassMetadata(type);
         // A metadata means there is a mapping for this class
         if(metaData != null) {
            return type;
         }
      }
      // Stops at Object and throws RefDataException when no level matched.
      if(!type.equals(Object.class)) {
         return findMappingClass(type.getSuperclass());
      }
      throw new RefDataException("Failed to find metadata");
   }
}
