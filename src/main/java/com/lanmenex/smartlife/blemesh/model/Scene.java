/*
 * Scene record: an id plus an untyped list of states, initially empty.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Scene implements Serializable {
    public int id;
    public List<Object> states = new ArrayList<>();
}
