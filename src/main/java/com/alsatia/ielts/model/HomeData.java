/*
 * Home screen data, extending Body: a word book summary, counts of practices and words, a list of
 * enroll activities, study and score figures, and an elementary section. The elementary section
 * nests three levels: Elementary holds ElementaryPractices, and each of those holds Questions.
 * Every nested class is inner, not static, so code that builds one directly needs an enclosing
 * HomeData instance, as in home.new Questions(). Values are only stored and returned; nothing here
 * computes or checks them.
 */
package com.alsatia.ielts.model;

import java.util.ArrayList;

public class HomeData extends Body<HomeData> {
	private WordBook wordbook;
	/**
	 * practiceCount and wordsCount read as 0 when never set, as Java int fields do.
	 */
	private int practiceCount;
	private int wordsCount;
	/**
	 * Starts as an empty list, so a fresh instance returns an empty list rather than null. The
	 * setter replaces the whole list, and can set it to null.
	 */
	private ArrayList<EnrollActivities> enrollActivities = new ArrayList<>();
	private String practiceTip;
	/**
	 * Kept as an int flag rather than a boolean; this class gives no meaning to its values.
	 */
	private int hasStudyData;
	private int studyTime;
	/**
	 * Score, countdown and study figures are plain ints; this class enforces no unit or range on
	 * them.
	 */
	private int targetScore;
	private int testCountdown;
	private Elementary elementary;
	/**
	 * An int flag that is stored and returned as is; no value is checked or mapped here.
	 */
	private int isShowMokao;

	public int getHasStudyData() {
		return hasStudyData;
	}

	public void setHasStudyData(int hasStudyData) {
		this.hasStudyData = hasStudyData;
	}

	public int getStudyTime() {
		return studyTime;
	}

	public void setStudyTime(int studyTime) {
		this.studyTime = studyTime;
	}

	public int getPracticeCount() {
		return practiceCount;
	}

	public void setPracticeCount(int practiceCount) {
		this.practiceCount = practiceCount;
	}

	public int getWordsCount() {
		return wordsCount;
	}

	public void setWordsCount(int wordsCount) {
		this.wordsCount = wordsCount;
	}

	public String getPracticeTip() {
		return practiceTip;
	}

	public void setPracticeTip(String practiceTip) {
		this.practiceTip = practiceTip;
	}

	public WordBook getWordbook() {
		return wordbook;
	}

	public void setWordbook(WordBook wordbook) {
		this.wordbook = wordbook;
	}

	public ArrayList<EnrollActivities> getEnrollActivities() {
		return enrollActivities;
	}

	public void setEnrollActivities(ArrayList<EnrollActivities> enrollActivities) {
		this.enrollActivities = enrollActivities;
	}

	public int getTargetScore() {
		return targetScore;
	}

	public void setTargetScore(int targetScore) {
		this.targetScore = targetScore;
	}

	public int getTestCountdown() {
		return testCountdown;
	}

	public void setTestCountdown(int testCountdown) {
		this.testCountdown = testCountdown;
	}

	public Elementary getElementary() {
		return elementary;
	}

	public void setElementary(Elementary elementary) {
		this.elementary = elementary;
	}

	public int getIsShowMokao() {
		return isShowMokao;
	}

	public void setIsShowMokao(int isShowMokao) {
		this.isShowMokao = isShowMokao;
	}

	/**
	 * One question entry inside a practice group. questionType starts as an empty string, so it
	 * stays non-null unless setQuestionType is given null.
	 */
	public class Questions {
		private String questionName;
		private String questionTag;
		private String questionTips;
		private int isNew;
		private String questionTypeTitle;
		private String questionType = "";

		public String getQuestionType() {
			return questionType;
		}

		public void setQuestionType(String questionType) {
			this.questionType = questionType;
		}

		public String getQuestionTypeTitle() {
			return questionTypeTitle;
		}

