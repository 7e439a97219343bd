/*
 * Loads the knowledge points of one knowledge category and passes the parsed KnowledgesPoints, or
 * an error message, to the view. The URL takes the module type and then the knowledge id, in that
 * order.
 */
package unnamed;

import com.alsatia.phonetic.model.response.KnowledgesPoints;
import com.alsatia.phonetic.view.KnowledgesView;

/**
 * 获取单个知识分类下知识点presenter
 */
public class KnowledgePointsPresenter {

    private KnowledgesView view;

    public KnowledgePointsPresenter(KnowledgesView view) {
        this.view = view;
    }

    /**
     * 加载知识分类下的知识点
     */
    public void loadKnowledgePoints(String moduleType, String knowledgeId) {
        String url = String.format(ApiUrls.knowledgePointsUrl, moduleType, knowledgeId);
        // Uncached task with no extra headers; only the message-only error reaches the view.
        HttpTaskFactory.getTaskByCacheFlag(false).getWithParams(url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                // The cast relies on the task parsing the body into the KnowledgesPoints class
                // passed as the last argument.
                deliver((KnowledgesPoints) response);
            }

            public void deliver(KnowledgesPoints response) {
                view.onKnowledgesLoaded(response);
            }

            @Override
            public void onError(String msg) {
                view.onError(msg);
            }

            @Override
            public void onError(int code, String msg) {

            }
        }, KnowledgesPoints.class);
    }
}
