<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Sample payment</title></head>
<body>
<h1>Sample payment</h1>
<form method="post" action="samplePayment.do">
<p>Operation: <select name="transactionType">
  <option value="AUTH_CAPTURE">Pay (authorize and capture)</option>
  <option value="AUTH_ONLY">Authorize only</option>
  <option value="PRIOR_AUTH_CAPTURE">Capture the last authorization</option>
</select></p>
<p>Card number <input name="cardNumber"> Expires (MMyyyy) <input name="expirationDate" value="122030">
   Amount <input name="amount" value="10.50"></p>
<p>Application <input name="applicationIdentifier" value="sample"> Order <input name="applicationKey" value="order-1"></p>
<p>First name <input name="cardHolderFirstName"> Last name <input name="cardHolderLastName"></p>
<p>Address <input name="cardHolderAddressLine"> City <input name="cardHolderCity">
   State <input name="cardHolderStateCode"> Postal code <input name="cardHolderPostalCode"></p>
<p>Phone <input name="cardHolderPhone"> E-mail <input name="cardHolderEmailAddress"></p>
<p><input type="submit" value="Send"></p>
</form>
<p><a href="history.jsp">History</a></p>
</body>
</html>
