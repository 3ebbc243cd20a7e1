/*
 * Holds a server response as plain fields: a success flag, message title and text, exCode and
 * exDetails, a redirect URL, and returnData, a list of tree nodes nested three levels deep. Every
 * node at each level carries the same five strings, dmId, parentId, dmValue, dmName and dmCode,
 * and only the children field changes type from level to level. ReturnDataBean lists ChildrenBean,
 * ChildrenBean lists ChildrenItemBean, and ChildrenItemBean keeps an untyped Object. No field has
 * a default beyond Java's, so strings and lists start null and success starts false.
 */
package com.gartevia.cms.model.account;

import java.util.List;

/**
 * Every accessor reads or writes its field directly; none copies, validates or fills in a value.
 */
public class AddressQueryAddrListModel {

    /**
     * A primitive boolean, so if it is never set it reads false, the same as an explicit failure.
     */
    private boolean success;
    private String messageTitle;
    /**
     * message and messageTitle are independent strings; either may be null while the other is set.
     */
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Null until setReturnData runs; callers should null-check before iterating, because no empty
     * list is supplied.
     */
    private List<ReturnDataBean> returnData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExCode() {
        return exCode;
    }

    public void setExCode(String exCode) {
        this.exCode = exCode;
    }

    public String getExDetails() {
        return exDetails;
    }

    public void setExDetails(String exDetails) {
        this.exDetails = exDetails;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Returns the stored list reference, so edits made by the caller also change this model's
     * data.
     */
    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * Top level of the tree; its children list holds ChildrenBean nodes.
     */
    public static class ReturnDataBean {

        private String dmId;
        private String parentId;
        private String dmValue;
        private String dmName;
        private String dmCode;
        /**
         * Null when unset; here an empty list and a missing list are distinct states.
         */
        private List<ChildrenBean> children;

        public String getDmId() {
            return dmId;
        }

        public void setDmId(String dmId) {
            this.dmId = dmId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getDmValue() {
            return dmValue;
        }

        public void setDmValue(String dmValue) {
            this.dmValue = dmValue;
        }

        public String getDmName() {
            return dmName;
        }

        public void setDmName(String dmName) {
            this.dmName = dmName;
        }

        public String getDmCode() {
            return dmCode;
        }

        public void setDmCode(String dmCode) {
            this.dmCode = dmCode;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Replaces the whole list reference; the previous list is not merged.
         */
        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Middle level, built like ReturnDataBean, whose children list holds ChildrenItemBean
         * nodes.
         */
        public static class ChildrenBean {

            private String dmId;
            private String parentId;
            private String dmValue;
            private String dmName;
            private String dmCode;
            private List<ChildrenItemBean> children;

            public String getDmId() {
                return dmId;
            }

            public void setDmId(String dmId) {
                this.dmId = dmId;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getDmValue() {
                return dmValue;
            }

            public void setDmValue(String dmValue) {
                this.dmValue = dmValue;
            }

            public String getDmName() {
                return dmName;
            }

            public void setDmName(String dmName) {
                this.dmName = dmName;
            }

            public String getDmCode() {
                return dmCode;
            }

            public void setDmCode(String dmCode) {
                this.dmCode = dmCode;
            }

            public List<ChildrenItemBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenItemBean> children) {
                this.children = children;
            }

            /**
             * Deepest typed level; it keeps the five string fields but ends the typed nesting.
             */
            public static class ChildrenItemBean {

                private String dmId;
                private String parentId;
                private String dmValue;
                private String dmName;
                private String dmCode;
                /**
                 * Declared as Object, so whatever was set comes back unchanged; a caller must test
                 * its runtime type with instanceof before casting.
                 */
                private Object children;

                public String getDmId() {
                    return dmId;
                }

                public void setDmId(String dmId) {
                    this.dmId = dmId;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public String getDmValue() {
                    return dmValue;
                }

                public void setDmValue(String dmValue) {
                    this.dmValue = dmValue;
                }

                public String getDmName() {
                    return dmName;
                }

                public void setDmName(String dmName) {
                    this.dmName = dmName;
                }

                public String getDmCode() {
                    return dmCode;
                }

                public void setDmCode(String dmCode) {
                    this.dmCode = dmCode;
                }

                public Object getChildren() {
                    return children;
                }

                public void setChildren(Object children) {
                    this.children = children;
                }
            }
        }
    }
}
