-- Configurable searches (com.jalretra.cas.search): the metadata the definitions load from,
-- the saved views, and a small sample table with one seeded search of each type H2 can run.

CREATE TABLE IF NOT EXISTS CAS_SEARCH_MZ (
  SEARCH_ID NUMBER(10) PRIMARY KEY,
  SEARCH_NAME VARCHAR2(100),
  SEARCH_TYPE VARCHAR2(1),
  DATASOURCE VARCHAR2(100),
  DISTINCT_TYPE VARCHAR2(1),
  ALLOW_BIND_VARIABLE VARCHAR2(1));
CREATE TABLE IF NOT EXISTS CAS_SEARCH_VIEW_MZ (
  SEARCH_ID NUMBER(10) PRIMARY KEY,
  VIEW_NAME VARCHAR2(100),
  ORDER_BY VARCHAR2(200));
CREATE TABLE IF NOT EXISTS CAS_SEARCH_SQL_MZ (
  SEARCH_ID NUMBER(10) PRIMARY KEY,
  FROM_CLAUSE VARCHAR2(2000),
  PREDICATE VARCHAR2(2000));
CREATE TABLE IF NOT EXISTS CAS_SEARCH_NAMED_SQL_MZ (
  SEARCH_ID NUMBER(10) PRIMARY KEY,
  QUERY_NAME VARCHAR2(100),
  ENTITY_NAME VARCHAR2(200),
  MAPPED_CLASS VARCHAR2(200),
  QUERY_ALIAS_NAME VARCHAR2(30));
CREATE TABLE IF NOT EXISTS CAS_SEARCH_PARAMETER_MZ (
  SEARCH_ID NUMBER(10),
  PARAMATER_NAME VARCHAR2(100),
  PARAMETER_STATEMENT VARCHAR2(500),
  PARAMETER_TYPE VARCHAR2(30),
  PRIMARY KEY (SEARCH_ID, PARAMATER_NAME));
CREATE TABLE IF NOT EXISTS CAS_SEARCH_RESULT_METADATA_MZ (
  SEARCH_ID NUMBER(10),
  COLUMN_NAME VARCHAR2(500),
  COLUMN_PROPERTY_NAME VARCHAR2(30),
  COLUMN_PROPERTY_VALUE VARCHAR2(500),
  SEARCH_FLG VARCHAR2(1),
  DISPLAY_FLG VARCHAR2(1),
  REF_COLUMN VARCHAR2(500),
  DISPLAY_ORDER NUMBER(5),
  SEARCH_ORDER NUMBER(5),
  EXPORT_ORDER NUMBER(5),
  PRIMARY KEY (SEARCH_ID, COLUMN_NAME, COLUMN_PROPERTY_NAME));

-- Saved views; CasQueryDao reads the new QUERY_ID as the sequence's current value
CREATE SEQUENCE IF NOT EXISTS CAS_SEARCH_SAVED_QUERY_MT_SEQ START WITH 1;
CREATE TABLE IF NOT EXISTS CAS_SEARCH_SAVED_QUERY_MT (
  QUERY_ID NUMBER(10) DEFAULT CAS_SEARCH_SAVED_QUERY_MT_SEQ.NEXTVAL PRIMARY KEY,
  SEARCH_ID NUMBER(10),
  QUERY_NAME VARCHAR2(100),
  USER_ID VARCHAR2(50),
  IS_DEFAULT_QUERY VARCHAR2(1),
  PUBLIC_FLG VARCHAR2(1),
  QUERY_VIEW_TYPE VARCHAR2(1),
  SORT_ORDER NUMBER(5),
  SORT_ORDER_FIELD NUMBER(5));
-- deleting a view (CasQueryDao.deleteQuery) takes its filters with it
CREATE TABLE IF NOT EXISTS CAS_SEARCH_SAVED_FILTER_MT (
  QUERY_ID NUMBER(10) REFERENCES CAS_SEARCH_SAVED_QUERY_MT (QUERY_ID) ON DELETE CASCADE,
  MONITOR_COLUMN_NAME VARCHAR2(500),
  COLUMN_OPERATOR VARCHAR2(30),
  COLUMN_VALUE VARCHAR2(2000),
  LINE NUMBER(5),
  OPEN_PARENTHESIS NUMBER(3),
  CLOSE_PARENTHESIS NUMBER(3),
  CONJUNCTION VARCHAR2(10),
  LABEL VARCHAR2(200));

