package com.alsatia.ielts.ui.examinfo;

import android.support.v4.app.Fragment;

/**
 * The list placed in ProFormaInforListActivity's content area; the screen only creates it.
 */
public class ProFormaInfoListFragment extends Fragment {
}
