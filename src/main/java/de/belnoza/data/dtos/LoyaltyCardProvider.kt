package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * A provider for some loyalty programmes
 */
public data class LoyaltyCardProvider constructor(

    /**
     * The list of common search terms which end users might use in order to find the provider
     */
    public val common_search_terms: List<String>,

    public val default_barcode_format: BarcodeFormat? = null,

    public val formatting_pattern: String? = null,

    public val input_type: LoyaltyProviderInputType,

    public val keyboard_type: LoyaltyKeyboardType,

    /**
     * The name of the provider.
     */
    public val name: String,

    public val regions: List<Region>,

    public val visible_in_store_list: Boolean,

    /**
     * The main website of the provider.
     */
    public val website: String? = null,

    public val unknownFields: Map<String, UnknownValue> = emptyMap()

)
