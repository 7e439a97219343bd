/*
 * Models the news home payload. examInfos, bound from the JSON key examTags, lists exam tag
 * entries. Headlines groups the home sections: the preparation, experience and answer-tip article
 * groups, a list of exam track entries, and a list of official items. Fields are bound by
 * @SerializedName, so a JSON key and its Java name can differ, as examTags and examInfos do.
 */
package com.alsatia.ielts.model.news;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * News session home object
 */

public class NewHomeObject extends BaseParcelableModel<NewHomeObject> {
	
	/**
	 * Initialised to an empty ArrayList, so a freshly constructed object returns an empty list
	 * rather than null. setExamInfos can still store null.
	 */
	@SerializedName("examTags")
	private List<ExamInfos> examInfos = new ArrayList<>();
	
	public List<ExamInfos> getExamInfos() {
		return examInfos;
	}
	
	public void setExamInfos(List<ExamInfos> examInfos) {
		this.examInfos = examInfos;
	}
	
	@SerializedName("headlines")
	private Headlines headlines;
	
	public Headlines getHeadlines() {
		return headlines;
	}
	
	public void setHeadlines(Headlines headlines) {
		this.headlines = headlines;
	}
	
	
	/**
	 * An inner class whose five fields each map to one home section. Only ieltsOfficials starts as
	 * an empty list; the other four stay null until they are set or bound.
	 */
	public class Headlines {
		
		@SerializedName("examPreparations")
		private HomeExamPreparationsObject examPreparations;
		
		public HomeExamPreparationsObject getExamPreparations() {
			return examPreparations;
		}
		
		public void setExamPreparations(HomeExamPreparationsObject examPreparations) {
			this.examPreparations = examPreparations;
		}
		
		@SerializedName("examExperiences")
		private HomeExamExperiencesObject examExperiences;
		
		public HomeExamExperiencesObject getExamExperiences() {
			return examExperiences;
		}
		
		public void setExamExperiences(HomeExamExperiencesObject examExperiences) {
			this.examExperiences = examExperiences;
		}
		
		@SerializedName("answerRadios")
		private HomeAnswerRadiosObject answerRadios;
		
		public HomeAnswerRadiosObject getAnswerRadios() {
			return answerRadios;
		}
		
		public void setAnswerRadios(HomeAnswerRadiosObject answerRadios) {
			this.answerRadios = answerRadios;
		}
		
		@SerializedName("examTracks")
		private List<HomeExamTracksObject> examTracks;
		
		public List<HomeExamTracksObject> getExamTracks() {
			return examTracks;
		}
		
		public void setExamTracks(List<HomeExamTracksObject> examTracks) {
			this.examTracks = examTracks;
		}
		
		@SerializedName("ieltsOfficials")
		private List<HomeIeltsOfficialsObject> ieltsOfficials = new ArrayList<>();
		
		public List<HomeIeltsOfficialsObject> getIeltsOfficials() {
			return ieltsOfficials;
		}
		
		public void setIeltsOfficials(List<HomeIeltsOfficialsObject> ieltsOfficials) {
			this.ieltsOfficials = ieltsOfficials;
		}
	}
	
}
