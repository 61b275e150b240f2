/*
 * A concrete ArrayList subtype of PassLocation entries with no added behaviour.
 */
package app.pass2

class PassLocationList : ArrayList<PassLocation>()
