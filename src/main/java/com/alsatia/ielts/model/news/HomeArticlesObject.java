/*
 * A read-only article entry shared by the home page and the list pages. The SerializedName
 * annotations bind the articleTitle, articleUrl and articleDate keys, and the date stays the raw
 * string from the reply.
 */
package com.alsatia.ielts.model.news;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News Article
 * Home page 资讯文章（备考方案、备考经验、答题攻略及各列表页共用）
 */

public class HomeArticlesObject extends BaseParcelableModel<HomeArticlesObject> {
	
	// 文章标题
	@SerializedName("articleTitle")
	private String articleTitle;
	// 文章URL
	@SerializedName("articleUrl")
	private String articleUrl;
	// 文章日期
	@SerializedName("articleDate")
	private String articleDate;
	
	public String getArticleTitle() {
		return articleTitle;
	}
	
	public String getArticleUrl() {
		return articleUrl;
	}
	
	public String getArticleDate() {
		return articleDate;
	}
}
