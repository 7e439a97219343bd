/*
 * Holds one home-page article section: a tag string plus its list of HomeArticlesObject entries.
 * Each field is bound by @SerializedName to the JSON key of the same name.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Answer Radios
 * Home page 答题攻略
 */

public class HomeAnswerRadiosObject extends BaseParcelableModel<HomeAnswerRadiosObject> {
	
	// 答题攻略
	@SerializedName("tagType")
	private String tagType;
	
	public String getTagType() {
		return tagType;
	}
	
	public void setTagType(String tagType) {
		this.tagType = tagType;
	}
	
	/**
	 * Null when the JSON has no articles key, because no default list is assigned.
	 */
	@SerializedName("articles")
	private List<HomeArticlesObject> articles;
	
	public List<HomeArticlesObject> getArticles() {
		return articles;
	}
	
	public void setArticles(List<HomeArticlesObject> articles) {
		this.articles = articles;
	}
}
