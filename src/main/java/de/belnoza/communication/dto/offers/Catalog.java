/*
 * Catalog offer data that adds a fullscreen flag, a like count and a list of pages to the
 * inherited MetaOffer fields.
 */
package de.belnoza.communication.dto.offers;

import java.util.ArrayList;
import java.util.List;

public class Catalog extends MetaOffer {
	boolean is_fullscreen;
	private int likes;
	/**
	 * Starts as an empty list, so getPages returns null only after setPages(null).
	 */
	private List<OfferPage> pages = new ArrayList<OfferPage>();

	public boolean isIs_fullscreen() {
		return is_fullscreen;
	}

	public void setIs_fullscreen(boolean is_fullscreen) {
		this.is_fullscreen = is_fullscreen;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public List<OfferPage> getPages() {
		return pages;
	}

	public void setPages(List<OfferPage> pages) {
		this.pages = pages;
	}

	@Override
	public String toString() {
		// Lists only the three fields declared here; no inherited MetaOffer field appears.
		return "Catalog [likes=" + likes + ", pages=" + pages
				+ ", is_fullscreen=" + is_fullscreen + "]";
	}

}
