/*
 * Decides from the server-sent status which backend request to make before opening the word book.
 * A status below 21 fetches pending tasks; any other status fetches the leak-filling statistics.
 * On success, each callback wraps the response with the book ID and status, and goToWordBook packs
 * it into an intent for WordBookActivity, with the type string marking which payload is present.
 * On failure, only a short toast is shown and no screen opens.
 */
package com.alsatia.wordbook_module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

import com.alsatia.wordbook_module.model.WordBookInfo;
import com.alsatia.wordbook_module.model.WordBookLeakFilling;
import com.alsatia.wordbook_module.model.WordBookStat;
import com.alsatia.wordbook_module.model.WordBookTask;
import com.alsatia.wordbook_module.model.WordBookTaskList;
import com.alsatia.wordbook_module.model.WordBookUser;

import unnamed.HttpTaskFactory;
import unnamed.TokenRefreshCallback;

/**
 * Description: 根据下发的状态区分请求待学习接口还是漏洞填补接口，再进入单词书
 */

public class WordBookSwitchUtil {

    /**
     * 开始互动：界面跳转
     *
     * @param context      上下文
     * @param wordBookInfo 服务器下发数据字段对象
     */
    public static void switchToWordBookActivity(final Context context, final WordBookInfo wordBookInfo) {
        // For example, status 20 takes the pending-tasks path, and status 21 takes the
        // leak-filling path.
        if (wordBookInfo.getCurrStatus() < 21) { //走查询待学习接口
            //查询待学习
            getFindTasksRequest(context, wordBookInfo);
        } else {//走获取漏洞填补-填充接口
            //正式背单词
            getFaStatInP2Request(context, wordBookInfo);
        }
    }

    /**
     * 接口请求-待学习接口
     *
     * @param context      上下文
     * @param wordBookInfo 服务器下发数据字段对象
     */
    private static void getFindTasksRequest(final Context context, final WordBookInfo wordBookInfo) {
        // No query parameters are passed; everything the request needs is in the URL path built
        // from the book ID.
        HttpTaskFactory.getTask().getWithParams(getFindTasksUrl(wordBookInfo.getUserWordBookID()), null,
                new TokenRefreshCallback<WordBookTaskList>() {
                    @Override
                    public void onSuccess(WordBookTaskList wordBookTaskList) {
                        // Bundles the task list with the ID and status from the original info, so
                        // the activity receives them in a single serializable object.
                        WordBookTask wordBookTask = new WordBookTask();
                        wordBookTask.tasks = wordBookTaskList;
                        wordBookTask.userWordBookID = wordBookInfo.getUserWordBookID();
                        wordBookTask.currStatus = wordBookInfo.getCurrStatus();
                        goToWordBook(context, wordBookInfo, wordBookTask, null, WordBookConstant.FIND_TASKS);
                    }

                    @Override
                    public void onError(String s) {
                        // On error the user sees a toast and stays on the current screen, so no
                        // partial intent is ever sent.
                        CustomToast.showShortToast(context, "词汇书初始化失败");
                    }
                }, WordBookTaskList.class);
    }

    /**
     * 接口请求-正式背单词
     *
     * @param context      上下文
     * @param wordBookInfo 服务器下发数据字段对象
     */
    private static void getFaStatInP2Request(final Context context, final WordBookInfo wordBookInfo) {
        HttpTaskFactory.getTask().getWithParams(getFaStatInP2Url(wordBookInfo.getUserWordBookID()), null,
                new TokenRefreshCallback<WordBookStat>() {
                    @Override
                    public void onSuccess(WordBookStat wordBookStat) {
                        WordBookLeakFilling wordBookLeakFilling = new WordBookLeakFilling();
                        wordBookLeakFilling.WordBookStat = wordBookStat;
                        wordBookLeakFilling.userWordBookID = wordBookInfo.getUserWordBookID();
                        wordBookLeakFilling.currStatus = wordBookInfo.getCurrStatus();
                        goToWordBook(context, wordBookInfo, null, wordBookLeakFilling, WordBookConstant.GET_FA_STAT_IN_P2);
                    }

                    @Override
                    public void onError(String s) {
                        CustomToast.showShortToast(context, "词汇书初始化失败");
                    }
                }, WordBookStat.class);
    }

    /**
     * wordbook-待学习
     *
     * @param userWordBookID 服务器下发唯一id
     */

    public static String getFindTasksUrl(String userWordBookID) {
        // With ID "abc", this yields BASE_URL_WORDBOOKS + "abc/findTasks", using the base URL
        // current at call time.
        return WordBookConstant.BASE_URL_WORDBOOKS + userWordBookID + WordBookConstant.FIND_TASKS;
    }

    /**
     * wordbook-待测试
     */
    public static String getFaStatInP2Url(String userWordBookID) {
        return WordBookConstant.BASE_URL_WORDBOOKS + userWordBookID + WordBookConstant.GET_FA_STAT_IN_P2;
    }


    private static void goToWordBook(Context context, WordBookInfo wordHome, WordBookTask wordTask, WordBookLeakFilling wordLeakFilling, String type) {
        // A new user object is filled with the token from the context on every launch, not cached
        // between launches.
        WordBookUser wordBookUser = new WordBookUser();
        wordBookUser.initToken(context);
        Intent intent = new Intent(context, WordBookActivity.class);
        intent.putExtra(WordBookActivity.HOME, wordHome);
        intent.putExtra(WordBookActivity.USER, wordBookUser);
        intent.putExtra(WordBookActivity.TYPE, type);
        // The type is also stored under TYPE above, and WordBookActivity uses it to decide which
        // payload extra to read back under these same keys.
        if (TextUtils.equals(WordBookConstant.FIND_TASKS, type)) {
            intent.putExtra(WordBookActivity.TASKS, wordTask);
        } else if (TextUtils.equals(WordBookConstant.GET_FA_STAT_IN_P2, type)) {
            intent.putExtra(WordBookActivity.LEAK_FILLING, (Serializable) wordLeakFilling);
        }
        context.startActivity(intent);
    }
}
