/*
 * Holds one article reference within a special topic as a title string and a URL string, with
 * plain accessors and no parceling or JSON annotations.
 */
package com.alsatia.ielts.model.news;

/**
 * 专题资料-主体文章内容
 */

public class SpecialTopicExamInfoContentArticle {
	private String examArticleTitle;
	private String examArticleUrl;
	
	public String getExamArticleTitle() {
		return examArticleTitle;
	}
	
	public void setExamArticleTitle(String examArticleTitle) {
		this.examArticleTitle = examArticleTitle;
	}
	
	public String getExamArticleUrl() {
		return examArticleUrl;
	}
	
	public void setExamArticleUrl(String examArticleUrl) {
		this.examArticleUrl = examArticleUrl;
	}
}
