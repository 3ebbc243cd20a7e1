/*
 * Models a goods detail reply. returnData holds a String num, a DetailsBean with the goods' own
 * data and images, a list of promotion names, and a series of related goods rows. Each part is
 * read through its own getter chain, and any level may be null since nothing here initialises the
 * nested objects or lists. DetailsBean.setFavorite is the only setter, so favorite is the one
 * value a caller can change after the reply is built.
 */
package com.gartevia.cms.model.home;

import java.util.List;

public class GoodsInfoModel {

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
         * Kept as a String, not a number, so callers must parse it before comparing or adding.
         */
        private String num;
        private DetailsBean details;
        private List<PromotionBean> promotion;
        private SeriesBean series;

        public String getNum() {
            return num;
        }

        public DetailsBean getDetails() {
            return details;
        }

        public List<PromotionBean> getPromotion() {
            return promotion;
        }

        public SeriesBean getSeries() {
            return series;
        }

        public static class DetailsBean {

            private String cmsGoodsMasterId;
            private String materielName;
            private double price;
            private String score;
            private String unit;
            /**
             * goodsAvailableStock, promotion and favorite are ints and read 0 when absent, so an
             * absent value cannot be told from a real zero.
             */
            private int goodsAvailableStock;
            /**
             * An int here, whereas ReturnDataBean.promotion is a list of PromotionBean. The two
             * share a name but not a type.
             */
            private int promotion;
            private int favorite;
            private List<ImgfilePathBean> imgfilePath;

            public String getCmsGoodsMasterId() {
                return cmsGoodsMasterId;
            }

            public String getMaterielName() {
                return materielName;
            }

            public double getPrice() {
                return price;
            }

            public String getScore() {
                return score;
            }

            public String getUnit() {
                return unit;
            }

            public int getGoodsAvailableStock() {
                return goodsAvailableStock;
            }

            public int getPromotion() {
                return promotion;
            }

            public int getFavorite() {
                return favorite;
            }

            /**
             * Overwrites favorite in place. Nothing here checks the value, so any int is accepted.
             */
            public void setFavorite(int favorite) {
                this.favorite = favorite;
            }

            public List<ImgfilePathBean> getImgfilePath() {
                return imgfilePath;
            }

            public static class ImgfilePathBean {

                private String filePath;

                public String getFilePath() {
                    return filePath;
                }
            }
        }

        public static class PromotionBean {

            private String policyName;

            public String getPolicyName() {
                return policyName;
            }
        }

        public static class SeriesBean {

            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                private String goodsCode;
                private String materielName;
                /**
                 * Series rows use a double price like DetailsBean, but carry no stock or unit.
                 */
                private double price;
                private String filePath;

                public String getGoodsCode() {
                    return goodsCode;
                }

                public String getMaterielName() {
                    return materielName;
                }

                public double getPrice() {
                    return price;
                }

                public String getFilePath() {
                    return filePath;
                }
            }
        }
    }
}
