package com.calrevel.ui.fragment;

import android.app.Fragment;

/**
 * Base of the newer screens' fragments (framework fragments, hosted through getFragmentManager()).
 */
public class BaseFragment extends Fragment {
}
