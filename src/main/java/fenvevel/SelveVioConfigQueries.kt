package fenvevel

import r6.g_2

/**
 * Declares nothing itself; all members come from g_2.
 */
public interface SelveVioConfigQueries : g_2 {
    
}
