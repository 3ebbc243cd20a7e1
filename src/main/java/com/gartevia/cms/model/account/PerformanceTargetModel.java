/*
 * Holds a performance target reply whose payload has two amounts, monthly and quarterly, both kept
 * as Strings.
 */
package com.gartevia.cms.model.account;

public class PerformanceTargetModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Null when absent, so check it before reading either amount. Both amounts are Strings and
     * must be parsed before any numeric use.
     */
    private ReturnDataBean returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {

        private String monthPerformanceAmt;
        private String quarterPerformanceAmt;

        public String getMonthPerformanceAmt() {
            return monthPerformanceAmt;
        }

        public String getQuarterPerformanceAmt() {
            return quarterPerformanceAmt;
        }
    }
}
