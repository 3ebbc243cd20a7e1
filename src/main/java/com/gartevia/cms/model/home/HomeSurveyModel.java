/*
 * Models a reply whose returnData is a list of surveys, each just a title and a url, both held as
 * Strings.
 */
package com.gartevia.cms.model.home;

import java.util.List;

public class HomeSurveyModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * A top-level list with no wrapping bean. It is null when never set, so check it before
     * iterating.
     */
    private List<ReturnDataBean> returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {

        private String surveyTitle;
        private String url;

        public String getSurveyTitle() {
            return surveyTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
