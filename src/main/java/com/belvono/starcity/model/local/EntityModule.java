package com.belvono.starcity.model.local;

import com.belvono.starcity.model.Entity;

import java.util.List;

/**
 * A home row holding a list of entities. type 0 is a list of votes, 1 a list of articles.
 */
public class EntityModule {

    private int type;
    private String title;
    private List<Entity> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Entity> getList() {
        return list;
    }

    public void setList(List<Entity> list) {
        this.list = list;
    }
}
