package com.jalretra.cas.report.exception;

/**
 * Base Report Generation Business Exception.
 */
public class ReportBusinessException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 unless a constructor taking a code or setExceptionCode supplies one, for example
     * one of the 100 to 104 constants below.
     */
    public int exceptionCode = -1;
    
    /**
     * Static and mutable, so it is shared by every instance in the JVM.
     */
    public static boolean SHOW_PRINT_STACK_TRACE = false;
    
    public static final int EXCEPTION_UNEXPECTED_REPORT = 100;
    
    public static final int EXCEPTION_DISPLAY_REPORT = 101;
    
    public static final int EXCEPTION_DISPLAY_FILTER_REPORT = 102;
    
    public static final int EXCEPTION_SAVE_FILTER_REPORT = 103;
    
    public static final int EXCEPTION_GENERATE_REPORT = 104;
    
    public ReportBusinessException(String message) {
        super(message);
    }

    public ReportBusinessException(String message, Throwable t) {
        super(message, t);
    }

    public ReportBusinessException(Throwable t) {
        super(t);
    }
    
    /**
     * Constructor that sets the given exception code along with the cause.
     * @param exceptionCode
     * @param t
     */
    public ReportBusinessException(int exceptionCode, Throwable t) {
        super(t);
        this.exceptionCode = exceptionCode;
    }
    
    /**
     * @return the exceptionCode
     */
    public int getExceptionCode() {
        return exceptionCode;
    }

    /**
     * @param exceptionCode the exceptionCode to set
     */
    public void setExceptionCode(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }
}
