/*
 * Holds one cart line as mutable strings plus a selected flag. Being Serializable, an item or a
 * list of items can be passed between screens. Count and price are strings, so any total must
 * parse them first.
 */
package com.dorvalin.mobileshop.cart;

import java.io.Serializable;

/**
 * 购物车中的一件商品
 */
public class CartItem implements Serializable {
	private String cartId;
	/**
	 * A string, so "+" on it concatenates. Integer.parseInt on a non-numeric value throws
	 * NumberFormatException.
	 */
	private String count;
	private String goodsId;
	private String sizeId;
	private String colorId;
	private String guige;// 规格
	private String yanse;// 颜色
	private String imageUrl;
	private String price;
	private String title;
	/**
	 * Defaults to false, so a new item stays unselected until setSelected(true) is called.
	 */
	private boolean selected;

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * sizeId and colorId have no setters, so within this class they stay null unless they are set
	 * reflectively.
	 */
	public String getSizeId() {
		return sizeId;
	}

	public String getColorId() {
		return colorId;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getYanse() {
		return yanse;
	}

	public void setYanse(String yanse) {
		this.yanse = yanse;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
