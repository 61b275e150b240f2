/*
 * Gives each store constant a fixed numeric id, read back as a long through id() or as decimal
 * text through idString(); the order of the constants does not follow their ids.
 */
package de.belnoza;

public enum Stores {
    ACE(4),
    ADAC(7),
    AEROPLAN(10),
    BAHN_BONUS(30),
    BILLA(42),
    BP_AUTOGAS(53),
    DENNS(81),
    ENGELHORN(98),
    HUNKEMOELLER(155),
    IKEA(160),
    PEEK_UND_CLOPPENBURG(1450),
    SOLIVER(285),
    XXXL(366),
    AIRMILES(603),
    WALGREENS(285);
    
    private final long id;

    Stores(long id) {
        this.id = id;
    }

    public long id() {
        return this.id;
    }

    public String idString() {
        return Long.toString(this.id);
    }
}
