/*
 * Converts loyalty-card customer ids, keyed by exact store-name strings, between the form read
 * from a barcode and the form shown to or typed by the user. getDisplayableCustomerId strips
 * prefixes, leading zeros and check digits, or builds a 13-digit EAN code. getCustomerIdForBarcode
 * mostly does the reverse, adding prefixes, padding and mod-10 check digits from the private
 * helpers. Stores that match no branch get generic UPC-A or ITF handling or come back unchanged.
 * Both methods catch every Throwable, so a null, too short or non-numeric id yields an empty
 * string.
 */
package de.belnoza.util;

import de.belnoza.enums.BarcodeFormat;

/**
 * Helper for loyalty card specific functions
 */
public class CardStorageHelper {

    /**
     * Performs store specific transformations on the customer id
     * to translate it from the barcode to a human readable form.
     *
     * @param store  the store in question
     * @param custId the id scanned from the barcode
     * @return the id translated for the given store
     */
    public static String getDisplayableCustomerId(String store, String custId, BarcodeFormat barcodeFormat) {
        try {
            if (store.equals("Deutschland Card")) {
                // An id that already has 13 digits is taken as the finished EAN code and returned
                // as it is.
                if (custId.length() == 13) {
                    return custId;
                }
                int sum = 0;
                // Worked for the 10-digit id "1234567890": the digits at positions 8,6,4,2,0 give
                // 25, plus 9 is 34, times 3 is 102, and positions 7,5,3,1 add 20 for 122. Then
                // (122+14)%10 is 6, so check is 4 and the result is "9951234567894". The last
                // input digit is never read. With 10 digits this equals the EAN-13 check of "995"
                // plus the first nine digits: 9 is the prefix digit weighted 3 and 14 is 9+5.
                for (int i = custId.length() - 2; i >= 0; i -= 2) {
                    sum += Integer.valueOf(custId.substring(i, i + 1));
                }
                sum += 9; // der Zahlenkreis für die Erkennug des Kartentyps ist 9
                sum = sum * 3;
                for (int i = custId.length() - 3; i >= 0; i -= 2) {
                    sum += Integer.valueOf(custId.substring(i, i + 1));
                }
                int check = (10 - (sum + 14) % 10) % 10; // der Kartentyp ist 995
                // 995 is an int, so + concatenates strings; an id with fewer than nine digits
                // makes substring throw, which gives "".
                custId = 995 + custId.substring(0, 9) + check;
            } else if (store.equals("Payback")) {
                if (custId.length() == 13) {
                    return custId;
                }
                int sum = 0;
                // Same EAN construction with prefix 240: 4 is its digit weighted 3, and 2 is the
                // sum of its digits weighted 1.
                for (int i = custId.length() - 2; i >= 0; i -= 2) {
                    sum += Integer.valueOf(custId.substring(i, i + 1));
                }
                sum += 4; // der Zahlenkreis für die Erkennug des Kartentyps ist 4
                sum = sum * 3;
                for (int i = custId.length() - 3; i >= 0; i -= 2) {
                    sum += Integer.valueOf(custId.substring(i, i + 1));
                }
                int check = (10 - (sum + 2) % 10) % 10; // der Kartentyp ist 240
                custId = 240 + custId.substring(0, 9) + check;
            } else if (store.equals("Tchibo")) {
                if (custId.length() == 13) {
                    return custId;
                }
                int sum = 0;
                // Identical to the previous branch and also produces a 240 prefix.
                for (int i = custId.length() - 2; i >= 0; i -= 2) {
                    sum += Integer.valueOf(custId.substring(i, i + 1));
                }
                sum += 4; // der Zahlenkreis für die Erkennug des Kartentyps ist 4
                sum = sum * 3;
                for (int i = custId.length() - 3; i >= 0; i -= 2) {
                    sum += Integer.valueOf(custId.substring(i, i + 1));
                }
                int check = (10 - (sum + 2) % 10) % 10; // der Kartentyp ist 240
                custId = 240 + custId.substring(0, 9) + check;
            } else if (store.equals("Tesco") && (custId.startsWith("9794"))) {
                // a 12 digit UPC-A id gets the UPC-A padding below instead
                if (barcodeFormat != BarcodeFormat.UPC_A || custId.length() != 12) {
                    // Replaces the leading 9794 with 634004, e.g. "97941234" becomes "6340041234";
                    // the 634004 branch in getCustomerIdForBarcode undoes this.
                    return "634004" + custId.substring(4);
                }
            }
            // Every id not returned above reaches this chain. The 13-digit ids built above pass
            // through unchanged, since no branch here matches their store.
            if (store.equals("Air Miles")) {
                // Drops one leading zero, then the last digit if 12 digits remain: "0123456789012"
                // gives "12345678901". Other lengths return the original custId, zero included.
                String customerId = removeTrailingZero(custId);
                if (customerId.length() == 12) {
                    return customerId.substring(0, customerId.length() - 1);
                }
            } else if (store.equals("Shoppers Drug Mart")) {
                if ((custId.length() == 12) && custId.startsWith("41")) {
                    // Drops the 41 prefix and the final check digit, keeping the nine digits that
                    // getCustomerIdForBarcode prefixes again; a 15-digit id loses its first six
                    // digits.
                    return custId.substring(2).substring(0, 9);
                } else if (custId.length() == 15) {
                    return custId.substring(6);
                }
            } else if (store.equals("Hudson's Bay")) {
                if ((custId.length() == 12) && custId.startsWith("40")) {
                    // Same scheme with prefix 40, but a 15-digit id is only shortened when it
                    // starts with 600294.
                    return custId.substring(2).substring(0, 9);
                } else if ((custId.length() == 15) &&
                        custId.startsWith("600294")) {
                    return custId.substring(6);
                }
            } else if (store.equals("Safeway")) {
                if ((custId.length() == 13) || (custId.length() == 12)) {
                    // Strips every leading zero, then the last digit: "001234567895" gives
                    // "123456789". An all-zero id leaves an empty string, substring(0, -1) throws,
                    // and "" is returned.
                    String tmpId = removeTrailingZeros(custId);
                    return tmpId.substring(0, tmpId.length() - 1);
                }
            } else if (store.equals("More Rewards")) {
                if ((custId.length() == 12)) {
                    // Drops the last digit, which is the check digit that getCustomerIdForBarcode
                    // appends to 11-digit ids.
                    return custId.substring(0, 11);
                }
            } else if (store.equals("Petro-Canada")) {
                if (custId.length() == 16) {
                    return custId.substring(4);
                }
            } else if (store.equals("AppelrathCüpper")) {
                // Removing leading zeros reverses the zero padding to eight digits done in
                // getCustomerIdForBarcode.
                return removeTrailingZeros(custId);
            } else if (store.equals("SportScheck")) {
                if (custId.length() == 12) {
                    return custId.substring(2, custId.length());
                }
            } else if (store.equals("S.Oliver")) {
                if (custId.length() == 19) {
                    if (custId.startsWith("6010826055")) {
                        // Keeps the nine digits after the ten-digit prefix.
                        return custId.substring(10, custId.length());
                    }
                }
            } else if (store.equals("Engbers")) {
                if (custId.length() == 8) {
                    // For this and the next two stores, the last digit of an 8-digit id is
                    // dropped; it matches the check digit appended to 7-digit ids for barcodes.
                    return custId.substring(0, custId.length() - 1);
                }
            } else if (store.equals("emilio adani")) {
                if (custId.length() == 8) {
                    return custId.substring(0, custId.length() - 1);
                }
            } else if (store.equals("Budni")) {
                if (custId.length() == 8) {
                    return custId.substring(0, custId.length() - 1);
                }
            } else if (store.equals("Matzen")) {
                if (custId.length() == 10) {
                    if (custId.startsWith("999")) {
                        return custId.substring(3, custId.length());
                    }
                }
            } else if (store.equals("Louis")) {
                return removeTrailingZeros(custId);
            } else if ((barcodeFormat == BarcodeFormat.UPC_A) && (custId.length() == 12)) {
                // Generic case: a 12-digit UPC-A id gets a leading 0, its 13-digit EAN-13 form,
                // e.g. "123456789012" becomes "0123456789012".
                return "0" + custId;
            }

            return custId;
        } catch (Throwable t) {
            // Any exception, whether from a null argument, a too short id or a non-digit
            // character, ends here.
            return "";
        }
    }


