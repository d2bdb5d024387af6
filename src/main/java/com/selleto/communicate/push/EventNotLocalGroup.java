/*
 * A marker type with no fields; its class is its only content.
 */
package com.selleto.communicate.push;

public class EventNotLocalGroup {
}
