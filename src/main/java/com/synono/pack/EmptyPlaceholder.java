/*
 * Declares an empty public class with no fields or methods.
 */
package com.synono.pack;

public class EmptyPlaceholder {}
