// Part of the stand-in for the IM SDK: a place sent in a chat.
package im.actor.core.entity.content;

import im.actor.core.entity.content.internal.ContentRemoteContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationContent extends AbsContent {

    public LocationContent(ContentRemoteContainer container) {
        super(container);
    }

    public static LocationContent create(double longitude, double latitude, String street, String place) throws JSONException {
        return new LocationContent(json("location", new JSONObject().put("longitude", longitude).put("latitude", latitude)
                .put("street", street).put("place", place)));
    }

    public double getLongitude() { return data().optDouble("longitude"); }

    public double getLatitude() { return data().optDouble("latitude"); }

    public String getStreet() { return data().optString("street", null); }

    public String getPlace() { return data().optString("place", null); }
}
