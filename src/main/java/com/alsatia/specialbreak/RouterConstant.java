package com.alsatia.specialbreak;

//路由常量
public class RouterConstant {

    //阅读语法列表
    public static final String ReadListGraRouterPath = "/read/graList";
    //语法长难句，句子，段落列表
    public static final String ReadListSenRouterPath = "/read/senList";
    //词汇听力列表path
    public static final String WordListRouterPath = "/listening/wordList";
    //精听训练列表path
    public static final String ListeningListRouterPath = "/listening/list";
    //跟读训练列表path
    public static final String SpeakListRouterPath = "/speak/list";
    //IELTS写作列表path
    public static final String WriteListRouterPath = "/write/writeTrain";
    //写作列表sample path
    public static final String WriteListSampleRouterPath = "/write/SampleTrain";
    // 口语训练课题path
    public static final String IeltsSpeakCardRouterPath = "/ielts_speak/list";
    // 写作短语库卡片列表path
    public static final String IeltsWriteCardPath = "/write/cardList";
    //短语列表
    public static final String IeltsPhraseListPath = "/write/phrase";
}
