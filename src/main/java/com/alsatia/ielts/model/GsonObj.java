/*
 * Empty base class that ChoiceData, Question and ToeflUserInfo extend; it adds no members.
 */
package com.alsatia.ielts.model;

public class GsonObj {}
