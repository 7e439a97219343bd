/*
 * Models one page of a preparation article list. TopInfo holds the header and paging state (title,
 * tag, article count and next-page flag), and articles holds the HomeArticlesObject entries. Every
 * field is bound by @SerializedName.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 备考地图 列表 model
 */

public class PreparationListObject extends BaseParcelableModel<PreparationListObject> {
	
	@SerializedName("topInfo")
	private TopInfo topInfo;
	
	@SerializedName("articles")
	private List<HomeArticlesObject> articles;
	
	public TopInfo getTopInfo() {
		return topInfo;
	}
	
	public void setTopInfo(TopInfo topInfo) {
		this.topInfo = topInfo;
	}
	
	public List<HomeArticlesObject> getArticles() {
		return articles;
	}
	
	public void setArticles(List<HomeArticlesObject> articles) {
		this.articles = articles;
	}
	
	public class TopInfo {
		
		@SerializedName("title")
		private String title;
		
		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		@SerializedName("tagType")
		private String tagType;
		
		public String getTagType() {
			return tagType;
		}
		
		public void setTagType(String tagType) {
			this.tagType = tagType;
		}
		
		/**
		 * articleCount is stored as sent and is neither derived from nor checked against
		 * articles.size().
		 */
		@SerializedName("articleCount")
		private int articleCount;
		
		public int getArticleCount() {
			return articleCount;
		}
		
		public void setArticleCount(int articleCount) {
			this.articleCount = articleCount;
		}
		
		/**
		 * A raw int flag with the same shape as hasNext in ExamTracksListObject.TopInfo; nothing
		 * here interprets its values.
		 */
		@SerializedName("hasNext")
		private int hasNext;
		
		public int getHasNext() {
			return hasNext;
		}
		
		public void setHasNext(int hasNext) {
			this.hasNext = hasNext;
		}
	}
}
