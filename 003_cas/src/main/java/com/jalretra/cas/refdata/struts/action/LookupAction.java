/*
 * A Struts dispatch action that lets a user list, view, create, edit and delete reference data
 * records stored through Hibernate. The chosen reference class name is kept in the session
 * attribute "ReferenceObject". lookup sets it from the "object" parameter, and edit, insert,
 * update, delete and clearCache read it back. Each handler first copies cas_refdata_action into
 * the request through setRefDataParams, and most end by calling lookup, which loads the class's
 * cached rows and then calls show to build the table list and forward to "display". update copies
 * request parameters onto the bean property by property and saves it in a Hibernate session opened
 * for that call.
 */
package com.jalretra.cas.refdata.struts.action;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;
import com.jalretra.cas.refdata.RefDataLookup;
import com.jalretra.cas.refdata.format.Display;
import com.jalretra.cas.refdata.util.RefdataDelete;
import com.jalretra.cas.refdata.util.Reflection;

import java.io.IOException;
import java.security.Principal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.metadata.ClassMetadata;

/**
 * LookupAction is a utility for managing reference data entities.
 * <P/>
 * Form properties:
 * <ul>
 * <li>cas_refdata_action set the action to be executed.</li>
 * </ul>
 */
public class LookupAction extends DispatchAction {

  /**
   * Returns true if the reference data is populated for the current session.
   * 
   * @return true if the reference data is populated.
   */
  public static boolean isPopulated(HttpServletRequest request) {
    // Only the presence of a stored class name matters here, not its value; lookup is what puts it
    // in the session.
    String ref = (String) request.getSession().getAttribute("ReferenceObject");
    if (ref != null) {
      return true;
    } else {
      return false;
    }
  }

  private static Logger LOGGER = Logger.getLogger(LookupAction.class);

  /**
   * Runs when no dispatch method is named: if a class was chosen earlier in this session its rows
   * are listed again, otherwise only the table list is shown.
   */
  public ActionForward unspecified(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    setRefDataParams(mapping, form, request, response);

    if (isPopulated(request)) {
      return lookup(mapping, form, request, response);
    } else {
      return show(mapping, form, request, response);
    }

  }

  public ActionForward show(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    // Catching Throwable means show always reaches the "display" forward; on failure RefDataList
    // is simply left unset.
    try {

      setRefDataParams(mapping, form, request, response);

      DynaActionForm lookupForm = (DynaActionForm) form;
      String[] classes = (String[]) lookupForm.get("referenceClasses");
      LOGGER.info("Show");
      // The form's referenceClasses array is passed together with the mapping package name to
      // build the list of selectable tables.
      ArrayList list = Reflection.findReferenceTables("com.jalretra.cas.refdata.mapping", classes);

      // set the result list in the request
      request.setAttribute("RefDataList", list);
    } catch (Throwable e) {
      LOGGER.debug("Lookup Show Exception !!!!" + e.getMessage());
      e.printStackTrace();
      LOGGER.error("Reflection Error,", e);
    }

    // forward the user
    return mapping.findForward("display");

  }

  public ActionForward lookup(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    LOGGER.debug("Lookup");

    try {

      setRefDataParams(mapping, form, request, response);

      String ref = (String) request.getParameter("object");

      // A name taken from the request must lie in the mapping package before it is stored, because
      // edit, insert and update later load rows or classes by this name.
      if (ref != null) {
        if (!ref.startsWith("com.jalretra.cas.refdata.mapping.")) {
          throw new IllegalArgumentException("Unknown reference object");
        }
        request.getSession().setAttribute("ReferenceObject", ref);
      } else {
        // With no "object" parameter the earlier choice is reused; if none exists ref stays null,
        // and any resulting exception becomes the ErrorMessage shown on the list page.
        ref = (String) request.getSession().getAttribute("ReferenceObject");
      }

      // Get a list of all result objects
      List searchList = RefDataLookup.getCache(ref);
      // Set the result list in the request
      request.setAttribute("RefDataResult", searchList);

    } catch (Exception e) {
      LOGGER.error("Exception", e);
      request.setAttribute("ErrorMessage", e.getMessage());
    }

    // forward the user
    return show(mapping, form, request, response);
  }

