-- Schema and rows of the 002_com areas, for H2 in Oracle mode (the Oracle stand-in).
-- Run once when the program starts (WEB-INF/jetty-env.xml) and when tests start.
RUNSCRIPT FROM 'classpath:db/common.sql';
RUNSCRIPT FROM 'classpath:db/profile.sql';
RUNSCRIPT FROM 'classpath:db/search.sql';
RUNSCRIPT FROM 'classpath:db/report.sql';
RUNSCRIPT FROM 'classpath:db/location.sql';
RUNSCRIPT FROM 'classpath:db/refdata.sql';
RUNSCRIPT FROM 'classpath:db/quartz.sql';