-- Sample rows the seeded searches of types V and S run over
CREATE TABLE IF NOT EXISTS SAMPLE_SHIPMENT (
  ID NUMBER(10) PRIMARY KEY,
  CARGO VARCHAR2(40),
  PORT VARCHAR2(20),
  WEIGHT NUMBER(10,2),
  SAILED DATE,
  STATUS VARCHAR2(1));
MERGE INTO SAMPLE_SHIPMENT KEY (ID) VALUES
  (1, 'Coffee', 'Santos', 1200.5, DATE '2024-01-05', 'A'),
  (2, 'Steel coils', 'Hamburg', 8400, DATE '2024-01-19', 'A'),
  (3, 'Bananas', 'Santos', 950, DATE '2024-02-02', 'C'),
  (4, 'Timber', 'Oslo', 3100.25, DATE '2024-02-14', 'A'),
  (5, 'Machinery', 'Hamburg', 5600, DATE '2024-03-01', 'C'),
  (6, 'Salmon', 'Oslo', 420, DATE '2024-03-11', 'A'),
  (7, 'Cocoa', 'Abidjan', 2300, DATE '2024-03-28', 'A'),
  (8, 'Cars', 'Hamburg', 7100, DATE '2024-04-09', 'A'),
  (9, 'Paper pulp', 'Oslo', 2650, DATE '2024-04-22', 'C'),
  (10, 'Cotton', 'Abidjan', 1800, DATE '2024-05-06', 'A'),
  (11, 'Sugar', 'Santos', 4000, DATE '2024-05-20', 'A'),
  (12, 'O''Brien''s tools', 'Hamburg', 150.75, DATE '2024-06-03', 'C');

-- Seeded searches: 1 view (V), 2 SQL (S), 3 Hibernate entity (H: USPostal of refdata.cfg.xml,
-- db/location.sql), 4 named query (N: TosCargoStatusFormula's of /tosrefdata.cfg.xml, 007_mapping,
-- db/refdata.sql), 5 SQL with DISTINCT, the sub-search of search 2's port.
-- Type P (stored procedure) needs a REF CURSOR out parameter, which H2 lacks (README).
MERGE INTO CAS_SEARCH_MZ (SEARCH_ID, SEARCH_NAME, SEARCH_TYPE, DATASOURCE, DISTINCT_TYPE, ALLOW_BIND_VARIABLE)
  KEY (SEARCH_ID) VALUES
  (1, 'Shipments', 'V', NULL, 'N', 'Y'),
  (2, 'Shipments by SQL', 'S', NULL, 'N', 'Y'),
  (3, 'Zip codes (Hibernate)', 'H', '/refdata.cfg.xml', 'N', 'N'),
  (4, 'Cargo status formulas (named query)', 'N', '/tosrefdata.cfg.xml', 'N', 'N'),
  (5, 'Ports', 'S', NULL, 'Y', 'Y');
MERGE INTO CAS_SEARCH_VIEW_MZ KEY (SEARCH_ID) VALUES (1, 'SAMPLE_SHIPMENT', 'ID');
MERGE INTO CAS_SEARCH_SQL_MZ KEY (SEARCH_ID) VALUES
  (2, 'SAMPLE_SHIPMENT s', NULL),
  (3, 'USPostal', NULL),
  (5, 'SAMPLE_SHIPMENT s', 's.STATUS IS NOT NULL');
MERGE INTO CAS_SEARCH_NAMED_SQL_MZ KEY (SEARCH_ID) VALUES
  (4, 'cargoStatusFormulas', 'com.jalretra.cas.refdata.mapping.TosCargoStatusFormula', 'TosCargoStatusFormula', 'f');
MERGE INTO CAS_SEARCH_PARAMETER_MZ KEY (SEARCH_ID, PARAMATER_NAME) VALUES
  (2, 'Id', 's.ID', 'NUMERIC'),
  (2, 'Cargo', 's.CARGO', 'VARCHAR'),
  (2, 'Port', 's.PORT', 'VARCHAR'),
  (2, 'Weight', 's.WEIGHT', 'NUMERIC'),
  (2, 'Sailed', 's.SAILED', 'DATE'),
  (2, 'Status', 's.STATUS', 'VARCHAR'),
  (5, 'Port', 's.PORT as PORT', 'VARCHAR');
