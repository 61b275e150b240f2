/*
 * Groups offers into one list per kind. add routes a single MetaOffer by its offer type, addAll
 * merges another Offers list by list, and getAllOffers flattens everything into one list in a
 * fixed order. Lists start empty and are exposed directly, so callers and setters share them.
 */
package de.belnoza.communication.dto.offers;

import java.util.ArrayList;
import java.util.List;

public class Offers {

	private List<Catalog> catalogs;
	private List<Coupon> coupons;
	private List<OnlineCoupon> online_coupons;
	private List<MarktjagdCatalog> marktjagd_catalogs;
	private List<MarktjagdFeed> marktjagd_feeds;
	private List<MeinKaufCatalog> meinkauf_catalogs;
    private List<SignupOffer> signupOffers;
	private List<Flyer> flyer;

	/**
	 * Every list starts empty so add and addAll work at once. Replacing a list through a setter
	 * with null or an unmodifiable list makes those calls fail.
	 */
	public Offers() {
		this.catalogs = new ArrayList<Catalog>();
		this.coupons = new ArrayList<Coupon>();
		this.online_coupons = new ArrayList<OnlineCoupon>();
		this.marktjagd_catalogs = new ArrayList<MarktjagdCatalog>();
		this.marktjagd_feeds = new ArrayList<MarktjagdFeed>();
		this.meinkauf_catalogs = new ArrayList<MeinKaufCatalog>();
        this.signupOffers = new ArrayList<SignupOffer>();
		this.flyer = new ArrayList<Flyer>();

	}

	public List<Flyer> getFlyer() {
		return flyer;
	}

	public void setFlyer(List<Flyer> flyer) {
		this.flyer = flyer;
	}

	/**
	 * Appends without removing duplicates; every list of o must be non-null. Merging an object
	 * with itself appends each list to itself, doubling it.
	 */
	public void addAll(Offers o) {
		this.catalogs.addAll(o.getCatalogs());
		this.coupons.addAll(o.getCoupons());
		this.online_coupons.addAll(o.getOnline_coupons());
		this.marktjagd_catalogs.addAll(o.getMarktjagd_catalogs());
		this.marktjagd_feeds.addAll(o.getMarktjagd_feeds());
		this.meinkauf_catalogs.addAll(o.getMeinkauf_catalogs());
        this.signupOffers.addAll(o.getSignupOffers());
		this.flyer.addAll(o.getFlyer());
	}

	public void add(MetaOffer o) {
		// OFFER and CATALOG both go to catalogs. Each cast throws ClassCastException when the
		// runtime class doesn't match the type, for example a Coupon tagged CATALOG. A null offer
		// type throws NullPointerException at the switch, before reaching default.
		switch (o.getOfferType()) {
		case OFFER:
		case CATALOG:
			catalogs.add((Catalog) o);
			break;
		case COUPON:
			coupons.add((Coupon) o);
			break;
		case MJ_CATALOG:
			marktjagd_catalogs.add((MarktjagdCatalog) o);
			break;
		case MJ_PRODUCTS:
			marktjagd_feeds.add((MarktjagdFeed) o);
			break;
		case MEIN_KAUF_CATALOG:
			meinkauf_catalogs.add((MeinKaufCatalog) o);
			break;
		case ONLINE:
			online_coupons.add((OnlineCoupon) o);
			break;
        case SIGNUP:
            signupOffers.add((SignupOffer) o);
            break;
		case FLYER:
			flyer.add((Flyer)o);
			break;
		default:
			throw new RuntimeException(
					"OfferType empty.... somethings wrong: " + o);
		}
	}

	public List<MetaOffer> getAllOffers() {
		// Builds a new list on each call, in the order catalogs, coupons, online coupons,
		// Marktjagd catalogs, feeds, MeinKauf catalogs, signup offers, flyers. With 2 catalogs and
		// 1 coupon, the size is 3 and the coupon is at index 2.
		List<MetaOffer> list = new ArrayList<>();
		list.addAll(this.getCatalogs());
		list.addAll(this.getCoupons());
		list.addAll(this.getOnline_coupons());
		list.addAll(this.getMarktjagd_catalogs());
		list.addAll(this.getMarktjagd_feeds());
		list.addAll(this.getMeinkauf_catalogs());
        list.addAll(this.getSignupOffers());
		list.addAll(this.getFlyer());
		return list;
	}

	public List<Catalog> getCatalogs() {
		return catalogs;
	}

	public void setCatalogs(List<Catalog> catalogs) {
		this.catalogs = catalogs;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}

	public List<OnlineCoupon> getOnline_coupons() {
		return online_coupons;
	}

	public void setOnline_coupons(List<OnlineCoupon> online_coupons) {
		this.online_coupons = online_coupons;
	}

	public List<MarktjagdCatalog> getMarktjagd_catalogs() {
		return marktjagd_catalogs;
	}

	public void setMarktjagd_catalogs(List<MarktjagdCatalog> marktjagd_catalogs) {
		this.marktjagd_catalogs = marktjagd_catalogs;
	}

	public List<MeinKaufCatalog> getMeinkauf_catalogs() {
		return meinkauf_catalogs;
	}

	public void setMeinkauf_catalogs(List<MeinKaufCatalog> meinkauf_catalogs) {
		this.meinkauf_catalogs = meinkauf_catalogs;
	}

	public List<MarktjagdFeed> getMarktjagd_feeds() {
		return marktjagd_feeds;
	}

	public void setMarktjagd_feeds(List<MarktjagdFeed> marktjagd_feeds) {
		this.marktjagd_feeds = marktjagd_feeds;
	}

    public List<SignupOffer> getSignupOffers() {
        return signupOffers;
    }

    public void setSignupOffers(List<SignupOffer> signupOffers) {
        this.signupOffers = signupOffers;
    }
}
