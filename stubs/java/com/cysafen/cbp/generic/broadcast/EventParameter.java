// A stand-in for the contactless-payment SDK's broadcast extras (com.cysafen.cbp, a renamed HCE
// wallet SDK that no registry serves): a wallet broadcast carries its values under these names.
package com.cysafen.cbp.generic.broadcast;

public enum EventParameter {
    TYPE,
    CAUSE,
    AMOUNT,
    CURRENCY_CODE,
    DC_ID
}
