package com.dalteno.stuffcollector.core.stuff;

import java.util.Objects;

/**
 * Class to describe a single beer entry and the fields we're going to store about it
 */

public abstract class Beer extends Stuff {
    /**
     * The only constructor
     */
    @SuppressWarnings("WeakerAccess")
    protected Beer() {
        super();
    }

    /**
     * The brewer that brews the beer
     */
    public abstract String getBrewer();

    /**
     * The style of beer
     */
    public abstract String getStyle();

    /**
     * equals method based on values
     * @param o The other beer object to compare to
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so two different Beer subclasses are never equal even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        Beer beer = (Beer) o;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. Id and image
        // path are not compared, so two separate entries with the same values are equal.
        return Float.compare(beer.getRating(), getRating()) == 0 &&
                getName().equals(beer.getName()) &&
                Objects.equals(getCountry(), beer.getCountry()) &&
                Objects.equals(getYear(), beer.getYear()) &&
                Objects.equals(getDateEntered(), beer.getDateEntered()) &&
                Objects.equals(getAbv(), beer.getAbv()) &&
                Objects.equals(getBrewer(), beer.getBrewer()) &&
                Objects.equals(getStyle(), beer.getStyle()) &&
                Objects.equals(getComment(), beer.getComment());
    }

    /**
     * hashCode method based on values. Consistent with equals.
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, leaving out id and image path, so equal beers always
        // hash alike.
        return Objects.hash(getName(), getComment(), getRating(), getAbv(),
                getCountry(), getDateEntered(), getYear(), getBrewer(), getStyle());
    }

    /**
     * Context dependent string representation of the beer
     */
    @Override
    public String toString() {
        // Shows only name, brewer, comment and rating; other fields are left out.
        return "Beer{" +
                "name: '" + getName() + '\'' +
                " brewer: " + getBrewer() +
                " comment: '" + getComment() + '\'' +
                " rating: " + getRating() +
                '}';
    }

    /**
     * Provides an editor for this beer
     */
    @Override
    public abstract BeerEditor edit();

    /**
     * Describes how a beer can be edited and persisted
     */
    public interface BeerEditor extends StuffEditor {

        @Override
        BeerEditor setName(String name);

        /**
         * Beer-only setters return BeerEditor so calls can be chained without casting.
         */
        BeerEditor setStyle(String style);

        @Override
        BeerEditor setCountry(String country);

        BeerEditor setBrewer(String brewer);

        @Override
        BeerEditor setAbv(Float abv);

        @Override
        BeerEditor removeComment();

        @Override
        BeerEditor setComment(String comment);

        @Override
        BeerEditor removeImage();

        @Override
        BeerEditor setImagePath(String path);

        @Override
        BeerEditor setRating(float rating);

        @Override
        BeerEditor setYear(Integer year);
    }
}
