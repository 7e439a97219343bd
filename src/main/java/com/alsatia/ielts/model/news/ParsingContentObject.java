package com.alsatia.ielts.model.news;

import unnamed.BaseParcelableModel;

/**
 * Parsing Content Object
 * 考试解析 列表项
 */

public class ParsingContentObject extends BaseParcelableModel<ParsingContentObject> {
}
