/*
 * Immutable IPieElement whose value, colour string and description are fixed at construction;
 * PieChart sizes an arc by the value and paints it with the colour.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_info;

/**
 * A plain pie slice.
 */
public class TestEntity implements IPieElement {
    private final float value;
    private final String color;
    private final String description;

    public TestEntity(float value, String color, String description) {
        this.value = value;
        this.color = color;
        this.description = description;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
