/*
 * Wraps a single PrdDetail object as the result on top of BaseBean, rather than a list. PrdDetail
 * holds one item's fields: text such as title, stitle and content, and values such as price0,
 * price1, kuNums, saleNums and hits. Every field is a String with a plain getter and setter.
 * Unlike the entry types in the neighbouring beans, PrdDetail is neither static nor Serializable.
 */
package com.dorvalin.mobileshop.bean;

public class PrdDetailBean extends BaseBean{
	/**
	 * Null until setResult runs. getResult returns this same object, so changes made through it
	 * alter this bean's result.
	 */
	private PrdDetail result;


	public PrdDetail getResult() {
		return result;
	}


	public void setResult(PrdDetail result) {
		this.result = result;
	}


	/**
	 * PrdDetail is a non-static inner class, so it can only be created with an enclosing
	 * PrdDetailBean, as in bean.new PrdDetail(). Each instance keeps a hidden reference to that
	 * bean, and code that calls new PrdDetail() without an outer instance will not compile.
	 */
	public class PrdDetail{
		private String content;
		private String dates;
		private String goodsCode;
		private String hits;
		private String id;
		private String imgUrl;
		private String isCu;
		/**
		 * kuNums, replyNums, saleNums and hits are stored as text. An empty or non-numeric value
		 * therefore reaches callers unchanged, and any count arithmetic needs parsing first.
		 */
		private String kuNums;
		private String network;
		private String orders;
		/**
		 * price0 and price1 are independent strings, and nothing here enforces any relation
		 * between them. Comparing or formatting them requires parsing both.
		 */
		private String price0;
		private String price1;
		private String ram;
		private String ratio;
		private String replyNums;
		private String saleNums;
		private String screenSize;
		private String state;
		private String stitle;
		private String system;
		private String title;
		/**
		 * toComp, toHot, toNew and toRec, like isCu and state, are plain strings with no allowed
		 * values checked here. Whatever they mean is decided entirely by the code that reads them.
		 */
		private String toComp;
		private String toHot;
		private String toNew;
		private String toRec;
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getDates() {
			return dates;
		}
		public void setDates(String dates) {
			this.dates = dates;
		}
		public String getGoodsCode() {
			return goodsCode;
		}
		public void setGoodsCode(String goodsCode) {
			this.goodsCode = goodsCode;
		}
		public String getHits() {
			return hits;
		}
		public void setHits(String hits) {
			this.hits = hits;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getNetwork() {
			return network;
		}
		public void setNetwork(String network) {
			this.network = network;
		}
		public String getOrders() {
			return orders;
		}
		public void setOrders(String orders) {
			this.orders = orders;
		}
		public String getRam() {
			return ram;
		}
		public void setRam(String ram) {
			this.ram = ram;
		}
		public String getRatio() {
			return ratio;
		}
		public void setRatio(String ratio) {
			this.ratio = ratio;
		}
		public String getReplyNums() {
			return replyNums;
		}
		public void setReplyNums(String replyNums) {
			this.replyNums = replyNums;
		}
		public String getSaleNums() {
			return saleNums;
		}
		public void setSaleNums(String saleNums) {
			this.saleNums = saleNums;
		}
		public String getScreenSize() {
			return screenSize;
		}
		public void setScreenSize(String screenSize) {
			this.screenSize = screenSize;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String getStitle() {
			return stitle;
		}
		public void setStitle(String stitle) {
			this.stitle = stitle;
		}
		public String getSystem() {
			return system;
		}
		public void setSystem(String system) {
			this.system = system;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getToComp() {
			return toComp;
		}
		public void setToComp(String toComp) {
			this.toComp = toComp;
		}
		public String getToHot() {
			return toHot;
		}
		public void setToHot(String toHot) {
			this.toHot = toHot;
		}
		public String getToNew() {
			return toNew;
		}
		public void setToNew(String toNew) {
			this.toNew = toNew;
		}
		public String getToRec() {
			return toRec;
		}
		public void setToRec(String toRec) {
			this.toRec = toRec;
		}
		public String getIsCu() {
			return isCu;
		}
		public void setIsCu(String isCu) {
			this.isCu = isCu;
		}
		public String getKuNums() {
			return kuNums;
		}
		public void setKuNums(String kuNums) {
			this.kuNums = kuNums;
		}
		public String getPrice0() {
			return price0;
		}
		public void setPrice0(String price0) {
			this.price0 = price0;
		}
		public String getPrice1() {
			return price1;
		}
		public void setPrice1(String price1) {
			this.price1 = price1;
		}


	}

}
