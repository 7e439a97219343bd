/*
 * Declares an empty class with no fields or methods.
 */
package com.alsatia.ielts.model.special.reading;

public class Temp {}
