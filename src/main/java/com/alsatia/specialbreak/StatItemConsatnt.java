package com.alsatia.specialbreak;

/**
 * Event keys for statistics. The fields are public static and not final, so any code can reassign
 * them at runtime.
 */
public class StatItemConsatnt {

    //阅读结束重做确认对话框
    public static String READING_START = "reading_start";
    /**
     * The reading, listening and speaking groups each have a start/finish/redo/redo_confirm set;
     * keep a new module consistent with that set.
     */
    public static String READING_FINISH = "reading_finish";
    public static String READING_REDO = "reading_redo";
    public static String READING_REDO_CONFIRM = "reading_redo_confirm";
    public static String READING_GRA_FINISH = "reading_grammar_practice_finished_btn";
    public static String READING_GRA_ANSWER = "grammar_answer_access_btn";
    public static String READING_SEN_FINISH = "reading_core_sentence_finished_btn";
    public static String READING_SEN_ANSWER = "core_sentence_answer_access_btn";


    //听力结束重做确认对话框
    public static String LISTING_START = "listing_start";
    public static String LISTING_FINISH = "listing_finish";
    public static String LISTING_REDO = "listing_redo";
    public static String LISTING_REDO_CONFIRM = "listing_redo_confirm";
    public static String LISTING_DIC_FINISH = "listen_base_dictation_finished_btn";
    public static String LISTING_WORD_TRANS_FINISH = "listen_base_translate_finished_btn";
    public static String LISTING_SENFILL_FINISH = "listen_base_phonetic_recognition_finished_btn";
    public static String LISTING_PHRASE_TRAN_FINISH = "listen_base_phrase_translate_finished_btn";
    public static String LISTING_KEY_WORD_FINISH = "listen_base_key_word_finished_btn";

//词汇听力
//单选列表
    public static String WORD_LIST_CHANGE = "IELTS_app_26";
//再来一组
    public static String WORD_LIST_CHANGE_ITEM = "IELTS_app_27";
    /**
     * Falls between IELTS_app_27 and IELTS_app_30; the numbered keys skip values, so order in this
     * file does not mean every number is used.
     */
    public static String WORD_LIST_ITEM_CLICK = "IELTS_app_28";
//点击单词列表，开始练习
    public static String WORD_TRAN_LIST = "IELTS_app_30";
//    单项选择，点击选项
    public static String WORD_TRAN_SELECT_ITEM = "IELTS_app_31";
//    单项选择点击下一题
    public static String WORD_TRAN_NEXT = "IELTS_app_32";
//    单项选择 点击提交
    public static String WORD_TRAN_DONE = "IELTS_app_33";
//    单考选择结果，点击分析
    public static String WORD_TRAN_RESULT_ITEM = "IELTS_app_35";
//    单项选择结果，点击返回单词听力列表
    public static String WORD_TRAN_RESULT_BACK_LIST = "IELTS_app_36";
/**
 * KEY_WORD_SEE_ANSWER and KEY_WORD_RESULT_ITEM share the value "IELTS_app_39", so events sent
 * under either key cannot be told apart by their key.
 */
public static String KEY_WORD_SEE_ANSWER = "IELTS_app_39";
    /**
     * Same key value as KEY_WORD_SEE_ANSWER above.
     */
    public static String KEY_WORD_RESULT_ITEM = "IELTS_app_39";
    public static String KEY_WORD_RESULT_BACKLIST = "IELTS_app_43";
    public static String KEY_WORD_BACK_RESULT = "IELTS_app_44";


    //口语练习结束重做确认对话框
    public static String SPEAKING_REDO = "speaking_redo";
    public static String SPEAKING_REDO_CONFIRM = "speaking_redo_confirm";
    public static String SPEAKING_PLAY = "speaking_play";

    //写作点击要求
    public static String WRITING_FINISH = "writing_finish";
    //写作编辑
    public static String WRITING_EDIT = "writing_edit";
    /**
     * Key value spells "Essays" with a capital E, as does WRITING_MODEL_ESSAYS_BTN; the value must
     * match exactly wherever the events are counted.
     */
    public static String WRITING_IMITATESEN_FINISH = "writing_sentence_pattern_back_answer_page_btn";
    public static String WRITING_WRITE_FINISH = "writing_model_Essays_back_list_btn";

