/*
 * Holds one home-page headline section as a tag string and a list of HomeArticlesObject entries.
 * Both are bound through @SerializedName to the matching JSON keys, and there are no defaults, so
 * a missing key leaves the field null.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Exam Experiences
 * Home Page 备考经验
 */

public class HomeExamExperiencesObject extends BaseParcelableModel<HomeExamExperiencesObject> {
	
	// 备考经验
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
