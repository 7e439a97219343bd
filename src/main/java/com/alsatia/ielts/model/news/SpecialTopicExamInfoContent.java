package com.alsatia.ielts.model.news;

import unnamed.BaseParcelableModel;

/**
 * 专题资料-内容
 */

public class SpecialTopicExamInfoContent extends BaseParcelableModel<SpecialTopicExamInfoContent> {
}
