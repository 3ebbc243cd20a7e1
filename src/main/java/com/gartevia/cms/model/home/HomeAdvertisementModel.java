/*
 * Models a reply listing home page entries under returnData.rows. Each entry pairs a goods code
 * with a file path, both Strings.
 */
package com.gartevia.cms.model.home;

import java.util.List;

public class HomeAdvertisementModel {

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
         * May be null when never set, and getReturnData itself may also be null. Check both before
         * iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String goodsCode;
            private String filePath;

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
