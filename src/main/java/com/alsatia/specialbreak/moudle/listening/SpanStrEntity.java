package com.alsatia.specialbreak.moudle.listening;

/**
 * The tagged-text fragment of com.alsatia.ielts.model.SpanStrEntity, under the name this module
 * imports.
 */
public class SpanStrEntity extends com.alsatia.ielts.model.SpanStrEntity {
}
