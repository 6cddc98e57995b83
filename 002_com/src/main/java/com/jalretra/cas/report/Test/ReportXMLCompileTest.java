/*
 * Experiments with compiling a JRXML report and with collapsing doubled single quotes; main runs
 * only testSample2. compile writes a .jasper file from a fixed JRXML path, and testSample,
 * testSample2 and formatSingleQuote each loop until no two adjacent quotes remain.
 */
package com.jalretra.cas.report.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.sf.jasperreports.engine.JasperCompileManager;

public class ReportXMLCompileTest {
	
   public static void main(String[] args) {
	new ReportXMLCompileTest().testSample2();
}
	public void compile(){
		try {
			// Compiles the design and writes the compiled report to the second path; any failure,
			// including an Error caught as Throwable, is only printed.
			JasperCompileManager.compileReportToFile("C:\\iReports\\Report_Filter_Criteria2.jrxml", 
					"C:\\iReports\\Report_Filter_Criteria2.jasper");
		} catch (Exception e) {
		e.printStackTrace();
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	public void testSample(){
		String str = "'s1'";
		// With "'s1'" there are no adjacent quotes, so indexOf returns -1 and the loop breaks on
		// its first pass.
		int index1 = str.indexOf("''");
		do{
			System.out.println("Index1="+index1);
			if(index1<0){
				break;
			}
			
			String s1=str.substring(0,index1);
			String s2=str.substring(index1+1,str.length());
			str = s1+s2;
			System.out.println("RValue="+str);
			index1 = str.indexOf("''");
		}while(index1>=0);
		
	
	}
	public void testSample2(){
		String inputStr = "''S''";
		String patternStr = "''";
		String replaceStr = "'";

		Pattern pattern = Pattern.compile(patternStr);
		boolean canFind = false;
		// One replaceAll pass turns "''S''" into "'S'"; the next pass finds no match and ends the
		// loop.
		do{

			Matcher matcher = pattern.matcher(inputStr);
			canFind = matcher.find();
			
			if(canFind){
				inputStr= matcher.replaceAll(replaceStr);
				System.out.println("canFind="+canFind+",Output = " +inputStr);
			}
		}while(canFind);
		System.out.println("Final Str="+inputStr);
	}
	public String formatSingleQuote(String inputStr){
		System.out.println("Input="+inputStr);
		try{

			String patternStr = "''";
			String replaceStr = "'";

			Pattern pattern = Pattern.compile(patternStr);
			boolean canFind = false;
			// Repeated passes also collapse longer runs: "a''''b" becomes "a''b", then "a'b". A
			// null input raises an exception that is printed, and null is returned.
			do{

				Matcher matcher = pattern.matcher(inputStr);
				canFind = matcher.find();
				
				if(canFind){
					inputStr= matcher.replaceAll(replaceStr);
				}
			}while(canFind);
		

		}catch(PatternSyntaxException pException){
			pException.printStackTrace();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		System.out.println("Output="+inputStr);
		return inputStr;
	}
}
