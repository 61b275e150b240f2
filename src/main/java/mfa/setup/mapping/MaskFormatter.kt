/*
 * Inserts mask text into a plain string and strips it out again; insertMask uses the optional
 * replacements map, or else a space between groups of three, and stripMask deletes every mask
 * character.
 */
package mfa.setup.mapping

// format a string according to a mask

class MaskFormatter
(
    private val replacements: Map<Int, String>?
){

    private val separator = " ".first().toString()

    public fun insertMask(value: String): String{


        var formatted: String = ""

       // Runs one step past the end so a mask entry at index value.length can act as a suffix;
       // e.g. "123456" with no map becomes "123 456", and with {0:"(", 3:") "} becomes "(123)
       // 456".
       for(i in 0..value.length){
            //insert mask symbol at current index
            formatted += if((i == 0 || i == value.length) && replacements == null){
                ""
            }else if(replacements != null){
                replacements[i] ?: ""
            }else if(i % 3 == 0){
                separator
            }else{
                ""
            }
           //insert character
           if( i < value.length)  formatted += value[i]
        }
        return formatted
    }

    // strip a string of all mask characters
    public fun stripMask(maskedValue: String): String{

        var strippedValue = maskedValue

        val pattern = ("(?!^)").toPattern()

        // Each replacement is split into single characters and deduplicated, and with no map only
        // the space is removed; any input character equal to one of these is removed too.
        val maskStrings = replacements?.values?.flatMap {
            val matcher = pattern.matcher(it)
            if(!matcher.find()){
                //nothing to split

                listOf(it.toString())

            }else{

                //split into its single characters
                buildList {
                    var lastIdx = 0

                    do{
                        val element = it.substring(lastIdx, matcher.start())
                        lastIdx = matcher.end()
                        add(element)

                    }while(matcher.find())

                    add(it.substring(lastIdx))
                }

            }

        }?.distinct() ?: listOf(separator)


        for(maskString in maskStrings){
            strippedValue = strippedValue.replace(maskString, "")
        }

        return strippedValue

    }
}
