/*
 * Names the g_2 interface as SelveVioConfigQueries, adding no members itself.
 */
package app.tracking3

import j3.g_2

interface SelveVioConfigQueries : g_2
