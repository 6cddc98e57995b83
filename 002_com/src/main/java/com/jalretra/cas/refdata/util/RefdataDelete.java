/*
 * Recognises a delete that failed because child rows still reference the record, and supplies the
 * HTML-formatted message to show for it. getStackTrace renders the whole throwable to text so that
 * the check can search it.
 */
package com.jalretra.cas.refdata.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

public class RefdataDelete {

   private static Logger logger = Logger.getLogger(RefdataDelete.class);
  
   /**
    * Returns true only when the printed trace contains ORA-02292. A null throwable, an empty trace
    * or any error raised during the check all give false.
    */
   public static boolean isChildViolationErrorOnDelete(Throwable inException) {
      try {
         // Get the error message of the exception
         if(inException == null) {
            return false;
         }
         // The printed trace is searched rather than getMessage(), because printStackTrace also
         // writes each nested "Caused by" entry, where the database code may be.
         String exMessage = RefdataDelete.getStackTrace(inException);
         if(exMessage == null || exMessage.equals("")) {
            return false;
         }
         // Search for Oracle error code
         if(exMessage.indexOf("ORA-02292") == -1) {
            return false;
         }
         return true;
      } catch(Exception exception) {
         logger.error("Exception", exception);
      } catch(Throwable t) {
         logger.error("Exception", t);
      }
      return false;
   }
   
   public static String getChildViolationErrorMessageOnDelete() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("Error: You cannot delete this reference data.<br>");
      buffer.append("Reason: You tried to delete a record from a parent table (as referenced by a foreign key), ");
      buffer.append("but a record in the child table exists.<br>");
      return buffer.toString();
   }
   
   public static String getStackTrace(Throwable inException) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, true);
      inException.printStackTrace( pw );
      pw.flush();
      pw.close();
      return sw.toString();
   }
}
