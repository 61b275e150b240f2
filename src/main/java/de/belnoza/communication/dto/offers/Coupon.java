/*
 * Plain data holder for a coupon offer. It carries a like count, a normal and a high-resolution
 * picture URL, text, barcode data with its BarcodeFormat, a coupon code and agb, each through a
 * getter and setter with no checks. Unset strings and the format stay null and likes stays 0.
 */
package de.belnoza.communication.dto.offers;

import de.belnoza.enums.BarcodeFormat;

public class Coupon extends MetaOffer {

	private int likes;
	private String pic_url;
	private String pic_url_high_res;
	private String text;
	private String barcode_data;
	/**
	 * Goes together with barcode_data; nothing here checks that the two are set together.
	 */
	private BarcodeFormat barcode_format;
	private String coupon_code;
	private String agb;

	public String getPic_url_high_res() {
		return pic_url_high_res;
	}

	public void setPic_url_high_res(String pic_url_high_res) {
		this.pic_url_high_res = pic_url_high_res;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getBarcode_data() {
		return barcode_data;
	}

	public void setBarcode_data(String barcode_data) {
		this.barcode_data = barcode_data;
	}

	public BarcodeFormat getBarcode_format() {
		return barcode_format;
	}

	public void setBarcode_format(BarcodeFormat barcode_format) {
		this.barcode_format = barcode_format;
	}

	public String getCoupon_code() {
		return coupon_code;
	}

	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}

	public String getAgb() {
		return agb;
	}

	public void setAgb(String agb) {
		this.agb = agb;
	}

	@Override
	public String toString() {
		// Prints the fields declared here, including nulls as "null", but no inherited MetaOffer
		// fields.
		return "Coupon [likes=" + likes + ", pic_url=" + pic_url
				+ ", pic_url_high_res=" + pic_url_high_res + ", text=" + text
				+ ", barcode_data=" + barcode_data + ", barcode_format="
				+ barcode_format + ", coupon_code=" + coupon_code + ", agb="
				+ agb + "]";
	}

}
