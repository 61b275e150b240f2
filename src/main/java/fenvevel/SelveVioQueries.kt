package fenvevel

import app.cash.sqldelight.Transacter

/**
 * Declares nothing itself; all members come from Transacter.
 */
public interface SelveVioQueries : Transacter {
    
}
