/*
 * Reads the first row of a contact URI through the content resolver into a Bundle with firstname,
 * lastname, street, city and postalCode keys, and dumps the cursor to the log first when logging
 * is enabled. On an empty cursor or an IllegalStateException, the Bundle comes back with fewer of
 * those keys or none.
 */
package de.belnoza.util.signup;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import de.belnoza.config.Config;
import de.belnoza.services.logging.Lg;

public abstract class ContactPicker {

	public static Bundle getAddress(Context ctx,Uri data) {

		Bundle b = new Bundle();

		Cursor c = null;
		try {
			c = ctx.getContentResolver().query(data, null, null, null,
					null);

            if(Config.LOGGING_ENABLED){
                printDump(c);
            }

			if (c.moveToFirst()) {

				// Splits the display name on single spaces: "A B C" gives firstname A and lastname
				// B, and C is dropped. A one-word name gets an empty lastname.
				String[] name = c
						.getString(
								c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
						.split(" ");
				b.putString("firstname", name[0]);
				b.putString("lastname", name.length > 1 ? name[1] : "");
				b
						.putString(
								"street",
								c.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)));
				b
						.putString(
								"city",
								c.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)));
				b
						.putString(
								"postalCode",
								c.getString(c
										.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)));

			}

		} catch (IllegalStateException e) {
			Lg.e(e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return b;
	}



    private static void printDump(Cursor cur){
        StringBuilder b = new StringBuilder( );
        DatabaseUtils.dumpCursor(cur, b);
        Lg.d("dump: " + b.toString());
    }

}
