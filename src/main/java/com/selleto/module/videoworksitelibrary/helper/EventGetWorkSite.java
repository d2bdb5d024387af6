/*
 * Declares an empty class with no fields or methods.
 */
package com.selleto.module.videoworksitelibrary.helper;

public class EventGetWorkSite {
}
