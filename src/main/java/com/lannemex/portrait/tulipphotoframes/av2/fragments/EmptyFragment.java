/*
 * Inflates the fragment_empty layout without attaching it to the container and holds no state or
 * logic; BlankFragment inflates the same layout the same way.
 */
package com.lannemex.portrait.tulipphotoframes.av2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannemex.portrait.tulipphotoframes.resources.R;

public class EmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

}
