/*
 * Converts a place lookup result into a UserData.Address by walking every address component and
 * copying its long_name into the address field that matches each of the component's types. A null
 * input returns an empty Address rather than null, so callers always get an object back.
 */
package de.belnoza.services.signup.model;

import de.belnoza.common.services.UserData;

import unnamed.AddressComponent;
import unnamed.AddressType;
import unnamed.PlaceDetails;

public class AddressHelper {

    /**
     * A component that lists several types is written once for each matching type. When two
     * components share a type, the later one in address_components overwrites the earlier. Types
     * without a case are ignored, and short names are never read.
     */
    public static UserData.Address createFromPlaceDetails(PlaceDetails placeDetails) {
        UserData.Address address = new UserData.Address();
        if (placeDetails == null) return address;
        for (AddressComponent component : placeDetails.address_components) {
            for (AddressType componentType : component.types) {
                switch (componentType) {
                    case COUNTRY:
                        address.setCountryName(component.long_name);
                        break;
                    case ROUTE:
                        address.setThoroughfare(component.long_name);
                        break;
                    case STREET_NUMBER:
                        address.setSubThoroughfare(component.long_name);
                        break;
                    case LOCALITY:
                        address.setLocality(component.long_name);
                        break;
                    case ADMINISTRATIVE_AREA_LEVEL_1:
                        address.setAdminArea(component.long_name);
                        break;
                    case ADMINISTRATIVE_AREA_LEVEL_2:
                        address.setSubAdminArea(component.long_name);
                        break;
                    case POSTAL_CODE:
                        address.setPostalCode(component.long_name);
                        break;
                    case SUBLOCALITY:
                        address.setSubLocality(component.long_name);
                        break;
                    default:
                        break;
                }
            }
        }
        return address;
    }

}
