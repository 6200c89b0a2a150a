/*
 * Adapts a Room WineEntity row to the Wine domain type: every getter reads a field of the one
 * entity the object holds, and edits go through an inner Editor that writes to that same entity.
 * Changes made through an editor show in the getters at once but reach the database only when
 * commit calls updateWine. One constructor wraps a row already loaded, the other inserts a new row
 * right away.
 */
package com.dalteno.stuffcollector.storage.stuff.room.adapters;

import com.dalteno.stuffcollector.core.stuff.Stuff;
import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.storage.stuff.room.db.StuffDao;
import com.dalteno.stuffcollector.storage.stuff.room.entities.WineEntity;

import java.util.Date;

public class RoomWine extends Wine {
    private final StuffDao dao;
    /**
     * Shared, not copied: the wrapper, each Editor it hands out and the dao calls all act on this
     * instance.
     */
    private final WineEntity entity;

    /**
     * Wraps a loaded row as it is, with no checks and no database write.
     */
    public RoomWine(StuffDao dao, WineEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    public RoomWine(StuffDao dao, String name, Date dateEntered) {
        if (name == null) {
            throw new IllegalArgumentException("name is null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        if (dateEntered == null) {
            throw new IllegalArgumentException("date is null");
        }

        this.dao = dao;
        entity = new WineEntity();
        entity.name = name;
        entity.dateEntered = dateEntered;
        // insertWine returns the new row id, which is kept so getId returns it and later update
        // and delete calls carry it.
        entity.id = dao.insertWine(entity);
    }

    @Override
    public long getId() {
        return entity.id;
    }

    @Override
    public String getName() {
        return entity.name;
    }

    @Override
    public String getComment() {
        return entity.comment;
    }

    @Override
    public WineEditor edit() {
        // Each call returns a fresh editor, but all of them change the same entity.
        return new Editor();
    }

    @Override
    public float getRating() {
        return entity.rating;
    }

    @Override
    public String getImagePath() {
        return entity.imagePath;
    }

    @Override
    public void delete() {
        // Removes the row; the object and its entity stay in memory and the getters keep returning
        // the old values.
        dao.deleteWine(entity);
    }

    @Override
    public String getCountry() {
        return entity.country;
    }

    @Override
    public Integer getYear() {
        return entity.year;
    }

    @Override
    public Date getDateEntered() {
        return entity.dateEntered;
    }

    @Override
    public String getProducer() {
        return entity.producer;
    }

    @Override
    public String getStyle() {
        return entity.style;
    }

    @Override
    public String getGrape() {
        return entity.grape;
    }

    @Override
    public String getSweetness() {
        return entity.sweetness;
    }

    @Override
    public Float getAbv() {
        return entity.abv;
    }

    private class Editor implements WineEditor {

        @Override
        public Stuff commit() {
            // Writes every field of the entity, including changes made through other editors of
            // this wine.
            dao.updateWine(entity);
            return RoomWine.this;
        }

        @Override
        public WineEditor setName(String name) {
            // Only null is rejected here; an empty name is stored.
            if (name == null) {
                throw new IllegalArgumentException("name is null");
            }
            entity.name = name;
            return this;
        }

        @Override
        public WineEditor setComment(String comment) {
            entity.comment = comment;
            return this;
        }

        @Override
        public WineEditor removeComment() {
            entity.comment = null;
            return this;
        }

        @Override
        public WineEditor setRating(float newRating) {
            // The value passes through sanitizeRating from the parent type before it is stored.
            float rating = sanitizeRating(newRating);
            entity.rating = rating;
            return this;
        }

        @Override
        public WineEditor setImagePath(String imagePath) {
            entity.imagePath = imagePath;
            return this;
        }

        @Override
        public WineEditor removeImage() {
            entity.imagePath = null;
            return this;
        }

        @Override
        public WineEditor setAbv(Float abv) {
            entity.abv = abv;
            return this;
        }

        @Override
        public WineEditor setCountry(String country) {
            entity.country = country;
            return this;
        }

        @Override
        public WineEditor setYear(Integer year) {
            entity.year = year;
            return this;
        }

        @Override
        public WineEditor setProducer(String producer) {
            entity.producer = producer;
            return this;
        }

        @Override
        public WineEditor setStyle(String type) {
            entity.style = type;
            return this;
        }

        @Override
        public WineEditor setGrape(String grapes) {
            entity.grape = grapes;
            return this;
        }

        @Override
        public WineEditor setSweetness(String sweetness) {
            entity.sweetness = sweetness;
            return this;
        }
    }
}
