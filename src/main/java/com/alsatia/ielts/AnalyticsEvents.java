/*
 * Collects the event id strings that screens pass to trackEvent, one constant per id, so every
 * screen uses one spelling of each. The numbered ids skip some numbers, and the named ones share
 * prefixes such as listing, reading, speaking, writing and wordsbook.
 */
package com.alsatia.ielts;

/**
 * Analytics event ids of the IELTS screens.
 */
public final class AnalyticsEvents {

    /**
     * Each constant's value is the id that analytics records, so renaming a field is harmless, but
     * changing a value starts a new event id and parts its counts from earlier data.
     */
    public static final String ieltsApp1 = "IELTS_app_1";
    public static final String ieltsApp2 = "IELTS_app_2";
    public static final String ieltsApp3 = "IELTS_app_3";
    public static final String ieltsApp4 = "IELTS_app_4";
    public static final String ieltsApp5 = "IELTS_app_5";
    public static final String ieltsApp6 = "IELTS_app_6";
    public static final String ieltsApp7 = "IELTS_app_7";
    public static final String ieltsApp8 = "IELTS_app_8";
    public static final String ieltsApp9 = "IELTS_app_9";
    public static final String ieltsApp10 = "IELTS_app_10";
    public static final String ieltsApp11 = "IELTS_app_11";
    public static final String ieltsApp12 = "IELTS_app_12";
    public static final String ieltsApp13 = "IELTS_app_13";
    public static final String ieltsApp14 = "IELTS_app_14";
    public static final String ieltsApp15 = "IELTS_app_15";
    public static final String ieltsApp16 = "IELTS_app_16";
    public static final String ieltsApp17 = "IELTS_app_17";
    public static final String ieltsApp20 = "IELTS_app_20";
    public static final String ieltsApp21 = "IELTS_app_21";
    public static final String ieltsApp22 = "IELTS_app_22";
    public static final String ieltsApp24 = "IELTS_app_24";
    public static final String ieltsApp135 = "IELTS_app_135";
    /**
     * From here the ids are lowercase words joined by underscores rather than numbered.
     */
    public static final String bannerClick = "banner_click";
    public static final String listingFinish = "listing_finish";
    public static final String listingRedo = "listing_redo";
    public static final String listingRedoConfirm = "listing_redo_confirm";
    public static final String listingStart = "listing_start";
    public static final String readingFinish = "reading_finish";
    public static final String readingMockClick = "reading_mock_click";
    public static final String readingRedo = "reading_redo";
    public static final String readingRedoConfirm = "reading_redo_confirm";
    public static final String readingStart = "reading_start";
    public static final String speakingPlay = "speaking_play";
    public static final String speakingRedo = "speaking_redo";
    public static final String speakingRedoConfirm = "speaking_redo_confirm";
    public static final String wordsbookActivityBtn = "wordsbook_activity_btn";
    public static final String wordsbookStudyBtn = "wordsbook_study_btn";
    public static final String wordsbookVideoBtn = "wordsbook_video_btn";
    public static final String writingFinish = "writing_finish";

    /**
     * The private constructor keeps this a holder of constants only.
     */
    private AnalyticsEvents() {
    }
}
