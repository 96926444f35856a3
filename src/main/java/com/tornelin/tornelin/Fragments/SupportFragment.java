/*
 * Support screen with three buttons: one opens AdsActivity, one opens SupportActivity, and the
 * third shows an under-construction toast. onCreateView inflates the binding, keeps its root and
 * wires the buttons. onPause and onResume both set the host's action-bar title.
 */
package com.tornelin.tornelin.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tornelin.tornelin.Activities.MainActivity;
import com.tornelin.tornelin.Activities.support.AdsActivity;
import com.tornelin.tornelin.Activities.support.SupportActivity;
import com.tornelin.tornelin.R;

import databinding.FragmentSupportBinding;

import java.util.Objects;

import app.util.AppHelper;

public class SupportFragment extends Fragment {
    // Private variables
    private AppHelper notifier;
    /**
     * Root of the binding, kept so initialize can build the helper from its context.
     */
    private View rootView;
    private FragmentSupportBinding binding;

    /**
     * Must run after rootView is assigned in onCreateView, since the helper is built from its
     * context.
     */
    private void initialize() {
        this.notifier = new AppHelper(rootView.getContext());
        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.adsButton.setOnClickListener(view -> openAds(view));
        binding.projectsButton.setOnClickListener(this::openSupport);
        binding.comingSoonButton.setOnClickListener(view -> showUnderConstruction(view));
    }

    private void openAds(View v) {
        startActivity(new Intent(getActivity(), AdsActivity.class));
        // The slide is applied on the host activity right after starting the new one;
        // requireActivity throws if the fragment is not attached.
        requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void openSupport(View v) {
        startActivity(new Intent(getActivity(), SupportActivity.class));
        requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void showUnderConstruction(View v) {
        notifier.showToast("En construcción");
    }

    // Primary method
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentSupportBinding.inflate(inflater, container, false);
        this.rootView = binding.getRoot();
        initialize();
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Casts the host to MainActivity, so this fragment must be hosted there, and
        // requireNonNull throws if that activity has no action bar.
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle(getString(R.string.apoyanos_con_anuncios));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the same title as onPause.
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle(getString(R.string.apoyanos_con_anuncios));
    }
}
