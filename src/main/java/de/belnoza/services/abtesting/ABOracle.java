/*
 * Lets callers fetch, force and pre-roll a user's group for each named test, with NO_GROUP meaning
 * none.
 */
package de.belnoza.services.abtesting;

import app.abtest.AbTest;

import java.util.List;

public interface ABOracle {

    int NO_GROUP = -1;

    int getGroupForTest(String testName);

    List<AbTest> getAllTests();

    void setGroupForTest(String testName, int group);

    void initHoldouts();
}
