/*
 * Holds one text in many languages plus a fallback, and picks the right one for the JVM's default
 * locale. The setters return this, so callers can chain them to fill in a value;
 * getLocalisedTranslation then reads the language code and resolves it. Every field is a String,
 * so the object can be serialized as is.
 */
package de.belnoza.services.points.dto;

import java.io.Serializable;
import java.util.Locale;

public class Translation implements Serializable {

	private String cs;
	private String da;
	private String de;
	private String en;
	private String es;
	/**
	 * Used when the default language has no case below, or when that language's field is null; it
	 * can be null too.
	 */
	private String fallback;
	private String fi;
	private String fr;
	private String hu;
	/**
	 * Used for both the "in" and "id" language codes.
	 */
	private String id;
	private String it;
	/**
	 * Chosen only for the code "iw", the older code that Locale.getLanguage returns for Hebrew.
	 */
	private String iw;
	private String ja;
	private String ko;
	private String nl;
	private String pl;
	private String pt;
	private String ro;
	private String ru;
	private String sk;
	private String sl;
	private String sv;
	private String th;
	private String tr;
	private String uk;
	private String zh;

	public String getFallback() {
		return fallback;
	}

	public Translation setFallback(String fallback) {
		this.fallback = fallback;
		return this;
	}

	/**
	 * Chooses the field that matches the default locale's language and uses the fallback if that
	 * field was never set. Example: with default locale de_DE, only setFallback("X") called and
	 * setDe never called, de is null, so the method returns "X".
	 */
	public String getLocalisedTranslation() {

		String translation = "";

		// The default locale is read on every call, so if the process locale changes, later calls
		// return a different language.
		switch (Locale.getDefault().getLanguage()) {
			case "cs":
				translation = cs;
				break;
			case "da":
				translation = da;
				break;
			case "de":
				translation = de;
				break;
			case "en":
				translation = en;
				break;
			case "es":
				translation = es;
				break;
			case "fi":
				translation = fi;
				break;
			case "fr":
				translation = fr;
				break;
			case "hu":
				translation = hu;
				break;
			// Java reports Indonesian as "in" by default, so both codes map to the same field.
			case "in":
			case "id":
				translation = id;
				break;
			case "it":
				translation = it;
				break;
			case "iw":
				translation = iw;
				break;
			case "ja":
				translation = ja;
				break;
			case "ko":
				translation = ko;
				break;
			case "nl":
				translation = nl;
				break;
			case "pl":
				translation = pl;
				break;
			case "pt":
				translation = pt;
				break;
			case "ro":
				translation = ro;
				break;
			case "ru":
				translation = ru;
				break;
			case "sk":
				translation = sk;
				break;
			case "sl":
				translation = sl;
				break;
			case "sv":
				translation = sv;
				break;
			case "th":
				translation = th;
				break;
			case "tr":
				translation = tr;
				break;
			case "uk":
				translation = uk;
				break;
			case "zh":
				translation = zh;
				break;
			// Any language not listed, for example "el", goes straight to the fallback.
			default:
				translation = fallback;
				break;
		}

		// A listed language whose field is unset also falls back; if fallback is null as well, the
		// method returns null.
		if (translation == null) {
			translation = fallback;
		}

		return translation;

	}

	public Translation setCs(String cs) {
		this.cs = cs;
		return this;
	}

	public Translation setDa(String da) {
		this.da = da;
		return this;
	}

	public Translation setDe(String de) {
		this.de = de;
		return this;
	}

	public Translation setEn(String en) {
		this.en = en;
		return this;
	}

	public Translation setEs(String es) {
		this.es = es;
		return this;
	}

	public Translation setFi(String fi) {
		this.fi = fi;
		return this;
	}

	public Translation setFr(String fr) {
		this.fr = fr;
		return this;
	}

	public Translation setHu(String hu) {
		this.hu = hu;
		return this;
	}

	public Translation setId(String id) {
		this.id = id;
		return this;
	}

	public Translation setIt(String it) {
		this.it = it;
		return this;
	}

	public Translation setIw(String iw) {
		this.iw = iw;
		return this;
	}

	public Translation setJa(String ja) {
		this.ja = ja;
		return this;
	}

	public Translation setKo(String ko) {
		this.ko = ko;
		return this;
	}

	public Translation setNl(String nl) {
		this.nl = nl;
		return this;
	}

	public Translation setPl(String pl) {
		this.pl = pl;
		return this;
	}

	public Translation setPt(String pt) {
		this.pt = pt;
		return this;
	}

	public Translation setRo(String ro) {
		this.ro = ro;
		return this;
	}

	public Translation setRu(String ru) {
		this.ru = ru;
		return this;
	}

	public Translation setSk(String sk) {
		this.sk = sk;
		return this;
	}

	public Translation setSl(String sl) {
		this.sl = sl;
		return this;
	}

	public Translation setSv(String sv) {
		this.sv = sv;
		return this;
	}

	public Translation setTh(String th) {
		this.th = th;
		return this;
	}

	public Translation setTr(String tr) {
		this.tr = tr;
		return this;
	}

	public Translation setUk(String uk) {
		this.uk = uk;
		return this;
	}

	public Translation setZh(String zh) {
		this.zh = zh;
		return this;
	}

	/**
	 * Prints only the fallback, not the per-language fields.
	 */
	@Override
	public String toString() {
		return "Translation{" +
				", fallback='" + fallback + '\'' +
				'}';
	}

}
