/*
 * Holds a goods-type response as a tree: returnData is a list of ReturnDataBean nodes, and each
 * node's children list holds nodes of the same type, nesting to any depth.
 */
package com.gartevia.cms.model.order;

import java.util.List;

public class GoodsTypeQueryItem {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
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

        private String id;
        private String name;
        /**
         * Nothing here defaults this list, so a leaf may have null children; code that walks the
         * tree must stop on null as well as on an empty list.
         */
        private List<ReturnDataBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ReturnDataBean> getChildren() {
            return children;
        }
    }
}
