/*
 * Looks up the current user name and role membership through reflection against Spring Security,
 * WebLogic and JBoss, so none of them is needed at compile time. getCurrentUser tries Spring, then
 * WebLogic, then JBoss, choosing each by whether its classes load through the given class loader.
 * isUserInRole tries Spring, then WebLogic, then the request's own role check. Every reflective
 * failure, including missing classes, missing methods and bad casts, is swallowed and reported as
 * null or false.
 */
package com.jalretra.cas.common.util;

import java.lang.reflect.Method;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class SecurityContextUtils {

  /**
   * Class.forName with a null loader searches the bootstrap class loader, so this variant finds
   * the security classes only if they load from there.
   */
  public static String getCurrentUser() {
    return getCurrentUser((ClassLoader)null);
  }

  /**
   * Uses only the container principal, with no reflective lookup, and returns null for an
   * unauthenticated request.
   */
  public static String getCurrentUser(HttpServletRequest request) {
    Principal principal = request.getUserPrincipal();
    return principal == null ? null : principal.getName();
  }

  /**
   * Spring counts only when it yields a user name, so an empty Spring context falls through to the
   * WebLogic and JBoss checks; if none applies the result is null.
   */
  public static String getCurrentUser (ClassLoader classLoader) {
    boolean isSpringSecurity = isUserAuthenticatedBySpringSecurity(classLoader);
    if (isSpringSecurity) {
      return userNameBySpringSecurity(classLoader);
    }
    boolean isWeblogicSecurity = isClassExistsInClassPath("weblogic.security.SubjectUtils", classLoader);
    if (isWeblogicSecurity) {
      return userNameByWeblogicSecurity(classLoader);
    }
    boolean isJbossSecurity = isClassExistsInClassPath("org.jboss.security.SecurityAssociation", classLoader);
    if (isJbossSecurity) {
      return userNameByJbossSecurity(classLoader);
    }
    return null;
  }

  public static boolean isUserInRole(String role, HttpServletRequest request) {
    // All lookups here use the loader of the request object's class.
    boolean isSpringSecurity = isUserAuthenticatedBySpringSecurity(request.getClass().getClassLoader());
    if (isSpringSecurity) {
      return isUserInGroupBySpringSecurity(role, request.getClass().getClassLoader());
    }
    boolean isWeblogicSecurity = isClassExistsInClassPath("weblogic.security.SubjectUtils", request.getClass().getClassLoader());
    if (isWeblogicSecurity) {
      return isUserInGroupByWeblogicSecurity(role, request.getClass().getClassLoader());
    }
    // Reached when neither Spring nor WebLogic applies, including when Spring is present but holds
    // no authenticated user.
    return request.isUserInRole(role);
  }

  /**
   * True only when the full lookup chain yields a non-null user name, not merely when Spring is on
   * the class path.
   */
  private static final boolean isUserAuthenticatedBySpringSecurity(ClassLoader classLoader) {
    String userName = SecurityContextUtils.userNameBySpringSecurity(classLoader);
    return userName != null;
  }

  /**
   * Loads with initialization, so a class whose static initializer fails counts as absent; any
   * Throwable leads to false.
   */
  private static boolean isClassExistsInClassPath(String className, ClassLoader classLoader) {
    try{
      Class clazz = Class.forName(className, true, classLoader);
      return clazz != null;
    }catch(ClassNotFoundException exception) {
      // do nothing
    }catch(Exception exception) {
      // do nothing
    }catch(Throwable t) {
      // do nothing
    }
    return false;
  }

  /**
   * Walks getContext(), getAuthentication() and getPrincipal(), then reads getUsername() through
   * the UserDetails interface. A null at any step returns null, and a principal that is not a
   * UserDetails makes the invoke throw, which also ends in null.
   */
  private static final String userNameBySpringSecurity(ClassLoader classLoader) {
    try {
      Class holderClass = Class.forName("org.springframework.security.core.context.SecurityContextHolder",
          true, classLoader);
      Method getContextMethod = holderClass.getMethod("getContext");
      // A null argument array invokes the static no-argument method.
      Object securityContextObject = getContextMethod.invoke(null, null);
      if ( securityContextObject == null ) {
        return null;
      }
      Class contextClass = Class.forName("org.springframework.security.core.context.SecurityContext",
          true, classLoader);
      Method getAuthenticationMethod = contextClass.getMethod("getAuthentication");
      Object authObject = getAuthenticationMethod.invoke(securityContextObject);
      if ( authObject == null ) {
        return null;
      }
      Class authenticationClass = Class.forName("org.springframework.security.core.Authentication",
          true, classLoader);
      Method getPrincipalMethod = authenticationClass.getMethod("getPrincipal");
      Object principalObject = getPrincipalMethod.invoke(authObject);
      if ( principalObject == null ) {
        return null;
      }
      Class userDetailsClass = Class.forName("org.springframework.security.core.userdetails.UserDetails",
          true, classLoader);
      Method getUsernameMethod = userDetailsClass.getMethod("getUsername");
      String username = (String)getUsernameMethod.invoke(principalObject);
      return username;
    }catch(ClassNotFoundException exception) {
      // do nothing
    }catch(Exception exception) {
      // do nothing
    }catch(Throwable t) {
      // do nothing
    }
    return null;
  }

  /**
   * Repeats the Spring lookup chain, then compares each granted authority's name with group by
   * exact, case-sensitive equality. Example: with authorities ROLE_A and ROLE_B, group "ROLE_B"
   * matches at index 1 and returns true, while "role_b" returns false.
   */
  private static final boolean isUserInGroupBySpringSecurity(String group, ClassLoader classLoader) {
    try {
      if ( group == null || "".equals(group)  ) {
        return false;
      }
      Class holderClass = Class.forName("org.springframework.security.core.context.SecurityContextHolder",
          true, classLoader);
      Method getContextMethod = holderClass.getMethod("getContext");
      Object securityContextObject = getContextMethod.invoke(null, null);
      if ( securityContextObject == null ) {
        return false;
      }
      Class contextClass = Class.forName("org.springframework.security.core.context.SecurityContext",
          true, classLoader);
      Method getAuthenticationMethod = contextClass.getMethod("getAuthentication");
      Object authObject = getAuthenticationMethod.invoke(securityContextObject);
      if ( authObject == null ) {
        return false;
      }
      Class authenticationClass = Class.forName("org.springframework.security.core.Authentication",
          true, classLoader);
      Method getPrincipalMethod = authenticationClass.getMethod("getPrincipal");
      Object principalObject = getPrincipalMethod.invoke(authObject);
      if ( principalObject == null ) {
        return false;
      }
      Class userDetailsClass = Class.forName("org.springframework.security.core.userdetails.UserDetails",
          true, classLoader);
      Method getUsernameMethod = userDetailsClass.getMethod("getUsername");
      // The result is discarded; the call only sends a principal that is not a UserDetails to the
      // catch and false.
      getUsernameMethod.invoke(principalObject);
      // getAuthorities is looked up on the principal's runtime class, not on an interface.
      Method authoritiesMethod = principalObject.getClass().getMethod("getAuthorities");
      Collection collObject = (Collection)authoritiesMethod.invoke(principalObject);
      Integer sizeObj = (Integer)Collection.class.getMethod("size").invoke(collObject);
      int size = sizeObj == null ? 0 : sizeObj.intValue();
      if ( size == 0 ) {
        return false;
      }
      // The authorities are copied into a list so they can be read by index; an empty collection
      // has already returned false.
      List listObject = new ArrayList();
      Method addAllMethod = listObject.getClass().getMethod("addAll", new Class[]{Collection.class});
      addAllMethod.invoke(listObject, new Object[]{collObject});
      Class grantedAuthorityClass = Class.forName("org.springframework.security.core.GrantedAuthority",
          true, classLoader);
      Method authorityMethod = grantedAuthorityClass.getMethod("getAuthority");
      Method listGetMethod = listObject.getClass().getMethod("get", new Class[]{Integer.TYPE});
      boolean returnVal = false;
      for ( int i = 0; i < size; i++ ) {
        Object tempObject = listGetMethod.invoke(listObject, new Object[]{new Integer(i)});
        String roleName = (String)authorityMethod.invoke(tempObject);
        if ( group.equals(roleName) ) {
          returnVal = true;
          break;
        }
      }
      return returnVal;
    }catch(ClassNotFoundException exception) {
      // do nothing
    }catch(Exception exception) {
      // do nothing
    }catch(Throwable t) {
      // do nothing
    }
    return false;
  }

  /**
   * Gets the current Subject from Security.getCurrentSubject and passes it to
   * SubjectUtils.getUsername; a null subject or any reflective failure yields null.
   */
  private static final String userNameByWeblogicSecurity(ClassLoader classLoader) {
    try {
      Class securityClass = Class.forName("weblogic.security.Security",
          true, classLoader);
      Method getCurrentSubjectMethod = securityClass.getMethod("getCurrentSubject");
      Object subjectObject = getCurrentSubjectMethod.invoke(null, null);
      if ( subjectObject == null ) {
        return null;
      }
      Class subjectUtilsClass = Class.forName("weblogic.security.SubjectUtils",
          true, classLoader);
      // getMethod matches declared parameter types exactly, and the type given here is the
      // subject's runtime class.
      Method getUsernameMethod = subjectUtilsClass.getMethod("getUsername",
          new Class[]{subjectObject.getClass()});
      String username = (String)getUsernameMethod.invoke(null, new Object[]{subjectObject});
      return username;
    }catch(ClassNotFoundException exception) {
      // do nothing
    }catch(Exception exception) {
      // do nothing
    }catch(Throwable t) {
      // do nothing
    }
    return null;
  }

  /**
   * Uses the same subject lookup, then SubjectUtils.isUserInGroup(subject, group). A null or empty
   * group, a null subject or a null result each give false.
   */
  private static final boolean isUserInGroupByWeblogicSecurity(String group, ClassLoader classLoader) {
    try {
      if ( group == null || "".equals(group)  ) {
        return false;
      }
      Class securityClass = Class.forName("weblogic.security.Security",
          true, classLoader);
      Method getCurrentSubjectMethod = securityClass.getMethod("getCurrentSubject");
      Object subjectObject = getCurrentSubjectMethod.invoke(null, null);
      if ( subjectObject == null ) {
        return false;
      }
      Class subjectUtilsClass = Class.forName("weblogic.security.SubjectUtils",
          true, classLoader);
      Method isUserInGroupMethod = subjectUtilsClass.getMethod("isUserInGroup",
          new Class[]{subjectObject.getClass(), String.class});
      Boolean booleanObject =  (Boolean)isUserInGroupMethod.invoke(null, new Object[]{subjectObject, group});
      boolean bValue = booleanObject == null ? false : booleanObject.booleanValue();
      return bValue;
    }catch(ClassNotFoundException exception) {
      // do nothing
    }catch(Exception exception) {
      // do nothing
    }catch(Throwable t) {
      // do nothing
    }
    return false;
  }

  /**
   * Reads the principal from the static SecurityAssociation.getPrincipal and returns its name. A
   * null principal returns null, and an object that is not a Principal fails the cast, which also
   * returns null.
   */
  private static final String userNameByJbossSecurity(ClassLoader classLoader) {
    try {
      Class associationClass = Class.forName("org.jboss.security.SecurityAssociation",
          true, classLoader);
      Method getPrincipalMethod = associationClass.getMethod("getPrincipal");
      Object principalObject = getPrincipalMethod.invoke(null, null);
      if ( principalObject == null ) {
        return null;
      }
      Principal principal = (Principal)principalObject;
      return principal.getName();
    }catch(ClassNotFoundException exception) {
      // do nothing
    }catch(Exception exception) {
      // do nothing
    }catch(Throwable t) {
      // do nothing
    }
    return null;
  }
}
