/*
 * Declares an empty class with no fields or methods.
 */
package com.alsatia.specialbreak.moudle.reading;

public class Temp {
}
