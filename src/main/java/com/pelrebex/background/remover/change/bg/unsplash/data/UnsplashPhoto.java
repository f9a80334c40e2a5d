/*
 * Gson maps the photo JSON onto these fields by name; only download_location is renamed, through
 * its annotation. The nested objects become Urls, User and Links, and each has its own
 * field-by-field equals and hashCode, so comparing two photos also compares their nested objects.
 * The getters return the parsed values as they are.
 */
package com.pelrebex.background.remover.change.bg.unsplash.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One photo of the photo service, as its JSON gives it. Serializable, so a list of them goes back
 * to the caller in an Intent extra; Gson also saves and restores them. Equal when every field is.
 */
public final class UnsplashPhoto implements Serializable {

    private String id;
    private int width;
    private int height;
    private Urls urls;
    private User user;
    private Links links;

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Urls getUrls() {
        return urls;
    }

    public User getUser() {
        return user;
    }

    public Links getLinks() {
        return links;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof UnsplashPhoto)) {
            return false;
        }
        UnsplashPhoto other = (UnsplashPhoto) o;
        // Objects.equals counts two null fields as equal, so two photos that both lack a user
        // still match if every other field matches.
        return Objects.equals(id, other.id) && width == other.width && height == other.height
                && Objects.equals(urls, other.urls) && Objects.equals(user, other.user)
                && Objects.equals(links, other.links);
    }

    @Override
    public int hashCode() {
        // The hash covers the same six fields as equals, so equal photos always hash alike; the
        // nested parts contribute through their own hashCode.
        return Objects.hash(id, width, height, urls, user, links);
    }

    /**
     * Holds the two image URLs read from the photo's urls object; two Urls are equal when both
     * strings match, nulls included.
     */
    public static final class Urls implements Serializable {
        private String small;
        private String regular;

        public String getSmall() {
            return small;
        }

        public String getRegular() {
            return regular;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Urls && Objects.equals(small, ((Urls) o).small)
                    && Objects.equals(regular, ((Urls) o).regular);
        }

        @Override
        public int hashCode() {
            return Objects.hash(small, regular);
        }
    }

    /** The photographer. */
    public static final class User implements Serializable {
        private String name;
        private String username;

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof User && Objects.equals(name, ((User) o).name)
                    && Objects.equals(username, ((User) o).username);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, username);
        }
    }

    /**
     * Holds only the download location from the photo's links object, which is what equality and
     * hashing compare.
     */
    public static final class Links implements Serializable {
        /** Where a download of the photo is reported, as the service asks of its users. */
        @SerializedName("download_location")
        private String downloadLocation;

        public String getDownloadLocation() {
            return downloadLocation;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Links && Objects.equals(downloadLocation, ((Links) o).downloadLocation);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(downloadLocation);
        }
    }
}
