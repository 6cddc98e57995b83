<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Payment result</title></head>
<body>
<h1>Payment result</h1>
<table>
<tr><td>Operation</td><td>${TxType}</td></tr>
<tr><td>Gateway type</td><td>${TxResult.gatewayTransactionType}</td></tr>
<tr><td>Amount</td><td>${TxResult.amount}</td></tr>
<tr><td>Response code</td><td>${TxResult.resultResponseCode}</td></tr>
<tr><td>Reason code</td><td>${TxResult.resultResponseReasonCode}</td></tr>
<tr><td>Message</td><td>${TxResult.resultResponseMessage}</td></tr>
<tr><td>Approval code</td><td>${TxResult.resultApprovalCode}</td></tr>
<tr><td>Gateway transaction</td><td>${TxResult.resultTransactionID}</td></tr>
<tr><td>History id</td><td>${TxResult.transactionHistoricalId}</td></tr>
</table>
<p><a href="index.jsp">Another payment</a> <a href="history.jsp">History</a></p>
</body>
</html>
