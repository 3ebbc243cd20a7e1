/*
 * Mutable bean that pairs a name with three type strings and three int positions, numbered 1 to 3.
 * Every field has a plain getter and setter, with no checks or copying.
 */
package com.gartevia.cms.widget.data;

public class ClassificationData {

    private String name;
    /**
     * The type strings stay null until their setters run.
     */
    private String type1;
    private String type2;
    private String type3;
    /**
     * Positions start at 0 until set; nothing here ties a position to the type with the same
     * number.
     */
    private int position1;
    private int position2;
    private int position3;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public int getPosition1() {
        return position1;
    }

    public void setPosition1(int position1) {
        this.position1 = position1;
    }

    public int getPosition2() {
        return position2;
    }

    public void setPosition2(int position2) {
        this.position2 = position2;
    }

    public int getPosition3() {
        return position3;
    }

    public void setPosition3(int position3) {
        this.position3 = position3;
    }
}
