package com.bririren.pst.entity;

/**
 * Stand-in for the EPB POS host's bean of EP_EMP_ALL: the properties that Sapos reads and sets.
 */
public class EpEmp {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
