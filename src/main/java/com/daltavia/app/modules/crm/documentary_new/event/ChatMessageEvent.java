/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.daltavia.app.modules.crm.documentary_new.event;

public class ChatMessageEvent {
}
