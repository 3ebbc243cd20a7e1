/*
 * Holds a result record as plain mutable fields with getter/setter pairs and no other logic. It
 * has a success flag, message and exception texts, a redirect URL and a nested ReturnDataBean.
 * ReturnDataBean carries order totals, one InfoBean row and a ProListBean that wraps a list of
 * ListBean entries, each with a flag, a policy name and a description. Nothing validates or
 * derives any value. Every getter returns exactly what its setter last stored, and reference
 * fields that were never set read as null.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

public class ShoppingCartChangeGoodsCountItem {

	/**
	 * Defaults to false, so an instance whose setSuccess was never called reads as unsuccessful;
	 * the String fields below start as null, not as empty text.
	 */
	private boolean success;
	private String messageTitle;
	private String message;
	private String exCode;
	private String exDetails;
	private String redirectUrl;
	/**
	 * Null until setReturnData is called, so code that reads totals or rows through
	 * getReturnData() must check it before going deeper, or it gets a NullPointerException.
	 */
	private ReturnDataBean returnData;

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

	public ReturnDataBean getReturnData() {
		return returnData;
	}

	public void setReturnData(ReturnDataBean returnData) {
		this.returnData = returnData;
	}


	/**
	 * Payload totals. goodsTypes is an int, while orderTotal, allowance, orderDcTotal and
	 * orderTrial are double. Each primitive reads as zero when never set.
	 */
	public static class ReturnDataBean {

		/**
		 * A single InfoBean, not a list: this result carries one row's fields, unlike
		 * ShoppingCartQueryItem.ReturnDataBean, which holds a List of ListBean rows.
		 */
		private InfoBean info;
		/**
		 * The entries sit one level down and are reached as getProList().getList(); either step
		 * returns null when never set, so each needs its own check.
		 */
		private ProListBean proList;
		private double allowance;
		private int goodsTypes;
		private double orderTotal;
		private double orderDcTotal;
		private double orderTrial;

		public double getOrderTrial() {
			return orderTrial;
		}

		public void setOrderTrial(double orderTrial) {
			this.orderTrial = orderTrial;
		}

		public double getOrderDcTotal() {
			return orderDcTotal;
		}

		public void setOrderDcTotal(double orderDcTotal) {
			this.orderDcTotal = orderDcTotal;
		}

		public ProListBean getProList() {
			return proList;
		}

		public void setProList(ProListBean proList) {
			this.proList = proList;
		}

		public double getAllowance() {
			return allowance;
		}

		public void setAllowance(double allowance) {
			this.allowance = allowance;
		}

		public int getGoodsTypes() {
			return goodsTypes;
		}

		public void setGoodsTypes(int goodsTypes) {
			this.goodsTypes = goodsTypes;
		}

		public double getOrderTotal() {
			return orderTotal;
		}

		public void setOrderTotal(double orderTotal) {
			this.orderTotal = orderTotal;
		}

		public InfoBean getInfo() {
			return info;
		}

		public void setInfo(InfoBean info) {
			this.info = info;
		}

		/**
		 * Only cmsCartInfoId and goodsCode are String, and only itemQty is a primitive; every
		 * other field is Object and accepts any value, so a reader must test its runtime type
		 * before casting.
		 */
		public static class InfoBean {

			private String cmsCartInfoId;
			private Object rownum;
			private Object dealerCode;
			private String goodsCode;
			private Object orderCode;
			private Object itemNo;
			private Object unit;
			private Object model;
			private Object itemPrice;
			private Object itemDcPrice;
			private Object itemDcRate;
			private Object itemAmt;
			private Object itemDcAmt;
			private Object cmsComment;
			private Object useFlag;
			private Object createBy;
			private Object createDate;
			private Object lastUpdateBy;
			private Object lastUpdateDate;
			/**
			 * As an int it reads 0 when never set, so a stored quantity of 0 cannot be told apart
			 * from a missing one.
			 */
			private int itemQty;
			private Object salesBomFlag;
			private Object flag;
			private Object materielName;
			private Object filePath;
			private Object cmsFavoriteInfoId;
			private Object itemStock;
			private Object isPolicy;
			private Object isUse;

			public String getCmsCartInfoId() {
				return cmsCartInfoId;
			}

			public void setCmsCartInfoId(String cmsCartInfoId) {
				this.cmsCartInfoId = cmsCartInfoId;
			}

			/**
			 * Returns the stored Object as is, like the other Object getters here, with no
			 * conversion; a caller comparing it with a number must first check whether it holds an
			 * Integer, a Long, a String or null.
			 */
			public Object getRownum() {
				return rownum;
			}

			public void setRownum(Object rownum) {
				this.rownum = rownum;
			}

			public Object getDealerCode() {
				return dealerCode;
			}

			public void setDealerCode(Object dealerCode) {
				this.dealerCode = dealerCode;
			}

			public String getGoodsCode() {
				return goodsCode;
			}

			public void setGoodsCode(String goodsCode) {
				this.goodsCode = goodsCode;
			}

			public Object getOrderCode() {
				return orderCode;
			}

			public void setOrderCode(Object orderCode) {
				this.orderCode = orderCode;
			}

			public Object getItemNo() {
				return itemNo;
			}

			public void setItemNo(Object itemNo) {
				this.itemNo = itemNo;
			}

			public Object getUnit() {
				return unit;
			}

			public void setUnit(Object unit) {
				this.unit = unit;
			}

			public Object getModel() {
				return model;
			}

			public void setModel(Object model) {
				this.model = model;
			}

			/**
			 * Typed Object here but double in ShoppingCartQueryItem.ReturnDataBean.ListBean, so
			 * moving a price between the two needs an explicit conversion; a cast such as (Double)
			 * getItemPrice() throws ClassCastException if a String was stored.
			 */
			public Object getItemPrice() {
				return itemPrice;
			}

			public void setItemPrice(Object itemPrice) {
				this.itemPrice = itemPrice;
			}

			public Object getItemDcPrice() {
				return itemDcPrice;
			}

			public void setItemDcPrice(Object itemDcPrice) {
				this.itemDcPrice = itemDcPrice;
			}

			public Object getItemDcRate() {
				return itemDcRate;
			}

			public void setItemDcRate(Object itemDcRate) {
				this.itemDcRate = itemDcRate;
			}

			public Object getItemAmt() {
				return itemAmt;
			}

			public void setItemAmt(Object itemAmt) {
				this.itemAmt = itemAmt;
			}

			public Object getItemDcAmt() {
				return itemDcAmt;
			}

			public void setItemDcAmt(Object itemDcAmt) {
				this.itemDcAmt = itemDcAmt;
			}

			public Object getCmsComment() {
				return cmsComment;
			}

			public void setCmsComment(Object cmsComment) {
				this.cmsComment = cmsComment;
			}

			public Object getUseFlag() {
				return useFlag;
			}

			public void setUseFlag(Object useFlag) {
				this.useFlag = useFlag;
			}

			public Object getCreateBy() {
				return createBy;
			}

			public void setCreateBy(Object createBy) {
				this.createBy = createBy;
			}

			public Object getCreateDate() {
				return createDate;
			}

			public void setCreateDate(Object createDate) {
				this.createDate = createDate;
			}

			public Object getLastUpdateBy() {
				return lastUpdateBy;
			}

			public void setLastUpdateBy(Object lastUpdateBy) {
				this.lastUpdateBy = lastUpdateBy;
			}

			public Object getLastUpdateDate() {
				return lastUpdateDate;
			}

			public void setLastUpdateDate(Object lastUpdateDate) {
				this.lastUpdateDate = lastUpdateDate;
			}

			public int getItemQty() {
				return itemQty;
			}

			public void setItemQty(int itemQty) {
				this.itemQty = itemQty;
			}

			public Object getSalesBomFlag() {
				return salesBomFlag;
			}

			public void setSalesBomFlag(Object salesBomFlag) {
				this.salesBomFlag = salesBomFlag;
			}

			public Object getFlag() {
				return flag;
			}

			public void setFlag(Object flag) {
				this.flag = flag;
			}

			public Object getMaterielName() {
				return materielName;
			}

			public void setMaterielName(Object materielName) {
				this.materielName = materielName;
			}

			public Object getFilePath() {
				return filePath;
			}

			public void setFilePath(Object filePath) {
				this.filePath = filePath;
			}

			public Object getCmsFavoriteInfoId() {
				return cmsFavoriteInfoId;
			}

			public void setCmsFavoriteInfoId(Object cmsFavoriteInfoId) {
				this.cmsFavoriteInfoId = cmsFavoriteInfoId;
			}

			public Object getItemStock() {
				return itemStock;
			}

			public void setItemStock(Object itemStock) {
				this.itemStock = itemStock;
			}

			public Object getIsPolicy() {
				return isPolicy;
			}

			public void setIsPolicy(Object isPolicy) {
				this.isPolicy = isPolicy;
			}

			public Object getIsUse() {
				return isUse;
			}

			public void setIsUse(Object isUse) {
				this.isUse = isUse;
			}
		}

		/**
		 * Wrapper whose single field is the list of ListBean entries; it adds no behaviour beyond
		 * holding that reference.
		 */
		public static class ProListBean {
			private List<ListBean> list;

			public List<ListBean> getList() {
				return list;
			}

			/**
			 * Stores the caller's list itself, without copying, and getList returns that same
			 * object, so adding to or clearing it through either reference changes what the other
			 * sees.
			 */
			public void setList(List<ListBean> list) {
				this.list = list;
			}

			/**
			 * Three String fields and no logic; its flag is a String, while InfoBean declares a
			 * field of the same name as Object, so values do not carry across without conversion.
			 */
			public static class ListBean {

				private String flag;
				private String policyName;
				private String policyDesc;

				public String getFlag() {
					return flag;
				}

				public void setFlag(String flag) {
					this.flag = flag;
				}

				public String getPolicyName() {
					return policyName;
				}

				public void setPolicyName(String policyName) {
					this.policyName = policyName;
				}

				public String getPolicyDesc() {
					return policyDesc;
				}

				public void setPolicyDesc(String policyDesc) {
					this.policyDesc = policyDesc;
				}
			}
		}
	}
}