    /**
     * Performs store specific transformations on a customer id that was
     * most likely not entered as a barcode before.
     *
     * @param store  the store in question
     * @param custId the customer id as entered
     * @return the id translated for the given store
     */
    public static String getCustomerIdForBarcode(String store, String custId, BarcodeFormat barcodeFormat) {
        // In several branches this holds the body over which the check digit is computed before
        // custId is rebuilt; it is not what gets returned.
        String orgCustomerId = custId;
        try {
            if (store.equals("Deutschland Card")) {
                // Only ids that are not already 13 long are rebuilt, using the same EAN-13 steps
                // as getDisplayableCustomerId, so both methods agree: "1234567890" becomes
                // "9951234567894".
                if (custId.length() != 13) {
                    // Die Checksum ist nur nötig, wenn ein Kunde eine Kartennr nicht im EAN-Format eingegeben hat.
                    int sum = 0;
                    for (int i = custId.length() - 2; i >= 0; i -= 2) {
                        sum += Integer.valueOf(custId.substring(i, i + 1));
                    }
                    sum += 9; // der Zahlenkreis für die Erkennug des Kartentyps ist 9
                    sum = sum * 3;
                    for (int i = custId.length() - 3; i >= 0; i -= 2) {
                        sum += Integer.valueOf(custId.substring(i, i + 1));
                    }

                    int check = (10 - (sum + 14) % 10) % 10; // der Kartentyp ist 995
                    custId = "995"
                            + custId.substring(0, 9)
                            + (check == 10 ? "" + 0 : "" + check);
                }
            } else if (store.equals("Payback")) {
                if (custId.length() != 13) {
                    // Die Checksum ist nur nötig, wenn ein Kunde eine Kartennr nicht im EAN-Format eingegeben hat.
                    int sum = 0;
                    for (int i = custId.length() - 2; i >= 0; i -= 2) {
                        sum += Integer.valueOf(custId.substring(i, i + 1));
                    }
                    sum += 4; // der Zahlenkreis für die Erkennug des Kartentyps ist 4
                    sum = sum * 3;
                    for (int i = custId.length() - 3; i >= 0; i -= 2) {
                        sum += Integer.valueOf(custId.substring(i, i + 1));
                    }
                    int check = (10 - (sum + 2) % 10) % 10; // der Kartentyp ist 240
                    custId = 240 + custId.substring(0, 9) + check;
                }
            } else if (store.equals("Tchibo")) {
                if (custId.length() != 13) {
                    // Die Checksum ist nur nötig, wenn ein Kunde eine Kartennr nicht im EAN-Format eingegeben hat.
                    int sum = 0;
                    for (int i = custId.length() - 2; i >= 0; i -= 2) {
                        sum += Integer.valueOf(custId.substring(i, i + 1));
                    }
                    sum += 4; // der Zahlenkreis für die Erkennug des Kartentyps ist 4
                    sum = sum * 3;
                    for (int i = custId.length() - 3; i >= 0; i -= 2) {
                        sum += Integer.valueOf(custId.substring(i, i + 1));
                    }
                    int check = (10 - (sum + 2) % 10) % 10; // der Kartentyp ist 240
                    custId = 240 + custId.substring(0, 9) + check;
                }
            } else if (store.equals("Jacques'")) {
                // "KK", the id padded to 8 digits and a fixed trailing 0
                String card = "" + "KK";
                // Zeros are added until padding plus id reach eight characters, and longer ids are
                // kept whole, e.g. "123" gives "KK000001230".
                for (int i = custId.length(); i < 8; i++) {
                    card += "0";
                }
                card += custId;
                card = card + "0";


                return card;
            } else if (store.equals("engelhorn")) {
                String card = "" + "743";
                // Ids longer than six digits are cut to their first six, and shorter ones are
                // zero-padded: "42" gives the body "743000042", weighted sum 44, check 6 and
                // result "7430000426".
                if (custId.length() > 6) {
                    custId = custId.substring(0, 6);
                }
                for (int i = custId.length(); i < 6; i++) {
                    card += "0";
                }
                card += custId;
                card = card + getChecksum31Mod10(card);

                return card;
            } else if (store.equals("Boecker")) {
                // Only 6-digit ids are encoded, into 12 digits plus a check digit weighted 3 on
                // the last digit; other lengths stay as entered.
                if (custId.length() == 6) {
                    // nun noch codieren
                    custId = "2003" + custId + "01";
                    // For "123456" the body is "200312345601", the weighted sum is 59 and the
                    // check is 1, giving "2003123456011".
                    int check = getChecksum13Mod10(custId);
                    custId += check;
                }

            } else if (store.equals("Subway")) {
                // keep only the first 16 digits of a 20 digit id
                if (custId.length() == 20) {
                    custId = custId.substring(0, 16);
                }
            } else if (store.equals("Tesco")) {
                if (custId.startsWith("634004")) {
                    // Reverses the display mapping: "6340041234" becomes "97941234".
                    custId = "9794" + custId.substring(6);
                }
            } else if (store.equals("Air Miles")) {
                if (custId.length() == 11) {
                    // An 11-digit id gets its 3-1 weighted check digit as a twelfth digit.
                    custId += getChecksum31Mod10(custId);
                }
            } else if (store.equals("Petro-Canada")) {
                if (custId.length() == 16) {
                    // A 16-digit id loses its first four digits and its last digit, and the check
                    // digit is then recomputed over the remaining eleven.
                    orgCustomerId = custId.substring(4, custId.length() - 1);
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("Shoppers Drug Mart")) {
                if (custId.length() == 15) {
                    // Both 15-digit ids (last nine kept) and 9-digit ids become 41 plus nine
                    // digits plus a check digit, twelve in all; the display method reverses this.
                    orgCustomerId = "41"
                            + custId.substring(6);
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                } else if (custId.length() == 9) {
                    orgCustomerId = "41" + custId;
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("Hudson's Bay")) {
                if (custId.length() == 15) {
                    orgCustomerId = "40"
                            + custId.substring(6);
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                } else if (custId.length() == 9) {
                    orgCustomerId = "40" + custId;
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("More Rewards")) {
                if (custId.length() == 11) {
                    orgCustomerId = custId;
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("S.Oliver")) {
                if (custId.length() == 9) {
                    orgCustomerId = custId;
                    custId = "6010826055" + orgCustomerId;
                }
            } else if (store.equals("Safeway")) {
                if (custId.length() == 9) {
                    orgCustomerId = custId;
                    // Leading zeros add nothing to the weighted sum, so the check over the nine
                    // digits is also the check of the 11-digit body.
                    custId = "00" + orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("AppelrathCüpper")) {
                // Shorter ids are padded with zeros to eight characters, and longer ones are
                // unchanged.
                orgCustomerId = zeroPad(custId, 8);
                custId = orgCustomerId;
            } else if (store.equals("Louis")) {
                orgCustomerId = zeroPad(custId, 8);
                custId = orgCustomerId;
            } else if (store.equals("SportScheck")) {
                if (custId.length() == 10) {
                    orgCustomerId = custId;
                    custId = "03" + orgCustomerId;
                }
            } else if (store.equals("Engbers")) {
                if (custId.length() == 7) {
                    orgCustomerId = custId;
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("emilio adani")) {
                if (custId.length() == 7) {
                    orgCustomerId = custId;
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("Budni")) {
                if (custId.length() == 7) {
                    orgCustomerId = custId;
                    custId = orgCustomerId
                            + getChecksum31Mod10(orgCustomerId);
                }
            } else if (store.equals("Matzen")) {
                if (custId.length() == 7) {
                    orgCustomerId = custId;
                    custId = "999" + orgCustomerId;
                }
            } else if ((barcodeFormat == BarcodeFormat.UPC_A) && (custId.length() == 13) && custId.startsWith("0")) {
                // A 13-digit UPC-A id with a leading 0 goes back to the 12 digits that UPC-A
                // encodes.
                return custId.substring(1);
            } else if ((barcodeFormat == BarcodeFormat.ITF) && (custId.length() % 2 != 0)) {
                // ITF encodes digits in pairs, so an odd-length id is made even with a leading 0.
                return "0" + custId;
            }

            return custId;
        } catch (Throwable t) {
            // A null argument, an id too short for the substrings or a non-digit character ends
            // here with an empty string.
            return "";
        }
    }

    private static String removeTrailingZero(String id) {
        if (id.startsWith("0")) {
            // Removes at most one leading zero, e.g. "007" gives "07".
            return id.substring(1);
        } else {
            return id;
        }
    }

    private static String removeTrailingZeros(String id) {
        // Removes every leading zero: "007" gives "7" and "000" gives an empty string.
        while (id.startsWith("0")) {
            id = id.substring(1);
        }
        return id;
    }

    private static String zeroPad(String id, int len) {
        // Prepends zeros up to len characters, so zeroPad("42", 8) is "00000042"; ids already len
        // or longer come back unchanged.
        for (int i = id.length(); i < len; i++) {
            id = "0" + id;
        }
        return id;
    }

    /**
     * Berechnet die Checksumme für Kundennummern als 13 Stelliger
     * Barcode (EAN-13). Wurde z.B: bei Boecker eingesetzt:
     */
    private static int getChecksum13Mod10(String id12) {
        // Weights alternate 3 and 1, starting with 3 at the last digit: "12" gives 2*3 + 1*1 = 7,
        // check 3. A non-digit throws NumberFormatException, which the callers turn into "".
        int[] i = new int[id12.length()];
        for (int a = 0; a < id12.length(); a++) {
            i[a] = Integer.parseInt("" + (id12.charAt(a)));
        }
        int pos = i.length - 1;
        int sum = 0;
        int signal = 3;
        while (pos >= 0) {
            sum += i[pos] * signal;
            signal = (signal == 3 ? 1 : 3);
            pos -= 1;
        }
        int check = sum % 10;
        check = (10 - check) % 10;
        return check;
    }


    /**
     * Berechnet die Mod-10-Prüfziffer mit den Gewichten 3 und 1,
     * beginnend mit 3 an der letzten Stelle.
     */
    private static int getChecksum31Mod10(String id12) {
        // Same computation as getChecksum13Mod10, for any length: "123" gives 3*3 + 2*1 + 1*3 = 14
        // and check 6, and an empty string gives 0.
        int[] i = new int[id12.length()];
        for (int a = 0; a < id12.length(); a++) {
            i[a] = Integer.parseInt("" + (id12.charAt(a)));
        }
        int pos = i.length - 1;
        int sum = 0;
        int signal = 3;
        while (pos >= 0) {
            sum += i[pos] * signal;
            signal = (signal == 3 ? 1 : 3);
            pos -= 1;
        }
        int check = sum % 10;
        check = (10 - check) % 10;
        return check;
    }

}
