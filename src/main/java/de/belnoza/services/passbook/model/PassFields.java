/*
 * A list of pass fields that can render itself as text and drop blank entries.
 */
package de.belnoza.services.passbook.model;

import java.util.ArrayList;
import java.util.Iterator;

public final class PassFields extends ArrayList<PassField> {

    /**
     * For a field with label "Gate" and value "B12" this appends "Gate:\nB12\n\n"; an empty list
     * yields "".
     */
    public String toUserString() {
        StringBuilder builder = new StringBuilder();
        for (PassField field : this) {
            builder.append(field.getLabel()).append(":\n");
            builder.append(field.getValue()).append("\n\n");
        }
        return builder.toString();
    }

    /**
     * Removes through the iterator, which avoids ConcurrentModificationException while dropping
     * null or empty fields in place.
     */
    public void trim() {
        Iterator<PassField> iterator = iterator();
        while (iterator.hasNext()) {
            PassField field = iterator.next();
            if (field == null || field.isEmpty()) {
                iterator.remove();
            }
        }
    }
}
