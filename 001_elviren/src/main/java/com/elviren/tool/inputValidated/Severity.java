/*
 * Validation levels; ValidatedTextField shows an icon only for YELLOW and RED.
 */
package com.elviren.tool.inputValidated;

public enum Severity { NONE, GREEN, YELLOW, RED }
