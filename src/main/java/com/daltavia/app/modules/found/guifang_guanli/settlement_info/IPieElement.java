/*
 * Describes one pie-chart slice as a numeric value, a color string and a description.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_info;

public interface IPieElement {
    float getValue();
    String getColor();
    String getDescription();
}
