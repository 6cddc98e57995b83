-- Sequences read through IncrementerDAO (ReportHelper.getNextValue)
CREATE SEQUENCE IF NOT EXISTS quartz_job_details_seq START WITH 1;
