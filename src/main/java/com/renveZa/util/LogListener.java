/*
 * Empty listener type with no methods, held by Logger's static field.
 */
package com.renveZa.util;

public interface LogListener {
}
