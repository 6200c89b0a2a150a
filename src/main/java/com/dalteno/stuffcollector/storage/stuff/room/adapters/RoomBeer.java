/*
 * Adapts a Room BeerEntity to the core Beer type. Getters read the wrapped entity directly. The
 * Editor writes into that same entity instance, and commit persists it with updateBeer, so edits
 * show through the getters at once but reach the database only on commit. The name-and-date
 * constructor inserts a new row immediately, while the entity constructor wraps an existing one.
 */
package com.dalteno.stuffcollector.storage.stuff.room.adapters;

import androidx.annotation.Nullable;

import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Stuff;
import com.dalteno.stuffcollector.storage.stuff.room.db.StuffDao;
import com.dalteno.stuffcollector.storage.stuff.room.entities.BeerEntity;

import java.util.Date;

public class RoomBeer extends Beer {
    private final StuffDao dao;
    private final BeerEntity entity;

    /**
     * Wraps an already loaded entity without touching the database; the DAO is used later for
     * updates and deletes.
     */
    public RoomBeer(StuffDao dao, BeerEntity beer) {
        this.dao = dao;
        this.entity = beer;
    }

    public RoomBeer(StuffDao dao, @Nullable String name, @Nullable Date dateEntered) {
        // A new beer needs a non-empty name and a date; all checks run before the insert, so
        // invalid input writes nothing.
        if (name == null) throw new IllegalArgumentException("name is null");
        if (name.isEmpty()) throw new IllegalArgumentException("name is empty");
        if (dateEntered == null) throw new IllegalArgumentException("date is null");

        this.dao = dao;
        this.entity = new BeerEntity();
        entity.name = name;
        entity.dateEntered = dateEntered;
        // The id assigned by the insert is kept so that later updates and deletes target this row.
        entity.id = dao.insertBeer(entity);
    }

    @Override
    public long getId() {
        return entity.id;
    }

    @Nullable
    @Override
    public String getName() {
        return entity.name;
    }

    @Nullable
    @Override
    public String getComment() {
        return entity.comment;
    }

    @Override
    public BeerEditor edit() {
        return new Editor();
    }

    @Override
    public float getRating() {
        return entity.rating;
    }

    @Nullable
    @Override
    public String getImagePath() {
        return entity.imagePath;
    }

    @Override
    public void delete() {
        // Deletes the row by entity; the in-memory entity keeps its values.
        dao.deleteBeer(entity);
    }

    @Nullable
    @Override
    public String getCountry() {
        return entity.country;
    }

    @Nullable
    @Override
    public Integer getYear() {
        return entity.year;
    }

    @Nullable
    @Override
    public Date getDateEntered() {
        return entity.dateEntered;
    }

    @Nullable
    @Override
    public String getBrewer() {
        return entity.brewer;
    }

    @Nullable
    @Override
    public String getStyle() {
        return entity.style;
    }

    @Nullable
    @Override
    public Float getAbv() {
        return entity.abv;
    }

    /**
     * Each call to edit returns a new Editor, but every editor writes into the same entity, and
     * each setter returns the editor so calls can be chained.
     */
    private class Editor implements BeerEditor {

        @Override
        public Stuff commit() {
            // Writes all fields of the entity, including changes made through other editors that
            // were never committed.
            dao.updateBeer(entity);
            return RoomBeer.this;
        }

        @Override
        public BeerEditor setName(@Nullable String name) {
            // Null is rejected here, but an empty name is accepted, unlike in the constructor.
            if (name == null) throw new IllegalArgumentException("name is null");
            entity.name = name;
            return this;
        }

        @Override
        public BeerEditor setComment(@Nullable String comment) {
            entity.comment = comment;
            return this;
        }

        @Override
        public BeerEditor removeComment() {
            entity.comment = null;
            return this;
        }

        @Override
        public BeerEditor setRating(float rating) {
            // The value passes through sanitizeRating from the base class before it is stored.
            rating = sanitizeRating(rating);
            entity.rating = rating;
            return this;
        }

        @Override
        public BeerEditor setImagePath(@Nullable String imagePath) {
            entity.imagePath = imagePath;
            return this;
        }

        @Override
        public BeerEditor removeImage() {
            entity.imagePath = null;
            return this;
        }

        @Override
        public BeerEditor setAbv(@Nullable Float alcohol) {
            entity.abv = alcohol;
            return this;
        }

        @Override
        public BeerEditor setCountry(@Nullable String country) {
            entity.country = country;
            return this;
        }

        @Override
        public BeerEditor setYear(@Nullable Integer year) {
            entity.year = year;
            return this;
        }

        @Override
        public BeerEditor setBrewer(@Nullable String brewer) {
            entity.brewer = brewer;
            return this;
        }

        @Override
        public BeerEditor setStyle(@Nullable String style) {
            entity.style = style;
            return this;
        }
    }
}
