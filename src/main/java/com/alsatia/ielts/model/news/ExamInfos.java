/*
 * A read-only tag model. The SerializedName annotations bind the JSON keys tagType and tagName to
 * its fields, and it offers only getters.
 */
package com.alsatia.ielts.model.news;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Exam Tags
 * Home page 考试指南标签（报名指南、备考指南……）
 */

public class ExamInfos extends BaseParcelableModel<ExamInfos> {
	
	// 标签类型，见 NewsTypes
	@SerializedName("tagType")
	private String tagType;
	// 标签名称
	@SerializedName("tagName")
	private String tagName;
	
	public String getTagType() {
		return tagType;
	}
	
	public String getTagName() {
		return tagName;
	}
}