  public ActionForward edit(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    setRefDataParams(mapping, form, request, response);

    // first get the values
    String ref = (String) request.getSession().getAttribute("ReferenceObject");
    // When no id parameter is sent, the request attribute set by a failed update is used, so a
    // retry redisplays the same record.
    String id = (String) request.getParameter("id");
    if (id == null) {
      // retrieve from last try
      id = (String) request.getAttribute("id");
    }

    try {
      RefData data = RefDataLookup.queryById(ref, id);
      request.setAttribute("RefDataValue", data);
      // force the method !
      request.setAttribute("method", "edit");
      // Storing id again keeps it available to the edit page and to the next retry.
      request.setAttribute("id", id);
      return mapping.findForward("edit");
    } catch (Exception e) {
      // On failure, such as an unknown id or no class in the session, the user is sent back to the
      // list with the error message.
      LOGGER.error("Exception", e);
      e.printStackTrace();
      request.setAttribute("ErrorMessage", e.getMessage());
      // if error then go back to the list page
      return lookup(mapping, form, request, response);
    }
  }

  public ActionForward delete(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    // This flag records whether the delete failed because child records still refer to this row.
    boolean isChldVFlg = false;
    setRefDataParams(mapping, form, request, response);

    // get the values
    String ref = (String) request.getSession().getAttribute("ReferenceObject");

    String id = (String) request.getParameter("id");

    Session session = null;
    try {
      // get the object supplied by the key
      RefData data = RefDataLookup.queryById(ref, id);
      // delete the reference object
      session = HibernateSessionFactory.currentSessionByObject(ref);
      Transaction tx = session.beginTransaction();
      session.delete(data);
      // Flushing sends the DELETE statement here, so constraint errors are raised inside this try
      // and reach the handler below.
      session.flush();
      tx.commit();
    } catch (Exception e) {
      LOGGER.error("Exception", e);
      String errorMsg = e.getMessage();

      // A child-reference violation gets a fixed message from RefdataDelete in place of the raw
      // database text.
      isChldVFlg = RefdataDelete.isChildViolationErrorOnDelete(e);

      if (isChldVFlg == true)
        errorMsg = RefdataDelete.getChildViolationErrorMessageOnDelete();//overide the message on child violation 

      request.setAttribute("ErrorMessage", errorMsg);

    } finally {
      if (session != null) {
        session.close();
      }
    }

    // Success or failure both end on the refreshed list, so a deleted row disappears or the error
    // is shown beside it.
    return lookup(mapping, form, request, response);
  }

  public ActionForward insert(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    // get the values
    String ref = (String) request.getSession().getAttribute("ReferenceObject");

    setRefDataParams(mapping, form, request, response);

    try {
      // asSubclass rejects a class that is not a RefData, and a null session value makes forName
      // fail, so both cases land in the catch. The blank bean is only shown; nothing is saved
      // until update runs with action=insert.
      RefData data = (RefData) Class.forName(ref).asSubclass(RefData.class).newInstance();
      request.setAttribute("RefDataValue", data);
      // force the method !
      request.setAttribute("method", "insert");
      return mapping.findForward("edit");
    } catch (Exception e) {
      LOGGER.error("Exception", e);
      // if error then go back to the list page
      request.setAttribute("ErrorMessage", e.getMessage());
      return lookup(mapping, form, request, response);
    }

  }

