/*
 * Plain holder that Gson fills from the statistics response: status and msg, plus count strings
 * JJNum01 to JJNum11 matched by field name.
 */
package com.daltavia.app.modules.found.worksite_data;

public class WorkData {
    public String status;
    public String msg;
    public String JJNum01;
    public String JJNum02;
    public String JJNum03;
    public String JJNum04;
    public String JJNum05;
    public String JJNum06;
    public String JJNum07;
    public String JJNum08;
    public String JJNum09;
    public String JJNum10;
    public String JJNum11;
}
