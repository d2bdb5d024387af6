/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail;

public class DetailMaterialBean {
//    bean 在DetailResultBean中
}
