/*
 * A read-only entry with a title and a link. It binds the same articleTitle and articleUrl keys as
 * HomeArticlesObject but has no date.
 */
package com.alsatia.ielts.model.news;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Ielts Officials
 * Home page 雅思官方
 */

public class HomeIeltsOfficialsObject extends BaseParcelableModel<HomeIeltsOfficialsObject> {
	
	// 标题
	@SerializedName("articleTitle")
	private String articleTitle;
	// 文章URL
	@SerializedName("articleUrl")
	private String articleUrl;
	
	public String getArticleTitle() {
		return articleTitle;
	}
	
	public String getArticleUrl() {
		return articleUrl;
	}
}
