/*
 * Loads the knowledge categories of one module type and passes the response's data to the view. An
 * error message from either error callback also goes to the view. Requests use the uncached task
 * with the shared RequestHeaders attached.
 */
package unnamed;

import com.alsatia.phonetic.model.response.ModuleKnowledges;
import com.alsatia.phonetic.view.ModuleKnowledgesView;

/**
 * 获取单个知识点分类的presenter
 */
public class ModuleKnowledgesPresenter {

    private ModuleKnowledgesView view;

    public ModuleKnowledgesPresenter(ModuleKnowledgesView view) {
        this.view = view;
    }

    /**
     * 加载知识分类
     */
    public void loadModuleKnowledges(String moduleType) {
        // moduleType fills the single %s, so "P_Stress" gives
        // ".../phoneticBook/moduleKnowledges/P_Stress".
        String url = String.format(ApiUrls.moduleKnowledgesUrl, moduleType);
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(),url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                deliver((ModuleKnowledges) response);
            }

            public void deliver(ModuleKnowledges response) {
                // Only getData() is handed on, so the view never sees the rest of the response.
                view.onModulesLoaded(response.getData());
            }

            @Override
            public void onError(String msg) {
                view.onError(msg);
            }

            @Override
            public void onError(int code, String msg) {
                view.onError(msg);
            }
        }, ModuleKnowledges.class);
    }
}
