/*
 * Declares an empty fragment with no view or behaviour of its own.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment;

import androidx.fragment.app.Fragment;

public class ChangeBorderFragment extends Fragment {

}
