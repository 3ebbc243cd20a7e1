/*
 * Holds a version-check response: the envelope plus one ReturnDataBean with version numbers,
 * update and notice texts, a link, and a document name and size; every field is read-only here.
 */
package com.gartevia.cms.model.home;

public class VersionCheckModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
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

        /**
         * An int, so versions compare numerically; versionName is a separate String.
         */
        private int curVersion;
        private String versionName;
        /**
         * updateRequired and noticeFlag are String flags, not booleans, so callers test them by
         * string comparison, and a null means the value was not mapped.
         */
        private String updateRequired;
        private String updateMsg;
        private String noticeFlag;
        private String noticeMsg;
        private String updateLink;
        private String docName;
        /**
         * A long, so sizes above Integer.MAX_VALUE fit.
         */
        private long docSize;

        public int getCurVersion() {
            return curVersion;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateRequired() {
            return updateRequired;
        }

        public String getUpdateMsg() {
            return updateMsg;
        }

        public String getNoticeFlag() {
            return noticeFlag;
        }

        public String getNoticeMsg() {
            return noticeMsg;
        }

        public String getUpdateLink() {
            return updateLink;
        }

        public String getDocName() {
            return docName;
        }

        public long getDocSize() {
            return docSize;
        }
    }
}
