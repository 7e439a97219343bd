/*
 * Models a paged list of exam memory articles. newContent holds one entry, oldContents holds a
 * list of further entries, and hasMoreData is a paging flag. Each entry is a MachineMemoriesObject
 * whose year, date, title and URL are all strings bound by @SerializedName.
 */
package com.alsatia.ielts.model.news;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 考试回忆  列表model
 */

public class MachineMemoriesListObject extends BaseParcelableModel<MachineMemoriesListObject> {
	
	/**
	 * 是否有更多数据，含有 “1”，不含有"0" 注意：字符串类型
	 */
	@SerializedName("hasMoreData")
	private String hasMoreData;
	
	/**
	 * Returns the raw string as received. Callers should test it as text, for example with
	 * "1".equals(...), because a numeric comparison would need a parse that can fail.
	 */
	public String getHasMoreData() {
		return hasMoreData;
	}
	
	public void setHasMoreData(String hasMoreData) {
		this.hasMoreData = hasMoreData;
	}
	
	/**
	 * newContent is a single object rather than a list, and it is null when the JSON omits the
	 * key.
	 */
	@SerializedName("newContent")
	private MachineMemoriesObject newContent;
	
	
	@SerializedName("oldContents")
	private List<MachineMemoriesObject> oldContents;
	
	public MachineMemoriesObject getNewContent() {
		return newContent;
	}
	
	public void setNewContent(MachineMemoriesObject newContent) {
		this.newContent = newContent;
	}
	
	public List<MachineMemoriesObject> getOldContents() {
		return oldContents;
	}
	
	public void setOldContents(List<MachineMemoriesObject> oldContents) {
		this.oldContents = oldContents;
	}
	
	
	/**
	 * Declared as an inner class, so it needs an enclosing MachineMemoriesListObject instance to
	 * exist. All four fields are strings, including the year and the date, so no numeric or date
	 * checks happen here.
	 */
	public class MachineMemoriesObject extends BaseParcelableModel<MachineMemoriesListObject> {
		
		@SerializedName("articleYear")
		private String articleYear;
		
		public String getArticleYear() {
			return articleYear;
		}
		
		public void setArticleYear(String articleYear) {
			this.articleYear = articleYear;
		}
		
		@SerializedName("articleDate")
		private String articleDate;
		
		public String getArticleDate() {
			return articleDate;
		}
		
		public void setArticleDate(String articleDate) {
			this.articleDate = articleDate;
		}
		
		@SerializedName("articleTitle")
		private String articleTitle;
		
		public String getArticleTitle() {
			return articleTitle;
		}
		
		public void setArticleTitle(String articleTitle) {
			this.articleTitle = articleTitle;
		}
		
		@SerializedName("articleUrl")
		private String articleUrl;
		
		public String getArticleUrl() {
			return articleUrl;
		}
		
		public void setArticleUrl(String articleUrl) {
			this.articleUrl = articleUrl;
		}
		
	}
	
	
}