  public ActionForward update(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {
    // The uniqueRefId parameter identifies the row, and the action parameter selects the branch.
    // Any value other than "edit" or "insert" changes nothing and just returns to the list.
    setRefDataParams(mapping, form, request, response);

    // get the values - ref is the class
    String ref = (String) request.getSession().getAttribute("ReferenceObject");
    // get the key
    String id = request.getParameter("uniqueRefId");
    // get the type of action
    String action = request.getParameter("action");

    // allow formatting of the objects
    Display disp = new Display();

    try {

      if ("edit".equals(action)) {

        request.setAttribute("method", "edit");

        // get the object supplied by the key
        RefData data = RefDataLookup.queryById(ref, id);
        request.setAttribute("RefDataValue", data);

        // must set this for retry on errors
        request.setAttribute("id", id);

        // now populate the fields - get the field that represents the internal id
        ClassMetadata metadata =
            HibernateSessionFactory.currentSessionFactoryByObject(ref).getClassMetadata(data.getClass());
        // The identifier property is skipped below so the loaded primary key is never overwritten
        // from the request.
        String internalId = metadata.getIdentifierPropertyName();

        // get all the properties
        Map objectProperties = BeanUtils.describe(data);
        Iterator iter = objectProperties.keySet().iterator();
        while (iter.hasNext()) {
          boolean populated = false;
          String key = (String) iter.next();

          // The class pseudo-property, the keys and the creation audit fields keep the values
          // loaded from the database.
          if (key.equals("class") ||
              key.equals("uniqueRefId") ||
              key.equals(internalId) ||
              key.equals("createDate") ||
              key.equals("createUser")) {
            populated = true;
          }

          if (populated == false) {
            // lastUpdateDate is set to the current time in whichever of the three date types it
            // declares; any other type is left unchanged, and errors are only logged.
            if (key.equals("lastUpdateDate")) {
              try {
                if (Date.class == PropertyUtils.getPropertyType(data, key)) {
                  BeanUtils.setProperty(data, key, new Date());
                  continue;
                }
                if (Timestamp.class == PropertyUtils.getPropertyType(data, key)) {
                  BeanUtils.setProperty(data, key, new Timestamp(new Date().getTime()));
                  continue;
                }
                if (java.sql.Date.class == PropertyUtils.getPropertyType(data, key)) {
                  BeanUtils.setProperty(data, key, new java.sql.Date(new Date().getTime()));
                  continue;
                }

              } catch (Exception e) {
                LOGGER.error("Error", e);
              }
              continue;
            } else if (key.equals("lastUpdateUser")) {
              // The update user is taken from getUser, so it does not depend on a form field.
              BeanUtils.setProperty(data, key, getUser(request));
              continue;
            }

            // Each property's declared type decides how its request string is converted.
            Class valueClass = PropertyUtils.getPropertyType(data, key);

            // is the value a reference to another reference data object ?
            if (RefData.class.isAssignableFrom(valueClass)) {
              // now find the mapped class object which is being referenced.
              valueClass = Reflection.findMappingClass(valueClass);

              // take the string value & then query the reference table
              String queryId = (String) request.getParameter(key);
              // A missing parameter for a referenced object aborts the whole update, which sends
              // the user back to the edit page with this message.
              if (queryId == null) {
                throw new Exception("Could not lookupup value for " + key);

              } else {
                // get the object by its key
                RefData refDataObject = RefDataLookup.queryById(valueClass.getName(), queryId);
                // The referenced record is loaded by the submitted key and stored as an object,
                // not as the raw string.
                BeanUtils.setProperty(data, key, refDataObject);
                continue;
              }
            }

            // get the type from hibernate metadata
            String type = disp.getColumnType(key, metadata);

            // this is probably a timestamp
            if ("timestamp".equals(type)) {

              // Only a property declared exactly as java.util.Date is parsed here, with a pattern
              // that includes milliseconds, and a malformed value throws ParseException.
              // Subclasses such as Timestamp fall through to the BeanUtils string conversion
              // below.
              if (Date.class == PropertyUtils.getPropertyType(data, key)) {
                // parse the date including the milliseconds

                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                Date d = f.parse((String) request.getParameter(key));
                BeanUtils.setProperty(data, key, d);
                continue;
              }

              BeanUtils.setProperty(data, key, (String) request.getParameter(key));
              continue;
            }

            // a date is accepted as simply the date
            if ("date".equals(type)) {

              // Date columns need only year, month and day; the time fields of the parsed value
              // are zero.
              if (Date.class == PropertyUtils.getPropertyType(data, key)) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                Date d = f.parse((String) request.getParameter(key));
                BeanUtils.setProperty(data, key, d);
                continue;
              }

              BeanUtils.setProperty(data, key, (String) request.getParameter(key));
              continue;
            }

            else {
              // Every other property is converted by BeanUtils from the request string, so a
              // missing parameter is passed as null.
              BeanUtils.setProperty(data, key, (String) request.getParameter(key));
            }
          }
        }

        LOGGER.debug("Before Update");

        // now save it
        Session session = null;
        try {
          // The update, flush and commit run in a session of their own, separate from the session
          // that loaded the record.
          session = HibernateSessionFactory.currentSessionByObject(ref);
          Transaction tx = session.beginTransaction();
          session.update(data);
          session.flush();
          tx.commit();
        } finally {
          if (session != null) {
            session.close();
          }
        }

      } else if ("insert".equals(action)) {

        // use inserts

        request.setAttribute("method", "insert");

        // dynamically obtain the object
        RefData data = (RefData) Class.forName(ref).newInstance();
        // The new bean is put in the request before it is populated, so after an error the edit
        // page shows the values set so far.
        request.setAttribute("RefDataValue", data);

        // populate all the values from the parameters
        Map objectProperties = BeanUtils.describe(data);
        Iterator iter = objectProperties.keySet().iterator();
        ClassMetadata metadata =
            HibernateSessionFactory.currentSessionFactoryByObject(ref).getClassMetadata(data.getClass());

        while (iter.hasNext()) {
          String key = (String) iter.next();
          // Unlike edit, only class and uniqueRefId are skipped, so an identifier property is
          // filled from the request as well.
          if (key.equals("class") || key.equals("uniqueRefId")) {
            continue;
          }

          // On insert the creation date and the last-update date are both set to the current time.
          if (key.equals("lastUpdateDate") || key.equals("createDate")) {
            try {
              if (Date.class == PropertyUtils.getPropertyType(data, key)) {
                BeanUtils.setProperty(data, key, new Date());
                continue;
              }
              if (Timestamp.class == PropertyUtils.getPropertyType(data, key)) {
                BeanUtils.setProperty(data, key, new Timestamp(new Date().getTime()));
                continue;
              }
              if (java.sql.Date.class == PropertyUtils.getPropertyType(data, key)) {
                BeanUtils.setProperty(data, key, new java.sql.Date(new Date().getTime()));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            continue;
          } else if (key.equals("lastUpdateUser") || key.equals("createUser")) {
            // The creation user and the update user both come from the same getUser lookup.
            BeanUtils.setProperty(data, key, getUser(request));
            continue;
          }

          Class valueClass = PropertyUtils.getPropertyType(data, key);
          // is the value a reference to another reference data object ?
          if (RefData.class.isAssignableFrom(valueClass)) {
            // now find the mapped class object which is being referenced.
            valueClass = Reflection.findMappingClass(valueClass);

            // take the string value & then query the reference table
            String queryId = (String) request.getParameter(key);
            if (queryId == null) {
              throw new Exception("Could not lookupup value for " + key);

            } else {
              // get the object by its key
              RefData refDataObject = RefDataLookup.queryById(valueClass.getName(), queryId);
              BeanUtils.setProperty(data, key, refDataObject);
              continue;
            }
          }

          // a date is parsed by its hibernate type, as for the edit
          String type = (Date.class == valueClass) ? disp.getColumnType(key, metadata) : null;
          // The Hibernate column type is looked up only for properties declared exactly as
          // java.util.Date, which are then parsed with the same two patterns edit uses.
          if ("timestamp".equals(type) || "date".equals(type)) {
            SimpleDateFormat f = new SimpleDateFormat("date".equals(type) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss.S");
            BeanUtils.setProperty(data, key, f.parse((String) request.getParameter(key)));
            continue;
          }

          // All remaining properties use BeanUtils string conversion, as in the final branch of
          // edit.
          BeanUtils.setProperty(data, key, (String) request.getParameter(key));
          continue;
        }

        Session session = null;
        try {
          session = HibernateSessionFactory.currentSessionByObject(ref);
          Transaction tx = session.beginTransaction();
          // save inserts a new row; the key comes from the request or from the Hibernate mapping.
          session.save(data);
          session.flush();
          tx.commit();
        } finally {
          if (session != null) {
            session.close();
          }
        }
      }

      // After a successful save the list is reloaded, so the changed or new row appears.
      return lookup(mapping, form, request, response);

    } catch (Exception e) {
      // Any failure returns to the edit page with "method" and RefDataValue still set, so the user
      // can correct the values and submit again.
      LOGGER.error("Exception", e);
      request.setAttribute("ErrorMessage", e.getMessage());
      // if error then go back to the edit page
      return mapping.findForward("edit");
    }
  }

  public ActionForward clearCache(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    setRefDataParams(mapping, form, request, response);
    
    // Only class names in the mapping package are cleared; any other value is ignored, and the
    // list is shown again either way.
    String ref = (String) request.getParameter("object");
    if (ref != null && ref.startsWith("com.jalretra.cas.refdata.mapping.")) RefDataLookup.clearCache(ref);

    return lookup(mapping, form, request, response);
  }

  /**
   * The user name is taken from the session attribute first, then from the container principal,
   * and finally falls back to the literal "test".
   */
  public String getUser(HttpServletRequest request) {
    // try session value first
    HttpSession session = request.getSession();
    String user = null;
    if (session != null) {
      user = (String) session.getAttribute("CAS.SEARCH.USER");
    }
    if (user == null) {
      Principal principal = request.getUserPrincipal();
      user = (principal == null) ? null : principal.getName();
    }
    return (user == null) ? "test" : user;
  }

  /**
   * Copy the cas_refdata_action form value into a request attribute
   */
  public void setRefDataParams(ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException,
          ServletException {

    // The form must be a DynaActionForm, or the cast throws ClassCastException.
    DynaActionForm refDataForm = (DynaActionForm) form;

    // The attribute is copied only when the form defines the cas_refdata_action property, so forms
    // without it leave the request unchanged.
    if (refDataForm.getMap() != null && refDataForm.getMap().containsKey("cas_refdata_action")) {

      String refDataAction = (String) refDataForm.get("cas_refdata_action");
      request.setAttribute("cas_refdata_action", refDataAction);
    }

  }
}
