package com.dorronor.waimaibiz.fragment;

import androidx.fragment.app.Fragment;

/** The common base of the main screen's pages. */
public class BaseFragment extends Fragment {
}
