package com.dalteno.stuffcollector.core.stuff;

/**
 * This class provides default implementations for the methods
 * in Wine.WineEditor.
 */

public final class Wine$WineEditor$_CC {
    /**
     * Each method calls the matching method on the given editor and returns it typed as
     * StuffEditor, so a call made through the StuffEditor signature reaches the WineEditor one.
     */
    public static Stuff.StuffEditor $default$setName(Wine.WineEditor _this, String name) {
        return _this.setName(name);
    }

    public static Stuff.StuffEditor $default$setCountry(Wine.WineEditor _this, String country) {
        return _this.setCountry(country);
    }

    public static Stuff.StuffEditor $default$setAbv(Wine.WineEditor _this, Float abv) {
        return _this.setAbv(abv);
    }

    public static Stuff.StuffEditor $default$removeComment(Wine.WineEditor _this) {
        return _this.removeComment();
    }

    public static Stuff.StuffEditor $default$setComment(Wine.WineEditor _this, String comment) {
        return _this.setComment(comment);
    }

    public static Stuff.StuffEditor $default$setImagePath(Wine.WineEditor _this, String path) {
        return _this.setImagePath(path);
    }

    public static Stuff.StuffEditor $default$removeImage(Wine.WineEditor _this) {
        return _this.removeImage();
    }

    /**
     * The rating is passed on unchanged; any clamping is up to the editor.
     */
    public static Stuff.StuffEditor $default$setRating(Wine.WineEditor _this, float rating) {
        return _this.setRating(rating);
    }

    public static Stuff.StuffEditor $default$setYear(Wine.WineEditor _this, Integer year) {
        return _this.setYear(year);
    }
}
