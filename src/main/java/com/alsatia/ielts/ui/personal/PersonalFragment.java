/*
 * Shows the user's avatar and name, and opens account screens from four click targets. The host
 * may pass UserInfo through setUserInfo before the page shows. onResume merges it with the account
 * values, and onClick routes taps, since this fragment is the click listener wired in initViews.
 */
package com.alsatia.ielts.ui.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.account.ui.PersonalCenterActivity;
import com.alsatia.account.ui.UpdatePwdActivity;
import com.alsatia.feedback.FeedbackActivity;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.UserInfo;

import unnamed.AccountManager;
import unnamed.ImageLoaderHolder;

/**
 * 首页“我的”页面：头像和用户名，以及个人中心、修改密码、意见反馈入口
 */
public class PersonalFragment extends BaseFragment2 {

    /**
     * Optional fallback set by the host; while it is null, only the account values are used.
     */
    private UserInfo userInfo;
    private ImageView avatarView;
    private TextView nameView;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initViews(View view) {
        pageName = "我的";
        avatarView = view.findViewById(R.id.personal_avatar);
        nameView = view.findViewById(R.id.personal_name);
        // The user row and the personal-center entry both open the same screen in onClick.
        view.findViewById(R.id.personal_user_layout).setOnClickListener(this);
        view.findViewById(R.id.personal_center_entry).setOnClickListener(this);
        view.findViewById(R.id.personal_update_pwd_entry).setOnClickListener(this);
        view.findViewById(R.id.personal_feedback_entry).setOnClickListener(this);
    }

    /**
     * The name and avatar are read again each time, so changes made in the personal center show
     * on return. The account values win; the home user info is the fallback.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userName = AccountManager.getInstance().getUserName(getActivity());
        String userAvatar = AccountManager.getInstance().getUserAvatar(getActivity());
        // Each value falls back separately. For example, with an empty account name and a
        // non-empty account avatar, the name comes from userInfo and the avatar stays the
        // account's.
        if (userInfo != null) {
            if (TextUtils.isEmpty(userName)) {
                userName = userInfo.getUserName();
            }
            if (TextUtils.isEmpty(userAvatar)) {
                userAvatar = userInfo.getAvatar();
            }
        }
        // The name is set even when it is empty, which clears the text.
        nameView.setText(userName);
        // With no avatar from either source, the image view keeps whatever it showed before; the
        // placeholder and error images apply only once a load starts.
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoaderHolder.getInstance().loadCircleWithPlaceholder(getActivity(), userAvatar, avatarView,
                    R.drawable.default_user_avatar, R.drawable.default_user_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_user_layout || id == R.id.personal_center_entry) {
            PersonalCenterActivity.start(getActivity());
        } else if (id == R.id.personal_update_pwd_entry) {
            UpdatePwdActivity.start(getActivity());
        } else if (id == R.id.personal_feedback_entry) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        }
    }
}
