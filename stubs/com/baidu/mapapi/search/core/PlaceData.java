// Part of the Baidu Map search stand-in (not an SDK class): the places and bus lines it searches.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read once from com/baidu/mapapi/search/places.json on the classpath.
 */
public final class PlaceData {

    private static final String DATA_FILE = "/com/baidu/mapapi/search/places.json";

    public static final class Place {
        public final String name;
        public final List<String> tags;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final LatLng location;
        public final String phone;

        Place(JsonObject o) {
            name = o.get("name").getAsString();
            tags = new ArrayList<String>();
            for (JsonElement tag : o.getAsJsonArray("tags")) {
                tags.add(tag.getAsString());
            }
            province = o.get("province").getAsString();
            city = o.get("city").getAsString();
            district = o.get("district").getAsString();
            street = o.get("street").getAsString();
            streetNumber = o.get("streetNumber").getAsString();
            location = new LatLng(o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            phone = o.get("phone").getAsString();
        }

        public String address() {
            return district + street + streetNumber;
        }

        /**
         * The keyword (trimmed, case ignored) must occur in the name, the address or a tag.
         */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.trim().isEmpty()) {
                return false;
            }
            String k = keyword.trim().toLowerCase();
            if (name.toLowerCase().contains(k) || address().toLowerCase().contains(k)) {
                return true;
            }
            for (String tag : tags) {
                if (tag.toLowerCase().contains(k)) {
                    return true;
                }
            }
            return false;
        }

        public boolean inCity(String cityName) {
            return isInCity(city, district, cityName);
        }
    }

    public static final class BusLine {
        public final String uid;
        public final String name;
        public final String city;
        public final String district;
        public final List<LatLng> stations;

        BusLine(JsonObject o) {
            uid = o.get("uid").getAsString();
            name = o.get("name").getAsString();
            city = o.get("city").getAsString();
            district = o.get("district").getAsString();
            stations = new ArrayList<LatLng>();
            for (JsonElement e : o.getAsJsonArray("stations")) {
                JsonObject s = e.getAsJsonObject();
                stations.add(new LatLng(s.get("lat").getAsDouble(), s.get("lng").getAsDouble()));
            }
        }

        public boolean inCity(String cityName) {
            return cityName == null || cityName.trim().isEmpty() || isInCity(city, district, cityName);
        }
    }

    private static List<Place> places;
    private static List<BusLine> busLines;
    private static Handler mainHandler;

    private PlaceData() {
    }

    public static synchronized List<Place> places() {
        load();
        return places;
    }

    public static synchronized List<BusLine> busLines() {
        load();
        return busLines;
    }

    /**
     * Results reach the listeners on the main thread, after the search call has returned.
     */
    public static synchronized void deliver(Runnable delivery) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(delivery);
    }

    /**
     * "宁波市" and "宁波" both name a place in 宁波市; so does its district, e.g. "余姚市".
     */
    private static boolean isInCity(String city, String district, String cityName) {
        if (cityName == null) {
            return false;
        }
        String c = cityName.trim();
        if (c.isEmpty()) {
            return false;
        }
        return city.startsWith(c) || district.startsWith(c);
    }

    private static void load() {
        if (places != null) {
            return;
        }
        InputStream in = PlaceData.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the classpath");
        }
        try {
            JsonObject root = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            List<Place> p = new ArrayList<Place>();
            for (JsonElement e : root.getAsJsonArray("places")) {
                p.add(new Place(e.getAsJsonObject()));
            }
            List<BusLine> b = new ArrayList<BusLine>();
            JsonArray lines = root.getAsJsonArray("busLines");
            for (JsonElement e : lines) {
                b.add(new BusLine(e.getAsJsonObject()));
            }
            places = Collections.unmodifiableList(p);
            busLines = Collections.unmodifiableList(b);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
