package com.dalteno.stuffcollector.core.stuff;

/**
 * This class provides default implementations for the methods
 * in Beer.BeerEditor.
 */

public final class Beer$BeerEditor$_CC {
    /**
     * Each method calls the matching method on the given editor and returns the result typed as
     * StuffEditor, so a call made through the StuffEditor signature reaches the BeerEditor one.
     */
    public static Stuff.StuffEditor $default$setName(Beer.BeerEditor _this, String name) {
        return _this.setName(name);
    }

    public static Stuff.StuffEditor $default$setCountry(Beer.BeerEditor _this, String country) {
        return _this.setCountry(country);
    }

    public static Stuff.StuffEditor $default$setAbv(Beer.BeerEditor _this, Float abv) {
        return _this.setAbv(abv);
    }

    public static Stuff.StuffEditor $default$removeComment(Beer.BeerEditor _this) {
        return _this.removeComment();
    }

    public static Stuff.StuffEditor $default$setComment(Beer.BeerEditor _this, String comment) {
        return _this.setComment(comment);
    }

    public static Stuff.StuffEditor $default$setImagePath(Beer.BeerEditor _this, String path) {
        return _this.setImagePath(path);
    }

    public static Stuff.StuffEditor $default$removeImage(Beer.BeerEditor _this) {
        return _this.removeImage();
    }

    /**
     * The rating is passed unchanged; whether it is clamped is left to the editor.
     */
    public static Stuff.StuffEditor $default$setRating(Beer.BeerEditor _this, float rating) {
        return _this.setRating(rating);
    }

    public static Stuff.StuffEditor $default$setYear(Beer.BeerEditor _this, Integer year) {
        return _this.setYear(year);
    }
}