		public void setQuestionTypeTitle(String questionTypeTitle) {
			this.questionTypeTitle = questionTypeTitle;
		}

		public String getQuestionTag() {
			return questionTag;
		}

		public void setQuestionTag(String questionTag) {
			this.questionTag = questionTag;
		}

		public String getQuestionTips() {
			return questionTips;
		}

		public void setQuestionTips(String questionTips) {
			this.questionTips = questionTips;
		}

		public String getQuestionName() {
			return questionName;
		}

		public void setQuestionName(String questionName) {
			this.questionName = questionName;
		}

		public int getIsNew() {
			return isNew;
		}

		public void setIsNew(int isNew) {
			this.isNew = isNew;
		}
	}

	/**
	 * One practice group inside Elementary, with practiceType, practiceTypeCN and the Questions
	 * that belong to it; the question list starts empty.
	 */
	public class ElementaryPractices {
		private String practiceType;
		private String practiceTypeCN;
		private ArrayList<Questions> questions = new ArrayList<>();

		public String getPracticeType() {
			return practiceType;
		}

		public void setPracticeType(String practiceType) {
			this.practiceType = practiceType;
		}

		public String getPracticeTypeCN() {
			return practiceTypeCN;
		}

		public void setPracticeTypeCN(String practiceTypeCN) {
			this.practiceTypeCN = practiceTypeCN;
		}

		public ArrayList<Questions> getQuestions() {
			return questions;
		}

		public void setQuestions(ArrayList<Questions> questions) {
			this.questions = questions;
		}
	}

	/**
	 * Top of the elementary section: a title plus the list of practice groups, which starts empty.
	 */
	public class Elementary {
		private String elementaryTitle;
		private ArrayList<ElementaryPractices> elementaryPractices = new ArrayList<>();

		public String getElementaryTitle() {
			return elementaryTitle;
		}

		public void setElementaryTitle(String elementaryTitle) {
			this.elementaryTitle = elementaryTitle;
		}

		public ArrayList<ElementaryPractices> getElementaryPractices() {
			return elementaryPractices;
		}

		public void setElementaryPractices(ArrayList<ElementaryPractices> elementaryPractices) {
			this.elementaryPractices = elementaryPractices;
		}
	}

	/**
	 * One enroll activity entry. WordBookModel reuses this type for its own activity list, so a
	 * change to these fields affects both models.
	 */
	public class EnrollActivities {

		private String enrollActivityID;
		private int activityType;
		private String bannerTitle;
		private String enrollActivityTip;
		private String activityUrl;

		public String getEnrollActivityID() {
			return enrollActivityID;
		}

		public void setEnrollActivityID(String enrollActivityID) {
			this.enrollActivityID = enrollActivityID;
		}

		public int getActivityType() {
			return activityType;
		}

		public void setActivityType(int activityType) {
			this.activityType = activityType;
		}

		public String getBannerTitle() {
			return bannerTitle;
		}

		public void setBannerTitle(String bannerTitle) {
			this.bannerTitle = bannerTitle;
		}

		public String getEnrollActivityTip() {
			return enrollActivityTip;
		}

		public void setEnrollActivityTip(String enrollActivityTip) {
			this.enrollActivityTip = enrollActivityTip;
		}

		public String getActivityUrl() {
			return activityUrl;
		}

		public void setActivityUrl(String activityUrl) {
			this.activityUrl = activityUrl;
		}
	}

	/**
	 * Word book summary on the home data. progress is a String here, while WordBookModel.WordBook
	 * keeps progress as an int.
	 */
	public class WordBook {
		private String userWordBookID;
		private String progress;

		public String getUserWordBookID() {
			return userWordBookID;
		}

		public void setUserWordBookID(String userWordBookID) {
			this.userWordBookID = userWordBookID;
		}

		public String getProgress() {
			return progress;
		}

		public void setProgress(String progress) {
			this.progress = progress;
		}
	}
}
