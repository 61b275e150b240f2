/*
 * Holds one text in up to fifteen languages plus a fallback, and picks the version for the
 * device's current default language. All sixteen fields are assigned only in the constructor.
 * getLocalisedTranslation returns fallback whenever the language is not listed or its entry is
 * null. equals and hashCode cover all sixteen fields, so two objects that differ only in a
 * language nobody reads are still unequal.
 */
package de.belnoza.common;

import java.io.Serializable;
import java.util.Locale;

public class Translation implements Serializable {

    /**
     * Every language slot is null, so getLocalisedTranslation returns name for any locale.
     */
    public static Translation createFallbackTranslation(String name) {
        return new Translation(name, null, null, null, null, null,
                null, null, null, null, null, null,
                null, null, null, null);
    }

    private String fallback;
    private String de;
    private String en;
    private String es;
    private String fr;
    private String hi;
    private String it;
    private String ja;
    private String ko;
    private String nl;
    private String pl;
    private String pt;
    private String ru;
    private String sk;
    private String tr;
    private String zh;

    /**
     * Arguments are positional: fallback first, then the language codes in alphabetical order from
     * de to zh. Two swapped arguments still compile and show the wrong language.
     */
    public Translation(String fallback, String de, String en, String es, String fr, String hi, String it, String ja, String ko, String nl, String pl, String pt, String ru, String sk, String tr, String zh) {
        this.fallback = fallback;
        this.de = de;
        this.en = en;
        this.es = es;
        this.fr = fr;
        this.hi = hi;
        this.it = it;
        this.ja = ja;
        this.ko = ko;
        this.nl = nl;
        this.pl = pl;
        this.pt = pt;
        this.ru = ru;
        this.sk = sk;
        this.tr = tr;
        this.zh = zh;
    }

    /**
     * Returns the fallback as stored, without any locale lookup.
     */
    public String getFallback() {
        return fallback;
    }

    /**
     * Only the language part of the default locale is used, and it is read on every call, so
     * regional variants share one slot. Example: with the default locale pt_BR the language is pt,
     * so pt is returned, or fallback when pt is null. For sv no case matches, so fallback is
     * returned.
     */
    public String getLocalisedTranslation() {
        final String language = Locale.getDefault().getLanguage();
        String local;
        switch (language) {
            case "en":
                local = en;
                break;
            case "zh":
                local = zh;
                break;
            case "de":
                local = de;
                break;
            case "nl":
                local = nl;
                break;
            case "fr":
                local = fr;
                break;
            case "hi":
                local = hi;
                break;
            case "it":
                local = it;
                break;
            case "ja":
                local = ja;
                break;
            case "ko":
                local = ko;
                break;
            case "pl":
                local = pl;
                break;
            case "pt":
                local = pt;
                break;
            case "ru":
                local = ru;
                break;
            case "sk":
                local = sk;
                break;
            case "es":
                local = es;
                break;
            case "tr":
                local = tr;
                break;
            default:
                local = fallback;
        }

        // A listed language whose entry is null also ends at fallback. The result is null only
        // when fallback itself is null.
        return local == null ? fallback : local;
    }

    /**
     * Compares all sixteen fields with null-aware equality, so two nulls count as equal and a null
     * never equals a non-null string.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Translation that = (Translation) o;

        if (fallback != null ? !fallback.equals(that.fallback) : that.fallback != null) return false;
        if (de != null ? !de.equals(that.de) : that.de != null) return false;
        if (en != null ? !en.equals(that.en) : that.en != null) return false;
        if (es != null ? !es.equals(that.es) : that.es != null) return false;
        if (fr != null ? !fr.equals(that.fr) : that.fr != null) return false;
        if (hi != null ? !hi.equals(that.hi) : that.hi != null) return false;
        if (it != null ? !it.equals(that.it) : that.it != null) return false;
        if (ja != null ? !ja.equals(that.ja) : that.ja != null) return false;
        if (ko != null ? !ko.equals(that.ko) : that.ko != null) return false;
        if (nl != null ? !nl.equals(that.nl) : that.nl != null) return false;
        if (pl != null ? !pl.equals(that.pl) : that.pl != null) return false;
        if (pt != null ? !pt.equals(that.pt) : that.pt != null) return false;
        if (ru != null ? !ru.equals(that.ru) : that.ru != null) return false;
        if (sk != null ? !sk.equals(that.sk) : that.sk != null) return false;
        if (tr != null ? !tr.equals(that.tr) : that.tr != null) return false;
        return !(zh != null ? !zh.equals(that.zh) : that.zh != null);

    }

    /**
     * Combines the same sixteen fields as equals, in the same order, with each null adding 0. This
     * keeps equal objects at equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = fallback != null ? fallback.hashCode() : 0;
        result = 31 * result + (de != null ? de.hashCode() : 0);
        result = 31 * result + (en != null ? en.hashCode() : 0);
        result = 31 * result + (es != null ? es.hashCode() : 0);
        result = 31 * result + (fr != null ? fr.hashCode() : 0);
        result = 31 * result + (hi != null ? hi.hashCode() : 0);
        result = 31 * result + (it != null ? it.hashCode() : 0);
        result = 31 * result + (ja != null ? ja.hashCode() : 0);
        result = 31 * result + (ko != null ? ko.hashCode() : 0);
        result = 31 * result + (nl != null ? nl.hashCode() : 0);
        result = 31 * result + (pl != null ? pl.hashCode() : 0);
        result = 31 * result + (pt != null ? pt.hashCode() : 0);
        result = 31 * result + (ru != null ? ru.hashCode() : 0);
        result = 31 * result + (sk != null ? sk.hashCode() : 0);
        result = 31 * result + (tr != null ? tr.hashCode() : 0);
        result = 31 * result + (zh != null ? zh.hashCode() : 0);
        return result;
    }

    /**
     * Only fallback is printed, so two objects with different language entries can produce the
     * same string.
     */
    @Override
    public String toString() {
        return "Translation{" +
                ", fallback='" + fallback + '\'' +
                '}';
    }
}
