/*
 * Checked exception for search failures, carrying a message and, optionally, the underlying cause.
 */
package com.jalretra.cas.search;

public class SearchFailedException extends Exception {  
  private static final long serialVersionUID = 1L;

  public SearchFailedException(String string) {
    super(string);
  }
  
  public SearchFailedException(String string, Throwable th) {
    super(string, th);
  }

}
