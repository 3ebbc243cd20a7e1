/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.gartevia.cms.event;

public class IpeEvent {
}
