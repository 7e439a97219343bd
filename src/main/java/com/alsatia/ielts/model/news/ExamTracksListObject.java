/*
 * Models one page of an exam track list as Gson binds it from JSON. topInfo carries the tag type
 * and a paging flag, and articles carries the entries as HomeExamTracksObject items.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 考友圈 列表model
 */

public class ExamTracksListObject extends BaseParcelableModel<ExamTracksListObject> {
	
	@SerializedName("topInfo")
	private TopInfo topInfo;
	
	/**
	 * An inner class, so each instance belongs to an enclosing ExamTracksListObject. hasNext is
	 * kept as a raw int, and no method here turns it into a boolean or interprets its values.
	 */
	public class TopInfo {
		@SerializedName("tagType")
		private String tagType;
		@SerializedName("hasNext")
		private int hasNext;
		
		public int getHasNext() {
			return hasNext;
		}
		
		public void setHasNext(int hasNext) {
			this.hasNext = hasNext;
		}
		
		public String getTagType() {
			return tagType;
		}
		
		public void setTagType(String tagType) {
			this.tagType = tagType;
		}
	}
	
	public TopInfo getTopInfo() {
		return topInfo;
	}
	
	public void setTopInfo(TopInfo topInfo) {
		this.topInfo = topInfo;
	}
	
	@SerializedName("articles")
	private List<HomeExamTracksObject> articles;
	
	public List<HomeExamTracksObject> getArticles() {
		return articles;
	}
	
	public void setArticles(List<HomeExamTracksObject> articles) {
		this.articles = articles;
	}
	
}
