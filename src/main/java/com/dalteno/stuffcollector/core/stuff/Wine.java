package com.dalteno.stuffcollector.core.stuff;

import java.util.Objects;

/**
 * Class to describe a single wine entry and the fields we're going to store about it
 */

public abstract class Wine extends Stuff {
    protected Wine() {
        super();
    }

    /**
     * The wine producer for this wine and year
     */
    public abstract String getProducer();

    /**
     * The grape(s) that the wine was made from
     */
    public abstract String getGrape();

    /**
     * The style of wine
     */
    public abstract String getStyle();

    /**
     * Description of how sweet the wine is
     */
    public abstract String getSweetness();

    /**
     * equals method based on values
     * @param o The other wine object to compare to
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so different Wine subclasses never compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        Wine wine = (Wine) o;
        // Float.compare makes NaN equal to NaN and separates 0.0 from -0.0. Id and image path are
        // left out, so separate entries with matching values are equal.
        return Float.compare(wine.getRating(), getRating()) == 0 &&
                getName().equals(wine.getName()) &&
                Objects.equals(getCountry(), wine.getCountry()) &&
                Objects.equals(getYear(), wine.getYear()) &&
                Objects.equals(getDateEntered(), wine.getDateEntered()) &&
                Objects.equals(getAbv(), wine.getAbv()) &&
                Objects.equals(getProducer(), wine.getProducer()) &&
                Objects.equals(getGrape(), wine.getGrape()) &&
                Objects.equals(getStyle(), wine.getStyle()) &&
                Objects.equals(getSweetness(), wine.getSweetness()) &&
                Objects.equals(getComment(), wine.getComment());
    }

    /**
     * hashCode method based on values. Consistent with equals.
     */
    @Override
    public int hashCode() {
        // Covers exactly the fields compared in equals, leaving out id and image path, so equal
        // wines always share a hash.
        return Objects.hash(getName(), getComment(), getRating(), getAbv(),
                getCountry(), getDateEntered(), getYear(), getGrape(), getStyle(),
                getSweetness(), getProducer());
    }

    /**
     * Context dependent string representation of the wine
     */
    @Override
    public String toString() {
        // Shows name, producer, style, grape and sweetness only; rating and comment are not shown.
        return "Wine{" +
                "name: " + getName() +
                " producer: " + getProducer() +
                " style: " + getStyle() +
                " grape: " + getGrape() +
                " sweetness: " + getSweetness() +
                '}';
    }

    /**
     * Narrows the return type so callers get the wine-specific setters without casting.
     */
    @Override
    public abstract WineEditor edit();

    /**
     * Describes how a wine can be edited and persisted
     */
    public interface WineEditor extends StuffEditor {

        @Override
        WineEditor setName(String name);

        /**
         * Wine-only setters return WineEditor so the chain keeps access to every wine field.
         */
        WineEditor setProducer(String producer);

        WineEditor setGrape(String grape);

        WineEditor setStyle(String style);

        WineEditor setSweetness(String sweetness);

        @Override
        WineEditor setCountry(String country);

        @Override
        WineEditor setAbv(Float abv);

        @Override
        WineEditor removeComment();

        @Override
        WineEditor setComment(String comment);

        @Override
        WineEditor setImagePath(String path);

        @Override
        WineEditor removeImage();

        @Override
        WineEditor setRating(float rating);

        @Override
        WineEditor setYear(Integer year);
    }
}
