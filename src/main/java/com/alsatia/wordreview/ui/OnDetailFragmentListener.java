/*
 * Callback the host activity implements to react to an integer fragment type.
 */
package com.alsatia.wordreview.ui;

/**
 * 获取碎片信息
 */

public interface OnDetailFragmentListener {

    void onToResultFragment(int fragmentType);

}
