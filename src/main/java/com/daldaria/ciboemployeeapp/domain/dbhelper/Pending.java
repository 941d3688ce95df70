package com.daldaria.ciboemployeeapp.domain.dbhelper;

/**
 * A row of the pending table: a member id (name) and its pending message count.
 */
public class Pending {

    private int id;

    private String name;

    private int pending;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }
}
