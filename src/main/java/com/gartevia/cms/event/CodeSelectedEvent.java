/*
 * Wraps a single code string that is set once through the constructor.
 */
package com.gartevia.cms.event;

public class CodeSelectedEvent {
    private String code;

    public CodeSelectedEvent(String code) {
        this.code = code;
    }
}
