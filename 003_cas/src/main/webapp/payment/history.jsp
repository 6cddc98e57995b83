<%@ page contentType="text/html; charset=UTF-8"
    import="java.sql.*,javax.naming.InitialContext,javax.sql.DataSource,org.apache.commons.beanutils.RowSetDynaClass" %>
<%@ taglib uri="http://displaytag.sf.net" prefix="display" %>
<%
	// The archived rows as the database gives them (numbers as BigDecimal, which the decorators read)
	try (Connection conn = ((DataSource) new InitialContext().lookup("jdbc/casDS")).getConnection();
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery("select TRANSACTION_ID, GATEWAY_TRANSACTION_TYPE, CARD_HOLDER_LAST_NAME,"
					+ " TRANSACTION_AMOUNT, RESULT_RESPONSE_CODE, RESULT_RESPONSE_MESSAGE, RESULT_TRANSACTION_ID,"
					+ " CREATE_DATE from CAS_CREDIT_CARD_HISTORY_MT order by TRANSACTION_ID")) {
		request.setAttribute("rows", new RowSetDynaClass(rs, false).getRows());
	}
%>
<html>
<head><title>Payment history</title></head>
<body>
<h1>Payment history</h1>
<display:table name="rows">
  <display:column property="TRANSACTION_ID" title="Id"/>
  <display:column property="GATEWAY_TRANSACTION_TYPE" title="Type"/>
  <display:column property="CARD_HOLDER_LAST_NAME" title="Card holder"/>
  <display:column property="TRANSACTION_AMOUNT" title="Amount"
      decorator="com.jalretra.cas.service.creditCardPayment.decorator.AmountDecorator"/>
  <display:column property="RESULT_RESPONSE_CODE" title="Result"
      decorator="com.jalretra.cas.service.creditCardPayment.decorator.AuthorizeDotNetResponseDecorator"/>
  <display:column property="RESULT_RESPONSE_MESSAGE" title="Message"/>
  <display:column property="RESULT_TRANSACTION_ID" title="Gateway transaction"/>
  <display:column property="CREATE_DATE" title="Created"/>
</display:table>
<p><a href="index.jsp">Sample payment</a></p>
</body>
</html>
