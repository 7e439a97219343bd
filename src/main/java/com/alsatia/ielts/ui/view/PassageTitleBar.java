/*
 * Title bar for passage screens that inflates passage_title_bar and forwards taps on back, close,
 * sheet and retry to one PassageClickListener. Center title, retry and sheet start hidden. Callers
 * then switch the back/close pair, the sheet, retry, and center title versus title plus timer
 * through the setIsShow methods. The listener field is read at tap time, so a listener set later
 * applies to every later tap.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

public class PassageTitleBar extends RelativeLayout {

  private TextView titleText;
  private View backView;
  private View closeView;
  private View sheetView;
  private TextView timerText;
  private TextView centerTitleText;
  private TextView retryClick;
  /**
   * Starts as an empty subclass, so taps before a listener is registered do nothing.
   */
  private PassageClickListener listener = new PassageClickListener() {
  };

  public PassageTitleBar(Context context) {
    super(context);
    initViews();
  }

  public PassageTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public PassageTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.passage_title_bar, this);

    titleText = (TextView) findViewById(R.id.title);

    backView = findViewById(R.id.back);
    closeView = findViewById(R.id.close);
    sheetView = findViewById(R.id.sheet);
    timerText = (TextView) findViewById(R.id.timer);
    centerTitleText = (TextView) findViewById(R.id.center_title);
    retryClick = (TextView) findViewById(R.id.retry);

    // Only these three are hidden here. Back, close, title and timer keep the layout's initial
    // visibility until a setter changes them.
    centerTitleText.setVisibility(GONE);
    retryClick.setVisibility(GONE);
    sheetView.setVisibility(GONE);

    retryClick.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        listener.onRetryClick();
      }
    });

    backView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        listener.onBackClick();
      }
    });
    closeView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        listener.onCloseClick();
      }
    });
    sheetView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        listener.onSheetClick(v);
      }
    });



  }

  /**
   * A null argument is ignored and the current listener kept, so the field never becomes null.
   */
  public void setOnTitleBarClickListener(PassageClickListener listener) {
    if (listener != null) {
      this.listener = listener;
    }
  }

  public void setTitle(String title) {
    titleText.setText(title);
  }

  public void setCenterTitle(String title) {
    centerTitleText.setText(title);
  }

  public void setTime(String time) {
    timerText.setText(time);
  }

  /**
   * Back and close stay mutually exclusive: exactly one of them is visible after this call.
   */
  public void setIsShowClose(boolean isShow) {
    if (isShow) {
      backView.setVisibility(GONE);
      closeView.setVisibility(VISIBLE);
    } else {
      backView.setVisibility(VISIBLE);
      closeView.setVisibility(GONE);
    }
  }

  public void setIsShowSheetLayout(boolean isShow) {
    sheetView.setVisibility(isShow ? VISIBLE : GONE);
  }

  /**
   * The center title replaces both the left title and the timer, and false restores those two.
   */
  public void setIsShowCenterTitle(boolean isShow) {
    if (isShow) {
      centerTitleText.setVisibility(VISIBLE);
      timerText.setVisibility(GONE);
      titleText.setVisibility(GONE);
    } else {
      centerTitleText.setVisibility(GONE);
      timerText.setVisibility(VISIBLE);
      titleText.setVisibility(VISIBLE);
    }
  }


  public void setIsShowRetry(boolean isShow) {
    retryClick.setVisibility(isShow ? VISIBLE : GONE);
  }

  /**
   * Every callback has an empty body, so callers override only the events they need.
   */
  public static abstract class PassageClickListener {
    public void onBackClick() {
    }

    public void onSheetClick(View view) {
    }

    public void onRetryClick() {
    }

    public void onCloseClick() {
    }
  }
}
