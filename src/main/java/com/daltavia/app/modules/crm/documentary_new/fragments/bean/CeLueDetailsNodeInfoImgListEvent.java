/*
 * Declares an empty class with no fields or methods, so it holds no data.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.bean;

public class CeLueDetailsNodeInfoImgListEvent {
}
