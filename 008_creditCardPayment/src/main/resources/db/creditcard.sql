-- Credit card payments (008_creditCardPayment), for H2 in Oracle mode. Repeatable.

-- Archive of every transaction (TransactionHistoryDAO); its INSERT leaves the audit columns to these defaults.
CREATE SEQUENCE IF NOT EXISTS CAS_CREDIT_CARD_HISTORY_MT_SEQ START WITH 1;
CREATE TABLE IF NOT EXISTS CAS_CREDIT_CARD_HISTORY_MT (
  TRANSACTION_ID            NUMBER(19) PRIMARY KEY,
  CARD_HOLDER_FIRST_NAME    VARCHAR2(255),
  CARD_HOLDER_LAST_NAME     VARCHAR2(255),
  CARD_HOLDER_ADDRESS_LINE  VARCHAR2(255),
  CARD_HOLDER_CITY          VARCHAR2(255),
  CARD_HOLDER_STATE         VARCHAR2(255),
  CARD_HOLDER_POSTAL_CODE   VARCHAR2(255),
  CARD_HOLDER_PHONE         VARCHAR2(255),
  CARD_HOLDER_EMAIL_ADDRESS VARCHAR2(255),
  TRANSACTION_AMOUNT        NUMBER(15,2),
  GATEWAY_TRANSACTION_TYPE  VARCHAR2(25),
  APPLICATION_KEY           VARCHAR2(255),
  APPLICATION_ID            VARCHAR2(255),
  RESULT_TRANSACTION_ID     VARCHAR2(50),
  RESULT_APPROVAL_CODE      VARCHAR2(50),
  RESULT_RESPONSE_CODE      NUMBER(3),
  RESULT_TIMESTAMP          TIMESTAMP,
  RESULT_RESPONSE_MESSAGE   VARCHAR2(4000),
  RESULT_FULL_TEXT          CLOB,
  IS_ACTIVE                 VARCHAR2(1) DEFAULT 'Y',
  CREATE_USER               VARCHAR2(255) DEFAULT USER,
  CREATE_DATE               TIMESTAMP DEFAULT SYSDATE,
  LAST_UPDATE_USER          VARCHAR2(255),
  LAST_UPDATE_DATE          TIMESTAMP
);

-- Settings of the payment gateway, read by key through CreditCardRefData (Hibernate). The gateway is the
-- stand-in of stubs/ (PaymentGateway) on localhost:8099; the IFACE_KEY_ rows are the names of the form
-- fields it reads, the IFACE_VALUE_ rows the fixed values sent with every transaction. The delimiter also
-- splits the answer as a regular expression, so it must be no regex metacharacter.
CREATE TABLE IF NOT EXISTS CAS_CREDIT_CARD_REF_DATA (
  NAME      VARCHAR2(100) PRIMARY KEY,
  REF_VALUE VARCHAR2(255)
);
MERGE INTO CAS_CREDIT_CARD_REF_DATA (NAME, REF_VALUE) KEY (NAME) VALUES
  ('CC_EXPIRATION_DATE_FORMAT', 'MMyyyy'),
  ('AUTHORIZE_DOT_NET_URL', 'http://localhost:8099/gateway'),
  ('AUTHORIZE_DOT_NET_TX_TYPE_AUTHORIZE_AND_PROCESS', 'AUTH_CAPTURE'),
  ('AUTHORIZE_DOT_NET_TX_TYPE_AUTHORIZE_ONLY', 'AUTH_ONLY'),
  ('AUTHORIZE_DOT_NET_TX_TYPE_PROCESS_ONLY', 'PRIOR_AUTH_CAPTURE'),
  ('IFACE_KEY_LOGIN', 'x_login'),
  ('IFACE_KEY_TRANSACTION_ID', 'x_tran_key'),
  ('IFACE_KEY_TEST', 'x_test_request'),
  ('IFACE_KEY_DELIM', 'x_delim_data'),
  ('IFACE_KEY_DELIM_CHAR', 'x_delim_char'),
  ('IFACE_KEY_ENCAP_CHAR', 'x_encap_char'),
  ('IFACE_KEY_RELAY', 'x_relay_response'),
  ('IFACE_KEY_FIRST_NAME', 'x_first_name'),
  ('IFACE_KEY_LAST_NAME', 'x_last_name'),
  ('IFACE_KEY_ADDRESS', 'x_address'),
  ('IFACE_KEY_CITY', 'x_city'),
  ('IFACE_KEY_STATE', 'x_state'),
  ('IFACE_KEY_ZIP', 'x_zip'),
  ('IFACE_KEY_PHONE', 'x_phone'),
  ('IFACE_KEY_EMAIL', 'x_email'),
  ('IFACE_KEY_EMAIL_RECEIPT', 'x_email_customer'),
  ('IFACE_KEY_APPLICATION_KEY', 'x_invoice_num'),
  ('IFACE_KEY_APPLICATION_ID', 'x_description'),
  ('IFACE_KEY_AMOUNT', 'x_amount'),
  ('IFACE_KEY_CHARGE_METHOD', 'x_method'),
  ('IFACE_KEY_TYPE', 'x_type'),
  ('IFACE_KEY_CARD_NUMBER', 'x_card_num'),
  ('IFACE_KEY_CARD_EXPIRATION_DATE', 'x_exp_date'),
  ('IFACE_KEY_PREV_TRANSACTION_ID', 'x_trans_id'),
  ('IFACE_VALUE_LOGIN', 'casmerchant'),
  ('IFACE_VALUE_TRANSACTION_ID', 'casTransKey01'),
  ('IFACE_VALUE_TEST', 'FALSE'),
  ('IFACE_VALUE_DELIM', 'TRUE'),
  ('IFACE_VALUE_DELIM_CHAR', ','),
  ('IFACE_VALUE_ENCAP_CHAR', '"'),
  ('IFACE_VALUE_RELAY', 'FALSE'),
  ('IFACE_VALUE_EMAIL_RECEIPT', 'FALSE'),
  ('IFACE_VALUE_CHARGE_METHOD', 'CC');
