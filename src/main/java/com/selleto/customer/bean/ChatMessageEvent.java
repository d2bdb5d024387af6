/*
 * An empty class with no fields or methods; its instances carry no data of their own.
 */
package com.selleto.customer.bean;

public class ChatMessageEvent {
}
