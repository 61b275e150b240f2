/*
 * Plain data holder for an online coupon: likes, picture URL, text, agb, affiliate code and URL,
 * and a share URL, each through an unchecked getter and setter.
 */
package de.belnoza.communication.dto.offers;

public class OnlineCoupon extends MetaOffer {

	private int likes;
	private String pic_url;
	private String text;
	private String agb;
	private String affiliate_code;
	private String affiliate_url;
	private String share_url;

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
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

	public String getAgb() {
		return agb;
	}

	public void setAgb(String agb) {
		this.agb = agb;
	}

	public String getAffiliate_code() {
		return affiliate_code;
	}

	public void setAffiliate_code(String affiliate_code) {
		this.affiliate_code = affiliate_code;
	}

	public String getAffiliate_url() {
		return affiliate_url;
	}

	public void setAffiliate_url(String affiliate_url) {
		this.affiliate_url = affiliate_url;
	}

	@Override
	public String toString() {
		// Includes every field declared here except share_url, and no inherited MetaOffer fields.
		return "OnlineCoupon [likes=" + likes + ", pic_url=" + pic_url
				+ ", text=" + text + ", agb=" + agb + ", affiliate_code="
				+ affiliate_code + ", affiliate_url=" + affiliate_url + "]";
	}

}
