package com.daltavia.app.common.utils;

/**
 * The chat library's pinyin initials, under the name the app's contact list uses.
 */
public class CharacterParser extends com.selleto.communicate.group.utils.CharacterParser {
}
