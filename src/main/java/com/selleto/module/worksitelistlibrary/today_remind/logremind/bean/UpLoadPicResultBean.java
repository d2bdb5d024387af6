/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

public class UpLoadPicResultBean {
}
