/*
 * Holds the options key for an API definition, whose only compared field is the account name.
 * Because accountName is fixed at null, any two instances compare equal and share one hash code.
 */
package app.util6;

import java.util.Arrays;

import api.ApiDefinition;

public final class ApiKey implements ApiDefinition.Options {
    public static final ApiKey EMPTY = new ApiKey();
    public final String accountName = null;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        return ObjectUtils.equal(this.accountName, ((ApiKey) obj).accountName);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.accountName});
    }
}
