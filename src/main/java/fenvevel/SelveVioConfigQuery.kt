package fenvevel

import r6.i_2
import t6.d_2

/**
 * Adds no members; all behaviour, including the driver, comes from i_2.
 */
public class SelveVioConfigQuery(
    
    driver: d_2
) : i_2(driver)
