/*
 * Loads the whole book's info from infoUrl through the uncached task with the shared
 * RequestHeaders. It hands the parsed PhoneticInfo, or a message-only error, to the view.
 */
package unnamed;

import com.alsatia.phonetic.model.response.PhoneticInfo;
import com.alsatia.phonetic.view.PhoneticInfoView;

/**
 * 发音法全课 获取当前整本书信息 Presenter
 */

public class PhoneticInfoPresenter {

    private PhoneticInfoView view;

    public PhoneticInfoPresenter(PhoneticInfoView view) {
        this.view = view;
    }

    /**
     * 加载书籍信息
     */
    public void loadPhoneticInfo() {
        // infoUrl is read at call time, so any earlier setBaseUrl call is used.
        String url = ApiUrls.infoUrl;
        HttpTaskFactory.getTaskByCacheFlag(false).getWithHeaders(RequestHeaders.getHeaders(), url, null, new TokenRefreshCallback() {
            @Override
            public void onSuccess(Object response) {
                deliver((PhoneticInfo) response);
            }

            public void deliver(PhoneticInfo response) {
                view.onPhoneticInfoLoaded(response);
            }

            @Override
            public void onError(String msg) {
                view.onError(msg);
            }

            @Override
            public void onError(int code, String msg) {

            }
        }, PhoneticInfo.class);
    }
}