    //PTE 考试 准备考试 菜单
    public static String SITUATION = "situation";
    public static String PREPARE_EXAM_NOTICE_BTN = "prepare_exam_notice_btn";
    public static String PREPARE_EXAM_METHOD_BTN = "prepare_exam_method_btn";

    //PTE 考试 底部选项卡
    public static String HOME_COURSE = "home_course";
    public static String HOME_VOCABULARY = "home_vocabulary";

    //PTE 根据目录进入词库
    public static String WORDSBOOK_ACTIVITY_BTN = "wordsbook_activity_btn";
    public static String WORDSBOOK_VIDEO_BTN = "wordsbook_video_btn";
    public static String WORDSBOOK_STUDY_BTN = "wordsbook_study_btn";



    //PTE 考试 底部选项卡 ：首页 点击 阅读
    public static String HOME_READING_BTN = "home_reading_btn";
    //PTE 考试 底部选项卡 ：首页 点击 听力
    public static String HOME_LISTENING_BTN = "home_listening_btn";
    //PTE 考试 底部选项卡 ：首页 点击 口语
    public static String HOME_SPEAKING_BTN = "home_speaking_btn";
    //PTE 考试 底部选项卡 ：首页 点击 写作
    public static String HOME_WRITING_BTN = "home_writing_btn";
    //PTE 考试 底部选项卡 ：首页 点击 视频
    public static String TPO_VIDEO_BTN = "tpo_video_btn";



    //专项突破 首页
    public static String SPECIAL_LISTEN_BTN = "special_listen_btn";	//专项突破 首页 听力按钮
    /**
     * Each home-page button key pairs with one module: listen, speak, read and write.
     */
    public static String SPECIAL_SPEAK_BTN = "special_speak_btn";	//专项突破 首页 口语按钮
    public static String SPECIAL_READ_BTN = "special_read_btn";	//专项突破 首页 阅读按钮
    public static String SPECIAL_WRITE_BTN = "special_write_btn";	//专项突破 首页 写作按钮

	// 听力
    public static String LISTEN_WORD_BTN = "listen_word_btn";	//专项突破 听力模块 词汇听力 按钮
    public static String LISTEN_BASE_PRACTICE_BTN = "listen_base_practice_btn";	//专项突破 听力模块 听力基础训练 按钮

	// 口语
    public static String SPOKEN_SPEAKING_BTN = "spoken_speaking_btn";	//专项突破 口语模块 跟读模仿 按钮
    public static String SPEAK_CORRECT_PRONUNCIATION_BTN = "speak_correct_pronunciation_btn";	//专项突破 口语模块 单词纠音 按钮

	// 阅读
    public static String READING_CORE_SENTENCE_BTN = "reading_core_sentence_btn";	//专项突破 阅读模块 核心句精析 按钮
    public static String READING_BASE_GRAMMAR_BTN = "reading_base_grammar_btn";	//专项突破 阅读模块 阅读基础语法 按钮

	// 写作
    public static String WRITING_SENTENCE_PATTERN_BTN = "writing_sentence_pattern_btn";	//专项突破 写作模块 句式模仿 按钮
    public static String WRITING_MODEL_ESSAYS_BTN = "writing_model_Essays_btn";	//专项突破 写作模块 作文范写 按钮



    //专项突破 口语金牌
    public static String SPOKEN_GOLDEN_RERECORD_BTN = "spoken_golden_rerecord_btn"; //专项突破 口语金牌 重新录制 按钮
    public static String SPOKEN_GOLDEN_FINISHED_BTN = "spoken_golden_finished_btn"; //专项突破 口语金牌 完成 按钮
    public static String SPOKEN_GOLDEN_SAMPLE_BTN = "spoken_golden_sample_btn"; //专项突破 口语金牌 听范文 按钮

}
