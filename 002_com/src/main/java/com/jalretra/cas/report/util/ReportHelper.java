package com.jalretra.cas.report.util;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.common.dao.IncrementerDAO;
import com.jalretra.cas.quartz.report.job.JobVO;
import com.jalretra.cas.quartz.trigger.FiscalTrigger;
import com.jalretra.cas.report.dao.ReportDao;
import com.jalretra.cas.report.dao.ReportLogDao;
import com.jalretra.cas.report.dvo.ReportDvo;
import com.jalretra.cas.report.exception.ReportBusinessException;
import com.jalretra.cas.report.interfaces.Report;
import com.jalretra.cas.search.SearchFailedException;
import com.jalretra.cas.search.SearchQueryManager;
import com.jalretra.cas.search.ViewDescriptor;
import com.jalretra.cas.search.ViewDescriptorFactory;
import com.jalretra.cas.search.dao.CasQueryDao;
import com.jalretra.cas.search.refdata.BindFilter;
import com.jalretra.cas.search.refdata.Column;
import com.jalretra.cas.search.refdata.QueryAttribute;
import com.jalretra.cas.search.refdata.Search;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

import org.apache.log4j.Logger;

/**
 * This is the Helper class which is used by
 * <code>ReportBusinessController</code> by holding the report specific business
 * logic
 * 
 * @see ReportBusinessController
 * 
 */
public class ReportHelper implements Report {

  private static Logger LOGGER = Logger.getLogger(ReportHelper.class);
  
  /**Used in ReportService and which represents ONLINE report*/
  public static final String TYPE_ONLINE = "O";
  
  /**Used in ReportService and which represents Batch report*/
  public static final String TYPE_BATCH = "B";
  
  /**Represents the enforced LOG Status as SUCCESS*/
  public static final String STATUS_SUCCESS = "S";
  
  /**Represents the enforced LOG Status as FAILURE*/
  public static final String STATUS_FAILURE = "F";
  
  
  public static String dataSource = null;

  public static String quartzDataSource = null;

  static HashMap preDefJasperParametrs = new HashMap();

  /**
   * This is handed to every query manager built by getSearchQueryManager(int). It stays null until
   * setUser is called.
   */
  private String user = null;
  
  public static final String REPORT_USER_GROUPS="REPORT_USER_GROUPS";
  
  /**
   * This is built once at class load from the default dataSource. It is used by
   * getSearchQueryManager(int), while most other methods ask ViewDescriptorFactory for a
   * descriptor on each call.
   */
  private static ViewDescriptor viewDescriptor;

  public static ViewDescriptor getViewDescriptor() {
    return viewDescriptor;
  }

  static {{
      // reportDataSource wins when present and non-empty. Otherwise the plain dataSource property
      // is used. If casdb.properties is missing, getResource returns null and openStream throws.
      // That skips the quartz lookup and the predefined parameter list, while viewDescriptor is
      // still built below from whatever dataSource holds.
      try {
        URL url = ReportHelper.class.getClassLoader().getResource(
            "casdb.properties");
        Properties properties = new Properties();
        InputStream inputStream = url.openStream();
        properties.load(inputStream);
        dataSource = properties.getProperty("reportDataSource");
        
        if(dataSource==null || "".equals(dataSource)) {
          dataSource = properties.getProperty("dataSource");
        }
        
        inputStream.close();

        url = ReportHelper.class.getClassLoader().getResource(
            "quartz.properties");
        // This has its own try so a missing or broken quartz.properties only leaves
        // quartzDataSource null. The predefined parameter list below is still filled.
        try {
          properties = new Properties();
          inputStream = url.openStream();
          properties.load(inputStream);
          final String src = properties.getProperty("org.quartz.jobStore.dataSource");
          // The job store names a datasource, and its JNDI URL is read under that name. For a
          // store datasource named reportDS, the key read is
          // org.quartz.dataSource.reportDS.jndiURL.
          quartzDataSource = properties.getProperty("org.quartz.dataSource."+src+".jndiURL");
          inputStream.close();

        } catch (Exception e) {
          LOGGER.error("Could not load quartz properties", e);
        }

        // These names are passed to fileterUserDefinedParameters in getUserDefinedParametersMap,
        // so they never appear as user-editable parameters. The map is filled once at class load
        // and shared by every instance.
        preDefJasperParametrs.put("REPORT_PARAMETERS_MAP", "java.util.Map");
        preDefJasperParametrs.put("REPORT_CONNECTION", "java.sql.Connection");
        preDefJasperParametrs.put("REPORT_MAX_COUNT", "java.lang.Integer");
        preDefJasperParametrs.put("REPORT_DATA_SOURCE",
            "net.sf.jasperreports.engine.JRDataSource");
        preDefJasperParametrs.put("REPORT_SCRIPTLET",
            "net.sf.jasperreports.engine.JRAbstractScriptlet");
        preDefJasperParametrs.put("REPORT_LOCALE", "java.util.Locale");
        preDefJasperParametrs.put("REPORT_RESOURCE_BUNDLE",
            "java.util.ResourceBundle");
        preDefJasperParametrs.put("REPORT_TIME_ZONE", "java.util.TimeZone");
        preDefJasperParametrs
            .put("REPORT_CLASS_LOADER", "java.lang.ClassLoader");
        preDefJasperParametrs.put("REPORT_URL_HANDLER_FACTORY",
            "java.net.URLStreamHandlerFactory");
        preDefJasperParametrs.put("REPORT_VIRTUALIZER",
            "net.sf.jasperreports.engine.JRVirtualizer");
        preDefJasperParametrs.put("IS_IGNORE_PAGINATION",
            "java.lang.Boolean");
        preDefJasperParametrs.put("REPORT_FILTER_LIST",
            "java.util.ArrayList");
      
        // REPORT_ID and QUERY_ID are listed here because createJasperPrint and
        // getFilterJasperPrint supply them at fill time.
        preDefJasperParametrs.put("REPORT_ID",
            "java.lang.Integer");
        preDefJasperParametrs.put("QUERY_ID",
            "java.lang.Integer");

      } catch (IOException ioException) {
        LOGGER.error("Exception in Static Block ", ioException);
      } catch (Exception exception) {
        LOGGER.error("Exception in Static Block ", exception);
      }
      
      // This runs outside the try, so it executes even when property loading failed, possibly with
      // a null dataSource.
      viewDescriptor = ViewDescriptorFactory.getDescriptor(dataSource);
    }}

  /**
   * Returns the report as byte stream for the specified report id
   * 
   * @param exportType
   *          Export Type: 1 : PDF 2: HTML 3: XLS 4: CSV
   * @param reportId
   *          Report Id for which the Report needs to be generated
   * @param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @param arrQueryAttribute
   *          Array of QueryAttributes object holding the filter information
   * @return byte[] Stream holding the binary data of the report in requested
   *         format
   */
  public byte[] getExportedBinaryStream(int exportType, int reportId,
      HashMap userDefinedParametersMap, QueryAttribute[] arrQueryAttribute) {

    byte[] binaryStream = null;

    try {
      SearchQueryManager queryManager = getSearchQueryManager(reportId);
      ArrayList filtersList = new ArrayList();
      // A null or empty array leaves the manager with no filters. This overload logs every failure
      // and returns null instead of throwing, and it runs the report as "<anonymous>".
      if (arrQueryAttribute != null && arrQueryAttribute.length > 0) {
        for (int count = 0; count < arrQueryAttribute.length; count++) {
          filtersList.add(arrQueryAttribute[count]);
        }
      }
      queryManager.setFilters(filtersList);
      binaryStream = exportReportToByteArray(exportType, reportId,
          userDefinedParametersMap, queryManager, "<anonymous>");

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
    } catch (Exception exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
    }
    return binaryStream;
  }

  /**
   * Returns the report as byte stream for the specified report id
   * 
   * @param exportType
   *          Export Type
   * @param reportId
   *          Report Id for which the Report needs to be generated
   * @param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @param searchId
   *          Search Id for which the report needs to be generated
   * @param queryId
   *          Query Id for which the report needs to be generated
   * @return byte[] Stream holding the binary data of the report in requested
   *         format
   */
  @Deprecated
  public byte[] getExportedBinaryStream(int exportType, int reportId,
      HashMap userDefinedParametersMap, int searchId, int queryId)
      throws ReportBusinessException {
    byte[] binaryStream = null;

    try {
      ViewDescriptor viewDescriptor = ViewDescriptorFactory
          .getDescriptor(dataSource);
      Search searchObject = viewDescriptor.getSearchFields(searchId);
      SearchQueryManager queryManager = viewDescriptor.getQuery(searchObject,
          queryId);
      binaryStream = exportReportToByteArray(exportType, reportId,
          userDefinedParametersMap, queryManager, "<anonymous>");

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
      throw new ReportBusinessException(exception);
    } catch (Exception exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception in GetBinaryStream()", e);
      throw new ReportBusinessException(e);
    }
    return binaryStream;
  }

  /**
   * Returns the report as byte stream for the specified report id
   * 
   * @param exportType
   *          Export Type
   * @param reportId
   *          Report Id for which the Report needs to be generated
   * @param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @param searchId
   *          Search Id for which the report needs to be generated
   * @param queryId
   *          Query Id for which the report needs to be generated
   * @return byte[] Stream holding the binary data of the report in requested
   *         format
   */
  public byte[] getExportedBinaryStream(int exportType, int reportId,
      HashMap userDefinedParametersMap, int searchId, int queryId,
      String userId) throws ReportBusinessException {
    byte[] binaryStream = null;

    try {

      ViewDescriptor viewDescriptor = ViewDescriptorFactory
          .getDescriptor(dataSource);
      Search searchObject = viewDescriptor.getSearchFields(searchId);
      SearchQueryManager queryManager = viewDescriptor.getQuery(searchObject,
          queryId);
      binaryStream = exportReportToByteArray(exportType, reportId,
          userDefinedParametersMap, queryManager, userId);

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
      throw new ReportBusinessException(exception);
    } catch (Exception exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception in GetBinaryStream()", e);
      throw new ReportBusinessException(e);
    }
    return binaryStream;
  }


