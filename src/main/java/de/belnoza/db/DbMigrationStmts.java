/*
 * Holds SQL statements as string constants that move the local SQLite schema up one version at a
 * time. The step from 1 to 2 creates the pass table and adds an inputSource column to cards. The
 * step from 2 to 3 adds footerImgTag to pass, so it can only succeed once the pass table from the
 * 1-to-2 step exists.
 */
package de.belnoza.db;

public class DbMigrationStmts {

    /**
     * A plain CREATE TABLE without IF NOT EXISTS, so running it on a schema that already has pass
     * fails. Every insert must supply the NOT NULL columns, such as relevantLocations and the five
     * field columns.
     */
    public static final String FROM_1_TO_2_TABLE_PASS_CREATE =
            "CREATE TABLE pass (\n" +
                    "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                    "    uuid TEXT NOT NULL,\n" +
                    "    passType TEXT NOT NULL,\n" +
                    "    passTypeIdentifier TEXT NOT NULL,\n" +
                    "    serialNumber TEXT NOT NULL,\n" +
                    "    formatVersion INTEGER NOT NULL,\n" +
                    "    teamIdentifier TEXT NOT NULL,\n" +
                    "    organizationName TEXT NOT NULL,\n" +
                    "    description TEXT,\n" +
                    "    foregroundColor INTEGER NOT NULL,\n" +
                    "    backgroundColor INTEGER NOT NULL,\n" +
                    "    backgroundColorOverride INTEGER,\n" +
                    "    labelColor INTEGER NOT NULL,\n" +
                    "    webServiceURL TEXT,\n" +
                    "    authenticationToken TEXT,\n" +
                    "    iconImgTag TEXT,\n" +
                    "    logoImgTag TEXT,\n" +
                    "    stripImgTag TEXT,\n" +
                    "    backgroundImgTag TEXT,\n" +
                    "    relevantLocations TEXT NOT NULL,\n" +
                    "    relevantDate INTEGER,\n" +
                    "    expirationDate INTEGER,\n" +
                    "    barcode TEXT,\n" +
                    "    headerFields TEXT NOT NULL,\n" +
                    "    primaryFields TEXT NOT NULL,\n" +
                    "    secondaryFields TEXT NOT NULL,\n" +
                    "    auxiliaryFields TEXT NOT NULL,\n" +
                    "    backFields TEXT NOT NULL,\n" +
                    "    groupingIdentifier TEXT,\n" +
                    "    transitType TEXT,\n" +
                    "    logoText TEXT\n" +
                    ");";

    /**
     * The new column has no default, so every row already in cards gets NULL for inputSource.
     */
    public static final String FROM_1_TO_2_TABLE_CARDS_ADD_COL_INPUT_SOURCE =
            "ALTER TABLE cards ADD COLUMN inputSource TEXT;";

    /**
     * As with inputSource, rows already in pass get NULL for footerImgTag.
     */
    public static final String FROM_2_TO_3_TABLE_PASS_ADD_COL_FOOTER_IMG_TAG =
            "ALTER TABLE pass ADD COLUMN footerImgTag TEXT;"
            ;
}
