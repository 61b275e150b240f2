/*
 * Builds the fixed catalogue of A/B tests that the oracle draws from. getConfig assembles five
 * tests and wraps them in a new ABConfig; each test is a name plus groups that pair an integer id
 * with a probability. The name constants are the keys tests are looked up by, and the int
 * constants are the group ids a caller gets back and compares against.
 */
package de.belnoza.services.abtesting;

import java.util.ArrayList;
import java.util.List;

public class ABConfig {

    /**
     * Held as given; getTests hands out this same list, so a caller's changes show up in every
     * later read.
     */
    private final List<ABTest> tests;

    public ABConfig(List<ABTest> tests) {
        this.tests = tests;
    }

    /**
     * The oracle stores each chosen group under "abtesting_" plus this name, so renaming a test
     * loses every stored assignment and users are rolled again.
     */
    public static final String AB_SHORT_BARCODES = "test_short_barcodes";
    public static final String AB_FIRST_CARD_ACTIVATION_DELAY = "first_card_notification_delay";
    public static final String AB_FIRST_CARD_ACTIVATION_TEXT = "first_card_notification_text";
    public static final String AB_FIRST_CARD_ACTIVATION_TITLE = "first_card_notification_title";
    public static final String AB_FIRST_CARD_ACTIVATION_LATER = "first_card_notification_later";

    /**
     * Group ids count up from 0 within each test, so the same number means different variants in
     * different tests.
     */
    public static final int AB_FIRST_CARD_ACTIVATION_DELAY_DEFAULT = 0;
    public static final int AB_FIRST_CARD_ACTIVATION_DELAY_15M = 1;
    public static final int AB_FIRST_CARD_ACTIVATION_DELAY_1H = 2;
    public static final int AB_FIRST_CARD_ACTIVATION_DELAY_1D = 3;

    public static final int AB_FIRST_CARD_ACTIVATION_TEXT_DEFAULT = 0;
    public static final int AB_FIRST_CARD_ACTIVATION_TEXT1 = 1;
    public static final int AB_FIRST_CARD_ACTIVATION_TEXT2 = 2;
    public static final int AB_FIRST_CARD_ACTIVATION_TEXT3 = 3;

    public static final int AB_FIRST_CARD_ACTIVATION_TITLE_DEFAULT = 0;
    public static final int AB_FIRST_CARD_ACTIVATION_TITLE1 = 1;
    public static final int AB_FIRST_CARD_ACTIVATION_TITLE2 = 2;
    public static final int AB_FIRST_CARD_ACTIVATION_TITLE3 = 3;
    public static final int AB_FIRST_CARD_ACTIVATION_TITLE4 = 4;

    public static final int AB_FIRST_CARD_ACTIVATION_LATER_DEFAULT = 0;
    public static final int AB_FIRST_CARD_ACTIVATION_LATER_1H = 1;
    public static final int AB_FIRST_CARD_ACTIVATION_LATER_2H = 2;
    public static final int AB_FIRST_CARD_ACTIVATION_LATER_3H = 3;

    /**
     * Builds new lists and tests on every call, so each ABConfig owns its own list; the order here
     * is the order getAllTests returns.
     */
    public static ABConfig getConfig() {
        List<ABTest> list = new ArrayList<>();
        list.add(setupShortBarcodeTest());
        list.add(setupFirstCardNotificationDelay());
        list.add(setupFirstCardNotificationTEXT());
        list.add(setupFirstCardNotificationTITLE());
        list.add(setupFirstCardNotificationLATER());

        return new ABConfig(list);
    }

    private static ABTest setupShortBarcodeTest() {
        ArrayList<ABGroup> groups = new ArrayList<>();
        // Group 0 gets 0.9 and group 1 gets 0.1, so the oracle maps rolls between 0 and 0.9 to
        // group 0 and rolls from 0.9 up to 1.0 to group 1.
        groups.add(new ABGroup(0, 0.9f));
        groups.add(new ABGroup(1, 0.1f));

        return new ABTest(AB_SHORT_BARCODES, groups, null, false);
    }

    /**
     * Weights 0.4 plus three times 0.2 sum to 1.0, so the oracle's reroll loop accepts the first
     * roll, and the default group covers rolls below 0.4.
     */
    private static ABTest setupFirstCardNotificationDelay() {
        ArrayList<ABGroup> groups = new ArrayList<>();
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_DELAY_DEFAULT, 0.4f)); // default
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_DELAY_15M, 0.2f)); // 15 min
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_DELAY_1H, 0.2f)); // 1h
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_DELAY_1D, 0.2f)); // 1d

        return new ABTest(AB_FIRST_CARD_ACTIVATION_DELAY, groups, null, false);
    }

    private static ABTest setupFirstCardNotificationTEXT() {
        ArrayList<ABGroup> groups = new ArrayList<>();
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TEXT_DEFAULT, 0.4f)); // default
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TEXT1, 0.2f));
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TEXT2, 0.2f));
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TEXT3, 0.2f));

        return new ABTest(AB_FIRST_CARD_ACTIVATION_TEXT, groups, null, false);
    }

    private static ABTest setupFirstCardNotificationTITLE() {
        ArrayList<ABGroup> groups = new ArrayList<>();
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TITLE_DEFAULT, 0.4f)); // default
        // Five groups split as 0.4 plus four times 0.15, which again sums to 1.0.
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TITLE1, 0.15f));
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TITLE2, 0.15f));
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TITLE3, 0.15f));
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_TITLE4, 0.15f));

        return new ABTest(AB_FIRST_CARD_ACTIVATION_TITLE, groups, null, false);
    }

    private static ABTest setupFirstCardNotificationLATER() {
        ArrayList<ABGroup> groups = new ArrayList<>();
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_LATER_DEFAULT, 0.4f)); // default
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_LATER_1H, 0.2f)); // 1h
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_LATER_2H, 0.2f)); // 2h
        groups.add(new ABGroup(AB_FIRST_CARD_ACTIVATION_LATER_3H, 0.2f)); // 3h

        return new ABTest(AB_FIRST_CARD_ACTIVATION_LATER, groups, null, false);
    }

    public List<ABTest> getTests() {
        return tests;
    }
}
