/*
 * Reports where a named class is loaded from. It loads the class through the thread's context
 * class loader, turns the dotted name into a resource path and asks the class for that resource's
 * URL. Each step is printed to standard output and collected into an HTML fragment separated by
 * <br>, which is returned; on failure, the exception message is appended instead.
 */
package com.jalretra.cas.common.util;

import java.net.URL;

public class ClassLoaderCheckUtil {
	public String printClassLoader(String className){
		StringBuffer buffer = new StringBuffer();
		Class clazz= null;
		   try {
		     clazz = Thread.currentThread().getContextClassLoader().loadClass( className );
		     if( null != clazz ) {
		        System.out.println( "Class " + clazz + " loaded successfully" );
		        buffer.append("Class " + clazz + " loaded successfully <br>");
		        // "com.example.Foo" becomes "/com/example/Foo.class"; the leading slash makes
		        // getResource resolve from the classpath root rather than from the class's
		        // package.
		        String path = "/" + className.replaceAll( "\\.", "/" ) + ".class";
		        System.out.println( "Looking for class resource: " + path );
		        buffer.append("Looking for class resource: " + path + "<br>");
		        URL url = clazz.getResource( path );
		        System.out.println("Loaded from location: [" + url + "]");
		        buffer.append("Loaded from location: [" + url + "]" + "<br>");
		     }
		   }
		   catch( Exception  e ) {
		     buffer.append(e.getMessage());
		     e.printStackTrace();
		   }
		   return buffer.toString();
	   }

}
