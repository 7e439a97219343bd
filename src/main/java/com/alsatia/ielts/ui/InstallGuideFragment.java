/*
 * Shows one page of the install guide. The caller sets the page index and page count with setStep
 * before the view is built. Steps 0 to 3 each get their own title, text and image, and any other
 * step keeps the layout's defaults. Only the last page, step == totalSteps - 1, shows the login
 * and register buttons, and they open the account screens without a transition animation.
 */
package com.alsatia.ielts.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;

import unnamed.AccountManager;

public class InstallGuideFragment extends BaseFragment2 {
    private int step;
    private int totalSteps;
    private TextView titleText;
    private TextView contentText;
    private ImageView guideImage;

    private View loginButton;
    private View registerButton;

    /**
     * Must be called before initView runs; the values are read only there and are not applied to
     * an existing view.
     */
    public void setStep(int step, int totalSteps) {
        this.step = step;
        this.totalSteps = totalSteps;
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.new_install_guide;
    }

    @Override
    protected void initView(View view) {
        titleText = (TextView) view.findViewById(R.id.title);
        contentText = (TextView) view.findViewById(R.id.content);
        guideImage = (ImageView) view.findViewById(R.id.guide_image);
        loginButton = view.findViewById(R.id.login);
        registerButton = view.findViewById(R.id.register);

        View login_layout = view.findViewById(R.id.login_layout);
        // With totalSteps 4, only step 3 shows the login layout; steps 0 to 2 hide it with GONE so
        // it takes no space.
        if(step == (totalSteps - 1)) {
            login_layout.setVisibility(View.VISIBLE);
        }else {
            login_layout.setVisibility(View.GONE);
        }

        updateGuideContent();

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    private void updateGuideContent() {
        // A step outside 0 to 3 matches no case, so the texts and image stay as the layout defines
        // them.
        switch (step) {
            case 0:
                titleText.setText(R.string.guide_1_title);
                contentText.setText(R.string.guide_1_content);

                guideImage.setImageResource(R.drawable.new_install_guide1);
                break;
            case 1:
                titleText.setText(R.string.guide_2_title);
                contentText.setText(R.string.guide_2_content);

                guideImage.setImageResource(R.drawable.new_install_guide2);
                break;
            case 2:
                titleText.setText(R.string.guide_3_title);
                contentText.setText(R.string.guide_3_content);

                guideImage.setImageResource(R.drawable.new_install_guide3);
                break;
            case 3:
                titleText.setText(R.string.guide_4_title);
                guideImage.setImageResource(R.drawable.new_install_guide4);

                contentText.setText(R.string.guide_4_content);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                AccountManager.getInstance().startAccountActivityWithAction(getActivity());
                // Passing 0 for both animations opens the account screen with no transition.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.login:
                AccountManager.getInstance().startAccountActivity((Context) getActivity());
                getActivity().overridePendingTransition(0, 0);
                break;
        }
        // The base class still gets every click after the account screen has been started.
        super.onClick(v);
    }
}
