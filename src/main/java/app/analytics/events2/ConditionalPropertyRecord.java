/*
 * Holds one immutable record of a name, origin, key, creation time and value. An empty name or
 * key, or a null value, is rejected at construction; origin is stored without a check.
 */
package app.analytics.events2;

public final class ConditionalPropertyRecord
{
    public final String name;
    public final String origin;
    public final String key;
    public final long creationTime;
    public final Object value;

    public ConditionalPropertyRecord(String name, String origin, String key, long creationTime, Object value)
    {
        app.util6.Checks.checkNotEmpty(name);
        app.util6.Checks.checkNotEmpty(key);
        app.util6.Checks.checkNotNull(value);
        this.name = name;
        this.origin = origin;
        this.key = key;
        this.creationTime = creationTime;
        this.value = value;
    }
}
