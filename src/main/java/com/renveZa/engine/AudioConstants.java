/*
 * Declares a package-private final class with no members.
 */
package com.renveZa.engine;

final class AudioConstants
{
}
