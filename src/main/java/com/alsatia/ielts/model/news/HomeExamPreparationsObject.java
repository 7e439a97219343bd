/*
 * Holds a home-page headline group made of a tag string and HomeArticlesObject entries. It has the
 * same shape as the other Home*Object article groups, and each field is bound by @SerializedName
 * with no default value.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Exam Preparations
 * Home Page 备考方案
 */

public class HomeExamPreparationsObject extends BaseParcelableModel<HomeExamPreparationsObject> {
	
	// 备考方案
	@SerializedName("tagType")
	private String tagType;
	
	public String getTagType() {
		return tagType;
	}
	
	public void setTagType(String tagType) {
		this.tagType = tagType;
	}
	
	@SerializedName("articles")
	private List<HomeArticlesObject> articles;
	
	public List<HomeArticlesObject> getArticles() {
		return articles;
	}
	
	public void setArticles(List<HomeArticlesObject> articles) {
		this.articles = articles;
	}
}
