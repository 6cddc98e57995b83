-- Stored FTP proxies (001_com FtpProxyDAO), for H2 in Oracle mode. Repeatable.
CREATE SEQUENCE IF NOT EXISTS cas_ftp_proxy_mt_seq START WITH 1;
CREATE SEQUENCE IF NOT EXISTS cas_ftp_password_mt_seq START WITH 1;

-- password_text holds the Base64 text of FtpPassCrypter
CREATE TABLE IF NOT EXISTS cas_ftp_password_mt (
  password_id      INTEGER PRIMARY KEY,
  password_text    VARCHAR2(256) NOT NULL,
  create_user      VARCHAR2(64),
  create_date      TIMESTAMP,
  last_update_user VARCHAR2(64),
  last_update_date TIMESTAMP
);

CREATE TABLE IF NOT EXISTS cas_ftp_proxy_mt (
  proxy_id         INTEGER PRIMARY KEY,
  ftp_user_id      VARCHAR2(64),
  ftp_password_id  INTEGER NOT NULL REFERENCES cas_ftp_password_mt (password_id),
  ftp_address      VARCHAR2(255),
  remote_directory VARCHAR2(255),
  create_user      VARCHAR2(64),
  create_date      TIMESTAMP,
  last_update_user VARCHAR2(64),
  last_update_date TIMESTAMP
);
