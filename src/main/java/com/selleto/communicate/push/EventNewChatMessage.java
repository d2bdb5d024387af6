/*
 * An empty marker type with no fields; its class alone is the whole payload.
 */
package com.selleto.communicate.push;

public class EventNewChatMessage {
}
