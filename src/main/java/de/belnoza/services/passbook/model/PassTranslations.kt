/*
 * Maps strings to translations in a HashMap. put stores each translation under its first argument,
 * named lang, which is the key getTranslation looks up, and a repeated key overwrites the earlier
 * entry.
 */
package de.belnoza.services.passbook.model

import java.util.HashMap

class PassTranslations {

    private val translationMap: HashMap<String, String> = hashMapOf()

    fun isEmpty(): Boolean{
        return translationMap.isEmpty()
    }

    fun getTranslation(stringToTranslate: String): String? {
        return translationMap[stringToTranslate]
    }

    fun put(lang: String, translation: String) {
        translationMap[lang] = translation
    }

}
