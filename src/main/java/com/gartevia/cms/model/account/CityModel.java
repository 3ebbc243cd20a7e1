/*
 * Holds a server response with the same top-level fields and the same three-level node tree as
 * AddressQueryAddrListModel; only the deepest class is named SubChildrenBean instead of
 * ChildrenItemBean. Each node at every level carries dmId, parentId, dmValue, dmName and dmCode
 * strings. ReturnDataBean lists ChildrenBean, ChildrenBean lists SubChildrenBean, and
 * SubChildrenBean ends the typed nesting with an Object children field. Because the two models are
 * separate classes, a node from one cannot be passed where the other's node type is expected, even
 * though their fields match.
 */
package com.gartevia.cms.model.account;

import java.util.List;

/**
 * Accessors read and write fields directly; nothing is copied, checked or defaulted, so unset
 * strings and lists are null.
 */
public class CityModel {

    /**
     * Primitive, so an unset value reads false and cannot be told apart from a reported failure.
     */
    private boolean success;
    private String messageTitle;
    private String message;
    /**
     * exCode and exDetails are separate strings, and either may be null on its own.
     */
    private String exCode;
    private String exDetails;
    /**
     * Stored and returned as given; this class neither parses nor checks it.
     */
    private String redirectUrl;
    /**
     * Null until setReturnData runs; check it before iterating, since no empty list is created.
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
     * Hands back the stored list itself, so a caller's edits also change this model.
     */
    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * Top tree level; children holds ChildrenBean nodes.
     */
    public static class ReturnDataBean {

        private String dmId;
        private String parentId;
        private String dmValue;
        private String dmName;
        private String dmCode;
        /**
         * Null when unset, which is a different state from an empty list.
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
         * Replaces the list reference outright; earlier entries are neither kept nor merged.
         */
        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Middle level, with the same five strings as its parent and children typed as
         * SubChildrenBean.
         */
        public static class ChildrenBean {

            private String dmId;
            private String parentId;
            private String dmValue;
            private String dmName;
            private String dmCode;
            private List<SubChildrenBean> children;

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

            public List<SubChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<SubChildrenBean> children) {
                this.children = children;
            }

            /**
             * Deepest typed level; it ends the typed nesting.
             */
            public static class SubChildrenBean {

                private String dmId;
                private String parentId;
                private String dmValue;
                private String dmName;
                private String dmCode;
                /**
                 * An Object whose runtime type is whatever was set; test it with instanceof before
                 * casting.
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
