/*
 * Declares an empty public class with no fields or methods, only the implicit default constructor.
 */
package com.alsatia.ielts.model.special.news;

public class Temp {
}