  /**
   * Returns the report as byte stream for the specified report id
   * 
   * @param exportType
   *          Export Type
   * @param reportId
   *          Report Id for which the Report needs to be generated
   *@param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @param queryManager
   *          object holding the filter detail coming from Trigger
   * @return byte[] Stream holding the binary data of the report in requested
   *         format
   */
  public byte[] getExportedBinaryStream(int exportType, int reportId,
      HashMap userDefinedParametersMap, SearchQueryManager queryManager)
      throws ReportBusinessException {
    byte[] binaryStream = null;

    binaryStream = exportReportToByteArray(exportType, reportId,
        userDefinedParametersMap, queryManager, "<anonymous>");

    return binaryStream;
  }
  
  public JasperPrint createJasperPrint(int reportId,
      HashMap userDefinedParametersMap, int searchId, int accessedInQueryId,String userId)
      throws ReportBusinessException {


    try {

      ViewDescriptor viewDescriptor = ViewDescriptorFactory
          .getDescriptor(dataSource);
      Search searchObject = viewDescriptor.getSearchFields(searchId);
      SearchQueryManager queryManager = viewDescriptor.getQuery(searchObject,
          accessedInQueryId);
      return createJasperPrint(reportId, userDefinedParametersMap,
          queryManager, userId);

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
      throw new ReportBusinessException(exception);
    } catch (Exception exception) {
      LOGGER.error("Exception in GetBinaryStream()", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception in GetBinaryStream()", e);
      throw new ReportBusinessException(e);
    }

  }

  public JasperPrint createJasperPrint(int reportId,
      HashMap userDefinedParametersMap, SearchQueryManager queryManager,String userId)
      throws ReportBusinessException {

    JasperPrint jasperPrint = null;


    try {


      HashMap objectsMap = createReport(reportId, userDefinedParametersMap);
      // createReport stores one list per report, keyed by String.valueOf(reportId). Index 0 is the
      // ReportDvo, 1 the compiled JasperReport and 2 its parameter map, as built in
      // createJasperReportMap. Changing that order breaks every reader of these lists.
      ArrayList objectsList = (ArrayList) objectsMap
          .get(String.valueOf(reportId));
      ReportDvo reportDvo = (ReportDvo) objectsList.get(0);
      JasperReport jasperReport = (JasperReport) objectsList.get(1);
      HashMap xmlParametersMap = (HashMap) objectsList.get(2);
    
      String query = queryManager.getSQL();
      // Bind filters are only collected when the search uses bind variables. Otherwise this is
      // null, the substitution loop below is skipped, and null reaches the fill call.
      List bindFilters = (!queryManager.getSearch().isUseBindVariable()) ? null
          : queryManager.getBindFilters();
      LOGGER.debug("Query Before Data variable Replace = " + query);
      LOGGER.debug("Query Before Data variable Replace = " + query);

      query = applyReportDataVariables(query);

      if (queryManager.getSearch().isUseBindVariable() && bindFilters != null
          && bindFilters.size() > 0) {

        for (int bindCnt = 0; bindCnt < bindFilters.size(); bindCnt++) {

          BindFilter bf = (BindFilter) bindFilters.get(bindCnt);
          String valStr = bf.getValue();
          // Each bind value goes through the same data-variable substitution as the query text,
          // wrapped in single quotes so it has the shape of a SQL literal. A null value becomes
          // "''", which unwraps to an empty string, so a null bind value is written back as "".
          String quotedStr = "'" + (valStr == null ? "" : valStr) + "'";
          quotedStr = applyReportDataVariables(quotedStr);

          // Example: abc is wrapped as 'abc' (start 0, end 4, length 5), so the check below passes
          // and abc is written back. If substitution drops either outer quote, the original value
          // read from the filter is written back and the substituted text is discarded. If only
          // one quote is left, start equals end and the value is also kept as read.
          int startIndex = quotedStr.indexOf("'");
          int endIndex = quotedStr.lastIndexOf("'");

          // only unwrap the value when it is still enclosed in quotes
          if (startIndex == 0 && (endIndex == quotedStr.length() - 1)
              && endIndex > startIndex) {

            valStr = quotedStr.substring(startIndex + 1, endIndex);

          }

          bf.setValue(valStr);
        }
      }

      // A datasource named on the search itself overrides the class default for the fill. The
      // filter sheet in getFilterJasperPrint always uses the class default.
      String serachDataSource = dataSource;
      if (queryManager.getSearch().getDatasource() != null) {

        serachDataSource = queryManager.getSearch().getDatasource();

      }

      // REPORT_FILTER_LIST is only passed when the compiled report declares that parameter.
      // getAllXMLParametrs returns every declared parameter, built-in names included, so the check
      // works whether the name is built in or user defined. It loads and compiles the report a
      // second time.
      HashMap hmAllParams = getAllXMLParametrs(reportId);
      String REPORT_FILTER_LIST = "REPORT_FILTER_LIST";
      if (hmAllParams != null && hmAllParams.containsKey(REPORT_FILTER_LIST)) {
        ArrayList filterList = queryManager.getFilters();
        xmlParametersMap.put(REPORT_FILTER_LIST, filterList);
      }
      int accessedQueryId = queryManager.getId();
      // This replaces the stored filters for this query and report before the fill.
      // getFilterJasperPrint later reads those rows back by query id to build the XLS filter
      // sheet, so this step must run first. getNamedFilters also copies each column label onto its
      // filter here.
      updateReportFilter(accessedQueryId, reportId, getNamedFilters(queryManager),userId);
      JasperPrint filterJasperPrint = null;
      // REPORT_ID comes from the stored report row and QUERY_ID from the query manager.
      // preDefJasperParametrs lists both, so they are kept out of the user-defined parameter list.
      xmlParametersMap.put("REPORT_ID", new Integer(reportDvo.getReportId()));
      xmlParametersMap.put("QUERY_ID", new Integer(accessedQueryId));

      // Searches of type "P" (any case) run through the stored procedure path, with the sort
      // column and order taken from the query manager. If sortOrder is missing, unboxing the null
      // Integer throws NullPointerException, which is rethrown as ReportBusinessException.
      if ("P".equalsIgnoreCase(queryManager.getSearch().getType())) {
        query = queryManager.getStoreProcedureSQL();
        Map<String, Object> storedProcedureSearchSortParametersMap = queryManager
            .getStoredProcedureSearchSortParameters();
        String sortBy = (String) storedProcedureSearchSortParametersMap
            .get("sortBy");
        int sortOrder = (Integer) storedProcedureSearchSortParametersMap
            .get("sortOrder");
        jasperPrint = callableJasperPrint(jasperReport,
            xmlParametersMap, query, serachDataSource, bindFilters,
            reportDvo.getCustomReportClass(), queryManager.getColumns(),sortBy,sortOrder);

      } else {
        jasperPrint = sqlJasperPrint(jasperReport,
            xmlParametersMap, query, serachDataSource, bindFilters,
            reportDvo.getCustomReportClass());
      }
      return jasperPrint;

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception", e);
      throw new ReportBusinessException(e);
    }

  }
  /**
   * This fills the report once, applies the empty check, and then exports to the chosen format.
   * Failures at any step are rethrown as ReportBusinessException.
   */
  public byte[] exportReportToByteArray(int exportType, int reportId,
      HashMap userDefinedParametersMap, SearchQueryManager queryManager,
      String userId) throws ReportBusinessException {

    byte[] binaryStream = null;
    byte[] emptyBinaryStream = new byte[0];

    try {

      JasperPrint jasperPrint = createJasperPrint(reportId,
          userDefinedParametersMap, queryManager,userId);
      // When the report disallows blank exports and the fill produced nothing, a zero-length array
      // is returned. That keeps it distinct from the null returned for an export type outside 1 to
      // 4.
      if (!isExportAllowedWhenEmpty(reportId, jasperPrint)) {
        return emptyBinaryStream;
      }
      ReportDvo reportDvo = getReportElements(reportId);
      

      // Export types are 1 PDF, 2 HTML, 3 XLS and 4 CSV. Any other value returns null.
      switch (exportType) {
        case Report.PDF:
          binaryStream = exportReportToPDFByteArray(jasperPrint);
          break;
        case Report.HTML:
          binaryStream = exportReportToHTMLByteArray(jasperPrint);
          break;
        case Report.XLS:

          JasperPrint filterJasperPrint = null;
          // The separate filter sheet is added only when the report row asks for it and its own
          // configured export type is also XLS (3). A request for XLS alone is not enough.
          if (reportDvo.isReportFilterInSeparateSheet()
              && reportDvo.getExportType() == Report.XLS) {
            // The text "Excel Filter Report" is the report definition handed to getCompiledReport.
            // Renaming it changes which design gets compiled.
            filterJasperPrint = getFilterJasperPrint(queryManager.getId(),
                reportDvo.getReportId(), "Excel Filter Report",
                new HashMap());
          }

          binaryStream = exportReportToXLSByteArray(jasperPrint,
              filterJasperPrint);
          break;
        case Report.CSV:
          binaryStream = exportReportToCSVByteArray(jasperPrint);
        default:
          break;
      }

      return binaryStream;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception", e);
      throw new ReportBusinessException(e);
    }

  }

  public boolean isExportAllowedWhenEmpty(int reportId, JasperPrint jasperPrint)
      throws ReportBusinessException {
    try {
      ReportDvo reportDvo = getReportElements(reportId);
      List jrPrintPages = jasperPrint.getPages();
      LOGGER.info("Size of Jasper print pages ="
          + (jrPrintPages == null ? 0 : jrPrintPages.size()));
      // With blank export disabled, no pages, or a single page that is null or has no elements,
      // counts as empty. Two or more pages always pass, even if all are empty. With blank export
      // enabled, every print passes. A null jasperPrint throws and is rethrown as
      // ReportBusinessException.
      if (!reportDvo.isBlankReportExportOnNoData()) {
        if (jrPrintPages == null || jrPrintPages.isEmpty()) {
          return false;
        }
      }
      if (!reportDvo.isBlankReportExportOnNoData()) {
        if (jrPrintPages != null && jrPrintPages.size() == 1) {
          JRPrintPage jrPrintPage = (JRPrintPage) jrPrintPages.get(0);
          if (jrPrintPage == null || jrPrintPage.getElements().isEmpty()) {
            return false;
          }
        }

      }

      return true;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception", e);
      throw new ReportBusinessException(e);
    }
  }
  /**
   * Returns byte[] object with PDF format as internal type for the passed-in
   * JasperPrint
   * 
   * @param jasperPrint
   *          JasperPrint Object to be converted to PDF
   * @return byte[] byte array having the PDF format of data
   */
  public byte[] exportReportToPDFByteArray(JasperPrint jasperPrint)
      throws ReportBusinessException {

    JRPdfExporter PdfExport = new JRPdfExporter();

    /* initializing the binary stream object to null */
    byte[] binaryStream = null;
    try {
      /* intitializing the byteArrayOutputSteam */
      ByteArrayOutputStream pdfByteStream = new ByteArrayOutputStream();

      /* setting the jasper print */
      PdfExport.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
      PdfExport.setParameter(JRExporterParameter.OUTPUT_STREAM, pdfByteStream);

      /* exporting the Report in pdf */
      PdfExport.exportReport();

      /* capturing the Binary stream */
      binaryStream = pdfByteStream.toByteArray();

      return binaryStream;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception", e);
      throw new ReportBusinessException(e);
    }
  }

  /**
   * Returns byte[] object with XLS format as internal type for the passed-in
   * JasperPrint
   * 
   * @param jasperPrint
   *          JasperPrint Object to be converted to Excel
   * @return byte[] byte array having the Excel format of data
   */
  public byte[] exportReportToXLSByteArray(JasperPrint jasperPrint,
      JasperPrint filterPrint) throws ReportBusinessException {

    JRXlsExporter xlsExport = new JRXlsExporter();

    /* initializing the binary stream object to null */
    byte[] binaryStream = null;

    try {

      /* intitializing the byteArrayOutputSteam */
      ByteArrayOutputStream xlsByteStream = new ByteArrayOutputStream();

      // the print name becomes the sheet name, so keep it short

      if (jasperPrint.getName().length() > 30) {
        jasperPrint.setName(jasperPrint.getName().substring(0, 27) + "...");
      }

      // With a filter print, both prints go in as a list, the main report first and the filter
      // print after it.
      if (filterPrint != null) {

        List<JasperPrint> jasperPrintList = new ArrayList<JasperPrint>();
        jasperPrintList.add(jasperPrint);
        jasperPrintList.add(filterPrint);
        xlsExport.setParameter(JRExporterParameter.JASPER_PRINT_LIST,
            jasperPrintList);
      } else {
        xlsExport.setParameter(JRXlsExporterParameter.JASPER_PRINT,
            jasperPrint);
      }

      xlsExport.setParameter(JRXlsExporterParameter.OUTPUT_STREAM,
          xlsByteStream);
      // One page per sheet is off, so all pages of one print go onto a single sheet.
      xlsExport.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET,
    	          Boolean.FALSE);
      xlsExport.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND,
              Boolean.FALSE);
      /* exporting the Report in xls */
      xlsExport.exportReport();

      /* capturing the Binary stream */
      binaryStream = xlsByteStream.toByteArray();

      return binaryStream;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception", e);
      throw new ReportBusinessException(e);
    }
  }

  /**
   * Returns byte[] object with CSV format as internal type for the passed-in
   * JasperPrint
   * 
   * @param jasperPrint
   *          JasperPrint Object to be converted to CSV
   * @return byte[] byte array having the CSV format of data
   */
  public byte[] exportReportToCSVByteArray(JasperPrint jasperPrint)
      throws ReportBusinessException {

    JRCsvExporter csvExport = new JRCsvExporter();

    /* initializing the binary stream object to null */
    byte[] binaryStream = null;

    try {

      /* intitializing the byteArrayOutputSteam */
      ByteArrayOutputStream csvByteStream = new ByteArrayOutputStream();

      /* setting the jasper print */
      csvExport.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
      csvExport.setParameter(JRExporterParameter.OUTPUT_STREAM, csvByteStream);

      /* exporting the Report in csv */
      csvExport.exportReport();

      /* capturing the Binary stream */
      binaryStream = csvByteStream.toByteArray();

      return binaryStream;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception", e);
      throw new ReportBusinessException(e);
    }

  }

  /**
   * Returns byte[] object with HTML format as internal type for the passed-in
   * JasperPrint
   * 
   * @param jasperPrint
   *          JasperPrint Object to be converted to HTML
   * @return byte[] byte array having the HTML format of data
   */
  public byte[] exportReportToHTMLByteArray(JasperPrint jasperPrint)
      throws ReportBusinessException {

    JRHtmlExporter htmlExport = new JRHtmlExporter();

    /* initializing the binary stream object to null */
    byte[] binaryStream = null;

    try {

      /* intitializing the byteArrayOutputSteam */
      ByteArrayOutputStream htmlByteStream = new ByteArrayOutputStream();

      /* setting the jasper print */
      htmlExport.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
      htmlExport.setParameter(JRExporterParameter.OUTPUT_STREAM, htmlByteStream);
      // Spacer images are turned off. Any images the report still holds are referenced in the HTML
      // as "image?image=" followed by the image name. The images map is local to this call.
      htmlExport.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, Boolean.FALSE);
      htmlExport.setParameter(JRHtmlExporterParameter.IMAGES_MAP, new HashMap());
      htmlExport.setParameter(JRHtmlExporterParameter.IMAGES_URI, "image?image=");

      /* exporting the Report in html */
      htmlExport.exportReport();

      /* capturing the Binary stream */
      binaryStream = htmlByteStream.toByteArray();

      return binaryStream;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception", e);
      throw new ReportBusinessException(e);
    }
  }

  /**
   * Pass the base report id as input parameter Returns the generated report as
   * HashMap.
   * 
   * @param reportId
   *          Report ID for which the report needs to be generated
   * @return HashMap HashMap holding the Report Data
   */
  public HashMap createReport(int reportId) throws ReportBusinessException {
    return createReport(reportId, true, null, new HashMap());
  }

  /**
   * Pass the base report id as input parameter Returns the generated report as
   * HashMap.
   * 
   * @param reportId
   *          Report ID for which the report needs to be generated
   * @param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @return HashMap HashMap holding the Report Data
   */
  public HashMap createReport(int reportId, HashMap userDefinedParametersMap)
      throws ReportBusinessException {
    return createReport(reportId, true, userDefinedParametersMap,
        new HashMap());
  }

  /**
   * Pass the base report id as input parameter Returns the generated report as
   * HashMap.
   * 
   * @param reportId
   *          Report ID for which the report needs to be generated
   * @param root
   *          boolean flag to indicate whether it is the root node or nested
   *          within
   * @param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @param returnMap
   *          HashMap which needs to be returned
   * @return HashMap HashMap holding the Report Data
   */
  public HashMap createReport(int reportId, boolean root,
      HashMap userDefinedParametersMap, HashMap returnMap)
      throws ReportBusinessException {
    // The recursion is post-order. Every subreport is compiled and stored in returnMap before its
    // parent, so createJasperReportMap can fetch each child's compiled report from the map. Only
    // the top-level call passes root as true, so user parameters reach the outermost report alone.
    // Subreport links must not form a cycle, or this recursion never ends.
    try {
      /* gets the immediate sub report objects */
      ReportDvo[] arrReport = getImmediateSubReportElements(reportId);
      if (arrReport != null && arrReport.length > 0) {
        for (int count = 0; count < arrReport.length; count++) {
          /* recursively calls create report till the sub report non existence */
          returnMap = createReport(arrReport[count].getReportId(), false,
              userDefinedParametersMap, returnMap);
        }
        /* after sub report the parent report would be created */
        returnMap = createParentReport(reportId, root,
            userDefinedParametersMap, returnMap);

      } else {
        /*
         * for the last level report would be compiled and new HashMap object
         * would be created
         */
        returnMap = createJasperReportMap(reportId, root,
            userDefinedParametersMap, returnMap);
      }
      return returnMap;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in CreateReport()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in CreateReport()", exception);
      throw new ReportBusinessException(exception);
    }
  }

  /**
   * This is hook method. By default returns, the return map. To be overloaded
   * in Application specific code.
   * 
   * @param reportId
   *          Report ID for which the report needs to be generated
   * @param root
   *          boolean flag to indicate whether it is the root node or nested
   *          within
   * @param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @param returnMap
   *          HashMap which needs to return
   * @return HashMap HashMap holding the Report Data
   */
  public HashMap createParentReport(int reportId, boolean root,
      HashMap userDefinedParametersMap, HashMap returnMap)
      throws ReportBusinessException {
    // By default a parent report is built exactly like a leaf. Overriding this changes only
    // reports that have subreports.
    return createJasperReportMap(reportId, root, userDefinedParametersMap,
        returnMap);
  }

  /**
   * This method is to add the Report Details to HashMap and returns the HashMap
   * 
   * @param reportId
   *          Report Id for which the report needs to be generated
   * @param root
   *          boolean flag to indicate whether it is the root node or nested
   *          within
   * @param userDefinedParametersMap
   *          HashMap with user defined Parameteres
   * @param returnMap
   *          HashMap which needs to return
   * @return HashMap HashMap holding the Report Data
   */
  public HashMap createJasperReportMap(int reportId, boolean root,
      HashMap userDefinedParametersMap, HashMap returnMap)
      throws ReportBusinessException {
    try {
      ReportDvo reportDvo = getReportElements(reportId);
      JasperReport jasperReport = getCompiledReport(reportDvo
          .getReportDefinition());
      HashMap reportParametersMap = getDesignParametersMap(reportDvo
          .getReportId());
      /*
       * checks if immediate subreport existence. If so, then each of the
       * subreport parameter details would be identified and re-assign to the
       * subreport parameter. this is very much required for Nested Sub Reports
       */
      ReportDvo[] arrReport = getImmediateSubReportElements(reportId);

      if (arrReport != null && arrReport.length > 0) {
        /* loops through each subreport */
        for (int incrementor = 0; incrementor < arrReport.length; incrementor++) {
          String reportParameterName = arrReport[incrementor]
              .getReportParameterName();
          // This lookup relies on createReport having already stored the child under its id.
          // Called with a returnMap that lacks a child, the list is null and the get below throws,
          // which is rethrown as ReportBusinessException.
          ArrayList subReportObjectList = (ArrayList) returnMap
              .get(String.valueOf(arrReport[incrementor].getReportId()));
          JasperReport jasperSubReport = (JasperReport) subReportObjectList
              .get(1);
          // Each child's compiled report is stored under the parameter name the child declares, so
          // the parent design can pass it to its subreport element by that name.
          reportParametersMap.put(reportParameterName, jasperSubReport);
        }
      }

      /*
       * if root flag is true, then the user defined paratmer map would be added
       * to the parameter detail created above
       */
      if (root && userDefinedParametersMap != null) {
        appendParametersMap(userDefinedParametersMap, reportParametersMap);
      }
      ArrayList objectList = new ArrayList();
      objectList.add(reportDvo);
      objectList.add(jasperReport);
      objectList.add(reportParametersMap);
      // The key is the report id as a String. Lookups in createJasperPrint and in the loop above
      // use String.valueOf as well, so an Integer key would never be found.
      returnMap.put(String.valueOf(reportId), objectList);

      return returnMap;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in CreateJasperReportMap()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in CreateJasperReportMap()", exception);
      throw new ReportBusinessException(exception);
    }
  }

  /**
   * This method returns list of all
   * <code>ReportDvo</code> available for the specified report type
   * 
   * @param reportType
   *          Report category type for which the Report List needs to be created
   * @return ArrayList Collection of reports as ReportDvo objects
   */
  public ArrayList getReportList(String reportType)
      throws ReportBusinessException {
    Connection conn = null;
    ArrayList loList = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loList = loReportDao.getReportList(reportType);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return loList;
  }

  /**
   * Returns list of all
   * <code>ReportDvo</code> available for the specified report type.
   * 
   * @param reportType
   *          Report category type for which the Report List needs to be created
   * @return ArrayList Collection of reports as ReportDvo objects
   */
  @Deprecated
  public ArrayList getReportList(String reportType, boolean reportUser)
      throws ReportBusinessException {
    Connection conn = null;
    ArrayList loList = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loList = loReportDao.getReportList(reportType);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return loList;
  }
  
  public ReportHashMap getReportHashMap(List reportGroupList) throws ReportBusinessException {
	  Connection conn = null;
	  ReportHashMap  hashList = null;
	  try {
		  conn = DBConnection.getLocalConnection(false, dataSource);
		  ReportDao loReportDao = new ReportDao(conn);
		  hashList = loReportDao.getReportMap(reportGroupList);
	  } catch (ReportBusinessException exception) {
		  LOGGER.error("Exception in GetReportsList()", exception);
		  throw exception;
	  } catch (Exception exception) {
		  LOGGER.error("Exception in GetReportsList()", exception);
		  throw new ReportBusinessException(exception);
	  } finally {
		  try {
			  DBConnection.closeConnection(conn);
		  } catch (Exception exception) {
			  // suppress the exception
		  }
	  }
	  return hashList;
  }

  /**
   * Returns the reports available based on the user group-access.
   * 
   * @param reportGroupList
   *          user groups for which the Report List needs to be created
   * @return Map Collection of reports
   */
  public Map getReportList(List reportGroupList) throws ReportBusinessException {
    Connection conn = null;
    Map hashList = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      hashList = loReportDao.getReportList(reportGroupList);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return hashList;
  }
  /**
   * Used to get the list of all customer name and company code
   *
   * @param whereClause String
   * @throws ReportBusinessException
   * @return HashMap
   */
  public HashMap getCustomerNames(String whereClause)
      throws ReportBusinessException {
    Connection conn = null;
    HashMap list = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      list = loReportDao.getCustomerNames(whereClause);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return list;
  }

  /**
   * Used to get the Sales Manager for a Sales Manager ID
   *
   * @param salesMgrId ID of the sales Manager
   * @throws ReportBusinessException
   * @return String Sales Manager for the passed ID
   */
  public String getSalesManagerName(String salesMgrId)
      throws ReportBusinessException {
    Connection conn = null;
    String salesMgr = null;
    try {
      // A null id returns null without touching the database.
      if (salesMgrId != null) {
        conn = DBConnection.getLocalConnection(false, dataSource);
        ReportDao loReportDao = new ReportDao(conn);
        salesMgr = loReportDao.getSalesManagerName(salesMgrId);
      }
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getSalesManagerName()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getSalesManagerName()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return salesMgr;
  }

  /**
   * Used to get the Collector Queue values
   *
   * @param whereClause String
   * @throws ReportBusinessException
   * @return Map Collector Queue values
   */
  public Map getCollectorQueues(String whereClause)
      throws ReportBusinessException {
    Connection conn = null;
    HashMap collectorQList = null;
    try {
      // A null where clause returns null without touching the database.
      if (whereClause != null) {
        conn = DBConnection.getLocalConnection(false, dataSource);
        ReportDao loReportDao = new ReportDao(conn);
        collectorQList = (HashMap) loReportDao.getCollectorQueues(whereClause);
      }
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getCollectorQueues()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getCollectorQueues()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return collectorQList;
  }

  
  /**
   * Used to get the list of controlling parties
   *
   * @param whereClause String
   * @throws ReportBusinessException
   * @return HashMap
   */
  public HashMap getControllingParties(String whereClause)
      throws ReportBusinessException {

    Connection conn = null;
    HashMap list = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      list = loReportDao.getControllingParties(whereClause);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return list;
  }

  /**
   * Returns the JasperReport Object for the specified Report ID. This method
   * does not consider any SUBREPORT Existence
   * 
   * @param reportId
   *          Report ID for which the report needs to be generated
   * @return JasperReport JasperReport for the specified Report ID
   */
  public JasperReport createJasperReport(int reportId)
      throws ReportBusinessException {
    JasperReport jasperReport = null;
    try {
      ReportDvo reportDvo = getReportElements(reportId);
      // The design parameter map is looked up but not used. Only the compiled report is returned,
      // without any subreports.
      getDesignParametersMap(reportDvo.getReportId());
      jasperReport = getCompiledReport(reportDvo.getReportDefinition());
      return jasperReport;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in CreateJasperReport()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in CreateJasperReport()", exception);
      throw new ReportBusinessException(exception);
    }
  }

  /**
   * This method is a convenience method to return the
   * <code>ReportDvo</code> object for the specified ReportID
   * 
   * @param reportId
   *          Report ID for which the report needs to be generated
   * @return ReportDvo <code>ReportDvo</code> Object for the specified Report Id
   */
  public ReportDvo getReportElements(int reportId)
      throws ReportBusinessException {
    Connection conn = null;
    ReportDvo loReportDvo = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loReportDvo = loReportDao.getReportElements(reportId);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportElements()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportElements()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return loReportDvo;
  }

  /**
   * This method creates an ArrayList holding the design specific parameters for
   * the specified Report ID
   * 
   * @param reportId
   *          Report ID for which the design parameter details are gathered
   * @return ArrayList Design specific parameter details for the specified
   *         report id.
   */
  public ArrayList getXMLParameters(int reportId)
      throws ReportBusinessException {
    Connection conn = null;
    ArrayList loXMLParameters = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loXMLParameters = loReportDao.getXMLParameters(reportId);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetXMLParameters()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetXMLParameters()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return loXMLParameters;
  }

  /**
   * This method creates an HashMap holding the design specific parameters for
   * the specified Report ID
   * 
   * @param xmlParametrsList
   *          ArrayList holding the Design specific parameters
   * @return HashMap HashMap holding the parameter details which is specific to
   *         report design, modified by Business Users
   */
  public HashMap getXMLParametersMap(ArrayList xmlParametrsList)
      throws ReportBusinessException {
    return new ReportDao().getXMLParametersMap(xmlParametrsList);
  }

  /**
   * Returns a HashMap of all design parameters for the specified Report ID
   * 
   * @param reportId
   *          Report Id of the Report for which XML Parameters are fetched
   * @return HashMap
   * @throws ReportBusinessException
   */
  public HashMap getDesignParametersMap(int reportId)
      throws ReportBusinessException {
    ArrayList xmlParameterDvo = getXMLParameters(reportId);
    HashMap designParametersMap = getXMLParametersMap(xmlParameterDvo);
    return designParametersMap;
  }

  /**
   * Returns the Compiled Report Object for the specified Report Definition
   * 
   * @param reportDefinition
   *          Report definition
   * @return JasperReport Compiled Report Object
   * @throws ReportBusinessException
   */
  public JasperReport getCompiledReport(String reportDefinition)
      throws ReportBusinessException {
    Connection conn = null;
    JasperReport loJasperReport = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loJasperReport = loReportDao.getCompiledReport(reportDefinition);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetCompiledReport()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetCompiledReport()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return loJasperReport;
  }

  /**
   * Returns Jasper specific user parameters for the specified Report ID
   * 
   * @param reportId
   *          Report Id of the Report for which User Parameters are fetched
   * @return HashMap
   * @throws ReportBusinessException
   */
  public HashMap getUserDefinedParametersMap(int reportId)
      throws ReportBusinessException {
    HashMap allXMLParameteTypeMap = null;
    try {
      /* Gets the Report Element by for the specified report ID */
      ReportDvo loReportDvo = getReportElements(reportId);
      /* Gets the Compiled Report for the Generated Report Element */
      String reportDefinition = loReportDvo.getReportDefinition();
      JasperReport jasperReport = getCompiledReport(reportDefinition);
      /* Gets All Parameters for the Jasper Report */
      JRParameter[] allXMLParametrs = jasperReport.getParameters();
      /* creates a Map out of All Parameter Details */
      allXMLParameteTypeMap = getJasperParameterTypeMap(allXMLParametrs);

      // These engine parameter names are dropped before any other filtering, so they never
      // reach the user-defined parameter list.
      if (allXMLParameteTypeMap != null) {
        allXMLParameteTypeMap.remove("REPORT_FILE_RESOLVER");
        allXMLParameteTypeMap.remove("REPORT_FORMAT_FACTORY");
        allXMLParameteTypeMap.remove("REPORT_TEMPLATES");
        allXMLParameteTypeMap.remove("REPORT_CONTEXT");
        allXMLParameteTypeMap.remove("SORT_FIELDS");
        allXMLParameteTypeMap.remove("FILTER");
      }

      /* gets all parameters for the specified report */
      ArrayList xmlDesignParameterListDvo = getXMLParameters(loReportDvo
          .getReportId());
      /* creates a Map out of all parameter details */
      HashMap xmlDesignParameterTypeMap = getXMLDesignParametersTypeMap(xmlDesignParameterListDvo);
      /*
       * removes all pre-defined parameter details from the complete parameter
       * Map. See preDefJasperParametrs
       */
      fileterUserDefinedParameters(allXMLParameteTypeMap, preDefJasperParametrs);
      /* remove teh subreport name parameter values */
      fileterSubReportNameParameters(allXMLParameteTypeMap);
      fileterUserDefinedParameters(allXMLParameteTypeMap,
          xmlDesignParameterTypeMap);
      setPreDefinedValuesToElements(allXMLParameteTypeMap);
      return allXMLParameteTypeMap;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetUserDefinedParametersMap()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetUserDefinedParametersMap()", exception);
      throw new ReportBusinessException(exception);
    }
  }

  /**
   * This method updates the values of the allParameters Map with the pre
   * defined values specified in subSetParameters Map
   * 
   * @param allParameters
   *          HashMap holding all parameter details
   * @param subSetParameters
   *          HashMap holding few parameter details
   * @throws ReportBusinessException
   */
  public void fileterUserDefinedParameters(HashMap allParameters,
      HashMap subSetParameters) throws ReportBusinessException {

    new ReportDao().fileterUserDefinedParameters(allParameters, subSetParameters);
  }

  /**
   * This method removes the subreport parameter details. This special method
   * was added to handle the subreport parameter.
   * 
   * @param allParameters
   *          HashMap holding all parameter details
   * @throws ReportBusinessException
   */
  public void fileterSubReportNameParameters(HashMap allParameters)
      throws ReportBusinessException {

    new ReportDao().fileterSubReportNameParameters(allParameters);
  }

  /**
   * This method creates a Jasper Parameter Map out of JRParameter Array
   * 
   * @param jrParameter
   *          Array holding array holding the parameters in JasperReport object
   * @return HashMap holding the parameters with respect to Object
   */
  public HashMap getJasperParameterTypeMap(JRParameter[] jrParameter)
      throws ReportBusinessException {
    return new ReportDao().getJasperParameterTypeMap(jrParameter);
  }

  /**
   * This method creates a Jasper Parameter Map out of ArrayList of
   * parameterDvos
   * 
   * @param parametrs
   *          ArrayList of Parameter Dvo objects
   * @return HashMap holding the parameters with respect to Object
   */
  public HashMap getXMLDesignParametersTypeMap(ArrayList parametrs)
      throws ReportBusinessException {
    return new ReportDao().getXMLDesignParametersTypeMap(parametrs);
  }

  /**
   * This method is used to set some of the implicit values to the parameter
   * elements. This was required when the report parameters were fetched based
   * on the compiled report objects for pre-defined parameters. The predefined
   * parameter objects can be fetched only at Runtime.
   * 
   * @param userDefinedParametersMap
   *          HashMap holding all parameter details
   * @throws ReportBusinessException
   */
  public void setPreDefinedValuesToElements(HashMap userDefinedParametersMap)
      throws ReportBusinessException {

    new ReportDao().setPreDefinedValuesToElements(userDefinedParametersMap);
  }

  


  /**
   * This method returns the database connection for the specified Data Source
   * name
   * 
   * @param conDataSource
   *          Data source name for which the database needs to be returned.
   * @return Connection Database Connection Object
   * @throws ReportBusinessException
   */
  public Connection getConnection(String conDataSource)
      throws ReportBusinessException {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, conDataSource);
      return conn;
    } catch (Exception exception) {
      LOGGER.debug("Exception in GetConnection()");
      throw new ReportBusinessException(exception);
    }

  }

  /**
   * Gets the JasperPrint object for the jasper Report
   * 
   * @param jasperReport
   * @param xmlParametersMap
   * @param query
   * @param serachDataSource
   * @param bindFilters
   * @param customClass
   * @return JasperPrint filled report
   * @throws ReportBusinessException
   */
  @Deprecated
  public JasperPrint getJasperPrintObjectFromFillManager(
      JasperReport jasperReport, HashMap xmlParametersMap, String query,
      String serachDataSource, List bindFilters, String customClass)
      throws ReportBusinessException {
    Connection conn = null;
    JasperPrint loJasperPrint = null;
    try {

      conn = DBConnection.getLocalConnection(false, serachDataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loJasperPrint = loReportDao.getJasperPrintObjectFromFillManager(
          jasperReport, xmlParametersMap, query, bindFilters, customClass);

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetJasperPrintObjectFromFillManager()",
          exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetJasperPrintObjectFromFillManager()",
          exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return loJasperPrint;

  }

  /**
   * This method adds the fromMap Parameter details to toMap Parameter Details
   * 
   * @param fromMap
   *          parameter details to be added to toMap
   * @param toMap
   *          parameter details to be updated with details from fromMap
   * @throws ReportBusinessException
   */
  public void appendParametersMap(HashMap fromMap, HashMap toMap)
      throws ReportBusinessException {
    new ReportDao().appendParametersMap(fromMap, toMap);
  }

  /**
   * This method is to return the wrap Object out of the initial value string
   * specified. When number,decimal,date, etc values are specified for initial
   * values, it is stored as string and have to be converted to appropriate
   * object before it is used.
   * 
   * @param initialValue
   *          Initial value specified for the specified parameter type
   * @param parameterType
   *          Parameter Type of the above specified parameter details
   * @return Object object Object appropriate for the specified parameter type
   */
  public Object getWrapInitialValueObject(String parameterType,
      String initialValue) throws ReportBusinessException {
    return new ReportDao().getWrapInitialValueObject(parameterType, initialValue);
  }

  /**
   * Checks if the specified report is parent report with sub reports inside it
   * 
   * @param reportId
   *          ID of the report for which the sub report detail would be
   *          identified
   * @return boolean true if sub report exists
   * @throws ReportBusinessException
   */
  public boolean isSubReportExists(int reportId) throws ReportBusinessException {
    boolean returnVal = false;
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      returnVal = loReportDao.isSubReportExists(reportId);
    } catch (ReportBusinessException exception) {
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in IsSubReportExists()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return returnVal;
  }

  /**
   * Returns all subreport objects of the specified report Id, in an array list
   * 
   * @param reportId
   *          ID of the report for which the sub report detail would be
   *          identified
   * @return ArrayList holding all sub reports as
   *         <code>ReportDvo</code> object
   * @throws ReportBusinessException
   */
  public ArrayList getSubReportElements(int reportId)
      throws ReportBusinessException {
    ArrayList reportsList = new ArrayList();
    try {
      boolean executeWhile = true;
      // This walks the tree one level at a time. All ids of the current level are queried
      // together, and the children found become the next level. Example: root 1 with children 2
      // and 3, where 3 has child 4, yields [2, 3] then [4]. The root itself is never in the
      // result, and links must not form a cycle or the loop never ends.
      int[] parentReportIds = { reportId };
      do {
        /* iterate through each of the array objects */
        ReportDvo[] loReportDvo = getImmediateSubReportElements(parentReportIds);
        if (loReportDvo != null && loReportDvo.length > 0) {
          /*
           * considering atleast one nested report exists, the parentReportId
           * has to be reinitialized with new values and that has to be fed back
           * to the pipeline
           */
          parentReportIds = new int[loReportDvo.length];
          for (int count = 0; count < loReportDvo.length; count++) {
            /* gets a array of parent ids */
            parentReportIds[count] = loReportDvo[count].getReportId();
            /* add to the array list */
            reportsList.add(loReportDvo[count]);
          }
        } else {
          executeWhile = false;
        }
      } while (executeWhile);
      return reportsList;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetSubReportElements()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetSubReportElements()", exception);
      throw new ReportBusinessException(exception);
    }

  }

  /**
   * Returns all subreport objects of the specified report Id
   * 
   * @param reportId
   *          ID of the report for which the sub report detail would be
   *          identified
   * @return ReportDvo[] Array holding all sub reports as
   *         <code>ReportDvo</code> object
   * @throws ReportBusinessException
   */
  public ReportDvo[] getImmediateSubReportElements(int reportId)
      throws ReportBusinessException {
    int[] arrReportId = { reportId };
    return getImmediateSubReportElements(arrReportId);
  }

  /**
   * Returns all subreport objects of the specified report Ids
   * 
   * @param list
   *          list of parent report id as array
   * @return ReportDvo[] Array holding all sub reports as
   *         <code>ReportDvo</code> objects
   * @throws ReportBusinessException
   */
  public ReportDvo[] getImmediateSubReportElements(int[] list)
      throws ReportBusinessException {
    ReportDvo[] returnVal = null;
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      returnVal = loReportDao.getImmediateSubReportElements(list);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetImmediateSubReportElements()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetImmediateSubReportElements()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return returnVal;
  }

  /**
   * This method is similar to the getSubReportElements, except that the array
   * returned is consisting of subreportIds
   * 
   * @param reportId
   *          Parent ReportId
   * @return Array of subReportIds
   * @see getSubReportElements
   */
  public ArrayList getSubReportIDS(int reportId) throws ReportBusinessException {
    boolean executeWhile = true;
    ArrayList subReportsList = new ArrayList();
    try {
      // This is the same level-by-level walk as getSubReportElements, but it collects Integer ids.
      // The array is reused as the next level's input, and the root id is not included.
      Integer[] parentReportIds = { new Integer(reportId) };
      do {
        /* iterate through each of the array objects */
        parentReportIds = getImmediateSubReportIDS(parentReportIds);
        if (parentReportIds != null && parentReportIds.length > 0) {
          /*
           * considering atleast one nested report exists, the parentReportId
           * has to be reinitialized with new values and that has to be fed back
           * to the pipeline
           */

          for (int count = 0; count < parentReportIds.length; count++) {
            /* add to the array list */
            subReportsList.add(parentReportIds[count]);
          }
        } else {
          executeWhile = false;
        }
      } while (executeWhile);
      return subReportsList;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getSubReportIDS()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getSubReportIDS()", exception);
      throw new ReportBusinessException(exception);
    }
  }

  /**
   * Returns all subreport Ids of the specified report Id
   * 
   * @param reportId
   *          ID of the report for which the sub report detail would be
   *          identified
   * @return Integer[] Array holding all sub reports as <code>Integer</code>
   * @throws ReportBusinessException
   */
  public Integer[] getImmediateSubReportIDS(int reportId)
      throws ReportBusinessException {
    Integer[] arrReportId = { new Integer(reportId) };
    return getImmediateSubReportIDS(arrReportId);
  }

  /**
   * Returns all subreport Ids of the specified report Ids
   * 
   * @param list
   *          list of parent report id as integer array
   * @return Integer[] Array holding all sub reports as <code>Integer</code>
   * @throws ReportBusinessException
   */
  public Integer[] getImmediateSubReportIDS(Integer[] list)
      throws ReportBusinessException {
    Integer[] returnVal = null;
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      returnVal = loReportDao.getImmediateSubReportIDS(list);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetImmediateSubReportIDS()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetImmediateSubReportIDS()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return returnVal;
  }

  /**
   * This method is to return a ViewMaker specific querymanager. if the passed
   * in table contains the specified searchid specific queryManager, then
   * the querymanager would be returned. If the searchid specific querymanager
   * is not available, then the default searchquerymanager for the reporthelper
   * would be created.
   * 
   * @param queryManagerList
   *          Hashtable holding searchquerymanagers keyed by search id
   * @param searchId
   *          search id for which the search querymanager would be returned
   * @return SearchQueryManager searchid specific querymanager or default
   *         report-specific querymanager
   * @throws ReportBusinessException
   */
  public SearchQueryManager getSearchQueryManager(Hashtable queryManagerList,
      int searchId) throws ReportBusinessException {
    SearchQueryManager returnVal = null;
    try {
      // Keys in the table are search ids as Strings, so an Integer key is never matched. With no
      // match, a new default manager on the class datasource is returned. A null table throws and
      // is rethrown as ReportBusinessException.
      returnVal = (SearchQueryManager) queryManagerList.get(String
          .valueOf(searchId));
      if (returnVal == null) {
        returnVal = ViewDescriptorFactory
            .getSearchManager(dataSource);       
      }
    } catch (Exception exception) {
      LOGGER.error("Exception in GetSearchQueryManager()", exception);
      throw new ReportBusinessException(exception);
    }
    return returnVal;
  }

  /**
   * This method returns byte array appropriate to Export type for which the
   * data is requested
   * 
   * @param jasperReport
   *          Jasper Report Object
   * @param xmlParametersMap
   *          Jasper parameter Map
   * @param query
   *          Query to be used with the Report
   * @param searchDataSource
   *          Datasource for the specified search
   * @return byte[] Byte array holding the Report Data
   * @throws ReportBusinessException
   */
  public byte[] getBytesFromRunReport(JasperReport jasperReport,
      HashMap xmlParametersMap, String query, String searchDataSource)
      throws ReportBusinessException {
    byte[] returnVal = null;
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, searchDataSource);
      ReportDao loReportDao = new ReportDao(conn);
      returnVal = loReportDao.getBytesFromRunReport(jasperReport,
          xmlParametersMap, query);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetBytesFromRunReport()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetBytesFromRunReport()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return returnVal;
  }

  /**
   * Returns the report name for the specified report Id
   * 
   * @param reportId
   *          Report Id of the report for which report name needs to be returned
   * @return String Name of the report
   * @throws ReportBusinessException
   */
  public String getReportName(int reportId) throws ReportBusinessException {
    String reportName = null;
    try {
      ReportDvo loReportDvo = getReportElements(reportId);
      // Returns null when no report row is found for the id.
      if (loReportDvo != null) {
        reportName = loReportDvo.getReportName();
      }
      return reportName;
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportName()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportName()", exception);
      throw new ReportBusinessException(exception);
    }
  }

  /**
   * Returns the searchquerymanager specific to the report object
   * 
   * @param reportId
   *          Report Id for which the SearchQueryManager needs to be created
   * @return SearchQueryManager SearchQueryManager object specific to the
   *         specified report id
   * @throws ReportBusinessException
   */
  public SearchQueryManager getSearchQueryManager(int reportId)
      throws ReportBusinessException {
    SearchQueryManager returnVal = null;
    try {

      // Each call builds a fresh manager with an empty filter list and this instance's user. The
      // search comes from the static descriptor, using the report's own search id.
      ReportDvo loReportDvo = getReportElements(reportId);
      Search searchObject = viewDescriptor.getSearchFields(loReportDvo
          .getSearchId());
      returnVal = ViewDescriptorFactory.getSearchManager(dataSource);
      ArrayList filtersList = new ArrayList();     
      returnVal.setFilters(filtersList);
      returnVal.setUser(user);
      returnVal.setSearch(searchObject);

      return returnVal;
    } catch (SearchFailedException exception) {
      LOGGER.error("Exception in GetSearchQueryManager()");
      throw new ReportBusinessException(exception);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetSearchQueryManager()");
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportName()");
      throw new ReportBusinessException(exception);
    }
  }

  /**
   * This method returns the names of all reports available for the specified
   * report type
   * 
   * @param reportType
   *          Report category type for which the Report List needs to be created
   * @return ArrayList Collection of report names as Strings
   */
  @Deprecated
  public ArrayList getReportListForReportName(String reportType)
      throws ReportBusinessException {
    Connection conn = null;
    ArrayList loList = null;
    ReportDvo loReportDvo = null;
    ArrayList reportNamesList = new ArrayList();
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loList = loReportDao.getReportList(reportType);
      for (int count = 0; count < loList.size(); count++) {
        loReportDvo = (ReportDvo) loList.get(count);
        reportNamesList.add(loReportDvo.getReportName());
      }
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportListForReportName()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportListForReportName()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return reportNamesList;
  }

  /**
   * Returns the user id who is executing the report runs.
   * 
   * @return String {@link user}
   */
  public String getUser() {
    return user;
  }

  /**
   * Sets the Identifier of the user who is executing the report
   * 
   * @param user
   *          of type String
   * @see user
   */
  public void setUser(String user) {
    this.user = user;
  }

  /**
   * Returns HashMap containing complete details of the paramater map
   * 
   * @param reportId
   *          for which the parameter Map needs to be created
   * @return HashMap containing details of the parameters
   */
  public HashMap getAllXMLParametrs(int reportId) throws ReportBusinessException {
    // This returns every parameter declared in the compiled report, built-in names included.
    // getUserDefinedParametersMap starts from the same map and then filters it.
    HashMap allXMLParameteTypeMap = null;
    try {
      /* Gets the Report Element by for the specified report ID */
      ReportDvo loReportDvo = getReportElements(reportId);
      /* Gets the Compiled Report for the Generated Report Element */
      String reportDefinition = loReportDvo.getReportDefinition();
      JasperReport jasperReport = getCompiledReport(reportDefinition);
      /* Gets All Parameters for the Jasper Report */
      JRParameter[] allXMLParametrs = jasperReport.getParameters();
      /* creates a Map out of All Parameter Details */
      allXMLParameteTypeMap = getJasperParameterTypeMap(allXMLParametrs);
      
     
      
      return allXMLParameteTypeMap;

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetUserDefinedParametersMap()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetUserDefinedParametersMap()", exception);
      throw new ReportBusinessException(exception);
    }

  }

  @Deprecated
  public ArrayList getReportList(String reportType, int reportAccessType)
      throws ReportBusinessException {
    Connection conn = null;
    ArrayList loList = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loList = loReportDao.getReportList(reportType, reportAccessType);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in GetReportsList()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return loList;
  }

  /**
   * Method will return the next value in the specified sequence, falling back
   * to the current time when no value is found
   * 
   * @param sequenceName
   * @return next sequence value
   */
  @Deprecated
  public long getNextValue(String sequenceName) throws Exception {
    Connection conn = null;
    long nextValue = 0;
    try {
      conn = DBConnection.getLocalConnection(false, quartzDataSource);
      IncrementerDAO incrementDao = new IncrementerDAO(conn, sequenceName);
      nextValue = incrementDao.getNextValue();
    } catch (SQLException exception) {
      throw new Exception(exception);
    } catch( Exception exception ){
        throw exception;

    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    // A zero from the incrementer is replaced by the current time in milliseconds. This reads from
    // the quartz datasource, which is null if quartz.properties failed to load.
    nextValue = nextValue == 0 ? System.currentTimeMillis() : nextValue;
    return nextValue;
  }

  public Date getNextFireTime(Date jobStartTime, Date previousTime,
      int dayOfWeek) throws ReportBusinessException {

    Connection conn = null;
    Date nextFireTime = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      nextFireTime = loReportDao.getNextFireTime(jobStartTime, previousTime,
          dayOfWeek);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getNextFireTime()");
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getNextFireTime()");
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return nextFireTime;
  }

  public Date getNextFireTimeForLastDay(Date jobStartTime, Date previousTime)
      throws ReportBusinessException {

    Connection conn = null;
    Date nextFireTime = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      nextFireTime = loReportDao.getNextFireTimeForLastDay(jobStartTime,
          previousTime);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getNextFireTimeForLastDay()");
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getNextFireTimeForLastDay()");
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return nextFireTime;
  }

  public Date getLastFireTime() throws ReportBusinessException {

    Connection conn = null;
    Date lastFireTime = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      lastFireTime = loReportDao.getLastFireTime();
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getLastFireTime()");
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getLastFireTime()");
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return lastFireTime;
  }

  public void setNextFireDetails(FiscalTrigger fTrigger) throws ReportBusinessException {

    Connection conn = null;
    
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      loReportDao.setNextFireDetails(fTrigger);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in setNextFireDetails()");
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in setNextFireDetails()");
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
  }  
  
  


  
  /**
   * Returns the query for the specified searchId and queryId.
   * 
   * @param searchId
   *          The search Id for which the sql needs to be returned
   * @param queryId
   *          The query id for which the sql needs to be returned
   * @return sql query
   */

  public String getSQL(int searchId, int queryId) {
    // Any failure, including errors, is logged and null is returned.
    String sql = null;
    try {
      ViewDescriptor viewDescriptor = ViewDescriptorFactory
          .getDescriptor(dataSource);
      Search searchObject = viewDescriptor.getSearchFields(searchId);
      SearchQueryManager queryManager = viewDescriptor.getQuery(searchObject,
          queryId);
      sql = queryManager.getSQL();
    } catch (Exception exception) {
      LOGGER.error("Exception in getSQL()");
    } catch (Throwable e) {
      LOGGER.error("Exception in getSQL()");
    }
    return sql;
  }

  /**
   * Creates a log detail about the report execution
   * 
   * @param reportId
   *          {@link ReportDvo}
   * @param reportName
   *          Name of the report
   * @param user
   *          Executing the report
   * @param runType
   *          Input run type using TYPE_ONLINE or TYPE_BATCH
   * @param runStatus
   *          Input STATUS_SUCCESS or STATUS_FAILURE
   */
  public void logReport(String reportId, String reportName, String user,
      String runType, String runStatus) {
    // Any failure is logged and swallowed, so a failed log insert never stops the report run. The
    // insert is committed on this connection before it is closed.
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportLogDao logDao = new ReportLogDao(conn);
      logDao.insertLog(reportId, reportName, user, runType, runStatus);
      conn.commit();

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in logReport()");
    } catch (Exception exception) {
      LOGGER.error("Exception in logReport()");
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Deletes the query with the specified id
   * 
   * @param queryId
   *          Id of the query to be deleted
   */
  public void deleteQuery(int queryId) {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);
      CasQueryDao dao = new CasQueryDao(conn);
      dao.deleteQuery(queryId);
    } catch (Exception exception) {
      LOGGER.error("Exception in deleteQuery()", exception);
    } finally {
      DBConnection.closeConnection(conn);
    }
  }

  /**
   * Each call opens and closes its own connection. createJasperPrint calls this once for the query
   * and once per bind filter.
   */
  public String applyReportDataVariables(String sql)
      throws ReportBusinessException {
    Connection conn = null;
    String returnSQL = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      returnSQL = loReportDao.applyReportDataVariables(sql);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in applyDataVariables()");
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in applyDataVariables()");
      throw new ReportBusinessException(exception);
    } finally {
      DBConnection.closeConnection(conn);
    }
    return returnSQL;
  }

  public HashMap getCategoryOptions(String[] userGroup) throws ReportBusinessException{
  
    HashMap categoryMap=new HashMap();    
    Connection conn = null;
    try{
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      categoryMap=loReportDao.getCategoryOptions(userGroup); 
    }catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getCategoryOptions()",exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getCategoryOptions()",exception);
      throw new ReportBusinessException(exception);
    }
    finally {
      DBConnection.closeConnection(conn);
    }
    
    return categoryMap;
  }
  
  public HashMap getReportSetOptions(String[] userGroup) throws ReportBusinessException{
    
    HashMap reportSetMap=new HashMap();   
    Connection conn = null;
    try{
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      reportSetMap=loReportDao.getReportSetOptions(userGroup); 
    }catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getReportSetOptions()",exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getReportSetOptions()",exception);
      throw new ReportBusinessException(exception);
    }
    finally {
      DBConnection.closeConnection(conn);
    }
    
    return reportSetMap;    
  }

  public HashMap getSortOrderOptions(String[] userGroup) throws ReportBusinessException{

    HashMap sortOrderMap=new HashMap();
    Connection conn = null;
    try{
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      sortOrderMap=loReportDao.getSortOrderOptions(userGroup); 
    }catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getSortOrderOptions()",exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getSortOrderOptions()",exception);
      throw new ReportBusinessException(exception);
    }
    finally {
      DBConnection.closeConnection(conn);
    }
    
    return sortOrderMap;    
  }

  public HashMap getOutputFormatOptions(String[] userGroup) throws ReportBusinessException{

    HashMap outFormatMap=new HashMap();
    Connection conn = null;
    try{
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      outFormatMap=loReportDao.getOutputFormatOptions(userGroup); 
    }catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getOutputFormatOptions()",exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getOutputFormatOptions()",exception);
      throw new ReportBusinessException(exception);
    }
    finally {
      DBConnection.closeConnection(conn);
    }    
    
    return outFormatMap;    
  }  
  
  public List getReportSetList(String categoryName,String[] userGroup) throws ReportBusinessException{
  
    Connection conn=null;
    List returnList=null;
    try {
        conn = DBConnection.getLocalConnection(false, dataSource);
        ReportDao loReportDao = new ReportDao(conn);
        returnList=loReportDao.getReportSetList(categoryName,userGroup);
      } catch (ReportBusinessException exception) {
        LOGGER.error("Exception in getReportSetList()",exception);
        throw exception;
      } catch (Exception exception) {
        LOGGER.error("Exception in getReportSetList()",exception);
        throw new ReportBusinessException(exception);
      }
      finally {
        DBConnection.closeConnection(conn);      
      }    
      return returnList;
    }

  public List getSortOrderList(String categoryName,String reportSet,String[] userGroup) throws ReportBusinessException{
  
    Connection conn=null;
    List returnList=null;
    try {
        conn = DBConnection.getLocalConnection(false, dataSource);
        ReportDao loReportDao = new ReportDao(conn);
        returnList=loReportDao.getSortOrderList(categoryName,reportSet,userGroup);
      } catch (ReportBusinessException exception) {
        LOGGER.error("Exception in getSortOrderList()",exception);
        throw exception;
      } catch (Exception exception) {
        LOGGER.error("Exception in getSortOrderList()",exception);
        throw new ReportBusinessException(exception);
      }
      finally {
        DBConnection.closeConnection(conn);
      }    
      return returnList;
    } 

  /**
   * Returns all report roles.
   * 
   * @return list of report roles
   * @throws ReportBusinessException
   */

  public List<String> getAllReportRoles()throws ReportBusinessException {
    Connection conn=null;
    List returnList=null;
    try {
        conn = DBConnection.getLocalConnection(false, dataSource);
        ReportDao loReportDao = new ReportDao(conn);
        returnList=loReportDao.getAllReportRoles();
      } catch (ReportBusinessException exception) {
        LOGGER.error("Exception" ,exception);
        throw exception;
      } catch (Exception exception) {
        LOGGER.error("Exception",exception);
        throw new ReportBusinessException(exception);
      }
      finally {
        DBConnection.closeConnection(conn);
      }    
      return returnList;
  } 

  /**
   * Method to update the filter based on the selected columns.
   * The stored filters for the query and report are replaced by the given list.
   * @param queryId
   * @param reportId
   * @param filterList
   * @throws ReportBusinessException
   */
  
  public void updateReportFilter(int queryId, int reportId, ArrayList filterList,String userId)
  	throws ReportBusinessException{

    try{
      // Delete and insert each open their own connection and commit separately. If the insert
      // fails, the delete has already been committed.
      deleteReportFilter(queryId,reportId);
      insertReportFilter(queryId,reportId,filterList,userId);      
    }catch (ReportBusinessException exception) {
      LOGGER.error("Exception in updateReportFilter()",exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in updateReportFilter()",exception);
      throw new ReportBusinessException(exception);
    }
  }
  
  public void deleteReportFilter(int queryId, int reportId)
  	throws ReportBusinessException{
    Connection conn=null;
    try{
        conn = DBConnection.getLocalConnection(false, dataSource);
        ReportDao reportDao=new ReportDao(conn);      
        reportDao.deleteReportFilter(queryId,reportId);
        conn.commit();        
      }catch (ReportBusinessException exception) {
        LOGGER.error("Exception in deleteReportFilter()",exception);
        throw exception;
      } catch (Exception exception) {
        LOGGER.error("Exception in deleteReportFilter()",exception);
        throw new ReportBusinessException(exception);
      }
      finally {
        try {
          DBConnection.closeConnection(conn);
        } catch (Exception e) {
        }
      }    
  }
  
  public void insertReportFilter(int queryId, int reportId, ArrayList filterList,String userId)
  	throws ReportBusinessException{
    Connection conn=null;
    try{
        conn = DBConnection.getLocalConnection(false, dataSource);
        ReportDao reportDao=new ReportDao(conn);      
        reportDao.insertReportFilter(queryId,reportId,filterList,userId);
        conn.commit();
    }catch (ReportBusinessException exception) {
      LOGGER.error("Exception in insertReportFilter()",exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in insertReportFilter()",exception);
      throw new ReportBusinessException(exception);
    }
    finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }    
  }
  
  /**
   * The print uses the given design and the filter rows saved for this query.
   * exportReportToByteArray adds it as a second XLS print.
   */
  public JasperPrint getFilterJasperPrint(int queryId, int reportId,
      String designFileName, HashMap xmlParametersMap)
      throws ReportBusinessException {
    JasperPrint jasperPrint = null;

    List bindFilters = new ArrayList();
    try {
      // The filter sheet reads rows by query id through a single bind variable. Only rows with a
      // CHOICE are shown, in FILTER_ID order, and they are read through the class default
      // datasource.
      BindFilter bindFilter = new BindFilter();
      bindFilter.setValue(String.valueOf(queryId));
      bindFilter.setType(4);
      bindFilters.add(bindFilter);

      String query = "SELECT FILTER_NAME,FILTER_VALUE,CHOICE FROM CAS_REPORT_FILTER_MT WHERE QUERY_ID = ? ";
      query += " AND CHOICE IS NOT NULL";
      query += " ORDER BY FILTER_ID ASC";

      // A null map is replaced by a new one. A map passed in gets REPORT_ID and QUERY_ID written
      // into it.
      xmlParametersMap = (xmlParametersMap == null) ? new HashMap()
          : xmlParametersMap;
      xmlParametersMap.put("REPORT_ID", new Integer(reportId));
      xmlParametersMap.put("QUERY_ID", new Integer(queryId));

      JasperReport jasperReport = getCompiledReport(designFileName);

      jasperPrint = sqlJasperPrint(jasperReport,
          xmlParametersMap, query, dataSource, bindFilters, null);

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getFilterJasperPrint()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getFilterJasperPrint()", exception);
      throw new ReportBusinessException(exception);
    } catch (Throwable e) {
      LOGGER.error("Exception in getFilterJasperPrint()", e);
      throw new ReportBusinessException(e);
    }
    return jasperPrint;
  }
  
  /**
   * This method is used to insert JobData object in the database
   * @param jobData
   * @throws ReportBusinessException
   */
  @Deprecated
  public void insertJobData(JobVO jobData)
  	throws ReportBusinessException{
    Connection conn = null;
    try {

      conn = DBConnection.getLocalConnection(false, dataSource);

      ReportDao reportDao = new ReportDao(conn);
      reportDao.insertJobData(jobData);
      conn.commit();

    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in insertJobData()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in insertJobData()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
  }
  
  /**
   * This method is used to get JobDataMap for the specified JobName
   * @param jobName
   * @throws ReportBusinessException
   */
  @Deprecated
  public Map getJobDataMapFromDatabase(String jobName) throws ReportBusinessException{
    Connection conn = null;
    try {

      // The connection here is requested with true as the first argument, unlike most methods, and
      // nothing is committed.
      conn = DBConnection.getLocalConnection(true, dataSource);

      ReportDao reportDao = new ReportDao(conn);
      return reportDao.getJobDataMapFromDatabase(jobName);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in getJobDataMapFromDatabase()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception in getJobDataMapFromDatabase()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
  }
  
  /**
   * This method is used to delete the job data from the database
   * @param jobName
   */
  @Deprecated
  public void deleteJobData(String jobName) {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);

      ReportDao reportDao = new ReportDao(conn);
      reportDao.deleteJobData(jobName);
      conn.commit();
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception in deleteJobData()", exception);
    } catch (Exception exception) {
      LOGGER.error("Exception in deleteJobData()", exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
  }

  
  @Deprecated
  public List getAcessedTriggerNameList(String userName, String userType) throws ReportBusinessException {

    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);

      ReportDao reportDao = new ReportDao(conn);
      return reportDao.getAcessedTriggerNameList(userName, userType);
    } catch (ReportBusinessException exception) {
      LOGGER
          .error("Exception in getAcessedTriggerNameList()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER
          .error("Exception in getAcessedTriggerNameList()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
  }
  
  public String formatVariableDateFilter(String filterOption, String filterValue) throws ReportBusinessException {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);

      ReportDao reportDao = new ReportDao(conn);
     return reportDao.formatVariableDateFilter(filterOption, filterValue);
      
    } catch (ReportBusinessException exception) {
      LOGGER
          .error("Exception in formatVariableDateFilter()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER
          .error("Exception in formatVariableDateFilter()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
  }
  
  
  public String getReportFilterMessage(int queryId,int reportId) throws ReportBusinessException {

    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);

      ReportDao reportDao = new ReportDao(conn);
     return reportDao.getReportFilterMessage(queryId,reportId);
      
    } catch (ReportBusinessException exception) {
      LOGGER
          .error("Exception in getReportFilterMessage()", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER
          .error("Exception in getReportFilterMessage()", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    
  }

  @Deprecated
  public Map getUserSpecificTriggerData(String user)  throws ReportBusinessException{
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);
      ReportDao reportDao = new ReportDao(conn);
      return reportDao.getUserSpecificTriggerData(user);
    } catch (ReportBusinessException rbe) {
      LOGGER.error("Exception", rbe);
      throw rbe;
    } catch (Exception rbe) {
      LOGGER.error("Exception", rbe);
      throw new ReportBusinessException(rbe);
    }finally {
        try {
          DBConnection.closeConnection(conn);
        } catch (Exception e) {
        }
      }  
  }
  
  public ArrayList getNamedFilters(SearchQueryManager manager) throws Exception {
    // The filters are updated in place and the same list is returned, so callers holding the
    // manager see the new labels. Filters whose column is not in the search keep their current
    // label. A null filter list returns null.
    ArrayList filters = manager.getFilters();
    for (int i = 0; filters != null && i < filters.size(); i++) {
      QueryAttribute q = (QueryAttribute) filters.get(i);
      Column c = manager.getSearch().getField(q.getColumnName());

      if (c != null) {
        q.setColumnLabel(c.getLabel());
      }
    }
    return filters;
  }
  
  
  public List<String> getReportSortParameters(int reportId) throws ReportBusinessException {

    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);
      ReportDao reportDao = new ReportDao(conn);
      return reportDao.getReportSortOrderParameters(reportId);
    
    } catch (ReportBusinessException rbe) {
      LOGGER.error("Exception", rbe);
      throw rbe;
    } catch (Exception rbe) {
      LOGGER.error("Exception", rbe);
      throw new ReportBusinessException(rbe);
    }finally {
        try {
          DBConnection.closeConnection(conn);
        } catch (Exception e) {
        }
      }
  }
  
  /**
   * Unlike the one-argument overload, a zero from the incrementer is returned unchanged here. The
   * caller picks the datasource.
   */
  public long getNextValue(String sequenceName ,String lookupDatSource) throws Exception {
    Connection conn = null;
    long nextValue = 0;
    try {
      conn = DBConnection.getLocalConnection(false, lookupDatSource);
      IncrementerDAO incrementDao = new IncrementerDAO(conn, sequenceName);
      nextValue = incrementDao.getNextValue();
    } catch (SQLException exception) {
      throw new Exception(exception);
    } catch( Exception exception ){
        throw exception;

    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception e) {
      }
    }
    return nextValue;
  }
  
  
  public List<String> getUserDefinedParameterKeys(int reportId) throws ReportBusinessException{
    
    List<String> rParameterKeys = new ArrayList<String>();
    HashMap rParameterMap = getUserDefinedParametersMap(reportId);
    
    // Key order follows HashMap iteration and is not fixed.
    for(Iterator<String> iterator = rParameterMap.keySet().iterator();iterator.hasNext();) {
      String keyName = iterator.next();
      rParameterKeys.add(keyName);
    }
    
     return rParameterKeys;
  }
  
  public List<ReportDvo> getReportsByCategory(final String[] reportCategory) throws ReportBusinessException {
    Connection conn = null;
    List<ReportDvo> reportList = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      reportList = loReportDao.getReportsByCategory(reportCategory);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
    return reportList;
  }
  
  public Map<Integer,List<String>> getReportGroups() throws ReportBusinessException {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);
      ReportDao reportDao = new ReportDao(conn);
      return reportDao.getReportGroups();
    } catch (ReportBusinessException rbe) {
      LOGGER.error("Exception", rbe);
      throw rbe;
    } catch (Exception rbe) {
      LOGGER.error("Exception", rbe);
      throw new ReportBusinessException(rbe);
    }finally {
        try {
          DBConnection.closeConnection(conn);
        } catch (Exception e) {
        }
      }
  }
  
  @Deprecated
  public Map<String,Map<String,Object>> getAllReportSchedules() throws ReportBusinessException {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(true, dataSource);
      ReportDao reportDao = new ReportDao(conn);
      return reportDao.getAllReportSchedules();
    } catch (ReportBusinessException rbe) {
      LOGGER.error("Exception", rbe);
      throw rbe;
    } catch (Exception rbe) {
      LOGGER.error("Exception", rbe);
      throw new ReportBusinessException(rbe);
    }finally {
        try {
          DBConnection.closeConnection(conn);
        } catch (Exception e) {
        }
      }
  }
 
  public List<ReportDvo> getReportElements(List<Long> reportIDS) throws ReportBusinessException {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      return loReportDao.getReportElements(reportIDS);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
  }
  
  public Map<String, String> getQueryFilters(long searchId,long queryId) throws Exception {
    
    SearchQueryManager manager = null;
    
    try {
      Map<String, String> queryFilters = new HashMap<String, String>();
      
      ViewDescriptor viewDescriptor = ViewDescriptorFactory.getDescriptor(dataSource);
      Search searchObject = viewDescriptor.getSearchFields((int)searchId);
      // A query id of zero or less falls back to the search's query named "DEFAULT". If that
      // lookup returns -1, a bare manager holding only the search is used.
      if( queryId <= 0 ) {
        queryId = viewDescriptor.getDefaultQuery((int)searchId, "DEFAULT");
      }
      if (queryId != -1) {
        manager = viewDescriptor.getQuery(searchObject, (int)queryId);
      } else {
        manager = ViewDescriptorFactory.getSearchManager(dataSource);
        manager.setSearch(searchObject);
      }     
      
      ArrayList filters = manager.getFilters();
      // A query without filters returns an empty map, never null.
      if (filters == null || filters.size() == 0) {
        return queryFilters;
      }
       
      for(int i = 0; i < filters.size(); i++) {
        QueryAttribute att = (QueryAttribute) filters.get(i);
        Column column = manager.getSearch().getField(att.getColumnName());

        // Filters are keyed by their column label, trimmed. Two filters with the same label, or
        // several whose column is not found (all keyed "Unknown"), keep only the value of the last
        // one.
        String filterName = column != null ? column.getLabel().trim() : "Unknown";
        String filterValue = att.getFilterValue();

        queryFilters.put(filterName, filterValue);
      }
     
      return queryFilters;
     
    }
    catch(Exception exception) {
      LOGGER.error("Exception", exception);
      throw exception;
    }
    catch(Throwable t) {
      LOGGER.error("Exception", t);
      throw new Exception(t);
    }
  }
  
  public Map<Long, String> getReportNames(List<Long> reportIDS) throws ReportBusinessException {
    Connection conn = null;
    try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      ReportDao loReportDao = new ReportDao(conn);
      return loReportDao.getReportNames(reportIDS);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
  }
  
  /**
   * The fill runs on a connection to the given datasource, which is closed once the print is
   * returned.
   */
  public JasperPrint sqlJasperPrint(JasperReport jasperReport,
      HashMap xmlParametersMap, String query, String serachDataSource,
      List bindFilters, String customClass) throws ReportBusinessException {
    Connection conn = null;
    JasperPrint loJasperPrint = null;
    try {
      conn = DBConnection.getLocalConnection(false, serachDataSource);
      ReportDao loReportDao = new ReportDao(conn);
      return loReportDao.getJasperPrintObjectFromFillManager(jasperReport,
          xmlParametersMap, query, bindFilters, customClass);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
  }
  
  /**
   * The stored procedure fill receives the search columns and the sort column and order alongside
   * the query and bind filters.
   */
  public JasperPrint callableJasperPrint(JasperReport jasperReport,HashMap xmlParametersMap, String query,
      String serachDataSource,List bindFilters, String customClass,ArrayList columnList,String sortBy, int sortOrder) throws ReportBusinessException {
    Connection conn = null;
    JasperPrint loJasperPrint = null;
    try {
      conn = DBConnection.getLocalConnection(false, serachDataSource);
      ReportDao loReportDao = new ReportDao(conn);
      return loReportDao.callableJasperPrint(jasperReport,
          xmlParametersMap, query, bindFilters, customClass,columnList,sortBy,sortOrder);
    } catch (ReportBusinessException exception) {
      LOGGER.error("Exception", exception);
      throw exception;
    } catch (Exception exception) {
      LOGGER.error("Exception", exception);
      throw new ReportBusinessException(exception);
    } finally {
      try {
        DBConnection.closeConnection(conn);
      } catch (Exception exception) {
        // suppress the exception
      }
    }
  }
}
