/*
 * Declares an empty class with no fields or methods.
 */
package com.daltavia.app.modules.found.inspector;

public class InspectorHelper {
}