MERGE INTO CAS_SEARCH_RESULT_METADATA_MZ
  KEY (SEARCH_ID, COLUMN_NAME, COLUMN_PROPERTY_NAME) VALUES
  (1, 'ID', 'LABEL', 'Id', 'N', 'Y', NULL, 1, 1, 1),
  (1, 'CARGO', 'LABEL', 'Cargo', 'Y', 'Y', NULL, 2, 2, 2),
  (1, 'PORT', 'DROPDOWN', 'SELECT DISTINCT PORT, PORT FROM SAMPLE_SHIPMENT ORDER BY 1', 'Y', 'Y', NULL, 3, 3, 3),
  (1, 'PORT', 'LABEL', 'Port', 'Y', 'Y', NULL, 3, 3, 3),
  (1, 'WEIGHT', 'LABEL', 'Weight', 'Y', 'Y', NULL, 4, 4, 4),
  (1, 'SAILED', 'RANGE', 'Sailed', 'Y', 'Y', NULL, 5, 5, 5),
  (1, 'STATUS', 'RADIO', 'A-Active,C-Closed', 'Y', 'Y', NULL, 6, 6, 6),
  (1, 'STATUS', 'LABEL', 'Status', 'Y', 'Y', NULL, 6, 6, 6),
  (2, 's.ID', 'LABEL', 'Id', 'Y', 'Y', NULL, 1, 1, 1),
  (2, 's.CARGO', 'LABEL', 'Cargo', 'Y', 'Y', NULL, 2, 2, 2),
  (2, 's.PORT', 'SEARCH', '5', 'Y', 'Y', NULL, 3, 3, 3),
  (2, 's.WEIGHT', 'RANGE', 'Weight', 'Y', 'Y', NULL, 4, 4, 4),
  (2, 's.SAILED', 'LABEL', 'Sailed', 'Y', 'Y', NULL, 5, 5, 5),
  (2, 's.STATUS', 'DROPDOWN', 'A-Active,C-Closed', 'Y', 'Y', NULL, 6, 6, 6),
  (3, 'USPostal.postalCode', 'LABEL', 'Zip', 'Y', 'Y', NULL, 1, 1, 1),
  (3, 'USPostal.city', 'LABEL', 'City', 'Y', 'Y', NULL, 2, 2, 2),
  (3, 'USPostal.stateAbbr', 'DROPDOWN', 'AK,AZ,CA,HI,NJ,WA', 'Y', 'Y', NULL, 3, 3, 3),
  (3, 'USPostal.stateAbbr', 'LABEL', 'State', 'Y', 'Y', NULL, 3, 3, 3),
  (3, 'USPostal.latitude', 'LABEL', 'Latitude', 'N', 'Y', NULL, 4, 4, 4),
  (3, 'USPostal.longitude', 'LABEL', 'Longitude', 'N', 'Y', NULL, 5, 5, 5),
  (3, 'USPostal.isActive', 'LABEL', 'Active', 'Y', 'Y', NULL, 6, 6, 6),
  (3, 'USPostal.postalId', 'LABEL', 'Id', 'N', 'N', NULL, 7, 7, 7),
  (3, 'USPostal.createUser', 'LABEL', 'Created by', 'N', 'N', NULL, 8, 8, 8),
  (3, 'USPostal.createDate', 'LABEL', 'Created', 'N', 'N', NULL, 9, 9, 9),
  (3, 'USPostal.lastUpdateUser', 'LABEL', 'Updated by', 'N', 'N', NULL, 10, 10, 10),
  (3, 'USPostal.lastUpdateDate', 'LABEL', 'Updated', 'N', 'N', NULL, 11, 11, 11),
  (4, 'id', 'LABEL', 'Id', 'N', 'Y', NULL, 1, 1, 1),
  (4, 'formula', 'LABEL', 'Formula', 'Y', 'Y', NULL, 2, 2, 2),
  (4, 'emails', 'LABEL', 'E-mails', 'Y', 'Y', NULL, 3, 3, 3),
  (5, 's.PORT as PORT', 'URL', 'javascript:returnValue(''', 'N', 'Y', NULL, 1, 1, 1);
